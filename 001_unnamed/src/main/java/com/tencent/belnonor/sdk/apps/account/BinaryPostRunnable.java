/*
 * Reads the body stream of an HTTP entity and passes it to its ManualActivator through
 * binaryPostResponse. If that fails, it logs the error and reports failure through notifyResult
 * instead.
 */
package com.tencent.belnonor.sdk.apps.account;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;

import unnamed.FileLogger;

class BinaryPostRunnable implements Runnable {
    private final HttpEntity entity;
    final ManualActivator owner;

    BinaryPostRunnable(ManualActivator manualActivator, HttpEntity httpEntity) {
        this.owner = manualActivator;
        this.entity = httpEntity;
    }

    public void run() {
        try {
            // Either exception type is logged and reported to the owner with the same codes 12292
            // and 103, whether it comes from getContent or from binaryPostResponse, so the owner
            // cannot tell the causes apart.
            InputStream content = this.entity.getContent();
            this.owner.binaryPostResponse(content);
        } catch (IllegalStateException e) {
            FileLogger.error("MobileManualActivateUtil", "binaryPostResponse(int aError, HttpEntity aEntity, String aErrorDetail):" + e.toString());
            this.owner.notifyResult(12292, 103);
        } catch (IOException e2) {
            FileLogger.error("MobileManualActivateUtil", "binaryPostResponse(int aError, HttpEntity aEntity, String aErrorDetail):" + e2.toString());
            this.owner.notifyResult(12292, 103);
        }
    }
}
