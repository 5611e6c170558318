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
    final ContactListFragment fragment;

    public InviteClickListener(Activity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public InviteClickListener(ContactListFragment fragment) {
        this.activity = null;
        this.fragment = fragment;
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
        Activity host = activity != null ? activity : fragment.getActivity();
        if (host != null) {
            host.startActivity(new Intent(host, SelectInviteContactActivity.class));
        }
    }
}
