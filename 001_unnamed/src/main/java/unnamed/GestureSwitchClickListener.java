/*
 * Routes clicks from three in-call gesture switch rows. For the clicked row it flips the
 * activity's switch, then writes that switch's new checked state to the data config under the
 * row's own key, so the stored value follows the screen.
 */
package unnamed;

import android.view.View;

import com.tencent.pb.setting.controller.SettingIncallGestureActivity;

public class GestureSwitchClickListener implements View.OnClickListener {

    final SettingIncallGestureActivity activity;

    public GestureSwitchClickListener(SettingIncallGestureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Each case toggles before it reads isChecked, so a switch that was off stores true.
        // Unknown ids leave both the views and the config unchanged.
        switch (v.getId()) {
            case R.id.incall_gesture_switch:
                SettingIncallGestureActivity.getGestureSwitch(activity).toggle();
                // The config is read through ConfigFactory on each click rather than held in a
                // field.
                ConfigFactory.getInstance().getDataConfig().setBoolean(
                        ConfigConstants.ConfigKeys.KEY_INCALL_GESTURE, SettingIncallGestureActivity.getGestureSwitch(activity).isChecked());
                break;
            case R.id.incall_lift_answer_only_switch_button:
                SettingIncallGestureActivity.getLiftAnswerOnlySwitch(activity).toggle();
                ConfigFactory.getInstance().getDataConfig().setBoolean(
                        ConfigConstants.ConfigKeys.KEY_INCALL_LIFT_ANSWER_ONLY, SettingIncallGestureActivity.getLiftAnswerOnlySwitch(activity).isChecked());
                break;
            case R.id.incall_flip:
                SettingIncallGestureActivity.getFlipSwitch(activity).toggle();
                ConfigFactory.getInstance().getDataConfig().setBoolean(
                        ConfigConstants.ConfigKeys.KEY_INCALL_FLIP, SettingIncallGestureActivity.getFlipSwitch(activity).isChecked());
                break;
            default:
                break;
        }
    }
}
