/*
 * Each timer run posts message 4352 to the owning fragment's handler, moving tick work off the
 * timer thread.
 */
package unnamed;

import java.util.TimerTask;

class CaptureTimerTask
  extends TimerTask
{
  final SpecialVoipTalkingFragment owner;
  
  CaptureTimerTask(SpecialVoipTalkingFragment owner)
  {
    this.owner = owner;
  }
  
  @Override
  public void run()
  {
    this.owner.mHandler.sendEmptyMessage(4352);
  }
}
