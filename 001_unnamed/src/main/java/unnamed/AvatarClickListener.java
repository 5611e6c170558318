package unnamed;

import android.view.View;

import com.tencent.pb.contact.controller.ReviseVCardActivity;

/** A tap on the card editor's photo ends the name editing: the keyboard closes. */
public class AvatarClickListener implements View.OnClickListener {
    final ReviseVCardActivity activity;

    public AvatarClickListener(ReviseVCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ReviseVCardActivity.getNameEditText(activity).clearFocus();
        ReviseVCardActivity.hideSoftInput(activity, ReviseVCardActivity.getNameEditText(activity));
    }
}
