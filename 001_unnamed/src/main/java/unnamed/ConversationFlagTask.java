/*
 * Parses a JSON array of objects with "id" and "flag", looks up each id's MsgItem in OwnMsgData,
 * and passes that item with its flag to the owner's notifyNewMsg.
 */
package unnamed;

import com.tencent.pb.msg.dao.MsgItem;

import org.json.JSONArray;

class ConversationFlagTask implements Runnable {
    
    final PbOwnMsgEngine owner;
    final String json;
    
    ConversationFlagTask(PbOwnMsgEngine owner, String json) {
        this.owner = owner;
        this.json = json;
    }
    
    @Override
    public void run() {
        // Any parse or lookup error ends the whole loop, so entries after a bad one are never
        // processed.
        try {
            JSONArray jsonArray = new JSONArray(this.json);
            for (int i = 0; i < jsonArray.length(); i++) {
                long msgId = jsonArray.getJSONObject(i).getLong("id");
                int flag = jsonArray.getJSONObject(i).getInt("flag");
                MsgItem item = OwnMsgData.getInstance().getMsgItem(msgId);
                this.owner.notifyNewMsg(item, flag);
            }
        } catch (Exception e) {
            // 解析失败时忽略
        }
    }
    
}
