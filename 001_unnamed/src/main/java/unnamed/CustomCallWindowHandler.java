/*
 * Brings CustomCallWindow's reload back to the Looper this handler was created on: message 2
 * starts LoadInfoTask on the pool, and message 1 reloads and rebinds the item through
 * loadData(false) while holding the window's lock.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.pb.common.util.Log;

class CustomCallWindowHandler extends Handler {
    final CustomCallWindow window;

    CustomCallWindowHandler(CustomCallWindow customCallWindow) {
        this.window = customCallWindow;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                Log.d("callinfo", "MSGID_GET_LOCAL_EXTRA_INFO_SUCC");
                synchronized (this.window.lock) {
                    this.window.loadData(false);
                }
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
