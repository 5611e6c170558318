package unnamed;

import com.tencent.pb.contact.view.ChangeCardDraggerView;

/**
 * Loads the cards received by exchange (off the main thread) and hands them to the exchange
 * panel's handler.
 */
public class FriendsLoadCallback implements Runnable {
    final ChangeCardDraggerView view;

    public FriendsLoadCallback(ChangeCardDraggerView view) {
        this.view = view;
    }

    @Override
    public void run() {
        ChangeCardDraggerView.getHandler(view)
                .obtainMessage(CardHandler.MSG_FRIENDS, LbsSyncManager.getInstance().getFriends()).sendToTarget();
    }
}
