package unnamed;

import com.tencent.pb.contact.controller.ReviseVCardActivity;

/** Told by the card editor's number list when the choice of numbers changes. */
public class ContactEditCallback {
    final ReviseVCardActivity activity;

    public ContactEditCallback(ReviseVCardActivity activity) {
        this.activity = activity;
    }

    public void onSelectionChanged() {
        ReviseVCardActivity.updateConfirmButton(activity);
    }
}
