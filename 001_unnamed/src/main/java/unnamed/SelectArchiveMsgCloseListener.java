/*
 * Closes the archived-message picker when its left_image view is tapped; taps on any other view do
 * nothing. No result is set, so the caller gets the activity's default result.
 */
package unnamed;

import android.view.View;

import com.tencent.pb.intercept.controller.SelectBlackListFromArchiveMsgActivity;

public class SelectArchiveMsgCloseListener implements View.OnClickListener {

    final SelectBlackListFromArchiveMsgActivity activity;

    public SelectArchiveMsgCloseListener(SelectBlackListFromArchiveMsgActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.left_image)
        {
            this.activity.finish();
        }
    }

}
