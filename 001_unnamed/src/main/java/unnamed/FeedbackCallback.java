/*
 * Handles the result of a network request. On success with a Revision response, it inserts a local
 * message through the owner. Whenever the request is non-null, it schedules a mark-read in
 * OwnMsgData.
 */
package unnamed;

import com.tencent.pb.common.util.PhoneBookUtils;

class FeedbackCallback implements ResultCallback {
    
    final PbOwnMsgEngine owner;
    
    FeedbackCallback(PbOwnMsgEngine owner) {
        this.owner = owner;
    }
    
    @Override
    public void onResult(int errorType, int errorCode, String errorMessage, NetSceneRequest request) {
        if (request != null) {
            CommonProtos.Revision response = (CommonProtos.Revision) request.getResponse();
            if (errorCode == 0 && response != null) {
                String result;
                int channel = ConfigFactory.getInstance().getMsgConfig().getInt("sms_feedback_notbind_msg", -1);
                // A negative value means the config key was never set. The first success shows one
                // string and stores 1, and later successes show the other string.
                if (channel < 0) {
                    result = PhoneBookUtils.APPLICATION_CONTEXT.getString(2131625183);
                    //首次关注反馈给用户通道提示
                    ConfigFactory.getInstance().getMsgConfig().setInt("sms_feedback_notbind_msg", 1);
                } else {
                    result = PhoneBookUtils.APPLICATION_CONTEXT.getString(2131625184);
                }
                this.owner.insertLocalMsg(result);
            }
            // Runs even when the request failed, but not when request is null.
            OwnMsgData.getInstance().scheduleMarkRead(0L);
        }
    }
    
}
