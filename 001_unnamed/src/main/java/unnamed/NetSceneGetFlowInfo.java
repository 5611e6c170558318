/*
 * Requests flow information (version 1) under command 247 at priority 3 and decodes the reply as a
 * GetFlowInfoResponse, with scene type 801.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

public class NetSceneGetFlowInfo extends NetSceneRequest {

    public NetSceneGetFlowInfo() {
        GetFlowInfoRequest req = new GetFlowInfoRequest();
        try {
            req.version = 1;
            setPriority(3);
            setRequest(247, req);
        } catch (Exception e) {
            Log.w(TAG, "constructor", e.getMessage());
        }
    }

    @Override
    public int getType() {
        return 801;
    }

    @Override
    protected Object parseResponse(int cmd, byte[] data) {
        // The result stays null when there is no data or parsing throws, so callers must check for
        // null.
        GetFlowInfoResponse resp = null;
        try {
            if (data != null)
                resp = GetFlowInfoResponse.parseFrom(data);
        } catch (Exception e) {
            Log.w(TAG, "data2Resp", e.getMessage());
        }
        return resp;
    }

    @Override
    protected String getCmdName() {
        return "CsCmd.Cmd_CSGetFlowInfoReq";
    }

}
