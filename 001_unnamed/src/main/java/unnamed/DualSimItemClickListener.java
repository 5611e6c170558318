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
        // The three mode rows pick the SIM mode; the two name rows open the name editor. Each
        // handler receives the clicked view, and other ids are ignored.
        switch (id) {
            case 2131297149:
            case 2131297150:
            case 2131297151:
                SettingDualSimActivity.handleSimModeClick(activity, v);
                break;
            case 2131297152:
            case 2131297153:
                SettingDualSimActivity.handleSimNameClick(activity, v);
                break;
            default:
                break;
        }
    }
}
