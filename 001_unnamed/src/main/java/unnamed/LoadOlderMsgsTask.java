/*
 * Loads the page just before a conversation's cached window; MsgEngine.unlockThread queues it, and
 * it calls fillMsgSegment without taking convLock.
 */
package unnamed;

import com.tencent.pb.msg.dao.MsgItemListSegment;

class LoadOlderMsgsTask implements Runnable {

    final MsgEngine engine;
    final long convID;

    LoadOlderMsgsTask(MsgEngine msgEngine, long threadId) {
        engine = msgEngine;
        convID = threadId;
    }

    @Override
    public void run() {

        // Without a cached segment the offset counts as 0.
        MsgItemListSegment segMsg = MsgSegmentCache.getInstance().getSegment(convID);
        Conversation conv = engine.getConversation(convID);
        // The cached segment's type is refreshed from the current conversation before the reload
        // runs.
        if (segMsg != null && conv != null) {
            segMsg.setPbType(conv.getPbType());
        }

        // Example: a cached offset of 40 gives a fill at 20; an offset of 0 gives -20, which
        // fillMsgSegment clamps to 0 and treats as a fresh top load. Topic 1312 keeps the caller's
        // topic in the final event even when new messages arrived.
        engine.fillMsgSegment(convID, (segMsg == null ? 0 : segMsg.getOffset()) - 20, 1312,
                false);
    }
}
