/*
 * Treats a long press on a list item like a tap, passing the row id to
 * BlackListActivity.handleItem.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.pb.intercept.controller.BlackListActivity;

/**
 * Long click listener for blacklist items
 */
public class BlackListLongClickListener implements AdapterView.OnItemLongClickListener {
    final BlackListActivity activity;

    public BlackListLongClickListener(BlackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        BlackListActivity.handleItem(activity, id);
        // Returning true consumes the long press, so no ordinary item click follows it.
        return true;
    }
}
