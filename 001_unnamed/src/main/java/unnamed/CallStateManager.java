package unnamed;

import android.content.Intent;

/**
 * What other screens ask about the one-to-one call: whether one is going on, the intent that
 * reopens its screen, and the link quality the call engine measures (level 1 weak to 4 good).
 */
public class CallStateManager {
    private static final CallStateManager INSTANCE = new CallStateManager();

    public static CallStateManager getInstance() {
        return INSTANCE;
    }

    public boolean isIdle() {
        return VoipMainEngine.getInstance().isVoipIdle();
    }

    /** True while a call holds the call state. */
    public boolean isEnabled() {
        return CallState.getInstance().enabled;
    }

    /** The intent of the call in progress, or null. */
    public Intent getCallIntent() {
        return isIdle() ? null : VoipMainEngine.getInstance().getIntent();
    }

    /** The measured link quality of the call in a room, or no score outside a call. */
    public static int[] getQualityScores() {
        VoipCallManager engine = VoipEngineHolder.getVoipEngine();
        if (!engine.hasRoom()) {
            return new int[0];
        }
        return new int[] { engine.getNetQuality() };
    }

    public static int[] getNetworkScore() {
        return getQualityScores();
    }
}
