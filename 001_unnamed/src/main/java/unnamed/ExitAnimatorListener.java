package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.tencent.pb.contact.controller.SelectedPhotoPreviewActivity;

/** The bottom bar, faded out when the shared photo leaves, goes away for good. */
public class ExitAnimatorListener extends AnimatorListenerAdapter {
    final SelectedPhotoPreviewActivity activity;

    public ExitAnimatorListener(SelectedPhotoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        SelectedPhotoPreviewActivity.getBottomBar(activity).setVisibility(View.GONE);
    }
}
