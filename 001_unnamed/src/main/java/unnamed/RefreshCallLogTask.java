/*
 * While holding mSimpleInfoLock, notifies change listeners and updates the cache, but only when
 * the data set reports a talk-room change.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

class RefreshCallLogTask implements Runnable {

	final CallLogEngine2 engine;

	RefreshCallLogTask(CallLogEngine2 engine) {
		this.engine = engine;
	}

	@Override
	public void run() {
		synchronized (engine.mSimpleInfoLock) {
			// A missing data set ends the task without notifying anyone.
			if (engine.mCallLogDataSet == null) {
				Log.w("activeli", "asyncRefreshTalkRoomCallog null mCallLogDisplayListMgr");
				return;
			}

			// 只有TalkRoom数据有变化时才刷新
			if (engine.mCallLogDataSet.hasTalkRoomChange()) {
				engine.notifyChangeListeners();
				// The display flag is cleared and the cache updated while the lock is still held.
				engine.mNeedRefreshDisplay = false;
				engine.mCallLogCache.update(engine.mCallLogDataSet.getDataList());

				Log.i("activeli", "asyncRefreshTalkRoomCallog did handleTalkRoomChange");
			}
		}
		
	}
}
