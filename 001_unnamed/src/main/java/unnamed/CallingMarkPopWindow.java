/*
 * Adds a panel for one phone number straight to the WindowManager, with its layout and action
 * picked by an operation type. show() fills the view through fillMarkView(), adds it and schedules
 * a close after 20 seconds. The button, view, key and timer listeners all lead back to close() or
 * onActionClicked(). opType, mPhone and hasContact are state that those listeners read, and
 * popShowing blocks a second show() while a panel is up.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.contact.controller.ContactEditActivity;
import com.tencent.pb.contact.model.ContactAbstract;
import com.tencent.pb.contact.model.ContactDetail;
import com.tencent.pb.contact.model.ContactValueItem;

import java.util.ArrayList;
import java.util.List;

public class CallingMarkPopWindow {
	private View markView;
	private Context mContext;
	private WindowManager windowManager = null;
	private WindowManager.LayoutParams layoutParams;
	String mPhone = null;
	private boolean popShowing = false;
	/**
	 * Values 1, 2 and 3 each have a branch in fillMarkView() and onActionClicked(); any other
	 * value keeps the layout's default texts and makes the action button do nothing.
	 */
	int opType = -1;
	Button confirmButton = null;
	Button secondButton = null;
	TextView unusedTextOne = null;
	TextView unusedTextTwo = null;
	TextView unusedTextThree = null;
	TextView phoneText = null;
	TextView titleText = null;
	ImageView iconView = null;
	ImageView closeIcon = null;
	boolean hasContact = false;

	private void postEventAndRefresh(String paramString) {
		PhoneExtraInfoEngine.getInstance().updateMarkType(paramString, 1001, 1);
		notifyExtraInfoRefresh();
	}

	public CallingMarkPopWindow(Context context, boolean hasContact) {
		this.mContext = context;
		this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// Assigns the shared params object by reference, so the width set below is written into
		// WindowParams.centerPanelParams itself.
		this.layoutParams = WindowParams.centerPanelParams;
		// Example: a minimum screen size of 1080 and a dip2px result of 54 give a width of 1026.
		this.layoutParams.width = PhoneBookUtils.getMinScreenSize() - PermActivityUtil.dip2px(18.0F);
		this.hasContact = hasContact;
	}

	/**
	 * Type 1 marks the number, adds it to the blacklist and closes; type 2 blacklists and closes
	 * without marking; type 3 opens the contact editor and closes. The toasts are skipped while no
	 * application context is set.
	 */
	protected void onActionClicked() {
		switch (opType) {
			default:
				break;
			case 1:
				StatReporter.reportPhone(322, 3, mPhone);
				postEventAndRefresh(mPhone);
				reportAndClose(mPhone);
				if (PhoneBookUtils.APPLICATION_CONTEXT != null) {
					ToastUtil.showToast(PhoneBookUtils.APPLICATION_CONTEXT.getString(R.string.add_black_list_popup_success), 0);
				}
				break;
			case 2:
				reportAndClose(mPhone);
				if (PhoneBookUtils.APPLICATION_CONTEXT != null) {
					ToastUtil.showToast(PhoneBookUtils.APPLICATION_CONTEXT.getString(R.string.dial_call_succ_toast), 0);
				}
				StatReporter.reportCount(280, 3, 1);
				break;
			case 3:
				// Must run before close(), which resets hasContact to false and would force the
				// create-contact path.
				openContactEdit();
				close();
				StatReporter.reportCount(279, 3, 1);
				break;
		}
	}

	/**
	 * With hasContact set, sends an update request holding the number as a phone item of type 1,
	 * plus a name item of type 8 when a non-blank name is found; otherwise it sends only the
	 * number for a new contact. The new-task flag lets the start work from a non-activity context.
	 */
	private void openContactEdit() {
		Intent editContactIntent = new Intent();
		editContactIntent.setClass(mContext, ContactEditActivity.class);
		editContactIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (hasContact) {
			ContactDetail localContactDetail = new ContactDetail();
			List localArrayList = new ArrayList();
			ContactValueItem phoneItem = new ContactValueItem();
			phoneItem.setItemType(1);
			phoneItem.setValue(this.mPhone);
			localArrayList.add(phoneItem);
			localContactDetail.setPhones(localArrayList);
			ContactAbstract contactAbstract =  ContactEngine2.getInstance().getOrCreateContactByPhone("", this.mPhone);
			if ((contactAbstract != null) && (!StringUtils.isTrimmedEmpty(contactAbstract.mName))) {
				ContactValueItem nameItem = new ContactValueItem();
				nameItem.setItemType(8);
				nameItem.setValue(contactAbstract.mName);
				localContactDetail.setName(nameItem);
			}
			editContactIntent.putExtra("contact_update_contact_with_detail", localContactDetail);
		} else {
			editContactIntent.putExtra("contact_create_contact_with_phone", this.mPhone);
		}
		mContext.startActivity(editContactIntent);
	}

	private void notifyExtraInfoRefresh() {
		Log.d("markpop", "notifyForeStageReloadExtraInfo start");
		EventCenter eventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
		eventCenter.dispatchEvent("self_extra_info_refresh", -1, -1, -1, null);
	}

	/**
	 * Reuses an existing view or inflates a new one. The view itself closes on a tap or on any
	 * key, and it requests focus so that key events reach it.
	 */
	private void fillMarkView(int paramInt, String paramString) {
		this.opType = paramInt;
		this.mPhone = paramString;
		if (this.markView == null) {
			this.markView = LayoutInflater.from(mContext).inflate(R.layout.calling_mark_pop_window, null);
		}
		if (this.markView != null) {
			this.closeIcon = ((ImageView) this.markView.findViewById(R.id.calling_window_close));
			this.phoneText = ((TextView) this.markView.findViewById(R.id.phone_num));
			this.phoneText.setText(paramString);
			this.titleText = ((TextView) this.markView.findViewById(R.id.popup_type_textview));
			this.iconView = ((ImageView) this.markView.findViewById(R.id.msg_icon));
			this.confirmButton = ((Button) this.markView.findViewById(R.id.add_black_item_right_textview));
			this.confirmButton.setText(this.mContext.getResources().getString(R.string.calling_mark_pop_ok));
			this.secondButton = ((Button) this.markView.findViewById(R.id.add_black_item_textview));
			switch (this.opType) {
				default:
					break;
				case 1:
					this.iconView.setImageResource(R.drawable.popup_nuisance);
					this.titleText.setText(this.mContext.getResources().getString(R.string.sp_contact_find_nuisance));
					this.secondButton.setText(this.mContext.getResources().getString(R.string.calling_mark_pop_add_black));
					break;
				case 2:
					this.iconView.setImageResource(R.drawable.popup_nuisance);
					this.titleText.setText(this.mContext.getResources().getString(R.string.sp_calling_add_contact_mark_nuisance));
					this.secondButton.setText(this.mContext.getResources().getString(R.string.popup_only_this_time));
					break;
				case 3:
					this.iconView.setImageResource(R.drawable.popup_calling_namecard);
					this.titleText.setText(this.mContext.getResources().getString(R.string.calling_mark_no_contact_tip));
					this.secondButton.setText(this.mContext.getResources().getString(R.string.calling_mark_ignore));
					break;
			}
			this.markView.setOnClickListener(new CloseClickListener(this));
			this.markView.setOnKeyListener(new CloseKeyListener(this));
			this.markView.setFocusable(true);
			this.markView.setFocusableInTouchMode(true);
			this.markView.requestFocus();
			// mClickListener is set by its field initializer before the constructor body runs, so
			// it is ready here even though it is declared last.
			if ((this.confirmButton != null) && (this.secondButton != null)) {
				this.confirmButton.setOnClickListener(mClickListener);
				this.secondButton.setOnClickListener(mClickListener);
			}
			if (this.closeIcon != null) {
				this.closeIcon.setOnClickListener(mClickListener);
			}
		}
	}

	/**
	 * Drops the view and button references even when removal fails, so the next show() inflates a
	 * fresh view. A repeated call finds markView null and skips removeView; mPhone and opType are
	 * left as they were.
	 */
	protected void close() {
		try {
			Log.d("markpop", "close self mark window start");
			if ((this.windowManager != null) && (this.markView != null)) {
				this.windowManager.removeView(this.markView);
				this.popShowing = false;
			}
		} catch (Exception localException) {
			Log.d("markpop", "markPopWindow CallingPopMarkWindow close exception :" + localException);
		}
		this.markView = null;
		this.confirmButton = null;
		this.secondButton = null;
		this.unusedTextOne = null;
		this.unusedTextTwo = null;
		this.unusedTextThree = null;
		this.hasContact = false;
	}

	/**
	 * Returns at once while a panel is up. On any failure it logs, calls close() and leaves
	 * popShowing false, so a later call can retry.
	 */
	public void show(int opType, String num) {
		if (this.popShowing) {
			return;
		}
		try {
			fillMarkView(opType, num);
			this.windowManager.addView(this.markView, this.layoutParams);
			// new Handler() binds to the calling thread's looper, so the auto-close runs on that
			// thread. On a thread without a looper it throws after the view was added, and the
			// catch path removes the view.
			new Handler().postDelayed(new CloseRunnable(this), 20000L);
		} catch (Exception e) {
			Log.w("markpop", "calling pop window error: e:" + e.getMessage());
			close();
			return;
		}
		this.popShowing = true;
	}

	protected void reportAndClose(String num) {
		BlackListManager.getInstance().addToBlackList(num);
		close();
	}

	private View.OnClickListener mClickListener = new ButtonClickListener4(this);
}
