package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

/** A change of the system contacts asks the server sync for contacts (type 3). */
public class ContactDbObserver extends ContentObserver {

    public ContactDbObserver(Handler handler) {
        super(handler);
    }

    @Override
    public void onChange(boolean selfChange) {
        SyncHelper.getInstance().doSendSyncReq(3);
    }
}
