/*
 * Pool-side step of the incoming window's reload: logs the number and posts message 1 to the
 * window's handler, which reloads the item under the window's lock.
 */
package unnamed;

import android.os.Message;

import com.tencent.pb.common.util.Log;

class LoadInfoTask implements Runnable {

    final CustomCallWindow window;

    LoadInfoTask(CustomCallWindow customCallWindow) {
        this.window = customCallWindow;
    }

    @Override
    public void run() {
        Log.d("callinfo", "LoadMarkOrYellowInfoByPhone" + this.window.phone);
        Message msg = new Message();
        msg.what = 1;
        this.window.mHandler.sendMessage(msg);
    }
}
