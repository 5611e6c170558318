package unnamed;

import android.view.View;

import com.tencent.pb.contact.controller.SelectInviteContactActivity;

/** The invite picker's top bar: back leaves. */
public class InviteTopBarListener implements View.OnClickListener {
    final SelectInviteContactActivity activity;

    public InviteTopBarListener(SelectInviteContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
