/*
 * Static helpers that choose behaviour by API level, picking the voice-communication record source
 * from API 11 and the plain microphone before that.
 */
package unnamed;

import android.media.MediaRecorder;
import android.os.Build;

public class AudioCompat {

	public static int getSDKVersion() {
		return Build.VERSION.SDK_INT;
	}

	public static boolean isApiLevelAtLeast11() {
		return getSDKVersion() >= 11;
	}

	public static int getDefaultAudioSource() {
		if (AudioCompat.isApiLevelAtLeast11()) {
			return MediaRecorder.AudioSource.VOICE_COMMUNICATION;
		} else {
			return MediaRecorder.AudioSource.MIC;
		}
	}
}
