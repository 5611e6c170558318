/*
 * Runnable that clears the pressed state of the TouchableRelativeLayout it holds, so the reset can
 * be posted to run later.
 */
package unnamed;

import com.tencent.pb.msg.view.TouchableRelativeLayout;

public class ResetRelativePressedTask
  implements Runnable
{
  final TouchableRelativeLayout layout;
  
  public ResetRelativePressedTask(TouchableRelativeLayout touchableLayout)
  {
    this.layout = touchableLayout;
  }
  
  @Override
  public void run()
  {
    this.layout.setPressed(false);
  }
}
