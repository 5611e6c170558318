/*
 * Finishes the empty leading settings activity when the header back area, header_back_lay, is
 * clicked. Clicks from any other view reaching this listener are ignored.
 */
package unnamed;

import android.view.View;

import com.tencent.pb.setting.controller.SettingEmptyLeadingActivity;

public class EmptyLeadingBackClickListener implements View.OnClickListener {
    final SettingEmptyLeadingActivity activity;

    public EmptyLeadingBackClickListener(SettingEmptyLeadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.header_back_lay:
                activity.finish();
                break;
            default:
                break;
        }
    }
}
