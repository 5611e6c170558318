/*
 * Loads the next page of a yellow-page list when scrolling stops at its end. When the list comes
 * to rest with its last row visible and the engine still reports browsing for the activity's
 * current query and mode, it asks YellowPageEngine for more results. It then shows the activity's
 * loading view with a string resource.
 */
package unnamed;

import android.view.View;
import android.widget.AbsListView;

import com.tencent.pb.common.view.SuperListView;
import com.tencent.pb.netyellow.controller.YellowPageListActivity;

public class YellowPageScrollListener implements SuperListView.OnListScrollListener {
    final YellowPageListActivity activity;

    public YellowPageScrollListener(YellowPageListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState)
    {
        if ((scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) && (absListView.getLastVisiblePosition() == absListView.getCount() - 1) && (YellowPageEngine.getInstance().isBrowsing(YellowPageListActivity.getQueryText(activity), YellowPageListActivity.getSearchMode(activity))))
        {
            int searchMode = YellowPageListActivity.getSearchMode(activity);
            // A search limited to the current city is continued in default mode instead of search
            // mode.
            if (YellowPageListActivity.getSearchMode(activity) == YellowPageEngine.TYPE_SEARCH && YellowPageListActivity.isUseCurrentCity(activity))
            {
                searchMode = YellowPageEngine.TYPE_DEFAULT;
            }
            YellowPageEngine.getInstance().browseOrSearch(YellowPageListActivity.getQueryText(activity), searchMode);
            YellowPageListActivity.getLoadingView(activity).setVisibility(View.VISIBLE);
            YellowPageListActivity.getLoadingText(activity).setText(2131626087);
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int j, int k)
    {
    }
}
