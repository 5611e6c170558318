/*
 * Builds and sends the invitation that starts an outgoing call and decodes its reply. The second
 * constructor fills a CsProto.InviteReq and wraps peer and local in RelayData entries typed 2 and
 * 3. It sets capability bits from VoipUtil and the VoipMainEngine system-call state, sends with
 * command 61 and keys the sequence on uin XOR VoipEngineKey. The first constructor copies an
 * earlier request through initFrom. parseResponse reads an InviteResp.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

public class InviteRequest extends NetSceneRequest {
	public InviteRequest(NetSceneRequest latest) {
		super.initFrom(latest);
	}

	public InviteRequest(String VoipEngineMid, int VoipEngineKey, byte[] peer, byte[] local, int callerUuid, int usercaptureSettings,
			int codecId, int reason, long localuuid,int roomid) {
	    try{Log.d("MicroMsg.Voip","invite with "+"toMid:"+VoipEngineMid+"  toUuid:"+VoipEngineKey+" inviteType:"+usercaptureSettings +" clientId:"+localuuid);
			CsProto.InviteReq req = new CsProto.InviteReq();
			req.netMode = VoipEngineKey;
            if (VoipEngineMid != null) {
			    req.deviceId = VoipEngineMid;
			}
			req.netType = callerUuid;
			req.signalLevel = usercaptureSettings;
			req.retryCount = roomid;
			req.connectTime = localuuid;
			// channelState is always 0 for requests built by this constructor.
			req.channelState = 0;
			CsProto.Buffer2 buffer = new CsProto.Buffer2();
			// A null array still yields a Buffer2 with number 0, so localAddress and peerAddress
			// are both always set.
			if (peer != null) {
				buffer.number = peer.length;
				buffer.buffer = peer;
			} else {
				buffer.number = 0;
			}
			CsProto.RelayData local_relay = new CsProto.RelayData();
			local_relay.type = 2;
			local_relay.nested = buffer;
			req.localAddress = local_relay;
			buffer = new CsProto.Buffer2();
			if (local != null) {
				buffer.buffer = local;
				buffer.number = local.length;
			} else {
			    buffer.number = 0;
			}
			CsProto.RelayData peer_relay = new CsProto.RelayData();
			peer_relay.type = 3;
			peer_relay.nested = buffer;
			req.peerAddress = peer_relay;
			req.codecType = codecId;
			req.linkQuality = VoipUtil.getVoipAbility();
			// Bit 4 (value 16) is added only when no switch to a system call is pending and
			// hasSysCallAbility(VoipEngineKey) holds; e.g. ability 3 becomes 19.
			if(VoipMainEngine.getInstance().isSysCallFlag() || !VoipMainEngine.hasSysCallAbility(VoipEngineKey)){

			}else{
                req.linkQuality = req.linkQuality|(1<<4);
            }
			// The switch flag is cleared after the check above reads it. Clearing it earlier would make
			// the bit depend only on the ability check.
			VoipMainEngine.getInstance().setSysCallFlag(false);

			// The flag is cleared before send, so it is reset even if send throws.
			send(61, req);
			setSeqKey(WxAccountManager.getUin() ^ VoipEngineKey);
		}catch(Exception e){
		    Log.w(TAG, "constructor", e.getMessage());
		    VoipEngineHolder.getVoipEngine().reportRespError(-2100);
		}
	}

	@Override
	protected Object parseResponse(int id, byte[] buf) {
		CsProto.InviteResp resp = null;
		if (buf != null) {
			try {
				resp = CsProto.InviteResp.parseFrom(buf);
			} catch (Exception e) {
			    Log.w(TAG, "data2Resp", e.getMessage());
			    VoipEngineHolder.getVoipEngine().reportRespError(-2101);
			}
		}
		return resp;
	}

	@Override
	public int getType() {
		return 101;
	}

	@Override
	protected String getCmdName() {
		return "CsCmd.Cmd_CSVoipInviteReq";
	}
}
