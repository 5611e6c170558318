package unnamed;

import android.media.AudioManager;

import com.tencent.pb.common.util.Log;

import java.io.Writer;

/**
 * The compact audio dump of the downloadable-adapter API (AudioDebugInfoProvider.dump): for the
 * music, voice-call and ring streams the policy strategy and the device it routes to, without
 * switching audio modes (AudioAnalyzer does the full probe).
 */
public class AudioDetailedAnalyzer {
    private static final String TAG = "AudioDetailedAnalyzer";

    public void dump(Writer writer) {
        if (writer == null) {
            return;
        }
        AudioPolicyManagerProxy policy = AudioPolicyManagerProxy.getInstance();
        int[] streams = {AudioManager.STREAM_MUSIC, AudioManager.STREAM_VOICE_CALL, AudioManager.STREAM_RING};
        try {
            for (int stream : streams) {
                int strategy = policy.getStrategy(stream);
                writer.write(String.format("s%d=t%d,d%d;", stream, strategy, policy.getDeviceForStrategy(strategy)));
            }
            writer.write("end;");
            writer.flush();
        } catch (Exception e) {
            Log.w(TAG, "dump err: ", e);
        }
    }
}
