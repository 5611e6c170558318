/*
 * Runnable that configures a DialPadView: its press delay comes from data config key "39" with a
 * default of 1000, and SoundVibrator becomes its tone controller.
 */
package unnamed;

import com.tencent.pb.calllog.view.DialPadView;

public class DialPadInitTask
  implements Runnable
{
  final DialPadView dialPadView;

  public DialPadInitTask(DialPadView dialPadView)
  {
    this.dialPadView = dialPadView;
  }

  public void run()
  {
    DialPadView.setPressDelay(this.dialPadView, ConfigFactory.getInstance().getDataConfig().getInt("39", 1000));
    DialPadView.setToneController(this.dialPadView, SoundVibrator.getInstance());
  }
}
