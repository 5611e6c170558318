/*
 * Runnable that reloads a conversation's cached message segment from 20 below the segment's
 * current offset.
 */
package unnamed;

import com.tencent.pb.msg.dao.MsgItemListSegment;

class ReloadSegmentTask implements Runnable {
    final MessageEngine engine;
    final long convId;

    ReloadSegmentTask(MessageEngine engine, long convId) {
        this.engine = engine;
        this.convId = convId;
    }

    @Override
    public void run() {
        MsgItemListSegment segment = MsgSegmentCache.getInstance().getSegment(this.convId);
        Conversation convInfo = this.engine.getConversation(this.convId);
        // With no conversation record, the segment keeps its existing type.
        if (convInfo != null) {
            segment.setPbType(convInfo.getPbType());
        }

        // A cached offset of 60 reloads from 40, and one below 20 gives a negative start; unlike
        // LoadSegmentTask, no engine lock is held here.
        this.engine.loadSegment(this.convId, segment.getOffset() - 20, 1312, false);
    }
}
