package com.tencent.pb.yqgames.yqddz.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.pb.multi.util.MultiActivityListUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import ddzserver.DdzServer;
import unnamed.Card;
import unnamed.DoudizhuGameManager;
import unnamed.LocalStore;
import unnamed.NetworkSender;
import unnamed.PlayerInfo;
import unnamed.TalkRoomController;
import unnamed.VoipEngineHolder;
import unnamed.WxAccountManager;
import voipserver.VoipServer;

/** Dou Di Zhu as the talk room starts it, played against the table server's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class YQDouDiZhuActivityTest {
    VoipServer server;
    DdzServer ddz;

    @Before
    public void setUp() throws Exception {
        server = new VoipServer();
        server.start();
        ddz = new DdzServer(server, 7);
        System.setProperty("longlink.address", server.getAddress());
        LocalStore.saveAccount(1001, null, null);
        WxAccountManager.refreshAccountInfo();
        NetworkSender.getInstance().setSession(1001, "key", "token");
        NetworkSender.getInstance().restartSession();
        VoipEngineHolder.getInstance().registerEvents();
    }

    @After
    public void tearDown() throws Exception {
        // the user leaves the talk room, so that no later test starts in a call
        TalkRoomController.getInstance().exitRoom(null, 0, 1);
        await("room left", () -> !TalkRoomController.getInstance().isInCall());
        server.stop();
    }

    static void await(String what, Callable<Boolean> c) throws Exception {
        long end = System.currentTimeMillis() + 8000;
        while (!c.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timeout waiting for " + what);
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    static void tap(YQDouDiZhuView v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    static void click(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            v.performClick();
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            click(((ViewGroup) v).getChildAt(i), text);
        }
    }

    /** The two others sit and get ready, the user too; at the user's turn to bid it calls the landlord. */
    void dealAndCall(YQDouDiZhuActivity activity, int roomId, long roomKey, boolean tapReady) throws Exception {
        YQDouDiZhuView view = activity.gameView;
        DoudizhuGameManager m = DoudizhuGameManager.getInstance();
        ddz.sit(roomId, roomKey, 1002);
        ddz.sit(roomId, roomKey, 1003);
        ddz.ready(roomId, 1002);
        ddz.ready(roomId, 1003);
        await("others seated", () -> m.getSeats(true)[0] > 0 && m.getSeats(true)[2] > 0);
        if (tapReady) {
            tap(view, YQDouDiZhuView.centerSeatRect.centerX(), YQDouDiZhuView.centerSeatRect.centerY());
        }
        await("dealt", () -> m.isHandsDealt() && m.getHandCards(1).size() == 17);
        DdzServer.Table table = ddz.getTable(roomId);
        while (table.players.get(table.turn).uid != 1001) {
            ddz.bid(roomId, table.players.get(table.turn).uid, false);
        }
        await("my bid", () -> activity.getString(2131624386).equals(activity.hintTexts[0]) && !activity.flagReady);
        tap(view, activity.landlordAnimA.mLeft + 5, activity.landlordAnimA.mTop + 5);
        await("bid sent", () -> table.stage != 2 || table.players.get(table.turn).uid != 1001);
    }

    /** Taps the lowest card of the hand and "play"; the table takes it and the others pass. */
    void playLowest(YQDouDiZhuActivity activity, int roomId) throws Exception {
        DoudizhuGameManager m = DoudizhuGameManager.getInstance();
        List<Card> hand = m.getHandCards(1);
        Card lowest = hand.get(hand.size() - 1);
        String name = lowest.mName;
        int left = hand.size() - 1;
        tap(activity.gameView, lowest.x + 2, lowest.y + 2);
        tap(activity.gameView, activity.landlordAnimB.mLeft + 5, activity.landlordAnimB.mTop + 5);
        DdzServer.Table table = ddz.getTable(roomId);
        await("played " + name, () -> left == 0 ? table.stage == 1 : table.players.get(0).hand.size() == left);
        if (left > 0) {
            assertEquals(Arrays.asList(name), table.players.get(0).played);
            while (table.players.get(table.turn).uid != 1001) {
                ddz.play(roomId, table.players.get(table.turn).uid);
            }
            await("my turn", () -> m.getHandCards(1).size() == left && !activity.flagReady);
        }
    }

    @Test
    public void playsFromTheTalkRoom() throws Exception {
        // the talk room's game entry hands on this intent; with no room there is no game
        assertNull(MultiActivityListUtil.obtainGameIntent("com.tencent.pb"));
        TalkRoomController.getInstance().createRoomWithGroupId(null, new int[] {1001, 1002, 1003}, null, "ddz", 1, 3, 0,
                false, null, false, false, false);
        await("room", () -> VoipEngineHolder.getAudioManager().getRoomId() > 0);
        int roomId = VoipEngineHolder.getAudioManager().getRoomId();
        long roomKey = VoipEngineHolder.getAudioManager().getRoomKey();
        Intent intent = MultiActivityListUtil.obtainGameIntent("com.tencent.pb");
        YQDouDiZhuActivity activity = Robolectric.buildActivity(YQDouDiZhuActivity.class, intent).setup().get();
        YQDouDiZhuView view = activity.gameView;
        view.surfaceCreated(view.getHolder());
        view.surfaceChanged(view.getHolder(), 0, view.getWidth(), view.getHeight());
        DoudizhuGameManager m = DoudizhuGameManager.getInstance();
        await("seated", () -> ddz.getTable(roomId) != null && m.getGameState() == 1);
        dealAndCall(activity, roomId, roomKey, true);
        DdzServer.Table table = ddz.getTable(roomId);

        // the next player robs the landlord, which doubles the base, and the last declines
        ddz.bid(roomId, 1002, true);
        ddz.bid(roomId, 1003, false);
        await("robbed", () -> m.getGameState() == 3 && m.getLandlordSeat() == 2);
        assertEquals(17, m.getHandCards(1).size());
        assertEquals(20, m.getMultiple());

        // the landlord leads its highest card, the next passes: the user's turn
        String high = table.players.get(1).hand.get(0);
        ddz.play(roomId, 1002, high);
        ddz.play(roomId, 1003);
        await("my turn", () -> !activity.flagReady && activity.getString(2131624370).equals(activity.hintTexts[1]));

        // mistakes the screen checks: play with nothing chosen, then a card that doesn't beat the lead
        float playX = activity.landlordAnimB.mLeft + 5;
        float playY = activity.landlordAnimB.mTop + 5;
        tap(view, playX, playY);
        assertEquals(activity.getString(2131624369), ShadowToast.getTextOfLatestToast());
        List<Card> hand = m.getHandCards(1);
        Card lowest = hand.get(hand.size() - 1);
        tap(view, lowest.x + 2, lowest.y + 2);
        assertTrue(lowest.selected);
        tap(view, playX, playY);
        assertEquals(activity.getString(2131624368), ShadowToast.getTextOfLatestToast());
        assertEquals(17, m.getHandCards(1).size());
        assertEquals(1001, table.players.get(table.turn).uid);

        // the user passes instead; the chosen card goes back into the hand
        assertEquals(activity.getString(2131624367), activity.hintTexts[0]);
        tap(view, activity.landlordAnimA.mLeft + 5, activity.landlordAnimA.mTop + 5);
        await("passed", () -> table.players.get(table.turn).uid == 1002);
        assertFalse(lowest.selected);
        assertEquals(17, table.players.get(0).hand.size());

        // a player leaves: the game ends and asks the user whether to leave too or wait
        Dialog before = ShadowDialog.getLatestDialog();
        ddz.leave(roomId, 1002);
        await("left dialog", () -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, m.getGameState());
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(2131624383));
        ShadowLooper.idleMainLooper();

        // the user waits: the next game is played out by the landlord, one card at a time
        dealAndCall(activity, roomId, roomKey, false);
        while (table.stage == 2) {
            ddz.bid(roomId, table.players.get(table.turn).uid, false);
        }
        await("play", () -> m.getGameState() == 3 && !activity.flagReady);
        assertEquals(20, m.getHandCards(1).size());
        assertEquals(1, m.getLandlordSeat());
        for (int i = 0; i < 20; i++) {
            playLowest(activity, roomId);
        }
        await("won", () -> m.getWinnerSeat() == 1);
        // the landlord wins twice the base (10) from the two farmers
        List<PlayerInfo> scores = m.getPlayerInfos();
        assertEquals(20, scores.get(1).score);
        assertEquals(1, scores.get(1).wonGames);
        assertEquals(-10, scores.get(0).score);
        assertEquals(-10, scores.get(2).score);
        assertEquals(1, scores.get(2).totalGames);
    }
}
