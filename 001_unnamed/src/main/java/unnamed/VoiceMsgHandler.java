/*
 * Main-thread handler for VoiceMsgEngine: message 1 tells VoipMainEngine to finish VoIP with true,
 * and every other code is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.pb.common.util.Log;

class VoiceMsgHandler extends Handler {
    final VoiceMsgEngine engine;

    VoiceMsgHandler(VoiceMsgEngine engine, Looper looper) {
        super(looper);
        this.engine = engine;
    }

    @Override
    public void handleMessage(Message msg) {
        switch(msg.what) {
            case 1:
                Log.w("MicroMsg.VoiceMsg", "playSound handler notifyVoipActivityFinish");
                VoipMainEngine.getInstance().notifyVoipFinish(true);
            default:
        }
    }
}
