/*
 * Stops the SoundPoolPlayer singleton first, and only then finishes the activity's page with true.
 */
package unnamed;

import com.tencent.wecall.voip.controller.BackgroundSelectActivity;

public class ExitAfterStopRunnable implements Runnable {

	final BackgroundSelectActivity activity;

	public ExitAfterStopRunnable(BackgroundSelectActivity paramBackgroundSelectActivity)
    {
      activity = paramBackgroundSelectActivity;
    }
    
    @Override
    public void run() {
      SoundPoolPlayer.getInstance().stop();
      activity.finishPage(true);
    }
  }
