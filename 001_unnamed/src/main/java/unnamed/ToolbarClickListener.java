package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.tencent.pb.R;
import com.tencent.pb.contact.controller.SelectedPhotoPreviewActivity;

/**
 * The photo preview's top bar in edit mode: save returns the photo's uri (RESULT_OK); close
 * leaves without a result.
 */
public class ToolbarClickListener implements View.OnClickListener {
    final SelectedPhotoPreviewActivity activity;

    public ToolbarClickListener(SelectedPhotoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.save_bt) {
            Intent intent = new Intent();
            intent.setData(SelectedPhotoPreviewActivity.getUri(activity));
            activity.setResult(Activity.RESULT_OK, intent);
        }
        activity.finish();
    }
}
