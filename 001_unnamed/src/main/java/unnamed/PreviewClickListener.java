package unnamed;

import android.app.Activity;
import android.view.View;

import com.tencent.pb.R;
import com.tencent.pb.contact.controller.BusinessCardPreviewActivity;

/**
 * The card preview's controls: in edit mode the right text keeps the card (RESULT_OK); the back
 * button and a tap on the preview close it.
 */
public class PreviewClickListener implements View.OnClickListener {
    final BusinessCardPreviewActivity activity;

    public PreviewClickListener(BusinessCardPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.text_right) {
            activity.setResult(Activity.RESULT_OK);
        }
        activity.finish();
    }
}
