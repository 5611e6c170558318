/*
 * Sends the answer to an incoming call and decodes the server's reply. The constructor fills a
 * VoipAnswerReq with room, network, ability and caller fields and attaches user-info and
 * extra-info payloads. It sends the request under 65 and sets an XOR key from the own uuid and
 * phoneUuid. Build or send failures are logged and reported to the VoIP engine as -2104; reply
 * parse failures are reported as -2105. parseResponse returns a RoomStateNotify or null.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

public class NetSceneVoipAnswer extends NetSceneRequest
{
  public NetSceneVoipAnswer(int answerType, String phoneNumber, int phoneUuid, int netType, int roomId, byte[] userInfoData, byte[] extraInfoData, long roomKey, int reason)
  {
    Log.d("MicroMsg.Voip", "answer with answerType " + answerType + " ,phoneNumber " + phoneNumber + ",phoneUuid: " + phoneUuid + ",roomId " + roomId + " reason:" + reason);
    try
    {
      VoipAnswerReq request = new VoipAnswerReq();
      request.seatIndex = answerType;
      request.roomId = roomId;
      request.netType = netType;
      request.roomKey = roomKey;
      request.flags = reason;
      request.sequence = VoipUtil.getVoipAbility();
      // A null phone number leaves token at its default.
      if (phoneNumber != null)
        request.token = phoneNumber;
      request.action = phoneUuid;
      // Unlike the ack request, both payloads are always attached. When the data is null, the
      // payload goes out with offset 0 and no buffer.
      PayloadChunk userInfoChunk = new PayloadChunk();
      if (userInfoData != null)
      {
        userInfoChunk.offset = userInfoData.length;
        userInfoChunk.buffer = userInfoData;
      }
      else
      {
        userInfoChunk.offset = 0;
      }
      TypedPayload userInfo = new TypedPayload();
      userInfo.type = 2;
      userInfo.payload = userInfoChunk;
      request.userInfo = userInfo;
      PayloadChunk extraInfoChunk = new PayloadChunk();
      if (extraInfoData != null)
      {
        extraInfoChunk.offset = extraInfoData.length;
        extraInfoChunk.buffer = extraInfoData;
      }
      else
      {
        extraInfoChunk.offset = 0;
      }
      TypedPayload extraInfo = new TypedPayload();
      extraInfo.type = 3;
      extraInfo.payload = extraInfoChunk;
      request.extraInfo = extraInfo;
      send(65, request);
      setXorKey(WxAccountManager.getUuid() ^ phoneUuid);
    }
    catch (Exception e)
    {
      Log.w(TAG, "constructor", e.getMessage());
      VoipEngineHolder.getVoipEngine().reportRespError(-2104);
    }
  }

  /**
   * Copies another request's state instead of building and sending a new one.
   */
  public NetSceneVoipAnswer(NetSceneRequest source)
  {
    super.copyFrom(source);
  }

  @Override
  public int getType()
  {
    return 103;
  }

  @Override
  protected Object parseResponse(int retCode, byte[] data)
  {
    RoomStateNotify response = null;
    if (data != null)
    {
      try
      {
        response = RoomStateNotify.parseFrom(data);
      }
      catch (Exception e)
      {
        Log.w(TAG, "data2Resp", e.getMessage());
        VoipEngineHolder.getVoipEngine().reportRespError(-2105);
      }
    }
    return response;
  }

  @Override
  protected String getCmdName()
  {
    return "CsCmd.Cmd_CSVoipAnswerReq";
  }
}
