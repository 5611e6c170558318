/*
 * Dispatches clicks from intercept-screen buttons by view id. One button opens the intercept list,
 * one starts adding an entry, and one shows a selectable dialog of evil numbers.
 */
package unnamed;

import android.view.View;

import com.tencent.pb.setting.controller.SettingInterceptActivity;

import java.util.List;

public class InterceptListButtonListener implements View.OnClickListener {

    final SettingInterceptActivity activity;

    public InterceptListButtonListener(SettingInterceptActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 2131230824:
                SettingInterceptActivity.onInterceptListClick(activity);
                break;
            case R.id.incoming_intercept_add_title_btn_right:
                SettingInterceptActivity.onAddInterceptClick(activity);
                break;
            case R.id.incoming_intercept_evil_title_btn_right: {
                // The same list object goes to both the dialog and its confirm listener, so the
                // confirm step saves the list the dialog was shown with.
                List<EvilNumberItem> evilList = EvilNumberDao.getInstance().getEvilList();
                DialogUtil.showItemListDialogWithClick(activity,
                        activity.getString(2131625226),
                        evilList,
                        activity.getString(2131625216),
                        activity.getString(2131625222),
                        new InterceptListConfirmListener(this, evilList), null);
                break;
            }
            default:
                break;
        }
    }
}
