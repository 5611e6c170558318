/*
 * Requests a phone-auth configuration from the server and keeps only newer versions of it.
 * checkPhoneAuthReq gates a request on network state and a two-hour throttle stored in common
 * config. sendPhoneAuthReq builds the request from device details and the current auth version,
 * and registers this object as the response listener. onRespData then parses the reply, and when
 * its version is higher than the stored one, hands the raw bytes and the new version to
 * PhoneAuthEngine.
 */
package unnamed;

import com.tencent.pb.common.network.NetworkUtil;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

public class PhoneAuthHelper implements RespDataListener {
    /**
     * Two hours: 7,200,000 ms = 2 × 60 × 60 × 1000.
     */
    private static int AUTH_INTERVAL_MS = 7200000;
    /**
     * Common-config key holding the time of the last allowed check, in epoch milliseconds.
     */
    private static String AUTH_REQ_KEY = "phone_auth_req_key";
    private static PhoneAuthHelper instance = null;

    public static PhoneAuthHelper getInstance() {
        if (instance == null) {
            synchronized (PhoneAuthHelper.class) {
                if (instance == null) {
                    instance = new PhoneAuthHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Returns true at most once per interval and records the time when it does, so a call uses up
     * the window even if no request follows.
     */
    public boolean canCheckPhoneAuth() {
        boolean canCheck = false;
        if (!NetworkUtil.isNetworkConnected()) {
            Log.w("PhoneAuthNetHelper", "isCanCheckPhoneAuth isNetworkConnected is false");
        } else {
            Log.w("PhoneAuthNetHelper", "isCanCheckPhoneAuth", "isAuthed", PhoneAuthEngine.getInstance().getVersion() > 0);
            long lastRequestTime = ConfigFactory.getInstance().getCommonConfig().getLong(AUTH_REQ_KEY);
            long currentTimeMillis = System.currentTimeMillis();
            // Throttle the check to once per interval, unless the clock went backwards
            if (currentTimeMillis - lastRequestTime <= ((long) AUTH_INTERVAL_MS) && currentTimeMillis >= lastRequestTime) {
                Log.w("PhoneAuthNetHelper", "isCanCheckPhoneAuth: false");
            } else {
                ConfigFactory.getInstance().getCommonConfig().setLong(AUTH_REQ_KEY, currentTimeMillis);
                Log.w("PhoneAuthNetHelper", "isCanCheckPhoneAuth: true");
                canCheck = true;
            }
        }
        return canCheck;
    }

    public void checkPhoneAuthReq() {
        Log.w("PhoneAuthNetHelper", "checkPhoneAuthReq");
        if (canCheckPhoneAuth()) {
            ForeStageProxy.sendRequest(29, 3, null, null);
        }
    }

    public void sendPhoneAuthReq() {
        AdaptConfigRequest adaptConfigRequest = new AdaptConfigRequest();
        String model = PhoneBookUtils.getModel();
        if (model != null) {
            adaptConfigRequest.model = model;
        }
        String sdkVersion = String.valueOf(PhoneBookUtils.getSDKVersion());
        if (sdkVersion != null) {
            adaptConfigRequest.sdkVersion = sdkVersion;
        }
        String manufaturer = PhoneBookUtils.getManufaturer();
        if (manufaturer != null) {
            adaptConfigRequest.manufacturer = manufaturer;
        }
        int version = PhoneAuthEngine.getInstance().getVersion();
        // A negative stored version is sent as "0".
        if (version < 0) {
            version = 0;
        }
        adaptConfigRequest.jarVersion = String.valueOf(version);
        adaptConfigRequest.type = 3;
        // Passing this as listener routes the reply to onRespData, which filters on this same
        // command name.
        NetworkSender.getInstance().send(null, this, 29, "CsCmd.Cmd_CSAdaptConfigReq", NanoMessage.toByteArray(adaptConfigRequest));
        Log.d("PhoneAuthNetHelper", "sendCSPhoneAuthReq model: ", model, " manufaturer: ", manufaturer, " sdkVersion: ", sdkVersion, " authVersion: ", Integer.valueOf(version));
    }

    @Override
    public void onRespData(String cmd, int cmdId, int errCode, byte[] data) {
        if ("CsCmd.Cmd_CSAdaptConfigReq".equals(cmd)) {
            Log.w("PhoneAuthNetHelper", "onPhoneAuthResp errCode: ", Integer.valueOf(errCode));
            // Non-zero error codes are only logged; the stored config stays as it is.
            if (errCode == 0) {
                handlePhoneAuthResp(data);
            }
        }
    }

    private void handlePhoneAuthResp(byte[] data) {
        if (data == null) {
            Log.w("PhoneAuthNetHelper", "onPhoneAuthResp data is null");
            return;
        }
        try {
            AdaptConfigResponse resp = AdaptConfigResponse.parseFrom(data);
            // Only type 3, the type set on the request, is accepted.
            if (resp == null || resp.type != 3) {
                Log.w("PhoneAuthNetHelper", "onPhoneAuthResp  type is ", resp == null ? " resp is null " : Integer.valueOf(resp.type));
                return;
            }
            int jarVersion;
            int version = PhoneAuthEngine.getInstance().getVersion();
            try {
                Log.d("PhoneAuthNetHelper", "onPhoneAuthResp", "resp.jarVer", resp.jarVersion);
                jarVersion = resp.jarVersion;
            } catch (Exception e) {
                Log.w("PhoneAuthNetHelper", "onPhoneAuthResp parseInt jarVersion ", e);
                jarVersion = 0;
            }
            // Equal or older versions are ignored; for example, stored 5 and received 5 keeps 5.
            if (jarVersion <= version) {
                Log.w("PhoneAuthNetHelper", "onPhoneAuthResp jarVersion is ", Integer.valueOf(jarVersion), "  authVersion is ", Integer.valueOf(version));
                return;
            }
            Log.w("PhoneAuthNetHelper", "onPhoneAuthResp authVersion: ", Integer.valueOf(version), " jarVersion: ", Integer.valueOf(jarVersion), " resp.checkrecordauth length is ", Integer.valueOf(resp.checkRecordAuth == null ? 0 : resp.checkRecordAuth.length));
            // The whole response is stored before the version; if saving throws, the catch below
            // skips the version update.
            PhoneAuthEngine.getInstance().saveAuthConfig(data);
            PhoneAuthEngine.getInstance().setVersion(jarVersion);
        } catch (Exception e) {
            Log.w("PhoneAuthNetHelper", "onPhoneAuthResp: ", e);
        }
    }
}
