package unnamed;

import android.widget.AbsListView;

import com.tencent.pb.common.view.SuperListView;
import com.tencent.pb.contact.controller.SuperContactListActivity;

/**
 * Keeps the index bar's letter on the first visible row; a fling takes the focus from the
 * search box.
 */
public class ScrollListener implements SuperListView.OnListScrollListener {
    final SuperContactListActivity activity;

    public ScrollListener(SuperContactListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        SuperContactListActivity.setFirstVisiblePosition(activity, firstVisibleItem);
        activity.updateLetterForPosition(firstVisibleItem);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING && activity.searchBar != null) {
            activity.searchBar.getSearchInput().clearFocus();
        }
    }
}
