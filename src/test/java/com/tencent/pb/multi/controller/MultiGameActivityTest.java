package com.tencent.pb.multi.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import com.tencent.pb.R;
import com.tencent.pb.contact.controller.ContactSelectListActivity;
import com.tencent.wecall.voip.testing.VoipTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

/** The game list as the talk room opens it, down to the invite for the built-in game. */
@RunWith(RobolectricTestRunner.class)
public class MultiGameActivityTest {

    @Test
    public void pickTheBuiltInGameAndInvite() {
        VoipTesting.signIn();
        ShadowLooper.idleMainLooper();
        MultiGameActivity list = Robolectric.buildActivity(MultiGameActivity.class,
                MultiGameActivity.createIntentWithPostFinish(false)).setup().get();
        View listView = list.findViewById(R.id.group_list);
        listView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        listView.layout(0, 0, 480, 800);
        View row = listView.findViewById(R.id.multi_child_item);
        assertEquals("Dou Di Zhu", ((TextView) row.findViewById(R.id.title)).getText().toString());
        row.performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(MultiGamePlayActivity.class.getName(), next.getComponent().getClassName());

        MultiGamePlayActivity play = Robolectric.buildActivity(MultiGamePlayActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("Dou Di Zhu", ((TextView) play.findViewById(R.id.game_name)).getText().toString());
        View button = play.findViewById(R.id.btn_ok);
        shadowOf(play).clearNextStartedActivities();

        // offline: the screen warns and invites nobody
        ConnectivityManager cm = (ConnectivityManager) play.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        button.performClick();
        assertNull(shadowOf(play).getNextStartedActivity());
        assertNotNull(ShadowDialog.getLatestDialog());

        // online: the invite goes through the contact picker, carrying the game
        shadowOf(cm).setActiveNetworkInfo(online);
        shadowOf(play.getMainLooper()).idleFor(Duration.ofSeconds(1));
        button.performClick();
        Intent invite = shadowOf(play).getNextStartedActivity();
        assertEquals(ContactSelectListActivity.class.getName(), invite.getComponent().getClassName());
        assertEquals(1, invite.getIntExtra("contact_share_playid", -1));
    }
}
