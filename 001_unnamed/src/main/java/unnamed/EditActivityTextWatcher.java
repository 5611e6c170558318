/*
 * Marks the edit activity's text as changed on each edit, from both onTextChanged and
 * afterTextChanged, while beforeTextChanged does nothing. This class only ever sets the flag to
 * true and never clears it.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.tencent.pb.cloudgrp.controller.CloudGrpEditActivity;

public class EditActivityTextWatcher	implements TextWatcher {

    public EditActivityTextWatcher(CloudGrpEditActivity activity) {
        this.activity = activity;
    }

    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        CloudGrpEditActivity.setTextChanged(activity, true);
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    public void afterTextChanged(Editable editable) {
        CloudGrpEditActivity.setTextChanged(activity, true);
    }

    final CloudGrpEditActivity activity;
}
