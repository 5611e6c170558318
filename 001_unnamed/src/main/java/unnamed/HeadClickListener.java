package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.pb.contact.controller.ContactDetailActivity;
import com.tencent.pb.contact.controller.PhotoPreviewActivity;
import com.tencent.pb.contact.model.ContactDetail;

/**
 * The photo of the contact detail opens it large.
 */
public class HeadClickListener implements View.OnClickListener {
    final ContactDetailActivity activity;

    public HeadClickListener(ContactDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ContactDetail detail = ContactDetailActivity.getContactDetail(activity);
        if (detail != null && !StringUtils.isEmpty(detail.mHeadUrl)) {
            Intent intent = new Intent(activity, PhotoPreviewActivity.class);
            intent.putExtra("action_contact_head", detail.mHeadUrl);
            activity.startActivity(intent);
        }
    }
}
