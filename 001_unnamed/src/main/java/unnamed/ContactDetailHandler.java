package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.pb.R;
import com.tencent.pb.contact.view.ContactDetailListView;

import java.util.List;

/**
 * Builds the phone section of a contact with many numbers once the waiting dialog shows
 * (message 0), then closes the dialog.
 */
public class ContactDetailHandler extends Handler {
    final ContactDetailListView view;
    final List numbers;

    public ContactDetailHandler(ContactDetailListView view, List numbers) {
        this.view = view;
        this.numbers = numbers;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            ContactDetailListView.addSectionOf(view, numbers,
                    ContactDetailListView.getContextOf(view).getResources().getString(R.string.telephone));
            DialogUtil.dismissDialog();
        }
    }
}
