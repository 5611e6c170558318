/*
 * Runnable posted by InviteFriendMsgHelper for the single-message topic. It casts its payload to
 * one RecordEntry, sends code 14 to handlerReqAddFriend and code 15 to handleAgreeAddFriend, and
 * ignores every other code.
 */
package unnamed;

class NewMsgTask implements Runnable {
    final InviteFriendMsgHelper helper;
    final Object data;
    final int msgCode;

    NewMsgTask(InviteFriendMsgHelper helper, Object data, int msgCode) {
        this.helper = helper;
        this.data = data;
        this.msgCode = msgCode;
    }

    @Override
    public void run() {
        CsProto.RecordEntry item = (CsProto.RecordEntry) this.data;
        int msgCode = this.msgCode;
        if (msgCode == 14) {
            helper.handlerReqAddFriend(item);
        } else if (msgCode == 15) {
            helper.handleAgreeAddFriend(item);

        }
    }
}
