/*
 * Runnable that sets the play button's enabled state to the value fixed at construction, so the
 * same change can be queued as a Runnable.
 */
package unnamed;

import com.tencent.pb.multi.controller.MultiGamePlayActivity;

public class MultiGamePlaySetEnabledTask
  implements Runnable
{
  final MultiGamePlayActivity activity;
  final boolean enabled;
  
  public MultiGamePlaySetEnabledTask(MultiGamePlayActivity playActivity, boolean isEnabled)
  {
    this.activity = playActivity;
    this.enabled = isEnabled;
  }
  
  @Override
  public void run()
  {
    MultiGamePlayActivity.getPlayButton(this.activity).setEnabled(this.enabled);
  }
}
