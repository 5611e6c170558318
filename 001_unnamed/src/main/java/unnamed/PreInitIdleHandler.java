/*
 * Runs once when the message queue goes idle and has the archive activity's conversation
 * controller record its create time.
 */
package unnamed;

import android.os.MessageQueue;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.msg.controller.ArchiveConversationListActivity;

public class PreInitIdleHandler implements MessageQueue.IdleHandler {

    final ArchiveConversationListActivity activity;

    public PreInitIdleHandler(ArchiveConversationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean queueIdle() {
        Log.d("simon",
                "ArchiveConversationListActivity#mPreInitConvHandler");
        ArchiveConversationListActivity.getConversationController(activity).markCreateTime();
        // Returning false removes this handler after its first idle pass.
        return false;
    }

}
