/*
 * Stand-in for the network library's JNI holder (outside code that can't be had): only the
 * handler that C2Java posts its reports on.
 */
package com.tencent.mm.network;

import android.os.Handler;
import android.os.Looper;

public class MMNativeNetJni {
    /** C2Java's reports run on the main thread. */
    public static Handler sHandler = new Handler(Looper.getMainLooper());
}
