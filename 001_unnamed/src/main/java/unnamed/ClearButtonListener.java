package unnamed;

import android.view.View;

import com.tencent.pb.contact.controller.SuperContactListActivity;

/**
 * The button in the search bar clears the search.
 */
public class ClearButtonListener implements View.OnClickListener {
    final SuperContactListActivity activity;

    public ClearButtonListener(SuperContactListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.clearSearch();
    }
}
