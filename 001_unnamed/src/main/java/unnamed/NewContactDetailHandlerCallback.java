package unnamed;

import android.os.Handler;
import android.os.Message;
import com.tencent.pb.contact.controller.NewContactDetailActivity;

/**
 * 345680 reloads the contact (arg1 1: from an event); 345679 reports the note field's focus (arg1 1: gained).
 */
public class NewContactDetailHandlerCallback implements Handler.Callback {
    final NewContactDetailActivity activity;

    public NewContactDetailHandlerCallback(NewContactDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 345680:
                NewContactDetailActivity.invokeReloadAndRefresh(activity, msg.arg1 == 1);
                return true;
            case 345679:
                NewContactDetailActivity.invokeNoteFocusChanged(activity, msg.arg1 == 1);
                return true;
            default:
                return false;
        }
    }
}
