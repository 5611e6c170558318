/*
 * Hides the soft keyboard when the view with one fixed id is touched.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.pb.cloudgrp.controller.CloudGroupCreateFirstActivity;
import com.tencent.pb.common.util.PhoneBookUtils;

public class CloudGroupCreateFirstTouchListener implements View.OnTouchListener {
	
	final CloudGroupCreateFirstActivity activity;
	
	public CloudGroupCreateFirstTouchListener(CloudGroupCreateFirstActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent arg1) {
		switch (v.getId()) {
        	case 2131624182:
        		PhoneBookUtils.hideSoftInputView(v);
        		break;
        	default :
        		break;
        }
		// Returns false so the touch is not consumed and the view still handles it normally.
		return false;
	}

}
