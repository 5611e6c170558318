/*
 * Runnable that clears the pressed state of the TouchableLinearLayout it holds, so the reset can
 * be posted to run later.
 */
package unnamed;

import com.tencent.pb.msg.view.TouchableLinearLayout;

public class ResetLinearPressedTask
  implements Runnable
{
  final TouchableLinearLayout layout;
  
  public ResetLinearPressedTask(TouchableLinearLayout touchableLayout)
  {
    this.layout = touchableLayout;
  }
  
  @Override
  public void run()
  {
    this.layout.setPressed(false);
  }
}
