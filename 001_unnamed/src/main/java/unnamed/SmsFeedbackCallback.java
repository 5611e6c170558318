/*
 * Handles the reply to an SMS feedback request by adding a local confirmation message and
 * scheduling a mark-read.
 */
package unnamed;

import com.tencent.pb.common.util.PhoneBookUtils;

class SmsFeedbackCallback implements ResultCallback {
    final OwnMsgEngine listener;

    SmsFeedbackCallback(OwnMsgEngine ownMsgEngine) {
        listener = ownMsgEngine;
    }

    @Override
    public void onResult(int event, int result, String errMsg, NetSceneRequest response) {
        if (response != null) {
            CsProto.Revision feedbackResp = (CsProto.Revision) response.getResponse();
            if (result == 0 && feedbackResp != null) {
                String sms_local;
                // -1 means no confirmation has been shown yet. The first success uses the first
                // text and stores 1, and later successes use the second.
                int not_bind = ConfigFactory.getInstance().getMsgConfig().getInt("sms_feedback_notbind_msg", -1);
                if (not_bind < 0) {
                    sms_local = PhoneBookUtils.APPLICATION_CONTEXT.getString(R.string.feedback_sms_confirm_1);
                    ConfigFactory.getInstance().getMsgConfig().setInt("sms_feedback_notbind_msg", 1);
                } else {
                    sms_local = PhoneBookUtils.APPLICATION_CONTEXT.getString(R.string.feedback_sms_confirm_2);
                }
                listener.insertLocalMsg(sms_local);
            }
            // Runs for any non-null response, including failed ones.
            OwnMsgData.getInstance().scheduleMarkRead(0L);
        }
    }
}
