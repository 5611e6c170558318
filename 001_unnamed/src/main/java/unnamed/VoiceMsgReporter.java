/*
 * Singleton forwarding voice-upload events to ForeStageProxy.reportEvent, tagged with the upload's
 * request time.
 */
package unnamed;

public class VoiceMsgReporter {
	private static VoiceMsgReporter instance = null;

	/**
	 * get instance
	 * 
	 * @return instance
	 */
	public static VoiceMsgReporter getInstance() {
		if (instance == null) {
			synchronized (VoiceMsgReporter.class) {
				if (instance == null) {
					instance = new VoiceMsgReporter();
				}
			}
		}
		return instance;
	}

	public void reportVoiceUpload(String url, long time) {
		ForeStageProxy.reportEvent(url, time,5, 0, "");
	}

	public void reportVoiceResult(String url, long time, int result, String desc) {
		// Result 2 maps to type 4; 0 or -3 map to 10001.
		int type = (result > 0) ? 4 : 10001;
		ForeStageProxy.reportEvent(url, time, type, result, desc);
	}
}
