/*
 * Runnable that loads nothing itself: it logs the owning call window's number, then sends a
 * message with what set to 1 to that window's handler.
 */
package unnamed;

import android.os.Message;

import com.tencent.pb.common.util.Log;

class LoadMarkInfoTask implements Runnable {
    final CustomCallWindow owner;

    LoadMarkInfoTask(CustomCallWindow owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Log.d("tavenzh", "LoadMarkOrYellowInfoByPhone" + this.owner.number);
        Message message = new Message();
        message.what = 1;
        this.owner.mHandler.sendMessage(message);
    }
}
