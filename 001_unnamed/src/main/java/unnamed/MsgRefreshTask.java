/*
 * Runnable that reloads a message segment by calling the owner's loadSegment with its id, flag and
 * mode while holding the owner's lock.
 */
package unnamed;

class MsgRefreshTask implements Runnable {
    
    final PbOwnMsgEngine owner;
    final long msgId;
    final int flag;
    final int mode;
    
    MsgRefreshTask(PbOwnMsgEngine owner, long msgId, int flag, int mode) {
        this.owner = owner;
        this.msgId = msgId;
        this.flag = flag;
        this.mode = mode;
    }
    
    @Override
    public void run() {
        synchronized (this.owner.lock) {
            this.owner.loadSegment(this.msgId, this.flag, this.mode, false);
        }
    }
    
}
