/*
 * Builds and sends the acknowledgement for a call and decodes its reply. The constructor fills a
 * CsProto.VoipAckReq and attaches peer and local as RelayData entries typed 2 and 3, but only when
 * they are non-null. It sends the request with command 67 and sets the sequence key. parseResponse
 * reads the reply back as a VoipAckResp.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

public class AckRequest extends NetSceneRequest {
	public AckRequest(NetSceneRequest latest) {
		super.initFrom(latest);
	}

	public AckRequest(int VoipNetType, long rommKey, int isDevice, byte[] peer, byte[] local, int ack, int callid,
			int roomid) {
		Log.d("MicroMsg.Voip", "ack with " + "roomId " + VoipNetType + ",roomKey " + rommKey + ",ackstatus: " + isDevice
				+ ",callerUuid " + callid);
		CsProto.VoipAckReq req = new CsProto.VoipAckReq();
		try {
			req.roomId = VoipNetType;
			req.roomKey = rommKey;
			req.netType = ack;
			req.level = isDevice;
			req.seq = callid;
			req.count = roomid;
			req.timestamp = VoipUtil.getVoipAbility();
			// flags is 1 only when isDevice is 1; any other value, such as 0 or 2, gives flags 0,
			// while level keeps the raw value.
			if (isDevice == 1) {
				req.flags = 1;
			} else {
				req.flags = 0;
			}
			// A null array leaves owner, or sender below, unset instead of sending an empty
			// buffer.
			if (peer != null) {
				CsProto.RelayData owner = new CsProto.RelayData();
				owner.type = 2;
				CsProto.Buffer2 buffer = new CsProto.Buffer2();
				buffer.buffer = peer;
				buffer.number = peer.length;
				owner.nested = buffer;
				req.owner = owner;
			}
			if (local != null) {
				CsProto.RelayData sender = new CsProto.RelayData();
				sender.type = 3;
				CsProto.Buffer2 buffer = new CsProto.Buffer2();
				buffer.buffer = local;
				buffer.number = local.length;
				sender.nested = buffer;
				req.sender = sender;
			}

			send(67, req);
			setSeqKey(WxAccountManager.getUin() ^ callid);
		} catch (Exception e) {
			Log.w(TAG, "constructor", e.getMessage());
		}
	}

	@Override
	protected Object parseResponse(int id, byte[] buf) {
		CsProto.VoipAckResp resp = null;
		if (buf != null) {
			try {
				resp = CsProto.VoipAckResp.parseFrom(buf);
			} catch (Exception e) {
				Log.w(TAG, "data2Resp", e.getMessage());
			}
		}

		return resp;
	}

	@Override
	public int getType() {
		return 107;
	}

	@Override
	protected String getCmdName() {
		return "CsCmd.Cmd_CSVoipAckReq";
	}
}
