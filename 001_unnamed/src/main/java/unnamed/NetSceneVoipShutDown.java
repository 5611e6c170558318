/*
 * Reports the end of a call room, with reason, flow used and retry count, and decodes the reply.
 * The constructor builds a RoomDetailUpdate, attaches detailText as a title only when it is
 * non-null, sends the request under 73 and sets an XOR key from the own uuid and callUuid.
 * parseResponse returns a RoomIdentity or null. Failures are reported as -2110 when building or
 * sending, and as -2111 when parsing.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

public class NetSceneVoipShutDown extends NetSceneRequest
{
  public NetSceneVoipShutDown(int roomId, long roomKey, String detailText, int reason, int callUuid, int flowUsed, int retries)
  {
    try
    {
      Log.d("MicroMsg.Voip", "shutdown with roomId:" + roomId + "  reason: " + reason + " callUuid:" + callUuid + " flowUsed:" + flowUsed);
      RoomDetailUpdate request = new RoomDetailUpdate();
      request.roomId = roomId;
      request.roomKey = roomKey;
      request.code = reason;
      // Takes the caller's value as given, whereas the heartbeat reads flow use from the engine
      // and divides it by 1024.
      request.limit = flowUsed;
      request.retries = retries;
      if (detailText != null)
      {
        Title title = new Title();
        title.text = detailText;
        request.detail = title;
      }
      send(73, request);
      setXorKey(WxAccountManager.getUuid() ^ callUuid);
      return;
    }
    catch (Exception e)
    {
      Log.w(TAG, "constructor", e.getMessage());
      VoipEngineHolder.getVoipEngine().reportRespError(-2110);
    }
  }

  @Override
  public int getType()
  {
    return 104;
  }

  @Override
  protected Object parseResponse(int retCode, byte[] data)
  {
    RoomIdentity response = null;
    if (data != null)
    {
      try
      {
        response = RoomIdentity.parseFrom(data);
      }
      catch (Exception e)
      {
        Log.w(TAG, "data2Resp", e.getMessage());
        VoipEngineHolder.getVoipEngine().reportRespError(-2111);
      }
    }
    return response;
  }

  @Override
  protected String getCmdName()
  {
    return "CsCmd.Cmd_CSVoipShutDownReq";
  }
}
