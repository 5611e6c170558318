/*
 * Builds and sends a heartbeat for an ongoing call and decodes its reply. The constructor fills a
 * CsProto.HeartBeatReq with room, role and network-usage values. It copies the two TimeSample
 * lists into the players and spectators arrays, logging each entry, then sends with command 69 and
 * sets the sequence key. Copying and sending sit in separate try blocks, so a failure while
 * copying still lets the heartbeat go out.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

import java.util.ArrayList;

public class ConnectRequest extends NetSceneRequest {
	public ConnectRequest(int roomId, long roomKey, int connectSeq, int isAccept, int originRole, int memberCount,
			ArrayList<CsProto.TimeSample> relayHeartReportStatus, ArrayList<CsProto.TimeSample> directHeartReportStatus) {
	    Log.d("MicroMsg.Voip","heartbeat with roomId: "+roomId+" roomKey: "+roomKey + " callUuid:" +connectSeq+" isAccept:"+isAccept+" originrole:"+originRole);
        CsProto.HeartBeatReq req = new CsProto.HeartBeatReq();
        req.roomId = roomId;
        req.roomKey = roomKey;
        req.seat = isAccept;
        // slotIndex is one more than originRole, e.g. role 0 is sent as 1.
        req.slotIndex = originRole + 1;
        // Integer division by 1024 truncates, e.g. usage 5000 becomes 4 and any usage under 1024
        // is sent as 0.
        req.version = VoipEngineHolder.getVoipEngine().getNetUsage()/1024;
        req.capacity = memberCount;
        try {
            // A null or empty list leaves the array unset instead of sending a zero-length array.
            if (relayHeartReportStatus != null && relayHeartReportStatus.size() > 0) {
                req.players = new CsProto.TimeSample[relayHeartReportStatus.size()];
                // toArray fills the presized array in place, so the array holds exactly the list's
                // entries in order.
                relayHeartReportStatus.toArray(req.players);
                for(int i=0;i<relayHeartReportStatus.size();i++){
                    CsProto.TimeSample report = relayHeartReportStatus.get(i);
                    Log.d("MicroMsg.Voip", "relayHeartReport:" + report.timestamp + " "+report.valueA + " " +report.valueC + " "+report.valueB);
                }
            }
            if (directHeartReportStatus != null && directHeartReportStatus.size() > 0) {
                req.spectators = new CsProto.TimeSample[directHeartReportStatus.size()];
                directHeartReportStatus.toArray(req.spectators);
                for(int i=0;i<directHeartReportStatus.size();i++){
                    CsProto.TimeSample report = directHeartReportStatus.get(i);
                    Log.d("MicroMsg.Voip", "directHeartReport:" + report.timestamp + " "+report.valueA + " " +report.valueC + " "+report.valueB);
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "constructor2", e.getMessage());
        }

		try {
			send(69, req);
			// The sequence key uses connectSeq, e.g. uin 12 XOR connectSeq 10 gives 6.
			setSeqKey(WxAccountManager.getUin() ^ connectSeq);
		} catch (Exception e) {
			Log.w(TAG, "constructor", e.getMessage());
		}
	}

	@Override
	protected Object parseResponse(int id, byte[] buf) {
		CsProto.HeartBeatResp respData = null;
		if (buf != null) {
			try {
				respData = CsProto.HeartBeatResp.parseFrom(buf);
			} catch (Exception e) {
				Log.w(TAG, "parse respData SCVoipHeartBeatResp exception:" + e.getMessage());
			}
		}
		return respData;
	}

	@Override
	public int getType() {
		return 106;
	}

	@Override
	protected String getCmdName() {
		return "CsCmd.Cmd_CSVoipHeartBeatReq";
	}
}
