/*
 * Decides from video state whether video may be shown, and changes OpenGlView visibility at once
 * or after a delay. pendingTask tracks at most one delayed change: a new change removes it from
 * the view, and the task clears the field when it runs.
 */
package unnamed;

import com.tencent.pb.common.util.Log;
import com.tencent.wecall.voip.video.OpenGlView;
import com.tencent.wecall.voip.video.VideoStatusManager;

public class FacetimeViewHelper {
	static OpenGlViewVisibilityTask pendingTask;

	/**
	 * true checks the remote side and false the local side. The result is true only when neither
	 * share nor video is on for that side.
	 */
	public static boolean canShowVideo(boolean needRemoteRelative) {
		boolean isOpen;
		if (needRemoteRelative) {
			isOpen = !VideoStatusManager.getInstance().isRemoteShareOn()
					&& !VideoStatusManager.getInstance().isRemoteVideoOn();
		} else {
			isOpen = !VideoStatusManager.getInstance().isLocalShareOn()
					&& !VideoStatusManager.getInstance().isLocalVideoOn();
		}
		return isOpen;
	}
	
	public static synchronized void setViewVisibleDelayed(OpenGlView view, int visibility,
			long delayMillis) {
		if (view == null) {
			Log.w("FacetimeViewHelper",
					"setOpenGlViewVisibility null OpenGlView");
			return;
		}
		// If the visibility already matches, nothing happens, and any pending change is left
		// queued.
		if (view.getOpenGlViewVisibility() != visibility) {
			if (pendingTask != null) {
				view.removeCallbacks(pendingTask);
				pendingTask = null;
			}
			OpenGlViewVisibilityTask task = new OpenGlViewVisibilityTask(view,
					visibility);
			// A zero or negative delay runs the change on the calling thread and does not record
			// it as pending.
			if (delayMillis <= 0) {
				task.run();
			} else {
				view.postDelayed(task, delayMillis);
				pendingTask = task;
			}
		}
	}
}
