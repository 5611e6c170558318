package unnamed;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.tencent.pb.common.util.Log;

/**
 * Helpers of the call screens' hide/show: a call fragment slides in or out with the given
 * animations (VoipMainActivity, TalkRoomActivity), the out animation's length tells when the
 * screen may go to the background; and the closing of the current dialog (DialogUtil's).
 */
public final class DialogHelper {
    private static final String TAG = "DialogHelper";

    private DialogHelper() {
    }

    /**
     * Shows (show) or hides the fragment with enterAnim/exitAnim; allowStateLoss commits even
     * after the activity saved its state. False when there is no fragment or the commit fails.
     */
    public static boolean showFragment(Fragment fragment, int enterAnim, int exitAnim, boolean show,
            boolean allowStateLoss) {
        if (fragment == null) {
            return false;
        }
        FragmentManager fm = fragment.getFragmentManager();
        if (fm == null) {
            return false;
        }
        try {
            FragmentTransaction ft = fm.beginTransaction();
            ft.setCustomAnimations(enterAnim, exitAnim);
            if (show) {
                ft.show(fragment);
            } else {
                ft.hide(fragment);
            }
            if (allowStateLoss) {
                ft.commitAllowingStateLoss();
            } else {
                ft.commit();
            }
            return true;
        } catch (Exception e) {
            Log.w(TAG, "showFragment", e.getMessage());
            return false;
        }
    }

    public static boolean runFragmentAnim(Fragment fragment, int enterAnim, int exitAnim, boolean show,
            boolean allowStateLoss) {
        return showFragment(fragment, enterAnim, exitAnim, show, allowStateLoss);
    }

    /** The length (ms) of the animation resource; 0 when it cannot be loaded. */
    public static long getAnimDuration(Context context, int animRes) {
        try {
            Animation anim = AnimationUtils.loadAnimation(context, animRes);
            return anim == null ? 0 : anim.getDuration();
        } catch (Exception e) {
            Log.w(TAG, "getAnimDuration", e.getMessage());
            return 0;
        }
    }

    public static long getTimeout(Context context, int animRes) {
        return getAnimDuration(context, animRes);
    }

    /** Closes the current dialog; persistent ones too when cancelPersistent. */
    public static boolean cancelCustomDialogIf(boolean cancelPersistent) {
        return DialogUtil.cancelDialogIf(cancelPersistent);
    }

    public static boolean cancelDialog() {
        return DialogUtil.cancelDialog();
    }
}
