/*
 * When run, passes each event in a list payload to the invite helper's recommend-friend handler,
 * logging any exception instead of rethrowing it.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

import java.util.List;

class RecommendFriendListTask implements Runnable {

    final InviteFriendMsgHelper helper;
    
    final Object data;
    
    RecommendFriendListTask(InviteFriendMsgHelper helper, Object data) {
        this.helper = helper;
        this.data = data;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void run() {
        try {
            // The cast is unchecked, so a non-EventData element fails inside the loop and is
            // caught, and the items after it are skipped.
            List<EventData> itemList = (List<EventData>) data;
            for (EventData item : itemList) {
                helper.handleRecommendFriend(item);
            }
        }
        catch (Exception e) {
            Log.w("InviteFriendMsgHelper", "onTPFEvent TOPIC_NEW_NOTIFY_MSG_GROUP EM_MSG_RecommendFriend err: ", e);
        }
    }

}
