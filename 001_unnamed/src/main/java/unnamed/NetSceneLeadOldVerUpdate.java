/*
 * Builds and sends a CsProto.LeadOldVerReq with command 241 and decodes the LeadOldVerResp reply;
 * unlike the call requests, it sets no sequence key.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.pb.common.util.Log;

public class NetSceneLeadOldVerUpdate extends NetSceneRequest {
	public NetSceneLeadOldVerUpdate(int roomid, long roomkey, int left, String groupid) {
		Log.d("MicroMsg.Voip", "NetSceneLeadOldVerToUpdate " + "roomId " + roomid + ",roomKey " + roomkey
				+ ",ability: " + left + ",groupId " + groupid);
		CsProto.LeadOldVerReq req = new CsProto.LeadOldVerReq();
		try {
			req.priority = roomid;
			req.expireTime = roomkey;
			req.content = groupid;
			req.type = left;
			// channel is 1 when groupid is null or empty and 2 otherwise, e.g. "" gives 1.
			req.channel = TextUtils.isEmpty(groupid)?1:2;
			send(241, req);
		} catch (Exception e) {
			Log.w(TAG, "constructor", e.getMessage());
		}
	}

	@Override
	protected Object parseResponse(int id, byte[] buf) {
		CsProto.LeadOldVerResp resp = null;
		if (buf != null) {
			try {
				resp = CsProto.LeadOldVerResp.parseFrom(buf);
			} catch (Exception e) {
				Log.w(TAG, "data2Resp", e.getMessage());
			}
		}
		return resp;
	}

	@Override
	public int getType() {
		return 705;
	}

	@Override
	protected String getCmdName() {
		return "CsCmd.Cmd_CSLeadOldVerToUpdateReq";
	}
}
