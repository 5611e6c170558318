/*
 * Handles the buttons of the contacts-permission dialog that ContactUtil.showConfirmDialog opens.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.tencent.pb.adaptation.phone.IssueSettings;
import com.tencent.pb.common.util.PhoneBookUtils;

final class ContactPermissionClickListener implements DialogInterface.OnClickListener {
	final Context context;
	final int choice;

	ContactPermissionClickListener(Context context, int choice) {
		this.context = context;
		this.choice = choice;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only the negative button (-2, DialogInterface.BUTTON_NEGATIVE) acts here. It requests
		// contact read and write permission at runtime, or, on platforms without runtime
		// permissions, opens the permission guide and ignores any error that throws.
		if (which == -2) {
			if (IssueSettings.supportsRuntimePermissions()) {
				IssueSettings.requestPermissionsCompat((Activity)context, new String[]{"android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS"}, 0);
			} else {
				try {
					PhoneBookUtils.openPermissionGuide((Activity)context);
				} catch (Throwable t1) {
				}
			}

			if (choice == 1 || choice == 2) {
				StatReporter.report(569, 8, 1);
			}
		}
	}
}
