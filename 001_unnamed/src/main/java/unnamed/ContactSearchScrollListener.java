package unnamed;

import android.widget.AbsListView;

import com.tencent.pb.common.view.SuperListView;
import com.tencent.pb.contact.controller.ContactSearchActivity;

/**
 * Keeps the search screen's index letter and saved position on the first visible row; a fling
 * drops the search field's focus.
 */
public class ContactSearchScrollListener implements SuperListView.OnListScrollListener {
    final ContactSearchActivity activity;

    public ContactSearchScrollListener(ContactSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        ContactSearchActivity.setScrollPosition(activity, firstVisibleItem);
        activity.updateLetterForPosition(firstVisibleItem);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
            ContactSearchActivity.getSearchBar(activity).getSearchEditText().clearFocus();
        }
    }
}
