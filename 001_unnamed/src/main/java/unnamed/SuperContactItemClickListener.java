package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.pb.contact.controller.SuperContactListActivity;

/**
 * Passes each row click to the activity.
 */
public class SuperContactItemClickListener implements AdapterView.OnItemClickListener {
    final SuperContactListActivity activity;

    public SuperContactItemClickListener(SuperContactListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.onItemClick(parent, view, position, id);
    }
}
