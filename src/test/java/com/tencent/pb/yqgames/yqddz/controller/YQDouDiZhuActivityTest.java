package com.tencent.pb.yqgames.yqddz.controller;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.tencent.pb.multi.util.MultiActivityListUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import ddzserver.DdzServer;
import unnamed.Card;
import unnamed.DoudizhuGameManager;
import unnamed.LocalStore;
import unnamed.NetworkSender;
import unnamed.TalkRoomController;
import unnamed.VoipEngineHolder;
import unnamed.WxAccountManager;
import voipserver.VoipServer;

@RunWith(RobolectricTestRunner.class)
public class YQDouDiZhuActivityTest {
    VoipServer server;
    DdzServer ddz;

    @Before
    public void setUp() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out; unnamed.DebugConfig.debug = true;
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
    public void tearDown() {
        server.stop();
    }

    void await(String what, Callable<Boolean> c) throws Exception {
        long end = System.currentTimeMillis() + 8000;
        while (!c.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timeout " + what);
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    void tap(YQDouDiZhuView v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void explore() throws Exception {
        TalkRoomController.getInstance().createRoomWithGroupId(null, new int[] {1001, 1002, 1003}, null, "ddz", 1, 3, 0,
                false, null, false, false, false);
        await("room", () -> VoipEngineHolder.getAudioManager().getRoomId() > 0);
        int roomId = VoipEngineHolder.getAudioManager().getRoomId();
        long roomKey = VoipEngineHolder.getAudioManager().getRoomKey();
        Intent intent = MultiActivityListUtil.obtainGameIntent("com.tencent.pb");
        YQDouDiZhuActivity activity = Robolectric.buildActivity(YQDouDiZhuActivity.class, intent).setup().get();
        YQDouDiZhuView view = activity.gameView;
        SurfaceHolder holder = view.getHolder();
        view.surfaceCreated(holder);
        view.surfaceChanged(holder, 0, view.getWidth(), view.getHeight());
        DoudizhuGameManager m = DoudizhuGameManager.getInstance();
        await("stage1", () -> m.getGameState() == 1);
        System.out.println("STAGE " + m.getGameState() + " seats " + java.util.Arrays.toString(m.getSeats(true)));
        ddz.sit(roomId, roomKey, 1002);
        ddz.sit(roomId, roomKey, 1003);
        ddz.ready(roomId, 1002);
        ddz.ready(roomId, 1003);
        await("seats", () -> m.getSeats(true)[2] == 1002);
        System.out.println("seats " + java.util.Arrays.toString(m.getSeats(true)) + " names " + java.util.Arrays.toString(activity.defaultNames));
        System.out.println("center " + YQDouDiZhuView.centerSeatRect);
        tap(view, YQDouDiZhuView.centerSeatRect.centerX(), YQDouDiZhuView.centerSeatRect.centerY());
        await("stage2", () -> ddz.getTable(roomId).stage == 2);
        await("dealt", () -> m.isHandsDealt() && !activity.flagReady);
        System.out.println("HAND " + m.getHandCards(1).size() + " texts " + java.util.Arrays.toString(activity.hintTexts));
        tap(view, activity.landlordAnimA.mLeft + 5, activity.landlordAnimA.mTop + 5);
        await("bid", () -> ddz.getTable(roomId).turn == 1);
        ddz.bid(roomId, 1002, false);
        ddz.bid(roomId, 1003, false);
        await("play", () -> m.getGameState() == 3 && !activity.flagReady);
        System.out.println("HAND " + m.getHandCards(1).size() + " texts " + java.util.Arrays.toString(activity.hintTexts) + " landlord " + m.getLandlordSeat());
        for (Card c : m.getHandCards(1)) System.out.println("CARD " + c.mName + " " + c.x + "," + c.y + " " + c.width + "x" + c.height + " sel " + c.selected);
        System.out.println("GAP " + view.getCardGap() + " w " + YQDouDiZhuView.cardWidth + " sh " + YQDouDiZhuView.screenHeight);
        Card last = m.getHandCards(1).get(m.getHandCards(1).size() - 1);
        tap(view, last.x + 2, last.y + 2);
        for (Card c : m.getHandCards(1)) System.out.println("CARD " + c.mName + " " + c.x + "," + c.y + " sel " + c.selected);
        tap(view, activity.landlordAnimB.mLeft + 5, activity.landlordAnimB.mTop + 5);
        await("played", () -> ddz.getTable(roomId).turn == 1);
        System.out.println("table played " + ddz.getTable(roomId).players.get(0).played);
    }
}
