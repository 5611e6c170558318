/*
 * Starts the WeChat share through the ShareAppEngine singleton on each click; neither the clicked
 * view nor the stored activity is passed on.
 */
package unnamed;

import android.view.View;

import com.tencent.pb.contact.controller.ContactSelectListActivity;

public class ShareWeChatClickListener implements
        View.OnClickListener {
    final ContactSelectListActivity activity;

    public void onClick(View paramView) {
        ShareAppEngine.getInstance().shareWeChatIndex();
    }

    public ShareWeChatClickListener(ContactSelectListActivity activity) {
        this.activity = activity;
    }

}
