package unnamed;

import android.view.View;

import com.tencent.pb.R;
import com.tencent.pb.common.view.DetaillistItem;
import com.tencent.pb.setting.controller.SettingIncallGestureActivity;

/**
 * The first, third and fourth gesture rows: a tap flips the row and stores its new state under
 * that gesture's key. The second row has its own listener.
 */
public class IncallGestureClickListener implements View.OnClickListener {

    final SettingIncallGestureActivity activity;

    public IncallGestureClickListener(SettingIncallGestureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DetaillistItem item;
        String key;
        switch (v.getId()) {
            case R.id.switch_first:
                item = SettingIncallGestureActivity.getFirstGestureItem(activity);
                key = ConfigKeys.INCALL_GESTURE_FIRST;
                break;
            case R.id.switch_third:
                item = SettingIncallGestureActivity.getThirdGestureItem(activity);
                key = ConfigKeys.INCALL_GESTURE_THIRD;
                break;
            case R.id.switch_fourth:
                item = SettingIncallGestureActivity.getFourthGestureItem(activity);
                key = ConfigKeys.INCALL_GESTURE_FOURTH;
                break;
            default:
                return;
        }
        item.toggle();
        ConfigFactory.getInstance().getCommonConfig().setBoolean(key, item.isChecked());
    }
}
