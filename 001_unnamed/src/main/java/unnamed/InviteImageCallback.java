/*
 * Image-load callback that, once a bitmap arrives, shows the invite dialog on the held activity.
 * It passes the image URL, invite flag and contact name captured at construction.
 */
package unnamed;

import android.graphics.drawable.BitmapDrawable;

import com.tencent.pb.common.system.SuperActivity;

/**
 * 自定义图像加载回调
 */
public class InviteImageCallback implements ImageLoadCallback {
	final SuperActivity activity;
	final boolean inviteFlag;
	final String imageUrl;
	final String contactName;

	public InviteImageCallback(SuperActivity activity, String imageUrl,
                               boolean inviteFlag, String contactName) {
		this.activity = activity;
		this.imageUrl = imageUrl;
		this.inviteFlag = inviteFlag;
		this.contactName = contactName;
	}

	@Override
	public void onCallBack(Object obj, BitmapDrawable bmp) {
		// A null bitmap means no dialog is shown, and the obj argument is never read.
		if (bmp != null) {
			activity.showImageInviteDlg(bmp, imageUrl, inviteFlag, contactName);
		}
	}
}
