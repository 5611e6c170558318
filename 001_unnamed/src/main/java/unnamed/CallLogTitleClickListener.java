/*
 * Handles the detail screen's title bar: the back icon finishes the activity, and the right-hand
 * button toggles the activity's popup window; a null view is ignored.
 */
package unnamed;

import android.view.View;

import com.tencent.wecall.talkroom.controller.DetailCallLogActivity;

public class CallLogTitleClickListener implements View.OnClickListener {
	final DetailCallLogActivity activity;

	public CallLogTitleClickListener(DetailCallLogActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		if (v != null) {
			if (v.getId() == R.id.backIcon) {
				activity.finish();
			}
			if (v.getId() == R.id.action_title_right_button) {
				{
					// A tap while the popup is visible dismisses it; otherwise the popup opens
					// anchored to the tapped button with offsets 0 and 10.
					if (DetailCallLogActivity.getPopupWindow(activity).isShowing()) {
						DetailCallLogActivity.getPopupWindow(activity).dismiss();
					} else {
						if (v != null) {
							DetailCallLogActivity.getPopupWindow(activity).show(v, 0.0F, 10.0F);
						}
					}
				}
			}
		}
		
	}

}
