/*
 * Parses a JSON array of {id, flag} objects and passes each stored message, looked up by id, with
 * its flag to OwnMsgEngine.processNewMsg. Any parse or lookup exception silently ends the loop, so
 * entries after a bad one are not processed.
 */
package unnamed;

import com.tencent.pb.msg.dao.MsgItem;

import org.json.JSONArray;

class JsonFlagUpdateTask
  implements Runnable
{
  final OwnMsgEngine mOuter;
  final String mJson;

  JsonFlagUpdateTask(OwnMsgEngine outer, String json)
  {
    this.mOuter = outer;
    this.mJson = json;
  }

  public void run() {
    try {
      JSONArray mJsArray = new JSONArray(this.mJson);
      for (int i = 0; i < mJsArray.length(); i++) {
        long msgId = mJsArray.getJSONObject(i).getLong("id");
        int flag = mJsArray.getJSONObject(i).getInt("flag");
        MsgItem msgItem = OwnMsgData.getInstance().getMsgItem(msgId);
        this.mOuter.processNewMsg(msgItem, flag);
      }
    }
    catch (Exception e) {
    }
  }
}
