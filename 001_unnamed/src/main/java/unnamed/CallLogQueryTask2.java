/*
 * Saves one call log item on a background thread. When the item's eC() value is non-empty, it
 * downloads the voice file and updates the engine's voice duration.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.pb.common.util.Log;

class CallLogQueryTask2 implements Runnable {
	final CallLogEngine2 engine;
	final boolean isSilent;
	final boolean isForced;
	final gt item;
	final String filePath;
	final int callId;

	CallLogQueryTask2(CallLogEngine2 engine, boolean isSilent, boolean isForced, gt item, String filePath, int callId) {
		this.engine = engine;
		this.isSilent = isSilent;
		this.isForced = isForced;
		this.item = item;
		this.filePath = filePath;
		this.callId = callId;
	}

	@Override
	public void run() {

		long id;
		// Only a call that is neither silent nor forced takes the normal save path and may report
		// a statistic; every other call uses saveItemForced.
		if (!isSilent && !isForced) {
			id = CallLogStorage.getInstance().saveItem(item);
			if (NoTraceContactManager.getInstance().containsMember(filePath)) {
				StatReporter.report(867, 3, String.valueOf(callId));
			}
		} else {
			id = CallLogStorage.getInstance().saveItemForced(item);
		}

		Log.d("CallLogEngine", "count:" + id);

		if (!TextUtils.isEmpty(item.eC())) {
			String path = VoiceFileDownloader.getInstance().downloadVoiceFile(item.eC(), new FileLoadCallback(this));
			// When a path comes back at once, the duration is checked here; FileLoadCallback does
			// the same check when its onFileLoaded runs.
			if (path != null) {
				int duration = VoiceMsgEngine.getInstance().getVoiceDurationByUrl(item.eC());
				if (duration > 0) {
					engine.updateVoiceDuration(item.eE(), item.eC(), CallLogQueryTask2.this.callId);
				}
			}

		}

	}
}
