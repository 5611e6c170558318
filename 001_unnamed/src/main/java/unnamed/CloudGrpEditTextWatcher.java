/*
 * Text watcher that marks the group edit activity's content as changed on any edit of the watched
 * text; the flag is only ever set here, never cleared.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.tencent.pb.cloudgrp.controller.CloudGrpEditActivity;

public class CloudGrpEditTextWatcher implements TextWatcher {
	final CloudGrpEditActivity activity;

	public CloudGrpEditTextWatcher(CloudGrpEditActivity addCloudGrpEditActivity) {
		activity = addCloudGrpEditActivity;
	}

	/**
	 * Nothing happens before a change; only the during and after callbacks set the flag.
	 */
	public void beforeTextChanged(CharSequence charsequence, int i, int j,
			int k) {
		return;
	}

	/**
	 * Fires on every edit, so typing and then erasing the same text still leaves the flag set.
	 */
	public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
		CloudGrpEditActivity.setContentChanged(activity, true);
		return;
	}

	public void afterTextChanged(Editable editable) {
		CloudGrpEditActivity.setContentChanged(activity, true);
		return;
	}
}
