/*
 * Builds the call-finish notice request: the constructor wraps the notice type in a Status4
 * message under command 237, and parseResponse turns the reply bytes into a CsProto.Result.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

public class CallFinishNoticeRequest extends NetSceneRequest {
    public CallFinishNoticeRequest(int noticeType) {
        Log.d("MicroMsg.Voip", this.tag, "noticetype: ", Integer.valueOf(noticeType));
        CsProto.Status4 req = new CsProto.Status4();
        req.noticeType = noticeType;
        setRequestData(237, req);
    }

    @Override
    protected Object parseResponse(int cmd, byte[] content) {
        // Null content and a parse failure both leave the result null, which toString later
        // reports as "no resp data".
        Object result = null;
        Log.d("MicroMsg.Voip", this.tag, "data2Resp");
        if (content != null) {
            try {
                result = CsProto.Result.parseFrom(content);
            } catch (Exception e) {
                Log.w(this.tag, "data2Resp", e);
            }
        }
        return result;
    }

    @Override
    public String toString() {
        Object resp = getResponse();
        if (resp == null) {
            return "no resp data";
        }
        return resp.toString();
    }

    @Override
    public int getType() {
        // IdleNotifyController registers as result handler for this type.
        return 704;
    }

    @Override
    protected String getCmdName() {
        return "CsCmd.Cmd_CSCallFinishNoticeReq";
    }
}
