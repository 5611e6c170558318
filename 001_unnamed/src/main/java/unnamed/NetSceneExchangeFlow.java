/*
 * Builds a version-1 exchange-flow request under command 249 and decodes the reply into an
 * ExchangeFlowResponse; the scene reports type 802.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

public class NetSceneExchangeFlow extends NetSceneRequest {

    /**
     * Priority 3 is set before setRequest. Any exception there is logged and the constructor still
     * completes.
     */
    public NetSceneExchangeFlow() {
        Log.d("jdoe", "csexchangecard NetSceneCSExchangeFlowReq");
        ExchangeFlowRequest req = new ExchangeFlowRequest();
        try {
            req.version = 1;
            setPriority(3);
            setRequest(249, req);
        } catch (Exception e) {
            Log.w(TAG, "constructor", e.getMessage());
        }
    }

    @Override
    public int getType() {
        return 802;
    }

    @Override
    protected Object parseResponse(int cmd, byte[] data) {
        // Null data or a parse failure yields null, so callers must check the result.
        ExchangeFlowResponse resp = null;
        try {
            if (data != null)
                resp = ExchangeFlowResponse.parseFrom(data);
        } catch (Exception e) {
            Log.w(TAG, "data2Resp", e.getMessage());
        }
        return resp;
    }

    @Override
    protected String getCmdName() {
        return "CsCmd.Cmd_CSExchangeFlowReq";
    }

}
