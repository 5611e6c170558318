/*
 * Carries one event and a message code to the invite helper when run, choosing the helper method
 * by code and ignoring other codes.
 */
package unnamed;

class InviteMsgDispatchTask implements Runnable {

    final InviteFriendMsgHelper helper;
    
    final Object data;
    
    final int msgCode;
    
    InviteMsgDispatchTask(InviteFriendMsgHelper helper, Object data, int msgCode) {
        this.helper = helper;
        this.data = data;
        this.msgCode = msgCode;
    }

    @Override
    public void run() {
        // The cast runs before the code check, so a payload that is not EventData throws even for
        // unhandled codes.
        EventData eventData = (EventData) data;
        if (msgCode == 14) {
            helper.handlerReqAddFriend(eventData);
        }
        else if (msgCode == 15) {
            helper.handleAgreeAddFriend(eventData);
        }
    }

}
