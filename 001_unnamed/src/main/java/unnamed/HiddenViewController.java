/*
 * Performs the hide action for a call view. hide() sets a 50 ms pending delay on the status bar
 * and marks the call state. It reports a stat only the first time the flag is set. It then
 * notifies a weakly held HideCallback or, failing that, the context if it implements the callback.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.tencent.pb.common.util.Log;

import java.lang.ref.WeakReference;

public class HiddenViewController {
    private View closeButton;
    /**
     * Held weakly so that this controller does not keep the callback alive. The field stays null
     * when the one-argument constructor receives null.
     */
    private WeakReference<HideCallback> hideCallbackRef;
    private View.OnClickListener mClickListener = new ViewClickHandler(this);

    public HiddenViewController(HideCallback paramHideCallback) {
        if (paramHideCallback != null) {
            hideCallbackRef = new WeakReference<>(paramHideCallback);
        }
    }

    /**
     * The root view must contain the close button, because its listener is set without a null
     * check. The second view is optional and shares the same listener.
     */
    public HiddenViewController(HideCallback paramHideCallback, View paramView) {
        hideCallbackRef = new WeakReference<>(paramHideCallback);
        closeButton = paramView.findViewById(2131231383);
        closeButton.setOnClickListener(mClickListener);
        paramView = paramView.findViewById(2131231289);
        if (paramView != null) {
            paramView.setOnClickListener(mClickListener);
        }
    }

    public void hide(Context paramContext) {
        VoipStatusBarManager.getInstance().setPendingDelay(50);
        CallState localCallState = CallState.getInstance();
        // The stat is reported only when ringing was still false. Hides that come after the flag
        // is set add nothing.
        if (!localCallState.ringing) {
            StatReporter.reportCount(561, 3, 1);
        }
        localCallState.ringing = true;
        if ((hideCallbackRef != null) && (hideCallbackRef.get() != null)) {
            hideCallbackRef.get().onHidden();
        } else {
            // The context fallback is wrapped, so an exception thrown by onHidden is logged
            // instead of passed on.
            try {
                if ((paramContext instanceof HideCallback)) {
                    ((HideCallback) paramContext).onHidden();
                }
            } catch (Exception localException) {
                Log.w("VoipHidenViewContoller", "hiden err: ", localException);
            }
        }
        // Called after every hide, whichever path notified the callback.
        release();
    }

    public void release() {
    }

    public static abstract interface HideCallback {
        public abstract void onHidden();
    }
}
