package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.R;
import com.tencent.pb.contact.controller.LossPrevenVerifyActivity;

/**
 * The remove-bind confirmation: its second button (-2, the remove text) sends the removal of the
 * bound mail, with the waiting dialog up until the reply.
 */
public class LossPrevenRemoveBindListener implements DialogInterface.OnClickListener {
    final LossPrevenVerifyActivity activity;

    public LossPrevenRemoveBindListener(LossPrevenVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which != DialogInterface.BUTTON_NEGATIVE) {
            return;
        }
        LossPrevenVerifyActivity.showPromptFor(activity, activity.getString(R.string.loss_preven_verify_prompt_email_loading));
        String mail = LossPrevenVerifyActivity.getEmailInput(activity).getEditableText().toString().trim();
        ForeStageProxy.sendRequest(EventTopics.REMOVE_BIND, 0, mail, null);
    }
}
