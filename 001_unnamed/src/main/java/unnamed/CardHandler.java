package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.pb.contact.model.ContactDetail;
import com.tencent.pb.contact.view.ChangeCardDraggerView;

import java.util.ArrayList;

/**
 * The exchange panel's main-thread handler: MSG_FRIENDS (obj: the cards received so far, loaded
 * by FriendsLoadCallback) shows them in the panel.
 */
public class CardHandler extends Handler {
    public static final int MSG_FRIENDS = 1;

    final ChangeCardDraggerView view;

    public CardHandler(ChangeCardDraggerView view) {
        super(Looper.getMainLooper());
        this.view = view;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        if (msg.what == MSG_FRIENDS) {
            ChangeCardDraggerView.showFriends(view, (ArrayList<ContactDetail>) msg.obj);
        }
    }
}
