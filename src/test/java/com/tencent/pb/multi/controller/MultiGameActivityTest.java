package com.tencent.pb.multi.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import com.google.protobuf.nano.MessageNano;
import com.tencent.pb.R;
import com.tencent.pb.contact.controller.ContactSelectListActivity;
import com.tencent.pb.remote.PushProcess;
import com.tencent.wecall.voip.testing.VoipTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import ddzserver.DdzServer;
import unnamed.CacheFilePaths;
import unnamed.EventCenter;
import unnamed.EventListener2;
import unnamed.GameData;
import unnamed.GameDetail;
import unnamed.MultiPlayEngine;
import unnamed.RawPlayItem;
import unnamed.ServiceLocator;
import voipserver.VoipServer;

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

    static String firstGame(MultiGameActivity list) {
        View listView = list.findViewById(R.id.group_list);
        listView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        listView.layout(0, 0, 480, 800);
        return ((TextView) listView.findViewById(R.id.multi_child_item).findViewById(R.id.title)).getText().toString();
    }

    CountDownLatch hold = new CountDownLatch(0);
    final List<Integer> answers = new ArrayList<Integer>();

    /** The multi-play screen opens (its preload asks the push side for a newer list, command 203); the answer is let through. */
    void refresh() throws Exception {
        hold = new CountDownLatch(1);
        int before = answers.size();
        Robolectric.buildActivity(MultiExplorerActivity.class).setup();
        assertTrue(PushProcess.answerAsPush(hold::countDown, () -> answers.size() > before));
    }

    @Test
    public void theListIsRefreshedFromTheServer() throws Exception {
        VoipServer link = VoipTesting.startServer();
        try {
            VoipTesting.signIn();
            PushProcess.connect(link.getAddress());
            VoipTesting.holdAnswers(link, uin -> hold);
            EventListener2 multiPlay = (topic, what, result, arg2, data) -> {
                if (what == 1000) {
                    answers.add(result);
                }
            };
            ((EventCenter) ServiceLocator.getService("EventCenter")).addListener(multiPlay, new String[] {"TOPIC_MULTI_PLAY"});
            MultiGameActivity list = Robolectric.buildActivity(MultiGameActivity.class,
                    MultiGameActivity.createIntentWithPostFinish(false)).setup().get();
            assertEquals("Dou Di Zhu", firstGame(list));

            // no list on the server (the command is refused): nothing changes
            refresh();
            assertEquals(0, (int) answers.get(0));
            assertEquals("Dou Di Zhu", firstGame(list));

            // the server has version 7 of the list, with another game: it is kept and the open list shows it
            DdzServer games = new DdzServer(link, 1);
            GameDetail app = new GameDetail();
            app.appName = "Gomoku";
            app.packageName = "com.tencent.pb";
            app.seqc = 1;
            GameData data = new GameData();
            data.extraInfo = app;
            data.limitNum = 2;
            RawPlayItem gomoku = new RawPlayItem();
            gomoku.id = 2;
            gomoku.type = 1;
            gomoku.title = "Gomoku";
            gomoku.data = MessageNano.toByteArray(data);
            games.playList.version = 7;
            games.playList.items = new RawPlayItem[] {gomoku};
            refresh();
            assertEquals(1, (int) answers.get(1));
            assertEquals(7, MultiPlayEngine.getCurrDataVersion());
            ShadowLooper.idleMainLooper();
            assertEquals("Gomoku", firstGame(list));
        } finally {
            VoipTesting.stopServer(link);
            // the engine and its cached list outlive the test's application: later tests start from the built-in list
            new File(CacheFilePaths.getMultiplayPath()).delete();
            ReflectionHelpers.setStaticField(MultiPlayEngine.class, "instance", null);
            ReflectionHelpers.setStaticField(MultiPlayEngine.class, "cachedDataVersion", null);
        }
    }
}
