/*
 * Bound service whose binder comes from a Messenger wrapping a VoipStatusBarServiceHandler, so
 * clients reach it only by sending Messages that the handler processes; the constructor creates
 * both objects.
 */
package com.tencent.wecall.voip.controller;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Messenger;

import unnamed.VoipStatusBarServiceHandler;

public class VoipStatusBarService extends Service
{
    private
    VoipStatusBarServiceHandler handler;

    private final Messenger messenger;

    public VoipStatusBarService(){
        handler = new VoipStatusBarServiceHandler(this);
        messenger = new Messenger(handler);
    }

    @Override
    public IBinder onBind(Intent intent){
        return messenger.getBinder();
    }
}
