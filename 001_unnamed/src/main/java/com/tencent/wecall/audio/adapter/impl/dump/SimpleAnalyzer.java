package com.tencent.wecall.audio.adapter.impl.dump;

import android.media.AudioManager;

import com.tencent.wecall.audio.adapter.impl.Assistor;

import java.io.Writer;

/**
 * The short audio-strategy report (Analyzer's tokens without switching audio modes): for the
 * music, voice-call and ring streams the policy's strategy and output devices, then the forced
 * communication route, then "end". Nothing is changed on the device.
 */
public class SimpleAnalyzer {
    private static final String TAG = "Audio.SimpleAnalyzer";
    private Writer mWriter;

    private void writeLine(String content) {
        if (mWriter == null) {
            return;
        }
        try {
            mWriter.write(content);
            mWriter.write(";");
            mWriter.flush();
        } catch (Exception ex) {
            Assistor.Log.w(TAG, "mWriter writer error! Exp=" + ex.toString());
        }
    }

    public void run(Writer writer) {
        mWriter = writer;
        AudioPolicyManager policy = AudioPolicyManager.getInstance();
        writeLine("#s#");
        int[] streams = {AudioManager.STREAM_MUSIC, AudioManager.STREAM_VOICE_CALL, AudioManager.STREAM_RING};
        for (int stream : streams) {
            writeLine(String.format("s%d=t%d,d%d", stream, policy.getStrategyForStream(stream),
                    policy.getDevicesForStream(stream)));
        }
        writeLine("fc=" + policy.getForceUse(0));
        writeLine("end");
    }
}
