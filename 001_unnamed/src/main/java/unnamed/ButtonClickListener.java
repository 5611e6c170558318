/*
 * Routes clicks on the dial bar's buttons by view id: three go to the bar's input pad callback,
 * the dial button goes to the bar's own dial handler, and the search button triggers the bar's
 * search. Clicks do nothing while the bar has no input pad callback, even for the dial and search
 * buttons that don't use it.
 */
package unnamed;

import android.view.View;

import com.tencent.pb.calllog.view.T9ToolDialBarView;

public class ButtonClickListener implements View.OnClickListener {
    final T9ToolDialBarView toolDialBar;

    public ButtonClickListener(T9ToolDialBarView toolDialBar) {
        this.toolDialBar = toolDialBar;
    }

    @Override
    public void onClick(View view) {
        if (T9ToolDialBarView.getInputPadCallBack(this.toolDialBar) != null) {
            switch (view.getId()) {
                case R.id.add_to_contacts_community_feedback_btn /*2131231922*/:
                    T9ToolDialBarView.getInputPadCallBack(this.toolDialBar).onCommunityFeedbackClick();
                    return;
                case R.id.add_to_contacts_dial_btn /*2131231924*/:
                    this.toolDialBar.onDialButtonClick();
                    return;
                case R.id.add_to_contacts_search_btn /*2131231925*/:
                    T9ToolDialBarView.performSearch(this.toolDialBar);
                    return;
                case R.id.community_feedback_add_to_contacts_btn /*2131231927*/:
                    T9ToolDialBarView.getInputPadCallBack(this.toolDialBar).onAddToContactsClick();
                    return;
                case R.id.community_feedback_cancel_btn /*2131231928*/:
                    T9ToolDialBarView.getInputPadCallBack(this.toolDialBar).onCancelClick();
                    return;
                // Any other view id falls through here and is ignored without error.
                default:
                    return;
            }
        }
    }
}
