/*
 * Keeps one process-wide copy of a record config, taken when a recording check fails, with its
 * mode replaced by the system's current AudioManager mode. isSameAsSnapshot compares a config with
 * it using equals, and it returns false while nothing is stored or when given null.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;

public class AudioModeSnapshot {
	private static AudioAdapterConfig config = null;
	
	public static void snapshotAudioMode(AudioAdapterConfig declaredConfig) {
		if (declaredConfig != null) {
			config = declaredConfig.copy();
			AudioManager am = (AudioManager) AudioFacade.getContext().getSystemService(Context.AUDIO_SERVICE);
			config.mode = am.getMode();
			PbAudioLog.w("PbAudio.DataNullCfg", config.toCacheKey());
		}
	}
	
	public static boolean isSameAsSnapshot(AudioAdapterConfig declaredConfig) {
		if (config == null || declaredConfig == null) {
			return false;
		}
		return config.equals(declaredConfig);
	}
}
