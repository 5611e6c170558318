package com.tencent.pb.multi.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.google.protobuf.nano.MessageNano;
import com.tencent.pb.R;
import com.tencent.pb.common.view.TopBarView;
import com.tencent.wecall.voip.testing.VoipTesting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.CsCmdProto;
import unnamed.NetworkSender;
import unnamed.TvGroupEngine;
import unnamed.TvGroupProto;
import unnamed.VoipEngineHolder;
import tvserver.TvGroupServer;
import voipserver.VoipServer;

/** A TV channel invitation as the server pushes it, opened from its notification and joined. */
@RunWith(RobolectricTestRunner.class)
public class MultiTvActivityTest {
    VoipServer server;
    TvGroupServer tv;

    @Before
    public void setUp() throws Exception {
        server = VoipTesting.startServer();
        tv = new TvGroupServer(server);
        VoipTesting.signIn();
        NetworkSender.getInstance().setSession(VoipTesting.SELF, "key", "token");
        NetworkSender.getInstance().restartSession();
        VoipEngineHolder.getInstance().registerEvents();
        NetworkSender.getInstance().start();
    }

    @After
    public void tearDown() {
        VoipTesting.stopServer(server);
    }

    /** Programme 31, "Evening news" (type 2, a TV programme), from start to end (seconds). */
    static TvGroupProto.GroupInfo programme(long start, long end) {
        TvGroupProto.ItemList times = new TvGroupProto.ItemList();
        times.offset = (int) start;
        times.limit = (int) end;
        TvGroupProto.GroupInfo programme = new TvGroupProto.GroupInfo();
        programme.kind = 31;
        programme.width = 2;
        programme.iconData = "Evening news".getBytes();
        programme.data = MessageNano.toByteArray(times);
        return programme;
    }

    /** The channel screen the list hands a channel's notification on to. */
    static MultiTvDetailActivity openFromNote(Intent note) {
        Activity list = Robolectric.buildActivity(MultiTvActivity.class, note).setup().get();
        Intent next = shadowOf(list).getNextStartedActivity();
        while (next != null && !MultiTvDetailActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(list).getNextStartedActivity();
        }
        assertEquals(note.getLongExtra("grp_id", 0), next.getLongExtra("grp_id", -1));
        return Robolectric.buildActivity(MultiTvDetailActivity.class, next).setup().get();
    }

    /** The channel list's top bar: its right button opens the form of a channel of the user's own, each back closes its screen. */
    @Test
    public void theTopBarOpensAnOwnChannelAndGoesBack() {
        MultiTvActivity list = Robolectric.buildActivity(MultiTvActivity.class, MultiTvActivity.createIntent()).setup().get();
        TopBarView bar = (TopBarView) list.findViewById(R.id.top_bar);
        bar.getRightImage().performClick();
        Intent own = shadowOf(list).getNextStartedActivity();
        assertEquals(CustomTvActivity.class.getName(), own.getComponent().getClassName());
        bar.getLeftButton().performClick();
        assertTrue(list.isFinishing());
        // the channel form's back (the bar every such screen sets up through SuperActivity) closes it
        CustomTvActivity form = Robolectric.buildActivity(CustomTvActivity.class, own).setup().get();
        ((TopBarView) form.findViewById(R.id.top_bar)).getLeftButton().performClick();
        assertTrue(form.isFinishing());
    }

    @Test
    public void anInvitationOpensFromItsNotificationAndIsJoined() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        // Ann (2002) invites the user to watch it together (group 88)
        for (int i = 0; i < 20 && TvGroupEngine.getInstance().getGroups(true).isEmpty(); i++) {
            // the session's restart (setUp) drops the link on its own thread, maybe after it connected: connect again
            NetworkSender.getInstance().start();
            tv.invite(88, programme(now - 60, now + 3600), 2002, "Ann", VoipTesting.SELF);
            VoipTesting.idle(2);
        }
        assertEquals(1, TvGroupEngine.getInstance().getGroups(true).size());
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Intent note = null;
        for (android.app.Notification n : shadowOf(nm).getAllNotifications()) {
            Intent saved = n.contentIntent == null ? null : shadowOf(n.contentIntent).getSavedIntent();
            note = saved != null && "com.tencent.pb.action_grp_note".equals(saved.getAction()) ? saved : note;
        }

        MultiTvDetailActivity detail = openFromNote(note);
        assertFalse(detail.isFinishing());
        // the programme with its own times (on now, for an hour), and the button to join the invitation
        assertEquals("Evening news", ((TextView) detail.findViewById(R.id.contact_name)).getText().toString());
        SimpleDateFormat hhmm = new SimpleDateFormat("HH:mm");
        String times = ((TextView) detail.findViewById(R.id.text_title)).getText().toString();
        assertTrue(times, times.contains(hhmm.format(new Date((now - 60) * 1000)))
                && times.contains(hhmm.format(new Date((now + 3600) * 1000))));
        assertEquals(detail.getString(2131428517), ((TextView) detail.findViewById(R.id.call_icon)).getText().toString());

        // the user joins: the server adds the user, the invitation becomes a joined group and the screen shows it
        detail.findViewById(R.id.call_icon).performClick();
        for (int i = 0; i < 20 && TvGroupEngine.getInstance().getGroups(false).isEmpty(); i++) {
            VoipTesting.idle(2);
        }
        assertEquals(0, TvGroupEngine.getInstance().getGroups(true).size());
        assertEquals(2, TvGroupEngine.getInstance().getGroups(false).get(0).getMemberIntIds().length);
        assertEquals(detail.getString(2131428514), ((TextView) detail.findViewById(R.id.call_icon)).getText().toString());

        // a note of a channel this phone doesn't hold (gone since): the channel's screen says so and closes
        Intent stale = new Intent(note).putExtra("grp_id", 77L);
        MultiTvDetailActivity gone = openFromNote(stale);
        assertTrue(gone.isFinishing());
        assertEquals(gone.getString(2131428548), ShadowToast.getTextOfLatestToast());
    }
}
