/*
 * Builds a network request carrying device info and an op-log entry for one message, and parses
 * the reply. The constructor wraps PhoneBookUtils.buildDeviceInfo() as payload and
 * OwnMsgData.buildOpLog(msgItem, revseq) as header in a CsProto.Envelope and passes it to
 * initRequest with command 173; parseResponse later decodes the reply bytes as a CsProto.Revision.
 */
package unnamed;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.msg.dao.MsgItem;

public class FeedbackRequest extends NetSceneRequest {

    int counter = 0;

    public FeedbackRequest(MsgItem msgItem, long revseq) {

        Log.d("feedback", "init");

        // If building the device info or op log throws, the error is only logged and initRequest
        // is never called for this object.
        try {
            CsProto.DeviceInfo2 device = PhoneBookUtils.buildDeviceInfo();

            CsProto.RecordEntry entry = OwnMsgData.buildOpLog(msgItem, revseq);

            // 组合成整体
            CsProto.Envelope envelope = new CsProto.Envelope();
            envelope.payload = device;
            envelope.header = entry;

            initRequest(173, envelope);
        } catch (Exception e) {
            Log.w("feedback", "constructor", e.getMessage());
        }
    }

    @Override
    protected Object parseResponse(int cmdId, byte[] data) {
        Log.d("feedback", "data2Resp", cmdId);
        CsProto.Revision resp = null;
        try {
            if (data != null) {
                resp = CsProto.Revision.parseFrom(data);
            }
        } catch (Exception e) {
            Log.w(TAG, "data2Resp", e.getMessage());
            resp = null;
        }
        return resp;
    }

    @Override
    public int getType() {
        return 301;
    }

    @Override
    protected String getCmdName() {
        return "CsCmd.Cmd_CSFeedBackMsgReq";
    }
}
