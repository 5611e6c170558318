/*
 * Runs a bound service that gives each binding client the same Messenger, whose MemManagerHandler
 * receives the incoming messages and reaches the client list and send helpers through the static
 * accessors. The gc path removes one client. When forced, or when no clients remain, it messages
 * each remaining client with code 2002 and then ends the process. Every outgoing message carries
 * this service's Messenger as replyTo so that clients can answer it.
 */
package com.tencent.pb.webview;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.Process;
import android.text.TextUtils;

import com.tencent.pb.common.config.PbPublishConfig;
import com.tencent.pb.common.util.Log;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.MemManagerHandler;

public class MemManagerService extends Service
{
    /**
     * Field initializers run in order, so the handler exists before mMessenger wraps it on the
     * next line.
     */
    private MemManagerHandler mHandler = new MemManagerHandler(this);
    private final Messenger mMessenger = new Messenger(this.mHandler);
    /**
     * Client Messengers shared with MemManagerHandler through getClients. It is a plain ArrayList,
     * so duplicates are possible and each remove drops only one entry.
     */
    private ArrayList<Messenger> mClients = new ArrayList();

    public void onCreate()
    {
        super.onCreate();
        // Debug builds log the process name, which costs a scan of the running processes. Release
        // builds log only the pid.
        if (PbPublishConfig.isDebugVersion()) {
            Log.i("jdoe:MemManagerService", new Object[] { "onCreate, proc: ", getProcessName() });
            return;
        }
        Log.i("jdoe:MemManagerService", new Object[] { "onCreate, proc: ", Integer.valueOf(Process.myPid()) });
    }

    public void onDestroy()
    {
        super.onDestroy();
        Log.d("jdoe:MemManagerService", new Object[] { "onDestroy" });
    }

    public IBinder onBind(Intent paramIntent)
    {
        // Every binding gets the binder of the one mMessenger, so all clients feed the same
        // handler.
        return this.mMessenger.getBinder();
    }

    /**
     * Hands out the live list, not a copy, so the handler's changes affect gcClient directly.
     */
    public static ArrayList getClients(MemManagerService paramMemManagerService)
    {
        return paramMemManagerService.mClients;
    }

    public static void gc(MemManagerService paramMemManagerService, Messenger paramMessenger, boolean paramBoolean)
    {
        paramMemManagerService.gcClient(paramMessenger, paramBoolean);
    }

    /**
     * With clients A and B registered, gc(A, false) removes A and stops because B remains. A later
     * gc(B, false) empties the list, sends nothing and exits. gc(A, true) with B still registered
     * sends 2002 to B and then exits.
     */
    private void gcClient(Messenger paramMessenger, boolean paramBoolean)
    {
        // Removing a Messenger that is not in the list changes nothing, but the check below still
        // runs.
        this.mClients.remove(paramMessenger);
        if ((!paramBoolean) && (!this.mClients.isEmpty()))
        {
            Log.d("jdoe:MemManagerService", new Object[] { "gc ignored, clients size: ", Integer.valueOf(this.mClients.size()) });
            return;
        }
        Log.i("jdoe:MemManagerService", new Object[] { "gc start" });
        Iterator localIterator = this.mClients.iterator();
        while (localIterator.hasNext()) {
            // The send result is ignored, because sendMessage already logs failures using the "gc"
            // tag.
            sendCode((Messenger)localIterator.next(), 2002, "gc");
        }
        // ends this process to free its memory
        try {
            System.exit(0);
        } catch (Throwable localThrowable) {
            Log.w("jdoe:MemManagerService", new Object[] { "gc err: ", localThrowable });
        }
    }

    /**
     * Sends only a code, with both args 0 and no obj. The string is used only to label an error
     * log.
     */
    private boolean sendCode(Messenger paramMessenger, int paramInt, String paramString)
    {
        return sendMessage(paramMessenger, paramInt, 0, 0, null, paramString);
    }

    public static boolean sendToClient(MemManagerService paramMemManagerService, Messenger paramMessenger, int paramInt1, int paramInt2, String paramString)
    {
        return paramMemManagerService.sendCodeWithArg(paramMessenger, paramInt1, paramInt2, paramString);
    }

    private boolean sendCodeWithArg(Messenger paramMessenger, int paramInt1, int paramInt2, String paramString)
    {
        return sendMessage(paramMessenger, paramInt1, paramInt2, 0, null, paramString);
    }

    /**
     * Returns true only if send did not throw. A null target returns false without building a
     * message.
     */
    private boolean sendMessage(Messenger paramMessenger, int paramInt1, int paramInt2, int paramInt3, Object paramObject, String paramString)
    {
        boolean bool = false;
        if (paramMessenger == null)
        {
            Log.w("jdoe:MemManagerService", new Object[] { "null client" });
            return bool;
        }
        try
        {
            // The message comes from the platform pool, and its what field is the code.
            Message localMessage = Message.obtain(null, paramInt1);
            localMessage.arg1 = paramInt2;
            localMessage.arg2 = paramInt3;
            localMessage.obj = paramObject;
            // Lets the receiver reply straight to this service's handler.
            localMessage.replyTo = this.mMessenger;
            paramMessenger.send(localMessage);
            bool = true;
        }
        catch (Throwable localThrowable)
        {
            // An empty or null tag falls back to a fixed label. Otherwise the tag becomes the log
            // prefix.
            if (TextUtils.isEmpty(paramString)) {
                Log.w("jdoe:MemManagerService", new Object[] { "doScRespNoThrowable err: ", localThrowable });
            } else {
                Log.w("jdoe:MemManagerService", new Object[] { String.format("%1$s err: ", new Object[] { paramString }), localThrowable });
            }
        }
        return bool;
    }

    /**
     * Returns "" when no running process has this pid. If several match, the last one in the list
     * wins.
     */
    private String getProcessName()
    {
        String str = "";
        int i = Process.myPid();
        ActivityManager localActivityManager = (ActivityManager)getSystemService("activity");
        Iterator localIterator = localActivityManager.getRunningAppProcesses().iterator();
        while (localIterator.hasNext())
        {
            ActivityManager.RunningAppProcessInfo localRunningAppProcessInfo = (ActivityManager.RunningAppProcessInfo)localIterator.next();
            if (localRunningAppProcessInfo.pid == i) {
                str = localRunningAppProcessInfo.processName;
            }
        }
        return str;
    }
}
