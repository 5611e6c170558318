/*
 * Sends user feedback as a CsProto.Registration request under command 0x2b and passes the reply's
 * error code on to the push service notifier. One lazily created instance serves as its own
 * response listener, so replies come back to onRespData.
 */
package unnamed;

import android.widget.Toast;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.remote.PushService;

/**
 * 发送反馈给服务器
 */
public class FeedbackSender implements RespDataListener {
    private static FeedbackSender instance = null;

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized FeedbackSender getInstance() {
        if (instance == null) {
            instance = new FeedbackSender();
        }
        return instance;
    }

    public void sendFeedback(String content, String imageFile) {
        // Null or empty content sends nothing and shows no toast.
        if (content == null || content.length() <= 0) {
            return;
        }
        CsProto.DeviceInfo2 deviceInfo = PhoneBookUtils.buildDeviceInfo();
        CsProto.Registration req = new CsProto.Registration();
        // The image file path goes into deviceModel and the text into deviceName, and the device
        // info becomes the payload when it is non-null.
        if (imageFile != null) {
            req.deviceModel = imageFile;
        }
        if (content != null) {
            req.deviceName = content;
        }
        if (deviceInfo != null) {
            req.payload = deviceInfo;
        }

        // The network reminder toast appears before the request is sent, whatever the outcome
        // turns out to be.
        ToastUtil.showToast(
                PhoneBookUtils.APPLICATION_CONTEXT,
                PhoneBookUtils.APPLICATION_CONTEXT.getString(R.string.feedback_network_remind),
                Toast.LENGTH_SHORT);
        NetworkSender.getInstance().sendRequest(this, 0x2b, "CsCmd.Cmd_CSUserFeedBackReq", req);
    }

    @Override
    public void onRespData(String cmdName, int cmdId, int error, byte[] data) {
        Log.d("devuser", "Feedback resp errorcode: " + error);
        // Only the error code is forwarded, stored under 0x2b with a null string, and the response
        // bytes are not read.
        PushService.notifier.setStringValue(0x2b, error, null);
    }
}
