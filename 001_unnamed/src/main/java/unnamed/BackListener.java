package unnamed;

import android.app.Activity;
import android.view.View;

import com.tencent.pb.R;

/**
 * A top bar's listener on the settings pages: its back button (TopBarView's back area, left image
 * or left text) closes the page; other parts of the bar do nothing.
 */
public class BackListener implements View.OnClickListener {
    final Activity activity;

    public BackListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_layout || id == R.id.left_image || id == R.id.left_text) {
            activity.finish();
        }
    }
}
