/*
 * Avatar-load callback that, once a bitmap arrives, shows the starred-contact invite dialog with
 * the captured name and the contact's favourite state.
 */
package unnamed;

import android.graphics.drawable.BitmapDrawable;

import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.contact.model.ContactAbstract;

/**
 * 
 * 星标好友加载头像
 */
public class StarInviteCallback implements ImageLoadCallback {

	final SuperActivity activity;
	final String contactName;
	final ContactAbstract contact;
	
	public StarInviteCallback(SuperActivity activity, String contactName,
            ContactAbstract contact) {
		this.activity = activity;
		this.contactName = contactName;
		this.contact = contact; 
	}

	@Override
	public void onCallBack(Object obj, BitmapDrawable bmp) {
		if (bmp != null) {
			// isFavorite() is read when the callback fires, not at construction, and contact must
			// be non-null by then.
			activity.showImageTargetStarInviteDlg(bmp, contactName,
					contact.isFavorite());
		}
	}

}
