/*
 * Hides the soft keyboard when the avatar view is touched; returning false leaves the touch
 * unconsumed, so the view still handles it as usual.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.pb.cloudgrp.controller.CloudGroupCreateSecondActivity;
import com.tencent.pb.common.util.PhoneBookUtils;

public class CloudGroupCreateTouchListener implements View.OnTouchListener {
    final CloudGroupCreateSecondActivity activity;

    public CloudGroupCreateTouchListener(CloudGroupCreateSecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(v.getId() == R.id.avatar_iv) {
            PhoneBookUtils.hideSoftInputFromView(v);
        }

        return false;
    }
}
