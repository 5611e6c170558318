/*
 * On click, opens PhotoPreviewActivity from the YellowPageInfoActivity. It passes true under
 * mIsStrangerCallLog and the current yellow page's headUrl under action_contact_head; the page is
 * read at click time, not at construction.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.pb.contact.controller.PhotoPreviewActivity;
import com.tencent.pb.netyellow.controller.YellowPageInfoActivity;

public class PhotoClickListener2 implements android.view.View.OnClickListener {
	final YellowPageInfoActivity activity;

	public PhotoClickListener2(YellowPageInfoActivity yellowpageinfoactivity) {
		activity = yellowpageinfoactivity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, PhotoPreviewActivity.class);
		intent.putExtra("mIsStrangerCallLog", true);
		intent.putExtra("action_contact_head", com.tencent.pb.netyellow.controller.YellowPageInfoActivity.getYellowPage(activity).headUrl);
		activity.startActivity(intent);
	}
}
