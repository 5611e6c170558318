/*
 * Sends the given card entries wrapped in a CardList request as command 251 and decodes the reply
 * as a MetricsEnvelope. Errors while building or parsing are only logged, and a missing or
 * unparsable reply yields null.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

public class NetSceneCSDeductFlow extends NetSceneRequest {
	public NetSceneCSDeductFlow(CsProto.CardEntry[] list) {
    	CsProto.CardList request = new CsProto.CardList();
		try {
			request.cards = list;
			setSendFlags(3);
			setRequest(251, request);
		} catch (Exception e) {
			Log.w(TAG, "constructor", e.getMessage());
		}
	}
	
	@Override
	protected Object parseResponse(int cmd, byte[] data) {
		CsProto.MetricsEnvelope resp = null;
		if (data != null) {
			try {
				resp = CsProto.MetricsEnvelope.parseFrom(data);
			} catch (Exception e) {
				Log.w(TAG, "data2Resp", e.getMessage());
			}
		}
		return resp;
	}

	@Override
	public int getType() {
		return 803;
	}

	@Override
	protected String getCmdName() {
		return "CsCmd.Cmd_CSDeductFlowReq";
	}
}
