/*
 * Shows a list of actions for one phone number taken from the launching intent's data URI, and
 * runs the chosen action when an item is clicked. onCreate reads the number, saves the
 * conversation engine's pendingRefresh flag and forces it to true, then either shows the dialog or
 * quits at once. The static pendingFinish flag, set through setDialogShowing, makes the next
 * onCreate close without showing anything, and that onCreate clears it. onClick puts back the
 * saved pendingRefresh value for the first four items and then finishes.
 */
package com.tencent.pb.msg.controller;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.util.PhoneBookUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.WxAccountManager;
import unnamed.ContactEngine2;
import unnamed.CallNumberHelper;
import unnamed.DialogUtil;
import unnamed.ConversationMsgEngine;
import unnamed.StringUtils;
import unnamed.StringUtils;

/**
 * 选择电话号码的对话框
 * 
 */
public class PhoneNumSelectDialogActivity extends SuperActivity implements
		DialogInterface.OnCancelListener, DialogInterface.OnClickListener {

	/**
	 * Labels from a resource array; an item's position is the `which` index handled in onClick.
	 */
	private String[] selectItems = null;
	private String phoneNumber = null;
	/**
	 * pendingRefresh as it was before onCreate overwrote it.
	 */
	private boolean savedFlag = false;

	/**
	 * Static, so it is shared across instances; only the next onCreate reads and clears it.
	 */
	public static boolean pendingFinish = false;

	public static void setPendingFinish(boolean pendingFinish) {
		PhoneNumSelectDialogActivity.pendingFinish = pendingFinish;
	}

	/** A dialog of the conversation screen shows: a number dialog opened meanwhile gives way. */
	public static void setDialogShowing(boolean showing) {
		setPendingFinish(showing);
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		finish();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only items 0 to 3 restore the saved flag; item 4 and negative indexes leave
		// pendingRefresh true as onCreate set it.
		if(which >= 0 && which <= 3) {
			ConversationMsgEngine.pendingRefresh = savedFlag;
			savedFlag = false;
		}
		switch (which) {
		case 0:
			CallNumberHelper.dialWithCallback(this, true, phoneNumber, null, true);
			break;
		case 1:
			List<String> dials = new ArrayList<String>();
			dials.add(phoneNumber);
			ConversationMsgEngine.getInstance().forwardMessage(this, dials, "");
			break;
		case 2:
			ContactEngine2.addNumberToNewContact(this, phoneNumber);
			break;
		case 3:
			ContactEngine2.addNumberToExistingContact(this, phoneNumber);
			break;
		case 4:
			StringUtils.copyToClipboard((CharSequence) phoneNumber);
			Toast.makeText(getApplicationContext(), 2131427707, 0).show();
			finish();
			break;
		}
		finish();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mPopAnimation = true;
		selectItems = getResources().getStringArray(2131230743);

		Intent intent = getIntent();
		if (intent != null) {
			Uri uri = intent.getData();
			if (uri != null) {
				// Example: "tel:5551234" splits into ["tel", "5551234"], so the number is
				// "5551234". For "a:b:c" only "b" is kept. A URI without a colon leaves
				// phoneNumber null, and the dialog still opens.
				String[] scheme = uri.toString().split(":");
				if (scheme != null && scheme.length > 1) {
					// This scheme starts auth only when no account is bound, then closes without
					// touching pendingRefresh.
					if(StringUtils.isEqual(scheme[0], "qqbookwxouth")) {
						if(!WxAccountManager.isAccountBound()) {
							PhoneBookUtils.startWxAuth(this, true, true);
						}
						finish();
						return;
					}else {
						phoneNumber = scheme[1];
					}
				}
			}
		}

		// The old value must be read before it is overwritten, or onClick could not restore it.
		savedFlag = ConversationMsgEngine.pendingRefresh;
		ConversationMsgEngine.pendingRefresh = true;

		// Consumed once, so a later launch shows the dialog normally.
		if(pendingFinish) {
			pendingFinish = false;
			finish();
		} else {
			DialogUtil.showListDialogWithCancel(this, phoneNumber, selectItems, this, this);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
}
