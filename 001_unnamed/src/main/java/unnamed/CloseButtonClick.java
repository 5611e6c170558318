/*
 * Click listener that finishes the held activity only when the clicked view's id is R.id.close;
 * clicks from views with any other id are ignored.
 */
package unnamed;

import android.view.View;

import com.tencent.pb.common.system.SuperActivity;

public class CloseButtonClick implements View.OnClickListener {
    final SuperActivity activity;

    public CloseButtonClick(SuperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        switch (id) {
            case R.id.close:
                activity.finish();
                break;
            default:
                break;
        }
    }
}
