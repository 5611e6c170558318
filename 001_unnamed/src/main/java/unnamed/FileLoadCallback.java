/*
 * Receives the download result for a CallLogQueryTask2. When a path arrives and the engine reports
 * a positive duration for the item's eC() value, it updates the voice duration.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

class FileLoadCallback implements ImageLoadListener{
	
	final CallLogQueryTask2 task;

	FileLoadCallback(CallLogQueryTask2 task){
		this.task = task;
	}
	
	@Override
	public void onFileLoaded(String url, String path) {
		Log.d("CallLogEngine", "loadFile onCallBack,path=", path);
		if (path != null) {
			int duration = VoiceMsgEngine.getInstance().getVoiceDurationByUrl(
					task.item.eC());
			Log.d("CallLogEngine", "duration=", duration);
			if (duration > 0) {
				task.engine.updateVoiceDuration(task.item.eE(),
						task.item.eC(), duration);
			}
		}
	}
}
