package unnamed;

import com.tencent.pb.voice.model.IVoiceEngine;

/**
 * Hands out the voice-dial engine.
 */
public class VoiceEngineProvider {
    public static IVoiceEngine get() {
        return VoiceEngine.getInstance();
    }
}
