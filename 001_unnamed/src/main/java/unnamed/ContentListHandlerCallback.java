package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.pb.contact.view.ContactEditContentListView;

/**
 * Delayed jobs of a contact editor's value list: message 0 gives the focus back to the item that
 * had it before a row was added, message 1 removes the empty rows (after an item asked for it).
 */
public class ContentListHandlerCallback implements Handler.Callback {
    private final ContactEditContentListView view;

    public ContentListHandlerCallback(ContactEditContentListView view) {
        this.view = view;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                ContactEditContentListView.focusView(view);
                return true;
            case 1:
                ContactEditContentListView.triggerRemoveEmpty(view);
                return true;
            default:
                return false;
        }
    }
}
