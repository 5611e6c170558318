package unnamed;

import android.view.View;

import com.tencent.pb.R;
import com.tencent.pb.common.view.CropImage;

/** The crop page's bottom bar: the first button cancels, the second crops and returns the picture. */
public class BottomBarClickListener implements View.OnClickListener {
    final CropImage activity;

    public BottomBarClickListener(CropImage activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.menu_bar_first_btn) {
            activity.setResult(android.app.Activity.RESULT_CANCELED);
            activity.finish();
        } else if (v.getId() == R.id.menu_bar_second_btn) {
            CropImage.performCrop(activity);
        }
    }
}
