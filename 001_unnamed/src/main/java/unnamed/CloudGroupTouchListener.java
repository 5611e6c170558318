/*
 * Hides the soft keyboard as soon as the contact search list is touched.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.pb.cloudgrp.controller.CloudGroupCreateFirstActivity;
import com.tencent.pb.common.util.PhoneBookUtils;

public class CloudGroupTouchListener implements View.OnTouchListener {

	final CloudGroupCreateFirstActivity activity;
	public CloudGroupTouchListener(CloudGroupCreateFirstActivity activity) {
		this.activity = activity;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
		case R.id.contact_search_list:
			PhoneBookUtils.hideSoftInputFromView(v);
			break;
		}
		// Returning false leaves the event unconsumed, so the view's own touch handling still runs
		// after the keyboard is hidden.
		return false;
	}

}
