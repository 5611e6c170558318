/*
 * One-shot visibility change for an OpenGlView. The view is held weakly, so a queued task does not
 * keep it alive. Running it applies the visibility and invalidates the parent.
 */
package unnamed;

import android.view.ViewGroup;
import android.view.ViewParent;

import com.tencent.wecall.voip.video.OpenGlView;

import java.lang.ref.WeakReference;

public class OpenGlViewVisibilityTask implements Runnable {
	private WeakReference<OpenGlView> viewRef;
	private int targetVisibility;

	public OpenGlViewVisibilityTask(OpenGlView view, int visibility) {
		viewRef = new WeakReference<OpenGlView>(view);
		this.targetVisibility = visibility;
	}

	@Override
	public void run() {
		try {
			if (viewRef != null && viewRef.get() != null) {
				final OpenGlView view = viewRef.get();
				view.setOpenGlViewVisibility(targetVisibility);
				ViewParent parent = view.getParent();
				if (parent != null) {
					((ViewGroup) parent).invalidate();
				}
			}
		} finally {
			// Runs even if applying the visibility throws. Clearing viewRef makes any later run a
			// no-op.
			viewRef = null;
			FacetimeViewHelper.pendingTask = null;
		}
	}
}
