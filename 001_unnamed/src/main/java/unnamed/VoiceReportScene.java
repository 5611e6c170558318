/*
 * Builds a report request, queues it for sending and decodes the reply. The constructor copies its
 * arguments into a CsProto.PageRecord and registers it as request 191 for the given room with
 * three retries. submit hands the scene to the shared NetSceneQueue, and parseResponse turns the
 * reply bytes into a CsProto.ObjectHelperV2.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

public class VoiceReportScene extends NetSceneRequest{


    public VoiceReportScene(String strSessionKey, int iAppId, long uiUin, int iStartCount, int iStartType, int iRoomId, CsProto.Index voiceReportRequest_Detail2, CsProto.Chunk4... voiceReportRequest_ServerEntries){
        super();
        CsProto.PageRecord voiceReportRequest = new CsProto.PageRecord();
        voiceReportRequest.name = strSessionKey;
        voiceReportRequest.kind = iAppId;
        voiceReportRequest.size = uiUin;
        voiceReportRequest.limit = iStartCount;
        voiceReportRequest.header = voiceReportRequest_Detail2;
        voiceReportRequest.chunks = voiceReportRequest_ServerEntries;
        // iStartType goes into flags rather than beside limit, so the argument order differs from
        // the field order.
        voiceReportRequest.flags = iStartType;
        setRoomId(iRoomId);
        setRetryCount(3);
        setRequest(191, voiceReportRequest);
    }

    public void submit(){
        NetSceneQueue.getInstance().enqueue(this);
    }

    @Override
    public int getType() {
        return 210;
    }
    @Override
    protected Object parseResponse(int cmdId, byte[] data){
        if(data == null){
            return null;
        }
        // Any parse failure is logged and yields null, the same result as missing data.
        try {
            return CsProto.ObjectHelperV2.parseFrom(data);
        }catch (Throwable ex){
            Log.d("MicroMsg.Voip", ex.getMessage());
            return null;
        }
    }
    @Override
    protected String getCmdName() {
        return "CsCmd.Cmd_V_CSVoiceClientSceneReportReq";
    }
}
