package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;

import com.tencent.pb.contact.controller.SelectedPhotoPreviewActivity;

/** The shared photo has flown out: the preview closes with RESULT_OK, without its own exit animation. */
public class ExitAnimationEndListener extends AnimatorListenerAdapter {
    final SelectedPhotoPreviewActivity activity;

    public ExitAnimationEndListener(SelectedPhotoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.setResult(Activity.RESULT_OK, new Intent());
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }
}
