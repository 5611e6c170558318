/*
 * Builds the request that carries a list of card references under command 251 at priority 3, and
 * turns the reply bytes into a DeductFlowResponse.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

public class NetSceneDeductFlow extends NetSceneRequest {

    /**
     * nodes is stored as given; an exception while registering the request is logged, not thrown.
     */
    public NetSceneDeductFlow(CardRef[] nodes) {
        NodeListMessage req = new NodeListMessage();
        try {
            req.nodes = nodes;
            setPriority(3);
            setRequest(251, req);
        } catch (Exception e) {
            Log.w(TAG, "constructor", e.getMessage());
        }
    }

    @Override
    public int getType() {
        return 803;
    }

    @Override
    protected Object parseResponse(int cmd, byte[] data) {
        // Returns null when data is null or parsing throws; the failure is only logged.
        DeductFlowResponse resp = null;
        try {
            if (data != null)
                resp = DeductFlowResponse.parseFrom(data);
        } catch (Exception e) {
            Log.w(TAG, "data2Resp", e.getMessage());
        }
        return resp;
    }

    @Override
    protected String getCmdName() {
        return "CsCmd.Cmd_CSDeductFlowReq";
    }

}
