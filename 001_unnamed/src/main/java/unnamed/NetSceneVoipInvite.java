/*
 * Sends a call invite to another user and decodes the reply. The constructor packs target,
 * network, invite type, client id and slot into a RoomAuditRecord and always attaches user-info
 * and extra-info payloads. The ability field comes from VoipUtil, with one optional extra bit. The
 * constructor clears the relay-ready flag, sends the request under 61 and sets an XOR key from the
 * own uuid and toUuid. Failures are reported as -2100 when building or sending, and as -2101 when
 * parsing. parseResponse returns a RoomSnapshot or null.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

public class NetSceneVoipInvite extends NetSceneRequest
{
  public NetSceneVoipInvite(String toMid, int toUuid, byte[] userInfoData, byte[] extraInfoData, int netType, int inviteType, int slot, int unusedArg, long clientId, int total)
  {
    try
    {
      Log.d("MicroMsg.Voip", "invite with toMid:" + toMid + "  toUuid:" + toUuid + " inviteType:" + inviteType + " clientId:" + clientId);
      RoomAuditRecord request = new RoomAuditRecord();
      request.count = toUuid;
      if (toMid != null)
        request.note = toMid;
      request.netType = netType;
      request.level = inviteType;
      request.total = total;
      request.amount = clientId;
      request.quota = 0;
      PayloadChunk userInfoChunk = new PayloadChunk();
      // A null array still yields a payload, with offset 0 and no buffer.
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
      request.owner = userInfo;
      PayloadChunk extraInfoChunk = new PayloadChunk();
      if (extraInfoData != null)
      {
        extraInfoChunk.buffer = extraInfoData;
        extraInfoChunk.offset = extraInfoData.length;
      }
      else
      {
        extraInfoChunk.offset = 0;
      }
      TypedPayload extraInfo = new TypedPayload();
      extraInfo.type = 3;
      extraInfo.payload = extraInfoChunk;
      request.operator = extraInfo;
      request.slot = slot;
      // e.g. an ability of 5 becomes 21 when the 16 bit below is added.
      request.price = VoipUtil.getVoipAbility();
      // add the 0x10 ability bit when the relay is not ready and the callee supports it
      if ((!VoipEngineHolder.getVoipEngine().voipSession.netHelper.isRelayReady()) && (VoipMainEngine.hasSysCallAbility(toUuid)))
        request.price |= 16;
      // Cleared after the check above has read it, so the bit reflects the state before this
      // invite. This runs before send, so the flag stays cleared even if send throws.
      VoipEngineHolder.getVoipEngine().voipSession.netHelper.setRelayReady(false);
      send(61, request);
      setXorKey(WxAccountManager.getUuid() ^ toUuid);
    }
    catch (Exception e)
    {
      Log.w(TAG, "constructor", e.getMessage());
      VoipEngineHolder.getVoipEngine().reportRespError(-2100);
    }
  }

  public NetSceneVoipInvite(NetSceneRequest source)
  {
    super.copyFrom(source);
  }

  @Override
  public int getType()
  {
    return 101;
  }

  @Override
  protected Object parseResponse(int retCode, byte[] data)
  {
    RoomSnapshot response = null;
    if (data != null)
    {
      try
      {
        response = RoomSnapshot.parseFrom(data);
      }
      catch (Exception e)
      {
        Log.w(TAG, "data2Resp", e.getMessage());
        VoipEngineHolder.getVoipEngine().reportRespError(-2101);
      }
    }
    return response;
  }

  @Override
  protected String getCmdName()
  {
    return "CsCmd.Cmd_CSVoipInviteReq";
  }
}
