/*
 * Drives CustomCallOutWindow's reload on the Looper it was created with: message 2 asks the window
 * to start a pool task, and message 1, sent back by NotifyHandlerTask, reloads the item through
 * loadData(false) and refreshes the views.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.pb.common.util.Log;

class CustomCallOutWindowHandler extends Handler {
    final CustomCallOutWindow window;

    CustomCallOutWindowHandler(CustomCallOutWindow customCallOutWindow) {
        this.window = customCallOutWindow;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                Log.d("callinfo", "MSGID_GET_LOCAL_EXTRA_INFO_SUCC");
                this.window.loadData(false);
                this.window.refreshViews();
                break;
            case 2:
                Log.d("callinfo", "MSGID_GET_CLOUD_EXTRA_INFO_SUCC");
                this.window.requestCloudInfo();
                break;
            default:
                break;
        }
    }
}
