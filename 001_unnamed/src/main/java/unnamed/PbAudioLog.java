/*
 * Forwards debug and warning messages to the host under a "PbAudio."-prefixed tag, dropping them
 * while no host is set.
 */
package unnamed;

/**
 * 音视频日志对象
 */
public class PbAudioLog {

	public static void d(String tag, Object... msg) {
		if (AudioFacade.host != null) {
			AudioFacade.host.logDebug("PbAudio." + tag, msg);
		}
	}

	public static void w(String tag, Object... msg) {
		if (AudioFacade.host != null) {
			AudioFacade.host.logWarn("PbAudio." + tag, msg);
		}
	}
}
