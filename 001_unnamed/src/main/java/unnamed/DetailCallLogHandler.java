/*
 * Handler created for the detail call log activity that handles no messages of its own and passes
 * each one unchanged to the base Handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.wecall.talkroom.controller.DetailCallLogActivity;

public class DetailCallLogHandler extends Handler { 
    final DetailCallLogActivity activity;

    public DetailCallLogHandler(DetailCallLogActivity activity) {
        this.activity = activity;
    }

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
	}
}
