/*
 * Builds and sends a request that cancels a pending invitation and decodes its reply. The
 * constructor copies its arguments into a CsProto.CancelInviteReq, sends it with command 63 and
 * keys the sequence on uin XOR messageType. parseResponse turns the reply into a CancelInviteResp.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

public class CancelRequest extends NetSceneRequest {
	public CancelRequest(String VoipEngine, int messageType, int callUuid, long roomKey, long operation, String roomId,
			int destDeviceType, int attempt, int seq) {
	    Log.d("MicroMsg.Voip", "cancelInvite with toMid: " + VoipEngine + " ,toUuid: " + messageType + ", roomId: " + callUuid + ",clientId:" +operation);
		try {
			CsProto.CancelInviteReq req = new CsProto.CancelInviteReq();
			req.micIndex = messageType;
			// Null strings are skipped, leaving userName and userProfile at their defaults; the
			// roomId string travels as the text of an ExtraInfo.
			if (VoipEngine != null) {
				req.userName = VoipEngine;
			}
			req.roomId = callUuid;
			req.roomKey = roomKey;
			req.timestamp = operation;
			req.roomMode = destDeviceType;
            req.role = attempt;
            req.status = seq;
			if (roomId != null) {
				CsProto.ExtraInfo profile = new CsProto.ExtraInfo();
				profile.text = roomId;
				req.userProfile = profile;
			}
			send(63, req);
			setSeqKey(WxAccountManager.getUin() ^ messageType);
		} catch (Exception e) {
			Log.w(TAG, "constructor", e.getMessage());
			VoipEngineHolder.getVoipEngine().reportRespError(-2108);
		}
	}

	@Override
	protected Object parseResponse(int id, byte[] buf) {
		CsProto.CancelInviteResp resp = null;
		if (buf != null) {
			try {
				resp = CsProto.CancelInviteResp.parseFrom(buf);
			} catch (Exception e) {
				Log.w(TAG, "parse respData SCVoipCancelInviteResp exception:" + e.getMessage());
				VoipEngineHolder.getVoipEngine().reportRespError(-2109);
			}
		}
		return resp;
	}

	@Override
	public int getType() {
		return 102;
	}

	@Override
	protected String getCmdName() {
		return "CsCmd.Cmd_CSVoipCancelInviteReq";
	}
}
