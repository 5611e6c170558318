package unnamed;

import android.view.View;
import com.tencent.pb.contact.controller.NewContactDetailActivity;

/**
 * The avatar opens the photo preview.
 */
public class NewContactDetailAvatarClickListener implements View.OnClickListener {
    final NewContactDetailActivity activity;

    public NewContactDetailAvatarClickListener(NewContactDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NewContactDetailActivity.invokeOpenPhotoPreview(activity);
    }
}
