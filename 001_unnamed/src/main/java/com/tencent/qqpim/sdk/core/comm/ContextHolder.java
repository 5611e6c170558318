/*
 * Holds one process-wide Android Context in a mutable static field, which stays null until some
 * code assigns it.
 */
package com.tencent.qqpim.sdk.core.comm;

import android.content.Context;

public class ContextHolder {
    public static Context appContext = null;
}
