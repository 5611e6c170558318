/*
 * Handler for a CustomCallOutWindow: message 1 reloads contact info with loadContactInfo(false)
 * and then refreshes the views, message 2 calls runInBackground(), and other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.pb.common.util.Log;

class ExtraInfoHandler extends Handler {
    final CustomCallOutWindow owner;

    ExtraInfoHandler(CustomCallOutWindow customCallOutWindow) {
        // The no-argument Handler constructor ties messages to the looper of the thread that
        // creates this object.
        super();
        this.owner = customCallOutWindow;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                Log.d("quillan", "MSGID_GET_LOCAL_EXTRA_INFO_SUCC");
                // Loading comes before refreshViews so the views show the newly loaded info.
                this.owner.loadContactInfo(false);
                this.owner.refreshViews();
                return;
            case 2:
                Log.d("quillan", "MSGID_GET_CLOUD_EXTRA_INFO_SUCC");
                this.owner.runInBackground();
                return;
            default:
                return;
        }
    }
}
