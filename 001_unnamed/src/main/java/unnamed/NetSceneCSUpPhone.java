/*
 * Uploads a RecordList2 request as command 177, copying the timestamp, counts and labels into it,
 * and decodes the reply as a CounterRecord, or null when the reply is missing or fails to parse.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

public class NetSceneCSUpPhone extends NetSceneRequest {
	
	public NetSceneCSUpPhone(long time, int clear, int insert, int hash, CsProto.NamedLabel[] remark1) {
		CsProto.RecordList2 req = new CsProto.RecordList2();
		req.timestamp = time;
		// The arguments are stored crosswise by name: insert goes into hits, clear into misses and
		// hash into type.
		req.hits = insert;
		req.misses = clear;
		req.type = hash;
		req.entries = remark1;
		setSendFlags(1);
		try {
			setRequest(177, req);
		} catch (Exception e) {
			Log.w(TAG, "constructor", e.getMessage());
		}
	}

	@Override
	protected Object parseResponse(int cmd, byte[] respData) {
		CsProto.CounterRecord resp = null;
		if (respData != null) {
			try {
				resp = CsProto.CounterRecord.parseFrom(respData);
			} catch (Exception e) {
				Log.w(TAG, "parse respData SCUpPhoneResp exception:"+e.getMessage());
			}
		}
		return resp;
	}

	@Override
	public int getType() {
		return 302;
	}

	@Override
	protected String getCmdName() {
		return "CsCmd.Cmd_V_CSUpPhoneReq";
	}
}
