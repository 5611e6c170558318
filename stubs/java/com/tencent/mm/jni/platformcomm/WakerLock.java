/*
 * Stand-in for the network library's wake-lock helper (outside code that can't be had): one
 * partial wake lock of the platform's PowerManager, held for a given time.
 */
package com.tencent.mm.jni.platformcomm;

import android.content.Context;
import android.os.PowerManager;

public class WakerLock {
    private final PowerManager.WakeLock wakeLock;

    public WakerLock(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "WakerLock");
        wakeLock.setReferenceCounted(false);
    }

    /** Holds the lock; it is released by itself after timeoutMillis. */
    public void lock(long timeoutMillis) {
        wakeLock.acquire(timeoutMillis);
    }

    public void unLock() {
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    public boolean isLocking() {
        return wakeLock.isHeld();
    }
}
