/*
 * Routes clicks on the intercept conversation list screen by view id. The hover and header layouts
 * scroll the list back to its first item, the title layout goes to the activity's static
 * handleTitleClick, and the close button finishes the activity; other ids are ignored.
 */
package unnamed;

import android.view.View;

import com.tencent.pb.msg.controller.InterceptConversationListActivity;

public class InterceptListClickListener implements View.OnClickListener{
    final InterceptConversationListActivity activity;

    public InterceptListClickListener(InterceptConversationListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.blacklist_hover_layout:
            case R.id.blacklist_header_layout:
                activity.mListView.setSelection(0);
                break;
            case R.id.blacklist_title_layout:
                InterceptConversationListActivity.handleTitleClick(activity);
                break;
            case R.id.blacklist_close_btn:
                activity.finish();
                break;
            default:
                break;
        }
    }
}
