/*
 * Finishes the contact settings activity when either the left image or the back layout is clicked.
 * Both ids share one case, and other views are ignored.
 */
package unnamed;

import android.view.View;

import com.tencent.pb.setting.controller.SettingContactActivity;

public class ContactBackClickListener implements View.OnClickListener {
    final SettingContactActivity activity;

    public ContactBackClickListener(SettingContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.left_image:
            case R.id.back_layout:

                activity.finish();
                break;
            default:
                break;
        }
    }
}
