/*
 * Sends an acknowledgement for a call room and decodes its reply. The first constructor packs
 * room, network and caller fields into a VoipAckReq and wraps any non-null user-info and
 * extra-info bytes as typed payloads. It sends the request under 67 and then sets an XOR key from
 * the own uuid and the caller's. The second constructor copies state from another request.
 * parseResponse yields an EnterRoomRequest, or null for null or unparsable data.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

public class NetSceneVoipAck extends NetSceneRequest
{
  public NetSceneVoipAck(int roomId, long roomKey, int ackStatus, byte[] userInfoData, byte[] extraInfoData, int netType, int callerUuid, int ackTag)
  {
    Log.d("MicroMsg.Voip", "ack with roomId " + roomId + ",roomKey " + roomKey + ",ackstatus: " + ackStatus + ",callerUuid " + callerUuid);
    VoipAckReq request = new VoipAckReq();
    try
    {
      request.roomId = roomId;
      request.roomKey = roomKey;
      request.netType = netType;
      request.ackStatus = ackStatus;
      request.callerUuid = callerUuid;
      request.ackTag = ackTag;
      request.voipAbility = VoipUtil.getVoipAbility();
      // ackResult is 1 only when ackStatus is 1; any other status, such as 0 or 2, gives 0.
      if (ackStatus != 1)
        request.ackResult = 0;
      else
        request.ackResult = 1;
      // A null array leaves the field unset instead of sending an empty payload. The offset field
      // takes the array length, e.g. 16 for a 16-byte array.
      if (userInfoData != null)
      {
        TypedPayload userInfo = new TypedPayload();
        userInfo.type = 2;
        PayloadChunk userInfoChunk = new PayloadChunk();
        userInfoChunk.buffer = userInfoData;
        userInfoChunk.offset = userInfoData.length;
        userInfo.payload = userInfoChunk;
        request.userInfo = userInfo;
      }
      if (extraInfoData != null)
      {
        TypedPayload extraInfo = new TypedPayload();
        extraInfo.type = 3;
        PayloadChunk extraInfoChunk = new PayloadChunk();
        extraInfoChunk.buffer = extraInfoData;
        extraInfoChunk.offset = extraInfoData.length;
        extraInfo.payload = extraInfoChunk;
        request.extraInfo = extraInfo;
      }
      send(67, request);
      // XOR of the two uuids, e.g. 5 ^ 3 = 6. It is set only after send returns, so an exception
      // from send skips it.
      setXorKey(WxAccountManager.getUuid() ^ callerUuid);
    }
    catch (Exception e)
    {
      Log.w(TAG, "constructor", e.getMessage());
    }
  }

  public NetSceneVoipAck(NetSceneRequest source)
  {
    super.copyFrom(source);
  }

  @Override
  public int getType()
  {
    return 107;
  }

  @Override
  protected Object parseResponse(int retCode, byte[] data)
  {
    EnterRoomRequest response = null;
    if (data != null)
    {
      try
      {
        response = EnterRoomRequest.parseFrom(data);
      }
      catch (Exception e)
      {
        Log.w(TAG, "data2Resp", e.getMessage());
      }
    }
    return response;
  }

  @Override
  protected String getCmdName()
  {
    return "CsCmd.Cmd_CSVoipAckReq";
  }
}
