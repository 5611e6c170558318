/*
 * Finishes the page with false. It first stops PlayerEngine playback, but only when the VoIP
 * context's status code no longer equals the activity's entryState.
 */
package unnamed;

import com.tencent.wecall.voip.controller.BackgroundSelectActivity;

public class ExitIfChangedRunnable implements Runnable {
	
	final BackgroundSelectActivity activity;

	public ExitIfChangedRunnable(BackgroundSelectActivity paramBackgroundSelectActivity)
    {
      activity = paramBackgroundSelectActivity;
    }
    @Override
    public void run() {
      if (VoipEngineHolder.getVoipEngine().voipService.voipContext.getStatusCode() != activity.entryState)
        PlayerEngine.getInstance().stopPlayback();
      activity.finishPage(false);
    }
}
