package unnamed;

import android.view.View;

import com.tencent.pb.contact.controller.MobileChangeNotifyListActivity;

/**
 * Top bar listener of the number-change list: the back button acts like the back key (leaves
 * select mode first, then closes the screen).
 */
public class ChangeNotifyClickListener implements View.OnClickListener {
    private final MobileChangeNotifyListActivity activity;

    public ChangeNotifyClickListener(MobileChangeNotifyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
