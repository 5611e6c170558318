/*
 * Main-looper handler that carries out the controller's queued work. Light-on and light-off
 * messages toggle the keep-screen-on window flag, and a show-dial message places a call to the
 * tapped contact's number. Dialing depends on arg1, set in onContactTap: a value below 2 dials
 * directly, otherwise the call goes through a SIM choice with a callback that calls the
 * controller's show().
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.pb.common.network.NetworkUtil;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

class LockscreenHandler extends Handler {

	final LockscreenDialController controller;

	LockscreenHandler(LockscreenDialController contr, Looper looper) {
		super(looper);
		controller = contr;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		case LockscreenDialController.HANDLER_MSG_LIGHT_ON: {
			try {
				// Failures while updating the window are logged and kept from propagating out of
				// the handler.
				controller.setScreenLight(true);
			} catch (Exception e) {
				Log.w("jokia", "msg light on e=", e);
			}
			break;
		}

		case LockscreenDialController.HANDLER_MSG_LIGHT_OFF: {
			try {
				controller.setScreenLight(false);
			} catch (Exception e) {
				Log.w("jokia", "msg light off e=", e);
			}
			break;
		}

		case LockscreenDialController.HANDLER_SHOW_DIAL: {
			// Messages whose obj is not a String are ignored.
			if(msg.obj instanceof String){
				if(msg.arg1 < 2){
					CallNumberHelper.dialWithFlags(
							PhoneBookUtils.APPLICATION_CONTEXT,
		                     		false,
		                     		(String)msg.obj, 
		                     		true, 
		                     		!NetworkUtil.isNetworkConnected());
				} else {
	            			// The callback is created once and reused for every later two-SIM
	            			// dial.
	            			if(controller.showCallback == null)
	            				controller.showCallback = new ShowRunnable(this);
	            			CallNumberHelper.dialWithSimChoice(
	            					PhoneBookUtils.APPLICATION_CONTEXT, 
	            					false, 
	            					(String)msg.obj, 
	            					controller.showCallback, 
	            					false,
	            					true, 
	            					!NetworkUtil.isNetworkConnected(), 
	            					false);
	            		}
			}
			break;
		}
		}
		super.handleMessage(msg);
	}

}
