/*
 * Handler on a given looper for the intercept screen; a message with what 0 clears queued what-0
 * messages from the activity's delay handler and ends the current call through DualSimManager.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.pb.setting.controller.SettingInterceptActivity;

public class SettingInterceptHandler extends Handler {

	final SettingInterceptActivity activity;
	
	public SettingInterceptHandler(SettingInterceptActivity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message message) {
		
		// All other message codes are ignored.
		switch (message.what) {
			case 0 :
                SettingInterceptActivity.getDelayHandler(activity).removeMessages(0);
                DualSimManager.getInstance().endCall();
                break;
			default:
				break;
		}
	}
}
