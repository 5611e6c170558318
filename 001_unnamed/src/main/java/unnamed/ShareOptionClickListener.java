/*
 * Maps the picked item of the business-card share list to an action. Index 0 opens the card editor
 * for a result with the stored request code, index 1 shares through shareUseWX with the stored
 * bitmap, and other indices do nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;

import com.tencent.pb.contact.model.ContactDetail;

final class ShareOptionClickListener implements DialogInterface.OnClickListener {
	final Activity activity;
	final ContactDetail detail;
	final int requestCode;
	final Bitmap bitmap;

	ShareOptionClickListener(Activity activity, ContactDetail detail, int requestCode, Bitmap bitmap) {
		this.activity = activity;
		this.detail = detail;
		this.requestCode = requestCode;
		this.bitmap = bitmap;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
			case 0:
				ContactUtil.startReviseVCard(activity, detail, requestCode);
				break;
			case 1:
				ContactUtil.shareUseWX(activity, detail, bitmap);
				break;
		}
	}
}
