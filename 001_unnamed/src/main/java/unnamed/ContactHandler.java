package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.tencent.pb.calllog.controller.ContactCallLogActivity;

/**
 * Main-thread handler of a contact's call-log screen; the screen posts its reloads to it.
 */
public class ContactHandler extends Handler {
    final ContactCallLogActivity activity;

    public ContactHandler(ContactCallLogActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }
}
