/*
 * Clears the search field's focus when the list starts flinging (scrollState 2,
 * SCROLL_STATE_FLING); idle and touch scrolling leave focus alone, and onScroll does nothing.
 */
package unnamed;

import android.widget.AbsListView;

import com.tencent.pb.cloudgrp.controller.CloudGrpContactListActivity;
import com.tencent.pb.common.view.SuperListView;

public class ContactListScrollListener implements SuperListView.OnListScrollListener {
    final CloudGrpContactListActivity activity;

    public ContactListScrollListener(CloudGrpContactListActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView v, int scrollState) {
		switch(scrollState) {
        case 2: {
            this.activity.searchBar.getEditText().clearFocus();
            break;
        }
        }		
	}
}
