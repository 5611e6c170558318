package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.contact.model.ContactAbstract;

class T9ResultDialogClickListener implements DialogInterface.OnClickListener {
	final T9ResultsDialog dialog;
	final String phone;
	final int resultType;
	final String displayName;
	/**
	 * contactAbstract is the tapped result; contact is the contact found or created by phone.
	 */
	final ContactAbstract contactAbstract;
	final ContactAbstract contact;

	T9ResultDialogClickListener(T9ResultsDialog paramT9ResultsDialog, String paramString1, int paramInt, String paramString2, ContactAbstract paramContactAbstract1, ContactAbstract paramContactAbstract2) {
		this.dialog = paramT9ResultsDialog;
		this.phone = paramString1;
		this.resultType = paramInt;
		this.displayName = paramString2;
		this.contactAbstract = paramContactAbstract1;
		this.contact = paramContactAbstract2;
	}

	/**
	 * The meaning of each index depends on the menu array chosen by resultType. 0 reports and
	 * copies the number without clearing the callback. 1 opens the page, group card or editor. 2
	 * opens the contact detail.
	 */
	public void onClick(DialogInterface dialogInterface, int paramInt) {
		switch (paramInt) {
		default:
			break;
		case 0:
			StatReporter.reportCount(851, 20, 1);
			// The first entry copies the number.
			StringUtils.copyToClipboard(phone);
			break;
		case 1:
			if (this.resultType == 1) {
				StatReporter.reportCount(853, 20, 1);
				this.dialog.openYellowPage(phone, displayName);
			} else if (this.resultType == 3) {
				this.dialog.openGroupMemberCard(contactAbstract);
			} else {
				StatReporter.reportCount(852, 20, 1);
				this.dialog.openContactEditor(contact.getContactId());
			}
			if (this.dialog.callback != null) {
				this.dialog.callback.onClear();
			}
			break;
		case 2:
			StatReporter.reportCount(853, 20, 1);
			this.dialog.openNewContactDetail(contact.getContactId());
			if (this.dialog.callback != null) {
				this.dialog.callback.onClear();
			}
			break;
		}
	}
}
