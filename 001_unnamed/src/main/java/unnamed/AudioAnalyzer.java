/*
 * Runs an audio-routing diagnostic that switches AudioManager modes and the speakerphone, asks the
 * audio policy service through AudioPolicyManagerProxy how streams are routed, and writes short
 * semicolon-terminated tokens to a caller-supplied Writer. run drives a fixed order: stream
 * strategies first, then route probes for each mode, then the ringtone and call modes, and finally
 * it restores normal mode and writes "end". The writer field is the only shared output channel,
 * and while it is null every token is dropped. Route probes sleep and poll, so run blocks the
 * calling thread for several seconds.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;

import com.tencent.pb.common.util.Log;

import java.io.Writer;

public class AudioAnalyzer {
	/**
	 * Fetched once at construction, so AudioFacade must already hold a context when this class is
	 * instantiated.
	 */
	private AudioManager mAudioManager = (AudioManager) AudioFacade.getContext()
			.getSystemService(Context.AUDIO_SERVICE);
	private Writer writer;

	/**
	 * Writes a token without the ";" terminator, so it merges with the next writeLine; for example
	 * "spk" followed by "ondev=2" yields "spkondev=2;". Write errors are logged and swallowed.
	 */
	private final void write(String cs) {

		if (writer != null) {
			try {
				writer.write(cs);
				writer.flush();
			} catch (Exception e) {
				PbAudioLog.w("Audio.Analyzer",
						"mWriter writer error! Exp=" + e.toString());
			}
		}

	}

	/**
	 * Every token ends in ";", which makes the whole output one ";"-separated stream such as
	 * "#s#;...". Flushing after each token keeps partial output if a later step fails.
	 */
	private final void writeLine(String value) {

		if (writer != null) {
			try {
				writer.write(value);
				writer.write(";");
				writer.flush();
			} catch (Exception e) {
				PbAudioLog.w("Audio.Analyzer",
						"mWriter writer error! Exp=" + e.toString());
			}
		}
	}

	/**
	 * The writer is kept for the whole run; passing null still runs every probe but records
	 * nothing.
	 */
	public void run(Writer writer) {
		this.writer = writer;

		probeAllStrategies();

		probeDeviceState(AudioManager.MODE_NORMAL);
		probeDeviceState(AudioManager.MODE_IN_CALL);
		// MODE_IN_COMMUNICATION exists only from API 11, so this probe is skipped on older
		// systems.
		if (AudioCompat.isApiLevelAtLeast11()) {
			probeDeviceState(AudioManager.MODE_IN_COMMUNICATION);
		}
		probeRingCallMode();

		// Leaves the device in normal mode, whatever mode the last probe set.
		mAudioManager.setMode(AudioManager.MODE_NORMAL);
		Log.d("Audio.Analyzer", "run", "setMode",
				AudioManager.MODE_NORMAL, mAudioManager.getMode());

		writeLine("end");
	}

	/**
	 * Records which policy strategy a stream maps to in normal mode as "s<stream>=t<strategy>". It
	 * then switches to communication mode and writes "call=t<normal strategy>" only when the
	 * mapping differs there. "en=" and "ec=" record the actual mode when setMode did not take
	 * effect, and the mode is set back to normal on exit.
	 */
	private void checkStrategyMode(int streamType) {
		mAudioManager.setMode(AudioManager.MODE_NORMAL);

		Log.d("Audio.Analyzer", "getStrategy", "setMode",
				AudioManager.MODE_NORMAL, mAudioManager.getMode());

		if (mAudioManager.getMode() != AudioManager.MODE_NORMAL) {
			writeLine("en=" + mAudioManager.getMode());
		}

		// Proxy error codes (-3 for no service, -2 for a failed remote call) come back here as
		// well and are written like real strategies.
		int strategy = AudioPolicyManagerProxy.getInstance().getStrategy(
				streamType);

		writeLine(String.format("s%d=t%d", streamType, strategy));

		mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);

		if (mAudioManager.getMode() != AudioManager.MODE_IN_COMMUNICATION) {
			writeLine("ec=" + mAudioManager.getMode());
		}

		if (AudioPolicyManagerProxy.getInstance().getStrategy(streamType) != strategy) {
			writeLine(String.format("call=t%d", strategy));
		}

		mAudioManager.setMode(AudioManager.MODE_NORMAL);
	}

	private void probeAllStrategies() {
		writeLine("#s#");

		checkStrategyMode(AudioManager.STREAM_MUSIC);
		checkStrategyMode(AudioManager.STREAM_VOICE_CALL);
		checkStrategyMode(AudioManager.STREAM_RING);
	}

	/**
	 * Switches to the given mode, probes routing for arguments 3 and 0, and records the
	 * speakerphone state as "fo=1" or "fo=0". After "ret=" it writes one flag per matching
	 * combination. Each probe phase sets at most one of speakerRouted and earRouted, so both being
	 * true means the route differed between speaker-on and speaker-off.
	 */
	private void probeDeviceState(int mode) {
		writeLine("#d#");

		switchMode(mode);

		RouteProbeResult callResult = probeRoute(3);
		RouteProbeResult musicResult = probeRoute(0);

		writeLine("fo=" + (mAudioManager.isSpeakerphoneOn() ? 1 : 0));

		writeLine("ret=");

		// "mo" and "vo" mean probe 3 or probe 0 saw both routes, "so" means probe 3 reached the
		// speaker while probe 0 reached the earpiece bit, and "noe" and "nos" mean neither probe
		// ever saw bit 1 or bit 2.
		if (callResult.speakerRouted && callResult.earRouted) {
			writeLine("mo");
		}

		if (musicResult.speakerRouted && musicResult.earRouted) {
			writeLine("vo");
		}

		if (callResult.speakerRouted && musicResult.earRouted) {
			writeLine("so");
		}

		if (!callResult.earRouted && !musicResult.earRouted) {
			writeLine("noe");
		}

		if (!callResult.speakerRouted && !musicResult.speakerRouted) {
			writeLine("nos");
		}
	}

	/**
	 * For normal, ringtone, in-call and (from API 11) communication mode, writes a label, switches
	 * to that mode and probes argument 2. Each label therefore precedes that mode's "wc=" or
	 * "w=,c=" token and its probe output. The probe results are discarded; only the written tokens
	 * matter.
	 */
	private void probeRingCallMode() {
		writeLine("#r#");

		writeLine("nor");
		switchMode(AudioManager.MODE_NORMAL);
		probeRoute(2);

		writeLine("ring");
		switchMode(AudioManager.MODE_RINGTONE);
		probeRoute(2);

		writeLine("call");
		switchMode(AudioManager.MODE_IN_CALL);
		probeRoute(2);

		if (AudioCompat.isApiLevelAtLeast11()) {
			writeLine("comm");
			switchMode(AudioManager.MODE_IN_COMMUNICATION);
			probeRoute(2);
		}

		switchMode(AudioManager.MODE_NORMAL);
	}

	/**
	 * Returns whether getMode reports the requested mode afterwards. It writes "wc=<mode>" on
	 * success and "w=<wanted>,c=<actual>" otherwise, and the current callers ignore the return
	 * value.
	 */
	private boolean switchMode(int mode) {

		mAudioManager.setMode(mode);

		Log.d("Audio.Analyzer", "switchMode", "setMode", mode,
				mAudioManager.getMode());

		boolean bRet = true;
		int nSwitchedMode = mAudioManager.getMode();
		if (nSwitchedMode != mode) {
			bRet = false;
			writeLine("w=" + mode + ",c=" + nSwitchedMode);
		} else {
			writeLine("wc=" + mode);
		}

		return bRet;
	}
	
	/**
	 * Probes routing in two phases, speakerphone on and then off, and records the device mask from
	 * getDeviceForStrategy after each phase. Each phase polls getDeviceState(0) up to six times at
	 * 500 ms, so one call can take about six seconds. Timeouts are recorded as "es2" and "es4",
	 * but the probe continues. If the speakerphone never turns on, it writes "es1" and returns a
	 * result with every flag false.
	 */
	private RouteProbeResult probeRoute(int streamType) {
		RouteProbeResult result = new RouteProbeResult(this);

		writeLine("ast=s" + streamType);

		mAudioManager.setSpeakerphoneOn(true);
		Log.d("AudioManager", "setSpeakerphoneOn7", true);

		if (mAudioManager.isSpeakerphoneOn()) {
			boolean bSleepSuccess = false;
			int nSleepIndex = 0;

			// wait set speakerphoneon oper success
			while (nSleepIndex++ < 6) {
				sleepMs(500);
				int nStrategy = AudioPolicyManagerProxy.getInstance()
						.getDeviceState(0);
				if (nStrategy == 1) {
					bSleepSuccess = true;
					break;
				} else {
					writeLine(nSleepIndex + "w");
				}
			}

			if (!bSleepSuccess) {
				writeLine("es2");
			}

			int ndeviceType = AudioPolicyManagerProxy.getInstance()
					.getDeviceForStrategy(streamType);

			// Bit 2 is tested before bit 1, so a mask with both bits set, such as 3, counts as
			// speaker only.
			if ((ndeviceType & 2) == 2) {
				result.speakerRouted = true;
				write("spk");
			} else if ((ndeviceType & 1) == 1) {
				result.earRouted = true;
				result.deviceRouted = true;

				write("ear");
			}
			
			writeLine("ondev=" + ndeviceType);

			// 关闭扬声器
			mAudioManager.setSpeakerphoneOn(false);

			// If the speakerphone stays on, the off phase is skipped and the result carries only
			// the on-phase flags.
			if (mAudioManager.isSpeakerphoneOn()) {
				writeLine("es3");
				return result;
			}

			bSleepSuccess = false;
			nSleepIndex = 0;

			// wait close phone operator success
			while (nSleepIndex++ < 6) {
				sleepMs(500);
				int nState = AudioPolicyManagerProxy.getInstance()
						.getDeviceState(0);
				if (nState == 0) {
					bSleepSuccess = true;
					break;
				} else {
					writeLine(nSleepIndex + "w");
				}
			}

			if (!bSleepSuccess) {
				writeLine("es4");
			}

			ndeviceType = AudioPolicyManagerProxy.getInstance()
					.getDeviceForStrategy(streamType);

			if ((ndeviceType & 2) == 2) {
				result.speakerRouted = true;
				result.deviceRouted = true;

				write("spk");
			} else if ((ndeviceType & 1) == 1) {
				result.earRouted = true;
				write("ear");
			}

			writeLine("offDev=" + ndeviceType);
		} else {
			writeLine("es1");
		}

		return result;
	}
	
	/**
	 * An interrupt only ends this wait early and is recorded as "sleepe"; the polling loop then
	 * goes on with its next attempt.
	 */
	private void sleepMs(int nMs) {
		try {
			Thread.sleep(nMs);
		} catch (InterruptedException e) {
			writeLine("sleepe");
		}
	}
}
