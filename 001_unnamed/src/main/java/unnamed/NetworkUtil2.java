package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.tencent.pb.common.util.PhoneBookUtils;

/**
 * The call engine's view of the network: getNetType ranks the connection from weak to strong
 * (0 none, 1 2G, 2 3G, 3 4G, 4 Wi-Fi; callers take the smaller of two as the weaker side), and
 * getCurrentNetType names the connection itself so a change of network can be seen.
 */
public class NetworkUtil2 {
    private static NetworkInfo getActive(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Exception e) {
            return null;
        }
    }

    public static int getNetType(Context context) {
        NetworkInfo info = context == null ? null : getActive(context);
        if (info == null || !info.isConnected()) {
            return 0;
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return 4;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return 1;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return 3;
            default:
                return 2;
        }
    }

    /** The connection type and subtype, e.g. Wi-Fi 1000, or -1 when nothing is connected. */
    public static int getCurrentNetType(Context context) {
        NetworkInfo info = context == null ? null : getActive(context);
        if (info == null || !info.isConnected()) {
            return -1;
        }
        return info.getType() * 1000 + info.getSubtype();
    }

    public static boolean isWifi() {
        return getNetType(PhoneBookUtils.APPLICATION_CONTEXT) == 4;
    }

    /** A 2G link carries audio only. */
    public static boolean isAudioForced() {
        return getNetType(PhoneBookUtils.APPLICATION_CONTEXT) == 1;
    }

    /**
     * The call screens stop the network probes when a call starts or ends. No probe runs in the
     * background in this build (the engine measures the link itself), so there is nothing to stop.
     */
    public static void stopPing() {
    }

    public static void stopNetworkChecks() {
    }
}
