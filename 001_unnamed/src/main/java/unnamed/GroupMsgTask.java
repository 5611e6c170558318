/*
 * Runnable posted by InviteFriendMsgHelper for group-topic message 13. It casts its payload to a
 * list of RecordEntry and passes each entry, in list order, to handleRecommendFriend.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

import java.util.Iterator;
import java.util.List;

class GroupMsgTask implements Runnable {
    final InviteFriendMsgHelper helper;
    final Object data;

    GroupMsgTask(InviteFriendMsgHelper helper, Object data) {
        this.helper = helper;
        this.data = data;
    }

    @Override
    public void run() {
        // Any exception, such as a ClassCastException for a non-list payload or a null list, ends
        // the loop and is logged; entries handled before it stay stored.
        try {
            List<CsProto.RecordEntry> groupList = (List<CsProto.RecordEntry>) this.data;
            Iterator<CsProto.RecordEntry> iterator = groupList.iterator();

            while (iterator.hasNext()) {
                CsProto.RecordEntry inviteItem = iterator.next();
                helper.handleRecommendFriend(inviteItem);
            }
        } catch (Exception e) {
            Log.w("InviteFriendMsgHelper", "onTPFEvent TOPIC_NEW_NOTIFY_MSG_GROUP EM_MSG_RecommendFriend err: ", e);
        }

    }
}
