package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.pb.contact.controller.SuperContactListActivity;

/**
 * Passes each row long click to the activity, which decides whether it is consumed.
 */
public class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final SuperContactListActivity activity;

    public ItemLongClickListener(SuperContactListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return activity.onItemLongClick(parent, view, position, id);
    }
}
