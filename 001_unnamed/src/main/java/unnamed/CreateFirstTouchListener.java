package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.cloudgrp.controller.CloudGroupCreateFirstActivity;

/**
 * The group form's touches: a touch on the form around the fields closes the keyboard; a touch on
 * a field leaves it to the field. The touch goes on as usual either way.
 */
public class CreateFirstTouchListener implements View.OnTouchListener {
    final CloudGroupCreateFirstActivity activity;

    public CreateFirstTouchListener(CloudGroupCreateFirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && !(v instanceof EditText)) {
            PhoneBookUtils.hideSoftInput(activity);
        }
        return false;
    }
}
