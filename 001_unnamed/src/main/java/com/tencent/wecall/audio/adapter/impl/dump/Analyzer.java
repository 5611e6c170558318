/*
 * Probes how the device's audio policy routes streams and writes a compact semicolon-separated
 * report to a caller-supplied Writer. run drives the probes in a fixed order: stream strategies,
 * then speaker/earpiece routing for music and voice-call streams in several modes, then the ring
 * stream, and finally restores normal mode and writes "end". Each probe changes the shared
 * AudioManager mode and speakerphone state, then reads the policy back through the
 * AudioPolicyManager singleton, so the phone's audio state is altered while it runs. Results go
 * only to the writer and the debug log.
 */
package com.tencent.wecall.audio.adapter.impl.dump;

import android.content.Context;
import android.media.AudioManager;

import com.tencent.pb.common.util.Log;
import com.tencent.wecall.audio.adapter.impl.Assistor;
import com.tencent.wecall.audio.adapter.impl.Utils;

import java.io.Writer;

public class Analyzer {
    private static final String TAG = "Audio.Analyzer";
    /**
     * Each polling loop in analyzeStream sleeps 500 ms per try, so a speakerphone change is
     * awaited for at most about 3 seconds.
     */
    private static final int MAX_TRY_COUNT = 6;
    /**
     * Bit masks tested against the mask from getDevicesForStream; a value of 3 has both bits set.
     */
    private static final int AUDIO_DEVICE_OUT_EARPIECE = 1;
    private static final int AUDIO_DEVICE_OUT_SPEAKER = 1 << 1;
    private static final int FOR_COMMUNICATION = 0;

    private Writer mWriter;

    /**
     * Fetched once when the Analyzer is constructed, so Assistor must already hold an application
     * context by then.
     */
    private AudioManager mAudioManager = (AudioManager) Assistor
            .getAppContext().getSystemService(Context.AUDIO_SERVICE);

    /**
     * Appends without the ';' separator, so the next writeLine continues the same token:
     * write("spk") then writeLine("ondev=2") gives "spkondev=2;". I/O errors are logged and
     * swallowed so probing continues.
     */
    private final void write(String content) {
        if (null == mWriter) {
            return;
        }

        try {
            mWriter.write(content);
            mWriter.flush();
        } catch (Exception ex) {
            Assistor.Log.w(TAG, "mWriter writer error! Exp="
                    + ex.toString());
        }
    }

    /**
     * Flushes after every record, so a partial report survives if a later probe stalls.
     */
    private final void writeLine(String content) {
        if (null == mWriter) {
            return;
        }

        try {
            mWriter.write(content);
            mWriter.write(";");
            mWriter.flush();
        } catch (Exception ex) {
            Assistor.Log.w(TAG, "mWriter writer error! Exp="
                    + ex.toString());
        }
    }

    /**
     * The writer is only stored, never closed here. Steps using mode 3 run only when
     * Utils.isGtEqSDK3_0() is true.
     */
    public void run(Writer writer) {
        mWriter = writer;

        getStrategyForStreams();
        analyzeDeviceForStreams(FOR_COMMUNICATION);

        analyzeDeviceForStreams(AudioManager.MODE_IN_CALL);

        if (Utils.isGtEqSDK3_0()) {
            analyzeDeviceForStreams(3);
        }

        analyzeDeviceForRing();
        mAudioManager.setMode(AudioManager.MODE_NORMAL);
        Log.d(TAG, "run", "setMode",
                AudioManager.MODE_NORMAL, mAudioManager.getMode());

        writeLine("end");
    }

