/*
 * Closes the contact display activity when the clicked view has the close id; clicks from any
 * other view id do nothing.
 */
package unnamed;

import android.view.View;

import com.tencent.pb.setting.controller.DisplayContactActivity;

public class DisplayContactCloseClickListener implements View.OnClickListener {
    final DisplayContactActivity activity;

    public DisplayContactCloseClickListener(DisplayContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View argView) {
        int argID = argView.getId();
        if (argID == 2131624295) {
            activity.finish();
        }
    }
}
