/*
 * Posted to a photo view so that the HD avatar load for a contact key starts later, from that
 * view's message queue.
 */
package unnamed;

import com.tencent.wecall.contact.view.PhotoImageView;

final class AvatarSetTask implements Runnable {
	final PhotoImageView photoView;
	final String contactKey;

	AvatarSetTask(PhotoImageView photoView, String contactKey) {
		this.photoView = photoView;
		this.contactKey = contactKey;
	}

	@Override
	public void run() {
		ContactUtil.accessSetContactHd(photoView, contactKey);
	}
}