    /**
     * Writes "s<stream>=t<strategy>" for normal mode, then repeats the query in call mode and adds
     * "call=t<n>" only when the two differ; t0 in both modes adds nothing. "en=" or "ec=" records
     * a mode that did not take effect.
     */
    private void getStrategy(int streamType) {
        mAudioManager.setMode(AudioManager.MODE_NORMAL);
        Log.d(TAG, "getStrategy", "setMode",
                AudioManager.MODE_NORMAL, mAudioManager.getMode());
        if (mAudioManager.getMode() != AudioManager.MODE_NORMAL) {
            writeLine("en=" + mAudioManager.getMode());
        }

        int strategy = AudioPolicyManager.getInstance()
                .getStrategyForStream(streamType);
        writeLine(String.format("s%d=t%d", streamType, strategy));

        mAudioManager.setMode(AudioManager.MODE_IN_CALL);
        if (mAudioManager.getMode() != AudioManager.MODE_IN_CALL) {
            writeLine("ec=" + mAudioManager.getMode());
        }

        int imode = AudioPolicyManager.getInstance().getStrategyForStream(
                streamType);

        if (imode != strategy) {
            writeLine(String.format("call=t%d", imode));
        }

        mAudioManager.setMode(AudioManager.MODE_NORMAL);
    }

    private void getStrategyForStreams() {
        writeLine("#s#");
        getStrategy(AudioManager.STREAM_MUSIC);
        getStrategy(AudioManager.STREAM_VOICE_CALL);
        getStrategy(AudioManager.STREAM_RING);
    }

    /** 一个流支持的输出设备 */
    public class SupportDevice {
        boolean canSpeaker = false;
        boolean canEarpiece = false;
        /**
         * Set when the observed route contradicts the speakerphone setting: earpiece while
         * speakerphone was on, or speaker while it was off.
         */
        boolean isSpecial = false;
    }

    /** 分析指定模式下Music和voice call流的输出设备 */
    private void analyzeDeviceForStreams(int imode) {
        // Continues even if switchMode reports failure; the mismatch is already in the report.
        writeLine("#d#");

        switchMode(imode);

        SupportDevice musicDevice = analyzeStream(AudioManager.STREAM_MUSIC);
        SupportDevice voiceDevice = analyzeStream(AudioManager.STREAM_VOICE_CALL);

        writeLine("fo=" + (mAudioManager.isSpeakerphoneOn() ? 1 : 0));
        writeLine("ret=");

        // Summary after "ret=": "mo"/"vo" when music or voice call reached both outputs across the
        // on/off probes, "so" when music reached the speaker and voice the earpiece, and
        // "noe"/"nos" when neither stream reached that output.
        if (musicDevice.canSpeaker && musicDevice.canEarpiece) {
            writeLine("mo");
        }
        if (voiceDevice.canSpeaker && voiceDevice.canEarpiece) {
            writeLine("vo");
        }

        if (musicDevice.canSpeaker && voiceDevice.canEarpiece) {
            writeLine("so");
        }

        if (!musicDevice.canEarpiece && !voiceDevice.canEarpiece) {
            writeLine("noe");
        }

        if (!musicDevice.canSpeaker && !voiceDevice.canSpeaker) {
            writeLine("nos");
        }
    }

    /** 分析ring流在各模式下的输出设备 */
    private void analyzeDeviceForRing() {
        writeLine("#r#");

        writeLine("nor");
        switchMode(AudioManager.MODE_NORMAL);
        analyzeStream(AudioManager.STREAM_RING);

        writeLine("ring");
        switchMode(AudioManager.MODE_RINGTONE);
        analyzeStream(AudioManager.STREAM_RING);

        writeLine("call");
        switchMode(AudioManager.MODE_IN_CALL);
        analyzeStream(AudioManager.STREAM_RING);

        if (Utils.isGtEqSDK3_0()) {
            writeLine("comm");
            switchMode(3);
            analyzeStream(AudioManager.STREAM_RING);
        }

        switchMode(AudioManager.MODE_NORMAL);
    }

