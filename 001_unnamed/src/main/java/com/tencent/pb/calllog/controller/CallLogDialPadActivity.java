/*
 * Hosts a dial pad inside a parent activity. onCreate builds the DialPadView and a
 * DialPadPresenter that shares this activity's DialToneHandler, and the lifecycle methods forward
 * resume, stop and destroy to that presenter. Each start clears the input and any dialog unless a
 * contact edit was just launched, in which case the presenter refreshes instead. A number carried
 * by the parent's DIAL or VIEW intent, as a tel: URI or a person or phone content item, is fed
 * into the presenter, and then the parent's intent is cleared.
 */
package com.tencent.pb.calllog.controller;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.ClipboardManager;
import android.view.KeyEvent;

import com.tencent.pb.R;
import com.tencent.pb.calllog.view.DialPadView;
import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.util.SafeContentResolver;
import com.tencent.pb.common.util.SafeCursor;

import unnamed.DialHelper;
import unnamed.DialPadCopyListener;
import unnamed.DialPadInsertListener;
import unnamed.DialPadPresenter;
import unnamed.DialPadReportTask;
import unnamed.DialToneHandler;
import unnamed.ContactEngine2;
import unnamed.DialogUtil;
import com.tencent.pb.common.util.PhoneBookUtils;
import unnamed.StringUtils;

public class CallLogDialPadActivity extends SuperActivity {
	private DialPadPresenter dialPadController;
	private DialPadView dialPadView;
	/**
	 * Set when dialTypedNumber launches contact editing, so the next onStart keeps the input and
	 * dialog and refreshes the presenter, then clears the flag so later starts reset as usual.
	 */
	private boolean pendingDial = false;
	private long createTime = 0;

	public Handler handler = new DialToneHandler(this);

	public static DialPadView getDialPadView(CallLogDialPadActivity activity) {
		return activity.dialPadView;
	}

	public static long getCreateTime(CallLogDialPadActivity activity) {
		return activity.createTime;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		createTime = System.currentTimeMillis();
		dialPadView = new DialPadView(this);
		setContentView(dialPadView);
		dialPadController = new DialPadPresenter(dialPadView, handler, this);
		// post defers the report task until onCreate and the rest of the current UI message have
		// finished.
		dialPadView.post(new DialPadReportTask(this));
	}

	private void pasteFromClipboard() {
		ClipboardManager clip = (ClipboardManager) PhoneBookUtils.APPLICATION_CONTEXT.getSystemService(Context.CLIPBOARD_SERVICE);
		CharSequence seq = clip.getText();
		// Missing or empty clipboard text ends here without showing a dialog.
		if (seq == null || seq.length() <= 0) {
			return;
		}
		String number = DialHelper.extractNumber(seq.toString());
		// The paste menu appears only when extraction yields a non-empty number, which becomes the
		// dialog title and is handed to DialPadInsertListener.
		if (number != null && number.length() > 0) {
			String[] menuItems = getResources().getStringArray(R.array.paste_menu);
			DialogUtil.showListDialog(this, number, menuItems, new DialPadInsertListener(this,  number));
		}
	}
	
	private void dialTypedNumber() {
		String number = dialPadView.getInputText();
		if (StringUtils.isBlank(number)) {
			ContactEngine2.startContactEdit(this, number);
			pendingDial = true;
		} else {
			String[] menuItems = new String[] {
					getResources().getString(R.string.new_contact),
					getResources().getString(R.string.add_to_exist_contact),
			};
			DialogUtil.showListDialog(this,
					getResources().getString(R.string.please_select), menuItems, new DialPadCopyListener(this));
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Without a pending contact edit, every return to the screen dismisses any open dialog and
		// empties the input.
		if (!pendingDial) {
			DialogUtil.dismissDialog();
			dialPadView.setEditText("");
		}

		if (pendingDial && (dialPadController != null)) {
			pendingDial = false;
			dialPadController.refreshAfterEdit();
		}

		// Runs after the reset above, so a number taken from the launching intent is not wiped by
		// setEditText("").
		dialFromIntent();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (dialPadController != null) {
			dialPadController.resume();
		}
		// Message 3 is queued half a second after each resume; the volume keys queue the same
		// message.
		handler.sendEmptyMessageDelayed(3, 500);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		dialPadController.stop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (dialPadController != null) {
			dialPadController.destroy();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back returns false at once, skipping the superclass, so the key is reported as
			// unhandled here.
			return false;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
		case KeyEvent.KEYCODE_VOLUME_UP:
			handler.sendEmptyMessageDelayed(3, 500);
			break;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void dialFromIntent() {
		Intent parentIntent = this.getParent().getIntent();

		if (parentIntent == null) {
			return;
		}
		String action = parentIntent.getAction();
		// Actions other than DIAL and VIEW return before the intent is cleared, so the parent
		// keeps them.
		if (!Intent.ACTION_DIAL.equals(action) && !Intent.ACTION_VIEW.equals(action)) {
			return;
		}
		Uri uri = parentIntent.getData();
		if (uri != null) {
			String scheme = uri.getScheme();
			// For tel:5551234 the scheme-specific part "5551234" goes straight into the presenter.
			if ("tel".equals(scheme)) {
				String number = uri.getSchemeSpecificPart();
				dialPadController.inputNumber(number);
			} else {
				String type = parentIntent.getType();
				// For person or phone content items the first row's "number" column is used; a
				// cursor with no rows inputs nothing but is still closed.
				if ("vnd.android.cursor.item/person".equals(type) || "vnd.android.cursor.item/phone".equals(type)) {
					SafeContentResolver cr = new SafeContentResolver(this);
					SafeCursor cursor = cr.query(parentIntent.getData(), new String[] { "number" }, null, null, null);

					if (cursor != null) {
						if (cursor.moveToFirst()) {
							String number = cursor.getString(0);
							dialPadController.inputNumber(number);
						}

						cursor.close();
					}
				}
			}
		}

		// With the parent's intent cleared, later onStart calls return at the null check, so the
		// number is entered only once.
		this.getParent().setIntent(null);
	}
}
