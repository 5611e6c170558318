/*
 * Handles clicks on the feedback screen. The back views save the typed content as a draft and
 * close, two views hide the keyboard, and the submit view starts sending; other ids are ignored.
 */
package unnamed;

import com.tencent.pb.R;

import android.view.View;

import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.setting.controller.FeedBackActivity;

public class FeedBackClickListener implements View.OnClickListener {
    final FeedBackActivity activity;

    public FeedBackClickListener(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View argView) {
        switch (argView.getId()) {
            case R.id.back_layout:
            case R.id.left_image:
            case R.id.left_text:
                // The draft is saved before finish so the typed text survives leaving the screen.
                String argContent = FeedBackActivity.getContentEdit(activity).getText().toString();
                if (argContent != null) {
                    FeedBackActivity.saveDraft(activity, argContent);
                }
                activity.finish();
                return;
            case 2131624305:
            case 2131625030:
                // The keyboard is hidden from the clicked view before the activity handles the
                // click itself.
                PhoneBookUtils.hideSoftInputFromView(argView);
                FeedBackActivity.onHideInputClick(activity);
                return;
            case R.id.submit:
                FeedBackActivity.submitFeedback(activity);
                return;
            default:
                return;
        }
    }
}
