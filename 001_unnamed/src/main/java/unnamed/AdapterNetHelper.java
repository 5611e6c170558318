/*
 * Exchanges audio-adaptation data with the server through a lazily created singleton.
 * requestAdaptConfig builds an AdaptConfigRequest from the device model, SDK level, manufacturer
 * and local adapter version, then sends it through NetworkSender with this object registered as
 * the response listener. When the reply arrives, onRespData passes config-command replies to
 * onSCAdaptConfigResp. That method parses the payload, records the sync time and, when the error
 * code is 0, hands the jar data to AudioAdapterManager to be saved asynchronously. sendAdaptReport
 * sends a separate request with no payload.
 */
package unnamed;

import android.widget.Toast;

import com.google.protobuf.nano.MessageNano;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

/**
 * 和服务器交互的逻辑。例如上传自适应结果，主动拉取自适应config配置
 */
public class AdapterNetHelper implements RespDataListener {
    /**
     * Holds the single instance, which is created on the first getInstance call.
     */
    private static AdapterNetHelper instance;

    /**
     * The outer null test avoids taking the lock once the instance exists. The inner test, made
     * under the class lock, stops two threads that both saw null from each creating an instance.
     */
    public static AdapterNetHelper getInstance() {
        if (instance == null) {
            synchronized (AdapterNetHelper.class) {
                if (instance == null) {
                    instance = new AdapterNetHelper();
                }
            }
        }
        return instance;
    }

    private AdapterNetHelper() {
    }

	/**
	 * 上报自适应结果
	 */
	public void sendAdaptReport() {
        // Passes 29 and 2 with null for the last two arguments, so no reply is handled here.
        ForeStageProxy.sendRequest(
                29, 2, null,
                null);
	}
    
    /**
     * 主动请求自适应配置
     */
    public void requestAdaptConfig() {
        AdaptConfigRequest request = new AdaptConfigRequest();
        String model = PhoneBookUtils.getModel();
        if (model != null) {
            request.model = model;
        }
        String osVersion = String.valueOf(PhoneBookUtils.getSDKVersion());
        if (osVersion != null) {
            request.osVersion = osVersion;
        }
        String manufacturer = PhoneBookUtils.getManufaturer();
        if (manufacturer != null) {
            request.manufacturer = manufacturer;
        }
        String currVersion = String.valueOf(AudioAdapterManager.getInstance().getLocalVersion());
        request.version = (currVersion == null ? "" : currVersion);
        // The reply handler only acts on responses whose type is 2, which matches the value set
        // here.
        request.type = 2;

        if (DebugConfig.isDebug) {
            ToastUtil.show("拉取音频自适应jar", Toast.LENGTH_SHORT);
        }

        // request
        NetworkSender.getInstance().send(null, AdapterNetHelper.this, 29, "CsCmd.Cmd_CSAdaptConfigReq",
                MessageNano.toByteArray(request));

        Log.d("PbAudio.AdapterNetHelper", "sendCSAdaptConfigReq");
    }

    @Override
    public void onRespData(String cloudReqType, int requestId, int errCode, byte[] scBuf) {
        Log.d("PbAudio.AdapterNetHelper", "onRespData errCode = " + errCode);
        // Only replies to the config command are handled; any other reply is logged and dropped.
        if (cloudReqType.equals("CsCmd.Cmd_CSAdaptConfigReq")) {
           onSCAdaptConfigResp(errCode, scBuf);
        }
    }

    private void onSCAdaptConfigResp(int errCode, byte[] scBuf) {
        Log.d("PbAudio.AdapterNetHelper", "onSCAdaptConfigRespBackstage:" + errCode);
        try {
            // A malformed buffer makes parseFrom throw, and the catch below logs a warning and
            // leaves the sync time unchanged.
            AdaptConfigResponse response = AdaptConfigResponse.parseFrom(scBuf);
            if (null != response && response.type == 2) {
                /**
                 * 更新最近同步服务器配置文件的时间
                 */
                AudioAdapterManager.getInstance().setSyncTime(System.currentTimeMillis());
                // The sync time is recorded whenever the parsed type is 2, even when errCode is
                // nonzero; only errCode 0 triggers saving the jar.
                if (0 == errCode) {
                    if (DebugConfig.isDebug) {
                        ToastUtil.show("拉取jar正确返回", Toast.LENGTH_SHORT);
                    }
                    // configTag is converted to a string before it is passed on with the version,
                    // jar bytes and md5.
                    AudioAdapterManager.getInstance().asyncSaveJarFile(
                            String.valueOf(response.configTag), response.version, response.jarData, response.md5);
                }
            }
        } catch (Exception e) {
            Log.w("PbAudio.AdapterNetHelper", "Exception onSCAdaptConfigResp:" + e.toString());
        }
    }
}
