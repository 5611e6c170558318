package unnamed;

import android.net.Uri;

/**
 * How an MMS transaction ended: INITIALIZED (0) while it runs, SUCCESS (1) or FAILED (2), and the
 * message it left (the sent or downloaded message's uri).
 */
public class TransactionState {
    public static final int INITIALIZED = 0;
    public static final int SUCCESS = 1;
    public static final int FAILED = 2;

    private int state = INITIALIZED;
    private Uri contentUri;

    public synchronized int getState() {
        return state;
    }

    public synchronized void setState(int state) {
        this.state = state;
    }

    public synchronized Uri getContentUri() {
        return contentUri;
    }

    public synchronized void setContentUri(Uri uri) {
        this.contentUri = uri;
    }
}
