/*
 * Debounced work of MsgChangeObserver. It runs on the main handler, logs, and posts subtopic 100
 * on msg_conv_evt_topic_caller through the EventCenter service.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

class MsgConvEventRunnable implements Runnable {
	final CallLogObserverManager.MsgChangeObserver owner;
	
	MsgConvEventRunnable(
		CallLogObserverManager.MsgChangeObserver msgchangeobserver)
	{
		owner = msgchangeobserver;
	}

	@Override
	public void run() {
		Log.d("AppDataObserver", "MsgDataChangeObserver onChange");		
		EventCenter eventCentre = (EventCenter)ServiceLocator.getService("EventCenter");
		eventCentre.post("msg_conv_evt_topic_caller", 100, 0, 0, null);
	}
}
