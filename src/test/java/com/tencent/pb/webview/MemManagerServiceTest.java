package com.tencent.pb.webview;

import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The :tools process's memory service: clients register and leave; a gc waits for the last one. */
@RunWith(RobolectricTestRunner.class)
public class MemManagerServiceTest {

    private final List<Integer> answers = new ArrayList<Integer>();

    private Messenger client() {
        return new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                answers.add(msg.what);
            }
        });
    }

    private static void send(Messenger service, int what, Messenger from) throws Exception {
        Message msg = Message.obtain(null, what);
        msg.replyTo = from;
        service.send(msg);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void clientsRegisterAndLeaveAndAGcWaitsForTheLastClient() throws Exception {
        MemManagerService service = Robolectric.buildService(MemManagerService.class).create().get();
        Messenger binder = new Messenger(service.onBind(null));
        Messenger web = client();
        Messenger other = client();

        send(binder, 1000, web);
        send(binder, 1000, other);
        assertEquals(2, MemManagerService.getClients(service).size());
        // another client is still there: the gc only drops the caller, the process stays
        send(binder, 1002, web);
        assertEquals(1, MemManagerService.getClients(service).size());
        send(binder, 1001, other);
        assertEquals(0, MemManagerService.getClients(service).size());
        // a request without a reply address is dropped
        send(binder, 1000, null);
        assertEquals(0, MemManagerService.getClients(service).size());
        assertEquals(java.util.Arrays.asList(2000, 2000, 2001), answers);
    }
}
