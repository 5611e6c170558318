/*
 * Stops the SoundPoolPlayer, then finishes the page of the activity it reaches through the
 * StopAndExitClickListener that created it, with true.
 */
package unnamed;

 class StopAndExitRunnable implements Runnable
{
      final StopAndExitClickListener listener;

    StopAndExitRunnable(StopAndExitClickListener paramStopAndExitClickListener) {
        this.listener = paramStopAndExitClickListener;
    }

    @Override
    public void run() {
        SoundPoolPlayer.getInstance().stop();
        listener.activity.finishPage(true);
    }
  }
