/*
 * Routes taps on the contact detail buttons by the Integer tag each button carries. It passes the
 * current contact's phone to the activity's block, report, copy or phone action helpers. A view
 * whose tag is not an Integer throws before any case is reached.
 */
package unnamed;

import android.view.View;

import com.tencent.pb.contact.controller.NewContactDetailActivity;

public class NewContactDetailClickListener implements View.OnClickListener {
    final NewContactDetailActivity activity;

    public NewContactDetailClickListener(NewContactDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Tags 3 and 4 block and unblock the number, 5 and 6 mark and unmark it, 8 copies it and
        // 7 opens the phone action dialog. Other tags do nothing.
        switch (((Integer) view.getTag()).intValue()) {
            default:
                break;
            case 7:
                this.activity.showPhoneActionDialog();
                break;
            // Tags 3 and 4 make the same call with the same phone, as do tags 5 and 6. Any
            // difference between them is decided inside that helper.
            case 3:
                NewContactDetailActivity.invokeToggleBlock(this.activity, NewContactDetailActivity.getContact(this.activity).getPhone());
                break;
            case 4:
                NewContactDetailActivity.invokeToggleBlock(this.activity, NewContactDetailActivity.getContact(this.activity).getPhone());
                break;
            case 5:
                NewContactDetailActivity.invokeReportPhone(this.activity, NewContactDetailActivity.getContact(this.activity).getPhone());
                break;
            case 6:
                NewContactDetailActivity.invokeReportPhone(this.activity, NewContactDetailActivity.getContact(this.activity).getPhone());
                break;
            case 8:
                NewContactDetailActivity.copyPhone(this.activity, NewContactDetailActivity.getContact(this.activity).getPhone());
                break;
        }
    }
}
