package unnamed;

import com.tencent.pb.contact.controller.SuperContactListActivity;

/**
 * Shows the filtered list; a cleared search returns to the row that was on top before.
 */
public class SearchResultTask implements Runnable {
    final SuperContactListActivity.SearchHandler handler;
    final String keyword;

    public SearchResultTask(SuperContactListActivity.SearchHandler handler, String keyword) {
        this.handler = handler;
        this.keyword = keyword;
    }

    @Override
    public void run() {
        SuperContactListActivity activity = handler.getActivity();
        activity.refreshListView(false);
        if (keyword != null && keyword.length() == 0) {
            activity.listView.setSelection(SuperContactListActivity.getFirstVisiblePosition(activity));
        } else {
            activity.listView.setSelection(0);
        }
    }
}
