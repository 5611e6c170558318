package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.tencent.pb.contact.controller.SelectInviteContactActivity;

/**
 * On the invite screen the invite button and the count start the invitation; elsewhere (an empty
 * contact list) the link opens the invite screen.
 */
public class InviteClickListener implements View.OnClickListener {
    final Activity activity;

    public InviteClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity instanceof SelectInviteContactActivity) {
            if (v.getId() == R.id.invite_count_tv) {
                ((SelectInviteContactActivity) activity).onSelectNumberClicked();
            } else {
                ((SelectInviteContactActivity) activity).onInviteClicked();
            }
            return;
        }
        activity.startActivity(new Intent(activity, SelectInviteContactActivity.class));
    }
}
