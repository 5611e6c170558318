/*
 * Sends a share-info request of type 1 with the given data under command 215. On a good reply it
 * parses a ShareInfoRspProto and hands its shareKey to the callback. A null body or a nonzero
 * error code only reports a statistic.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

public class ShareInfoRequest extends NetSceneRequest {
    ShareKeyCallback callback = null;

    public ShareInfoRequest(String data, ShareKeyCallback keyCallback) {
        Log.d("MicroMsg.yqddz", this.tag, "data", data);
        ShareInfoReqProto req = new ShareInfoReqProto();
        try {
            req.type = 1;
            req.data = data;
            setPriority(3);
            this.callback = keyCallback;
            sendRequest(215, req);
        } catch (Exception e) {
            Log.w(this.tag, "constructor", e.getMessage());
        }
    }

    @Override
    public int getType() {
        return 404;
    }

    @Override
    protected Object parseResponse(int errCode, byte[] body) {
        ShareInfoRspProto result = null;
        if (body == null || errCode != 0) {
            StatReporter.reportStat(656, 3, 1);
        } else {
            try {
                result = ShareInfoRspProto.parseFrom(body);
                if (this.callback != null && result != null) {
                    this.callback.onShareKey(result.shareKey);
                }
            } catch (Exception e) {
                // An exception from parsing or from the callback is caught here and the result
                // becomes null, even if the callback already ran.
                Log.w(this.tag, "data2Resp", e.getMessage());
                result = null;
            }
        }
        return result;
    }

    @Override
    protected String getCmdName() {
        return "ProtocolContacts.CsCmd.Cmd_CSShareInfoReq";
    }
}
