/*
 * Reads the body of an HTTP response on whichever thread runs this task and hands the stream to
 * the owning ManualActivate for parsing. If the body cannot be opened, the error is logged and the
 * owner gets notifyResult with the fixed pair 12292, 103.
 */
package com.tencent.belnonor.sdk.apps.account;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;

import unnamed.FileLogger;

class BinaryResponseTask implements Runnable {
    private final HttpEntity entity;
    final ManualActivate owner;

    BinaryResponseTask(ManualActivate manualactivate, HttpEntity httpentity)
    {
        super();
        owner = manualactivate;
        entity = httpentity;
    }

    @Override
    public void run() {
        // Only IllegalStateException and IOException are caught, and both take the same path;
        // anything else thrown by handleResponseStream leaves run() uncaught.
        try
        {
            InputStream inputstream = entity.getContent();
            owner.handleResponseStream(inputstream);
        }
        catch(IllegalStateException illegalstateexception)
        {
            FileLogger.e("MobileManualActivateUtil", (new StringBuilder("binaryPostResponse(int aError, HttpEntity aEntity, String aErrorDetail):")).append(illegalstateexception.toString()).toString());
            owner.notifyResult(12292, 103);
        }
        catch(IOException ioexception)
        {
            FileLogger.e("MobileManualActivateUtil", (new StringBuilder("binaryPostResponse(int aError, HttpEntity aEntity, String aErrorDetail):")).append(ioexception.toString()).toString());
            owner.notifyResult(12292, 103);
        }
    }
}
