/*
 * Reports whether the device has a connected active network, reading the ConnectivityManager from
 * the application context held in BelnoNorUtils. That context must be set before the first call.
 */
package com.tencent.belnonor.sdk.libs.netengine;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tencent.qqpim.sdk.utils.BelnoNorUtils;

public final class NetworkUtils {

    public static boolean enabled = true;

    public static boolean isNetworkConnected() {
        ConnectivityManager connectivity = (ConnectivityManager) BelnoNorUtils.APPLICATION_CONTEXT
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        // When there is no active network, the result is false.
        return info == null ? false : info.isConnected();
    }

}
