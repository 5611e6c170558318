/*
 * Builds one request from room id, room key, ability and group id, and decodes the server's reply.
 * The constructor fills an EventRecord and sends it under 241. parseResponse turns the reply bytes
 * into a RoomHandle, or returns null when the bytes are null or fail to parse. getType and
 * getCmdName identify the scene.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.pb.common.util.Log;

public class NetSceneLeadOldVerToUpdate extends NetSceneRequest
{
  public NetSceneLeadOldVerToUpdate(int roomId, long roomKey, int ability, String groupId)
  {
    Log.d("MicroMsg.Voip", "NetSceneLeadOldVerToUpdate roomId " + roomId + ",roomKey " + roomKey + ",ability: " + ability + ",groupId " + groupId);
    EventRecord request = new EventRecord();
    try
    {
      request.level = roomId;
      request.elapsed = roomKey;
      request.text = groupId;
      request.type = ability;
      // 2 when a group id is given, 1 otherwise
      request.code = !TextUtils.isEmpty(groupId) ? 2 : 1;
      send(241, request);
    }
    catch (Exception e)
    {
      // A failure while building or sending is only logged, so the object is still constructed and
      // no error reaches the caller.
      Log.w(TAG, "constructor", e.getMessage());
    }
  }

  @Override
  public int getType()
  {
    return 705;
  }

  @Override
  protected Object parseResponse(int retCode, byte[] data)
  {
    RoomHandle response = null;
    if (data != null)
    {
      try
      {
        response = RoomHandle.parseFrom(data);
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
    return "CsCmd.Cmd_CSLeadOldVerToUpdateReq";
  }
}
