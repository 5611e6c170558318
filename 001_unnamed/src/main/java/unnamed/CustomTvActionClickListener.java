package unnamed;

import android.text.InputType;
import android.view.View;

import com.tencent.pb.R;
import com.tencent.pb.multi.controller.CustomTvActivity;

/**
 * The custom TV screen's name row: asks for the programme's name; TitleUpdateCallback stores it.
 */
public class CustomTvActionClickListener implements View.OnClickListener {

    final CustomTvActivity activity;

    public CustomTvActionClickListener(CustomTvActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        DialogUtil.showInputDialog(this.activity, this.activity.getString(R.string.custom_tv), null,
                CustomTvActivity.getCustomTv(this.activity).getTitle(), 32, 1, 2131427604, 2131427489,
                InputType.TYPE_CLASS_TEXT, true, new TitleUpdateCallback(this.activity), null);
    }
}
