package com.tencent.pb.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.google.protobuf.nano.MessageNano;
import com.tencent.pb.launch.SchemeJumpActivity;
import com.tencent.pb.remote.keepalive.ForeService;
import com.tencent.pushsdk.huawei.pushtest.receiver.HuaweiReceiver;
import com.tencent.pushsdk.xiaomi.mipushdemo.XiaomiReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.AppContext;
import unnamed.AppStartHelper;
import unnamed.ConfigFactory;
import unnamed.CsProto;
import unnamed.EventCenter;
import unnamed.EventListener2;
import unnamed.ServiceLocator;
import voipserver.VoipServer;

/**
 * Push and keep-alive: the boot starts the push service; a server notify on the long link reaches
 * the main process's PbPushReceiver and its topic; a tapped vendor push opens its link.
 */
@RunWith(RobolectricTestRunner.class)
public class PushAndKeepAliveTest {

    private Application app;

    @Before
    public void setUp() {
        ReflectionHelpers.setStaticField(ConfigFactory.class, "instance", null);
        app = RuntimeEnvironment.getApplication();
    }

    private void deliver(Class<?> receiver, Intent intent) {
        app.sendBroadcast(intent.setComponent(new ComponentName(app, receiver)));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theBootStartsThePushServiceAndMarksAutoStart() {
        while (shadowOf(app).getNextStartedService() != null) {
            // the services the app's own start began
        }
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();
        Intent service;
        do {
            service = shadowOf(app).getNextStartedService(); // other boot receivers start theirs too
        } while (!PushService.class.getName().equals(service.getComponent().getClassName()));
        assertEquals("action_start_by_boot", service.getAction());
        assertTrue(ConfigFactory.getInstance().getMultiprocConfig().getBoolean("auto_start_boot_received", false));
    }

    /** The push process binds the main process's ForeService (keep-alive); its answer carries that process id. */
    @Test
    public void thePushProcessHoldsTheMainProcessThroughForeService() {
        ShadowProcess.setPid(4242);
        ForeService fore = Robolectric.buildService(ForeService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(app, ForeService.class).setAction("com.tencent.pb.action_push_tick"),
                new ComponentName(app, ForeService.class), fore.onBind(null));
        // this process is :push while the service starts
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(
                new ActivityManager.RunningAppProcessInfo("com.tencent.pb:push", android.os.Process.myPid(), null)));
        Object foreManager = ReflectionHelpers.getField(Robolectric.buildService(PushService.class).create().get(), "foreManager");
        ShadowLooper.idleMainLooper();
        assertEquals(4242, (int) ReflectionHelpers.getField(foreManager, "servicePid"));
    }

    @Test
    public void aTappedXiaomiPushOpensItsLinkAndAnEmptyOneNothing() {
        deliver(XiaomiReceiver.class, new Intent().putExtra("message_type", "notification_clicked")
                .putExtra("content", "{\"cmd\":\"open\",\"value\":\"pbscheme://msg\"}"));
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(SchemeJumpActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("pbscheme://msg", open.getDataString());

        deliver(XiaomiReceiver.class, new Intent().putExtra("message_type", "notification_clicked").putExtra("content", ""));
        deliver(XiaomiReceiver.class, new Intent().putExtra("message_type", "notification_clicked")
                .putExtra("content", "http://example.org"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aTappedHuaweiPushIsKeptForTheNextStart() {
        deliver(HuaweiReceiver.class, new Intent().putExtra("push_type", "event").putExtra("event", "NOTIFICATION_OPENED")
                .putExtra("pushMsg", "[\"{\\\"cmd\\\":\\\"open\\\"}\",\"\",\"{\\\"value\\\":\\\"pbscheme://calllog\\\"}\"]"));
        assertNull(shadowOf(app).getNextStartedActivity());

        AppStartHelper.start();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals("pbscheme://calllog", open.getDataString());
        AppStartHelper.start();
        assertNull(shadowOf(app).getNextStartedActivity());

        // a message that is no JSON array keeps nothing
        deliver(HuaweiReceiver.class, new Intent().putExtra("push_type", "event").putExtra("event", "NOTIFICATION_OPENED")
                .putExtra("pushMsg", "pbscheme://msg"));
        AppStartHelper.start();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** Collects the events of one topic. */
    private static List<Object[]> listen(String topic) {
        final List<Object[]> events = Collections.synchronizedList(new ArrayList<Object[]>());
        ((EventCenter) ServiceLocator.getService("EventCenter")).register(new EventListener2() {
            @Override
            public void onTPFEvent(String event, int what, int param1, int param2, Object data) {
                events.add(new Object[] {what, param1, data});
            }
        }, new String[] {topic});
        return events;
    }

    @Test
    public void anUrgentServerNotifyReachesTheMessageTopic() throws Exception {
        VoipServer link = new VoipServer();
        link.start();
        try {
            PushProcess.connect(link.getAddress());
            // the network comes up: the push process's ConnectReceiver opens the long link
            app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
            List<Object[]> events = listen("topic_msg_event");
            CsProto.Wrapper notify = new CsProto.Wrapper();
            notify.envelope = new CsProto.RecordEntry();
            notify.envelope.msgType = 4;
            notify.envelope.timestamp = 5;
            notify.envelope.msgId = 77;
            // the push process's link may still be connecting: the server repeats the notify
            for (int i = 0; i < 100 && events.isEmpty(); i++) {
                link.push(7, notify);
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }
            List<?> items = (List<?>) events.get(0)[2];
            assertEquals(77, ((CsProto.RecordEntry) items.get(0)).msgId);
            assertEquals(-1L, ((CsProto.RecordEntry) items.get(0)).timestamp);
        } finally {
            link.stop();
        }
    }

    private void notifyBroadcast(int type, byte[] data) {
        app.sendBroadcast(new Intent("com.tencent.pb.longlink_notify").setPackage(app.getPackageName())
                .putExtra("EXTRA_LONGLINK_CMD", type).putExtra("EXTRA_LONGLINK_DATA", data));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theReceiverSortsNotifiesAndNotesThePushTick() {
        List<Object[]> messages = listen("topic_msg_event");
        List<Object[]> notices = listen("topic_longlink_notify_event");

        notifyBroadcast(7, new byte[] {(byte) 0xff, 0x01});
        notifyBroadcast(-1000, MessageNano.toByteArray(new CsProto.BatchRequest()));
        notifyBroadcast(99, null);
        assertTrue(messages.isEmpty());
        assertTrue(notices.isEmpty());

        notifyBroadcast(5, new byte[] {1});
        notifyBroadcast(12, null);
        assertEquals(2, notices.size());
        assertEquals(5, notices.get(0)[0]);
        assertEquals(0, notices.get(0)[1]);
        assertEquals(12, notices.get(1)[0]);
        assertEquals(12, notices.get(1)[1]);

        long before = AppContext.getLastPushTick();
        ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS);
        app.sendBroadcast(new Intent("com.tencent.pb.action_push_tick").setPackage(app.getPackageName()));
        ShadowLooper.idleMainLooper();
        assertTrue(AppContext.getLastPushTick() > before);
    }
}
