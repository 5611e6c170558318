/*
 * Handles only message code 1: while the adapter's playing id is below 1 it marks pending call-log
 * entries read and logs; every message is reported as handled.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.pb.common.util.Log;

class CallLogReloadHandler implements Handler.Callback
{
	final CallLogAdapter adapter;

	CallLogReloadHandler(CallLogAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public boolean handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 1:
			if (adapter.getPlayingId() < 1L)
			{
				adapter.markPendingAsRead();
				Log.d("CallLogAllCalllogAdapter", new Object[] { "notifyReloadListeners" });
			}
			break;
		}
		return true;
	}
}
