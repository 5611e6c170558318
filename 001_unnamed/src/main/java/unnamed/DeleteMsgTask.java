/*
 * Runnable that, when run, asks OwnMsgData to mark every message read for the conversation keyed
 * by msgId.
 */
package unnamed;

class DeleteMsgTask implements Runnable {
    
    final PbOwnMsgEngine owner;
    final long msgId;
    
    DeleteMsgTask(PbOwnMsgEngine owner, long msgId) {
        this.owner = owner;
        this.msgId = msgId;
    }
    
    @Override
    public void run() {
        OwnMsgData.getInstance().markAllReadForConversation(this.msgId);
    }
    
}
