/*
 * Sends user feedback through the shared network sender and relays the server's response code to
 * the push notifier. One lazily created instance acts as both sender and response listener.
 */
package unnamed;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.remote.PushService;

public class FeedBackRequester implements RespDataListener {
    private static FeedBackRequester instance;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public synchronized static FeedBackRequester getInstance() {
        if (instance == null) {
            instance = new FeedBackRequester();
        }
        return instance;
    }

    public void sendFeedback(String text, String title) {
        // Null or empty text sends nothing. The feedback text goes into the message title and the
        // optional title goes into its subtitle.
        if (text != null && text.length() > 0) {
            CsProto.DeviceInfo2 deviceinfo = PhoneBookUtils.buildDeviceInfo();
            PushMessage pm = new PushMessage();
            if (title != null) {
                pm.subtitle = title;
            }
            if (text != null) {
                pm.title = text;
            }
            if (deviceinfo != null) {
                pm.meta = deviceinfo;
            }
            // show the submitting toast before the request is sent
            ToastUtil.showTextInContext(PhoneBookUtils.APPLICATION_CONTEXT, PhoneBookUtils.APPLICATION_CONTEXT.getString(2131428358), 0);
            NetworkSender.getInstance().send(this, 43, "CsCmd.Cmd_CSUserFeedBackReq", pm);
        }
    }

    @Override
    public void onRespData(String caller, int seqno, int respcode, byte[] bodybuf) {
        Log.d("FeedBackRequester", "Feedback resp errorcode: " + respcode);
        // Only the response code is passed on, under the same command number 43 used to send; the
        // body is ignored.
        PushService.notifier.setStringValue(43, respcode, null);
    }
}
