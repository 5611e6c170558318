package com.tencent.pb.remote;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.tencent.mm.network.Java2C;
import com.tencent.pb.launch.PhoneBookApp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

import unnamed.PhoneBookAppHelper;

/**
 * The push process (:push) in the one test JVM: PushService is created on the long link of the
 * given address and its binder handed to the main process's bound connection, as the system does
 * once the start's bind is served. Both processes share PhoneBookApp.mainProcess here, so an answer
 * that the push side hands on must arrive while the flag says push (answerAsPush).
 */
public final class PushProcess {

    private PushProcess() {
    }

    public static PushService connect(String longLinkAddress) {
        System.setProperty("longlink.address", longLinkAddress);
        Java2C.reset();
        Application app = RuntimeEnvironment.getApplication();
        // a connection an earlier test's Application made stays in the static: bind afresh
        ReflectionHelpers.setStaticField(PhoneBookAppHelper.class, "remoteManager", null);
        PhoneBookAppHelper.getRemoteManager();
        PushService service = Robolectric.buildService(PushService.class).create().get();
        IBinder binder = service.onBind(new Intent(app, PushService.class));
        for (ServiceConnection connection : shadowOf(app).getBoundServiceConnections()) {
            connection.onServiceConnected(new ComponentName(app, PushService.class), binder);
        }
        return service;
    }

    /**
     * Opens the held answer (release) as the push process and runs the main looper until done
     * says so, or 15 s; then the flag is the main process's again.
     */
    public static boolean answerAsPush(Runnable release, Callable<Boolean> done) throws Exception {
        PhoneBookApp.mainProcess = false;
        try {
            release.run();
            for (int i = 0; i < 750; i++) {
                ShadowLooper.idleMainLooper();
                if (done.call()) {
                    return true;
                }
                Thread.sleep(20);
            }
            return false;
        } finally {
            PhoneBookApp.mainProcess = true;
        }
    }
}
