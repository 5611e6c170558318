package com.tencent.pb.msg.controller;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.pb.launch.PhoneBookActivity;
import com.tencent.pb.launch.ShadowLocalActivityManager;
import com.tencent.pb.providers.PhoneSmsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLocalActivityManager.class)
public class ScratchMsgTest {

    static void dump(View v, String indent) {
        String t = v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "";
        if (v.getVisibility() != View.VISIBLE) return;
        String id = "";
        try { id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : ""; } catch (Exception e) {}
        System.out.println(indent + v.getClass().getSimpleName() + " " + id + t);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ");
        }
    }

    @Test
    public void explore() throws Exception {
        PhoneSmsStore.install();
        ContentValues v = new ContentValues();
        v.put("address", "13800138000");
        v.put("body", "hello from the phone");
        v.put("read", 0);
        Uri u = RuntimeEnvironment.getApplication().getContentResolver().insert(Uri.parse("content://sms/inbox"), v);
        System.out.println("inserted " + u);
        unnamed.ConfigFactory.getInstance().getCommonConfig().setBoolean("did_first_time_guide", true);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PhoneBookActivity.class).putExtra("start_tab_index", 3);
        PhoneBookActivity main = Robolectric.buildActivity(PhoneBookActivity.class, i).setup().get();
        for (int k = 0; k < 5; k++) {
            Thread.sleep(300);
            Robolectric.flushBackgroundThreadScheduler();
            ShadowLooper.idleMainLooper();
        }
        dump(main.getWindow().getDecorView(), "");
    }
}
