/*
 * Sends a cancel for an outgoing call invite and decodes the reply. The constructor packs target,
 * room, client id and state fields into a RoomAuditRecordCancel and attaches detailText as a title
 * only when it is non-null. It sends the request under 63 and sets an XOR key from the own uuid
 * and toUuid. Failures are logged and reported as -2108 when building or sending, and as -2109
 * when parsing. parseResponse returns a RoomKeyRequest or null.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

public class NetSceneVoipCancelInvite extends NetSceneRequest
{
  public NetSceneVoipCancelInvite(String toMid, int toUuid, int roomId, long roomKey, long clientId, String detailText, int state, int level, int rank)
  {
    Log.d("MicroMsg.Voip", "cancelInvite with toMid: " + toMid + " ,toUuid: " + toUuid + ", roomId: " + roomId + ",clientId:" + clientId);
    try
    {
      RoomAuditRecordCancel request = new RoomAuditRecordCancel();
      request.count = toUuid;
      // A null toMid leaves note at its default.
      if (toMid != null)
        request.note = toMid;
      request.roomId = roomId;
      request.roomKey = roomKey;
      request.timestamp = clientId;
      request.state = state;
      request.level = level;
      request.rank = rank;
      if (detailText != null)
      {
        Title title = new Title();
        title.text = detailText;
        request.detail = title;
      }
      send(63, request);
      setXorKey(WxAccountManager.getUuid() ^ toUuid);
      return;
    }
    catch (Exception e)
    {
      Log.w(TAG, "constructor", e.getMessage());
      VoipEngineHolder.getVoipEngine().reportRespError(-2108);
    }
  }

  @Override
  public int getType()
  {
    return 102;
  }

  @Override
  protected Object parseResponse(int retCode, byte[] data)
  {
    RoomKeyRequest response = null;
    if (data != null)
    {
      try
      {
        response = RoomKeyRequest.parseFrom(data);
      }
      catch (Exception e)
      {
        Log.w(TAG, "parse respData SCVoipCancelInviteResp exception:" + e.getMessage());
        VoipEngineHolder.getVoipEngine().reportRespError(-2109);
      }
    }
    return response;
  }

  @Override
  protected String getCmdName()
  {
    return "CsCmd.Cmd_CSVoipCancelInviteReq";
  }
}
