package unnamed;

import android.view.View;

import com.tencent.pb.contact.controller.NewContactDetailActivity;

/**
 * The top bar: the back button closes the screen, the other button opens the menu.
 */
public class NewContactDetailTopBarListener implements View.OnClickListener {
    final NewContactDetailActivity activity;
    final int id;

    public NewContactDetailTopBarListener(NewContactDetailActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.topbar_left_btn) {
            activity.finish();
        } else {
            NewContactDetailActivity.invokeShowPopupMenu(activity, v);
        }
    }
}
