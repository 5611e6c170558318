/*
 * Holds process-wide device snapshots that are filled by parsing one device-info string, plus a
 * helper that reads the telephony device id. updateDeviceInfo clears the four parsed holders and
 * hands them to DeviceInfoParser. It records the string's hash only after a successful parse, so a
 * repeated local update with the same string is skipped. sensorInfo is created once and is never
 * reset or parsed here.
 */
package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.tencent.pb.common.util.Log;

public final class DeviceInfo {

    public static NetworkState stateInfo = new NetworkState();
    public static RenderState networkInfo = new RenderState();
    public static CallStateSnapshot screenInfo = new CallStateSnapshot();
    /**
     * Hash of the last successfully parsed string; it is -1 until the first success.
     */
    private static int deviceHash = -1;
    public static StorageInfo storageInfo;
    public static SensorInfo sensorInfo;


    static {
        storageInfo = new StorageInfo();

        sensorInfo = new SensorInfo();
    }

    public static void update(String deviceInfo) {
        updateDeviceInfo(deviceInfo, false);
    }

    /**
     * Returns null for a null context, a missing service, a security exception or any other
     * failure; otherwise it returns the id with surrounding whitespace trimmed.
     */
    public static String getDeviceId(Context context) {
        if (context == null) {
            return null;
        }
        try {
            TelephonyManager phone = (TelephonyManager)context.getSystemService("phone");
            if (phone == null) {
                return null;
            }
            String deviceId = phone.getDeviceId();
            return deviceId != null ? deviceId.trim() : null;
        }
        catch (SecurityException e) {
            Log.e("MicroMsg.DeviceInfo", "getDeviceId failed, security exception");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public static void updateDeviceInfo(String deviceInfoStr, boolean isRemote) {
        if ((deviceInfoStr == null) || (deviceInfoStr.length() <= 0)) {
            Log.w("MicroMsg.DeviceInfo", "update deviceInfo  is null: ", deviceInfoStr);
            return;
        }
        // Remote updates skip the duplicate check and are always parsed again.
        if (!isRemote) {
            int hash = deviceInfoStr.hashCode();
            if (deviceHash == hash) {
                Log.w("MicroMsg.DeviceInfo", "update deviceInfo hashCode is same");
                return;
            }
        }
        stateInfo.reset();
        networkInfo.reset();
        screenInfo.reset();
        storageInfo.reset();
        DeviceInfoParser parser = new DeviceInfoParser();
        Log.d("MicroMsg.DeviceInfo", "update:deviceInfo:", deviceInfoStr);
        // On failure the hash is not updated, so the same string is parsed again on the next call.
        if (!parser.parse(deviceInfoStr, stateInfo , networkInfo, screenInfo, storageInfo)) {
            return;
        }
        deviceHash = deviceInfoStr.hashCode();
    }
}
