/*
 * Singleton that sends the update-info request through NetworkSender and stores a parseable reply
 * in FILE_UPDATE_SK, the file that UpdateEngine.loadUpdateInfo reads. The reply returns through
 * onRespData, which passes the return code and payload to handleUpdateInfoResponse; that method
 * ends every call by passing 9 and the code to PushService.notifier.
 */
package unnamed;

import com.tencent.pb.common.util.FileUtil;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.remote.PushService;

import unnamed.CsProto.Event;
import unnamed.CsProto.Range;

public class UpdateInfoRequester
        implements RespDataListener
{
    public static UpdateInfoRequester getInstance()
    {
        if (instance == null)
        {
            synchronized (UpdateInfoRequester.class)
            {
                if (instance == null)
                {
                    instance = new UpdateInfoRequester();
                }
            }
        }
        return instance;
    }

    public void requestUpdateInfo(int checkMode)
    {
        // The request body carries the check mode in rangeStart, with rangeEnd fixed at 1.
        Range range = new Range();
        range.rangeStart = checkMode;
        range.rangeEnd = 1;

        NetworkSender networkMgr = NetworkSender.getInstance();
        networkMgr.sendRequest(null, this, 9, "CsCmd.Cmd_CSGetUpdateInfoReq", ProtoMessage.toByteArray(range));

        StatReporter.reportUpdateRequest();
    }

    /**
     * The first argument is the response's return code: only 0 leads to parsing, and the bytes are
     * written only if they parse, so a bad reply keeps the previous cached file.
     */
    private void handleUpdateInfoResponse(int seq, byte[] responseData)
    {
        if (seq == 0)
        {
            Event detailEvent = null;
            try
            {
                detailEvent = Event.parseFrom(responseData);
            }
            catch (Exception e)
            {
                Log.w("gray", "Exception:" + e.getMessage());
            }

            if (detailEvent != null)
            {
                FileUtil.writePhoneFile("FILE_UPDATE_SK", responseData);
            }
        }
        PushService.notifier.setStringValue(9, seq, null);
    }

    @Override
    public void onRespData(String cmdStr, int seq, int returnCode, byte[] responseData)
    {
        if (cmdStr.equals("CsCmd.Cmd_CSGetUpdateInfoReq"))
            handleUpdateInfoResponse(returnCode, responseData);
    }

    private static UpdateInfoRequester instance = null;
}
