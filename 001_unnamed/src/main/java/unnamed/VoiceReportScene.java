package unnamed;

import com.tencent.pb.common.util.Log;

public class VoiceReportScene extends NetSceneRequest{


    public VoiceReportScene(String strSessionKey, int iAppId, long uiUin, int iStartCount, int iStartType, int iRoomId, VoiceReportDetail2 voiceReportRequest_Detail2, VoiceReportServerEntry... voiceReportRequest_ServerEntries){
        super();
        VoiceReportRequest voiceReportRequest = new VoiceReportRequest();
        voiceReportRequest.sessionKey = strSessionKey;
        voiceReportRequest.appId = iAppId;
        voiceReportRequest.uin = uiUin;
        voiceReportRequest.startCount = iStartCount;
        voiceReportRequest.detail = voiceReportRequest_Detail2;
        voiceReportRequest.serverEntries = voiceReportRequest_ServerEntries;
        voiceReportRequest.startType = iStartType;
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
        try {
            return VoiceReportResponse.parseFrom(data);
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
