/*
 * Implements the audio module contract by reporting version 1, passing the host to AudioFacade,
 * handing out a new RecordAdapter per call, and dumping through one of two analyzers chosen by the
 * flag.
 */
package unnamed;

import java.io.Writer;

public class AudioDebugInfoProvider implements AudioModule{

	@Override
	public int getVersion() {
		return 1;
	}

	@Override
	public void setHost(AudioHost host) {
		AudioFacade.setHost(host);
	}

	@Override
	public AudioRecorder getRecorder() {
		return new RecordAdapter();
	}

	@Override
	public void dump(Writer writer, boolean isCompactMode) {
		if (isCompactMode) {
			new AudioDetailedAnalyzer().dump(writer);
		} else {
			new AudioAnalyzer().run(writer);
		}
	}

}
