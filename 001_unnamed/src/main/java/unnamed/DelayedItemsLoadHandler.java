package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.pb.contact.model.ContactValueItem;
import com.tencent.pb.contact.view.ContactEditContentListView;
import com.tencent.pb.contact.view.ContactEditListView;

import java.util.List;

/**
 * Fills a long phone list of the contact editor after the loading dialog is shown (message 0,
 * 200 ms after ContactEditListView made the section), then closes the dialog.
 */
public class DelayedItemsLoadHandler extends Handler {
    private final ContactEditListView listView;
    private final ContactEditContentListView contentView;
    private final List<ContactValueItem> values;

    public DelayedItemsLoadHandler(ContactEditListView listView, ContactEditContentListView contentView,
            List<ContactValueItem> values) {
        super(Looper.getMainLooper());
        this.listView = listView;
        this.contentView = contentView;
        this.values = values;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 0) {
            return;
        }
        try {
            contentView.setItems(values);
            listView.requestLayout();
        } finally {
            DialogUtil.dismiss();
        }
    }
}
