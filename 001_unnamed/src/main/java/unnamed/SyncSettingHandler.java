/*
 * Handler that holds the sync settings activity; handleMessage reads msg.what and does nothing
 * else for any message.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.pb.belnonor.SyncMainSettingActivity;

public class SyncSettingHandler extends Handler {
    /**
     * The implicit Handler() constructor binds to the creating thread's Looper, so this must be
     * built on a thread that has one.
     */
    public SyncSettingHandler(SyncMainSettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;
    }
    
    final SyncMainSettingActivity settingActivity;
}
