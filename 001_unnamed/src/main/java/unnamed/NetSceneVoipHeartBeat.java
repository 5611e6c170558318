/*
 * Sends a heartbeat for a call room and decodes the reply. The constructor fills a
 * TableSeatsResponse with room fields, the accept flag, the role, the engine's flow use and the
 * relay and direct statistics samples, and logs each sample. It then sends the request under 69
 * and sets an XOR key from the own uuid and callUuid. Sample copying and sending sit in separate
 * try blocks, so a failure with the samples is logged and the heartbeat is still sent.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

import java.util.ArrayList;

public class NetSceneVoipHeartBeat extends NetSceneRequest
{
  public NetSceneVoipHeartBeat(int roomId, long roomKey, int callUuid, int isAccept, int originRole, int readyCount, ArrayList<StatsSample> relayReports, ArrayList<StatsSample> directReports)
  {
    Log.d("MicroMsg.Voip", "heartbeat with roomId: " + roomId + " roomKey: " + roomKey + " callUuid:" + callUuid + " isAccept:" + isAccept + " originrole:" + originRole);
    TableSeatsResponse request = new TableSeatsResponse();
    request.roomId = roomId;
    request.roomKey = roomKey;
    request.minBet = isAccept;
    // The role goes out shifted by one, e.g. originRole 0 is sent as 1.
    request.maxBet = (1 + originRole);
    // flow used, reported in KB
    request.status = (VoipEngineHolder.getVoipEngine().getFlowUsed() / 1024);
    request.readyCount = readyCount;
    try
    {
      // A null or empty list leaves its array field unset.
      if ((relayReports != null) && (relayReports.size() > 0))
      {
        request.seats = new StatsSample[relayReports.size()];
        // toArray fills the pre-sized array in list order.
        relayReports.toArray(request.seats);
        for (int i = 0; i < relayReports.size(); i++)
        {
          StatsSample relaySample = relayReports.get(i);
          Log.d("MicroMsg.Voip", "relayHeartReport:" + relaySample.timestamp + " " + relaySample.rate + " " + relaySample.bytesOut + " " + relaySample.bytesIn);
        }
      }
      if ((directReports != null) && (directReports.size() > 0))
      {
        request.spectators = new StatsSample[directReports.size()];
        directReports.toArray(request.spectators);
        for (int j = 0; j < directReports.size(); j++)
        {
          StatsSample directSample = directReports.get(j);
          Log.d("MicroMsg.Voip", "directHeartReport:" + directSample.timestamp + " " + directSample.rate + " " + directSample.bytesOut + " " + directSample.bytesIn);
        }
      }
    }
    catch (Exception reportException)
    {
      Log.w(TAG, "constructor2", reportException.getMessage());
    }
    try
    {
      // Runs even if the sample copying above failed, so a heartbeat may go out with partial
      // statistics.
      send(69, request);
      setXorKey(WxAccountManager.getUuid() ^ callUuid);
      return;
    }
    catch (Exception sendException)
    {
      Log.w(TAG, "constructor", sendException.getMessage());
    }
  }

  @Override
  public int getType()
  {
    return 106;
  }

  @Override
  protected Object parseResponse(int retCode, byte[] data)
  {
    RoomKeyResponse response = null;
    if (data != null)
    {
      try
      {
        response = RoomKeyResponse.parseFrom(data);
      }
      catch (Exception e)
      {
        Log.w(TAG, "parse respData SCVoipHeartBeatResp exception:" + e.getMessage());
      }
    }
    return response;
  }

  @Override
  protected String getCmdName()
  {
    return "CsCmd.Cmd_CSVoipHeartBeatReq";
  }
}
