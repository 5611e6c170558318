/*
 * Runnable that makes the play activity's play button clickable again when run, leaving its
 * enabled state as it is.
 */
package unnamed;

import com.tencent.pb.multi.controller.MultiGamePlayActivity;

public class MultiGamePlayEnableTask
  implements Runnable
{
  final MultiGamePlayActivity activity;
  
  public MultiGamePlayEnableTask(MultiGamePlayActivity playActivity)
  {
    this.activity = playActivity;
  }
  
  @Override
  public void run()
  {
    MultiGamePlayActivity.getPlayButton(this.activity).setClickable(true);
  }
}
