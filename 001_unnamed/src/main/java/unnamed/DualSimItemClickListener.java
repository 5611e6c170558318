package unnamed;

import android.view.View;

import com.tencent.pb.setting.controller.SettingDualSimActivity;

public class DualSimItemClickListener implements View.OnClickListener {
    final SettingDualSimActivity activity;

    public DualSimItemClickListener(SettingDualSimActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The switch view belongs to the second SIM. Each handler receives the clicked view, and
        // other ids are ignored.
        switch (id) {
            case R.id.dualsim_first:
            case R.id.dualsim_first_info:
                SettingDualSimActivity.onFirstSimClick(activity, v);
                break;
            case R.id.dualsim_second:
            case R.id.dualsim_switch:
            case R.id.dualsim_second_info:
                SettingDualSimActivity.onSecondSimClick(activity, v);
                break;
            default:
                break;
        }
    }
}
