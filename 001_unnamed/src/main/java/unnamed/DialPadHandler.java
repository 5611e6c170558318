/*
 * Sets the phone book activity's dial pad flag from messages handled on the given looper: what
 * 1000 sets it true, 1001 sets it false, and other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.pb.calllog.view.DialPadView;
import com.tencent.pb.launch.PhoneBookActivity;

public class DialPadHandler extends Handler {
	final DialPadView dialPad;

	public DialPadHandler(DialPadView paramDialPadView, Looper paramLooper) {
		super(paramLooper);
		this.dialPad = paramDialPadView;
	}

	public void handleMessage(Message paramMessage) {
		switch (paramMessage.what) {
		default:
			break;
		case 1000:
			PhoneBookActivity.setDialPadFlag(true);
			break;
		case 1001:
			PhoneBookActivity.setDialPadFlag(false);
		}
	}
}
