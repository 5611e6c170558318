package unnamed;

import android.view.View;

import com.tencent.pb.multi.controller.CustomTvActivity;

/**
 * The custom TV screen's confirm button: asks before the programme's group is set up.
 */
public class CustomTvSendClickListener implements View.OnClickListener {

    final CustomTvActivity activity;

    public CustomTvSendClickListener(CustomTvActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        CustomTvActivity.invokeShowConfirmDialog(this.activity);
    }
}
