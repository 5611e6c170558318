/*
 * Builds a CounterValue request with value 1, sends it as command 249, and decodes the reply bytes
 * as a CardResponse. The constructor logs its creation, and errors while building or parsing are
 * only logged; a null or unparsable reply yields null.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

public class NetSceneCSExchangeFlow extends NetSceneRequest {
	public NetSceneCSExchangeFlow() {
		Log.d("activeli", "csexchangecard NetSceneCSExchangeFlowReq");
		CsProto.CounterValue request = new CsProto.CounterValue();
		try {
			request.value = 1;
			setSendFlags(3);
			setRequest(249, request);
		} catch (Exception e) {
			Log.w(TAG, "constructor", e.getMessage());
		}
	}
	
	@Override
	protected Object parseResponse(int cmd, byte[] data) {
		CsProto.CardResponse resp = null;
		
		if (data != null) {
			try {
				resp = CsProto.CardResponse.parseFrom(data);
			} catch (Exception e) {
				Log.w(TAG, "data2Resp", e.getMessage());
			}
		}
		return resp;
	}

	@Override
	public int getType() {
		return 802;
	}

	@Override
	protected String getCmdName() {
		return "CsCmd.Cmd_CSExchangeFlowReq";
	}
}
