/*
 * On a tap, passes the adapter's row id, not the position, to BlackListActivity.handleItem. The
 * long-press listener makes the same call.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.pb.intercept.controller.BlackListActivity;

/**
 * Click listener for blacklist items
 */
public class BlackListItemClickListener implements AdapterView.OnItemClickListener {
    final BlackListActivity activity;

    public BlackListItemClickListener(BlackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BlackListActivity.handleItem(activity, id);
    }
}
