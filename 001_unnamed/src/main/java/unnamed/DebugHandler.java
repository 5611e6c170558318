/*
 * Handler on the given looper that only logs each message's what code and takes no other action.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.pb.common.util.Log;

class DebugHandler extends Handler {

    final CallLogEngine2 engine;
    
    public DebugHandler(CallLogEngine2 engine, Looper looper) {
        super(looper);
        this.engine = engine;
    }

    @Override
    public void handleMessage(Message msg) {
        Log.d("yhh", "CallLogEngine", "handleMessage", msg.what);
        int what = msg.what;
    }
}
