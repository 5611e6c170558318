package com.tencent.pb.multi.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.tencent.pb.R;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.wecall.voip.testing.VoipTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The TV channel list, as the menu opens it and as a channel's notification opens it. */
@RunWith(RobolectricTestRunner.class)
public class MultiTvActivityTest {

    @Test
    public void channelListAndNotification() {
        VoipTesting.signIn();
        MultiTvActivity list = Robolectric.buildActivity(MultiTvActivity.class, MultiTvActivity.createIntent()).setup().get();
        // no channel subscribed yet: the empty view shows
        assertEquals(View.VISIBLE, list.findViewById(R.id.list_empty).getVisibility());

        // a channel's notification: the list hands it on to the channel's screen
        Intent note = new Intent("com.tencent.pb.action_grp_note");
        note.setClass(PhoneBookUtils.APPLICATION_CONTEXT, MultiTvActivity.class);
        note.putExtra("grp_id", 77L);
        MultiTvActivity fromNote = Robolectric.buildActivity(MultiTvActivity.class, note).setup().get();
        Intent next = shadowOf(fromNote).getNextStartedActivity();
        while (next != null && !MultiTvDetailActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(fromNote).getNextStartedActivity();
        }
        assertEquals(MultiTvDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(77L, next.getLongExtra("grp_id", 0));

        // a note of a channel this phone doesn't hold (gone since): the channel's screen says so and closes
        MultiTvDetailActivity detail = Robolectric.buildActivity(MultiTvDetailActivity.class, next).setup().get();
        assertTrue(detail.isFinishing());
        assertEquals(detail.getString(2131428548), ShadowToast.getTextOfLatestToast());
    }
}
