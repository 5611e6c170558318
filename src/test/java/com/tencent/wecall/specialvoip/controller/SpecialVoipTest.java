package com.tencent.wecall.specialvoip.controller;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.tencent.pb.launch.SchemeJumpActivity;
import com.tencent.wecall.voip.testing.VoipTesting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ConfigFactory;
import unnamed.ConfigKeys;
import unnamed.ConfigProtos;
import unnamed.WxAccountManager;
import unnamed.lq;

@RunWith(RobolectricTestRunner.class)
public class SpecialVoipTest {

    @Before
    public void setUp() {
        VoipTesting.signIn();
        WxAccountManager.setWxBindAuthSkipped(true);
    }

    private static Intent open(String link) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
        view.setComponent(new ComponentName(target.activityInfo.packageName, target.activityInfo.name));
        Activity jump = Robolectric.buildActivity(SchemeJumpActivity.class, view).setup().get();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void explore() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out; unnamed.DebugConfig.debug = true;
        ConfigProtos.ResourceConfig star = new ConfigProtos.ResourceConfig();
        star.identifier = "10086";
        star.label = "Star";
        star.description = "Hello";
        star.url = "http://127.0.0.1:1/star.zip";
        ConfigProtos.ResourceConfigList list = new ConfigProtos.ResourceConfigList();
        list.items = new ConfigProtos.ResourceConfig[] {star};
        ConfigFactory.getInstance().getDataConfig().setBytes(ConfigKeys.DataKeys.SPECIAL_VOIP_RESOURCE, lq.toByteArray(list));
        Intent next = open("pbscheme://starvoip?phone=sv%3A10086&name=Star&wording=Hi");
        System.out.println("NEXT " + next);
        if (next != null) {
            Activity a = Robolectric.buildActivity(SpecialVoipActivity.class, next).setup().get();
            VoipTesting.idle(10);
            System.out.println("FRAGS " + ((android.support.v4.app.FragmentActivity) a).getSupportFragmentManager().getFragments());
            dump(a.getWindow().getDecorView(), "");
        }
        System.out.println("NEXT2 " + open("pbscheme://starvoip?phone=sv%3A999") + " toast=" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    static void dump(android.view.View v, String ind) {
        String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
        System.out.println("VIEW " + ind + v.getClass().getSimpleName() + " " + id + " vis=" + v.getVisibility() + (v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : "") + (v.hasOnClickListeners() ? " CLICK" : ""));
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dump(((android.view.ViewGroup) v).getChildAt(i), ind + "  ");
    }
}