    /**
     * Returns whether getMode reads back the requested mode. On a mismatch it writes
     * "w=<wanted>,c=<current>", for example "w=2,c=0"; otherwise it writes "wc=<mode>". Callers
     * ignore the return value.
     */
    private boolean switchMode(int imode) {
        mAudioManager.setMode(imode);
        Log.d(TAG, "switchMode", "setMode", imode, mAudioManager.getMode());
        int currentMode = mAudioManager.getMode();

        if (currentMode != imode) {
            writeLine("w=" + imode + "," + "c=" + currentMode);
            return false;
        }
        writeLine("wc=" + imode);
        return true;
    }

    private void sleep(int msec) {
        try {
            Thread.sleep(msec);
        } catch (InterruptedException e) {
            writeLine("sleepe");
        }
    }

    public static final int FORCE_NONE = 0;
    public static final int FORCE_SPEAKER = 1;

    /**
     * Reads the routing twice, first with speakerphone on and then with it off, each time after
     * waiting for the communication force-use to follow. If speakerphone cannot be switched, it
     * returns early with the flags found so far, writing "es1" or "es3".
     */
    private SupportDevice analyzeStream(int streamType) {
        SupportDevice device = new SupportDevice();
        writeLine("ast=s" + streamType);
        boolean ok = false;

        mAudioManager.setSpeakerphoneOn(true);
        Log.d("AudioManager", "setSpeakerphoneOn7", true);

        if (!mAudioManager.isSpeakerphoneOn()) {
            writeLine("es1");
            return device;
        }

        ok = false;
        // Sleeps before each check. Each miss writes "1w" through "6w", and running out of tries
        // writes "es2", but the device query below still runs.
        for (int i = 0; i < MAX_TRY_COUNT; ++i) {
            sleep(500);
            AudioPolicyManager mgr = AudioPolicyManager.getInstance();
            int config = mgr.getForceUse(FOR_COMMUNICATION);
            if (config == FORCE_SPEAKER) {
                ok = true;
                break;
            }
            writeLine(i + 1 + "w");
        }

        if (!ok) {
            writeLine("es2");
        }

        AudioPolicyManager mgr = AudioPolicyManager.getInstance();
        int devices = mgr.getDevicesForStream(streamType);

        // Speaker is tested first, so a mask such as 3 counts only as speaker. Negative codes from
        // AudioPolicyManager go through the same test; -3 has bit 0 set but not bit 1.
        if ((devices & AUDIO_DEVICE_OUT_SPEAKER) == AUDIO_DEVICE_OUT_SPEAKER) {
            device.canSpeaker = true;
            write("spk");
        } else if ((devices & AUDIO_DEVICE_OUT_EARPIECE) == AUDIO_DEVICE_OUT_EARPIECE) {
            device.canEarpiece = true;
            device.isSpecial = true;
            write("ear");
        }
        writeLine("ondev=" + devices);

        mAudioManager.setSpeakerphoneOn(false);

        if (mAudioManager.isSpeakerphoneOn()) {
            writeLine("es3");
            return device;
        }

        ok = false;
        for (int i = 0; i < MAX_TRY_COUNT; ++i) {
            sleep(500);

            int config = mgr.getForceUse(FOR_COMMUNICATION);
            if (config == FORCE_NONE) {
                ok = true;
                break;
            }
            writeLine(i + 1 + "w");
        }

        if (!ok) {
            writeLine("es4");
        }

        devices = mgr.getDevicesForStream(streamType);

        // With speakerphone off, a speaker route is the unexpected one, so here it is the speaker
        // case that sets isSpecial.
        if ((devices & AUDIO_DEVICE_OUT_SPEAKER) == AUDIO_DEVICE_OUT_SPEAKER) {
            device.canSpeaker = true;
            device.isSpecial = true;
            write("spk");
        } else if ((devices & AUDIO_DEVICE_OUT_EARPIECE) == AUDIO_DEVICE_OUT_EARPIECE) {
            device.canEarpiece = true;
            write("ear");
        }
        writeLine("offDev=" + devices);

        return device;
    }
}
