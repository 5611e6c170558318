/*
 * Stops PlayerEngine playback when run. VoipStateListener posts it through ThreadPool after a call
 * ends.
 */
package unnamed;

 class ResetCallRunnable implements Runnable
{
    final  VoipStateListener listener;
    
    ResetCallRunnable(VoipStateListener paramVoipStateListener) {
        this.listener = paramVoipStateListener;
    }
    @Override
    public void run() {
      PlayerEngine.getInstance().stopPlayback();
    }
  }
