/*
 * Lists what the audio code needs from its embedding app: a context, logging, status and event
 * reporting, a settings store, check values, recorder lookup by mode and the permission dialog.
 * AudioAdapterImpl implements it, and AudioFacade forwards to it.
 */
package unnamed;

import android.content.Context;

public interface AudioHost {

    public abstract Context getContext();

    public abstract void logDebug(String format, Object... args);

    public abstract void logWarn(String format, Object... args);

    public abstract void reportStatus(int stateCode1, int stateCode2);

    public abstract void reportEvent(int stateCode3, String tag, int stateCode4);

    public abstract ConfigStore getConfigStore();

    public abstract boolean isAudioEnabled();

    public abstract AudioErrorCodes2 getCapabilities();

    public abstract boolean hasRecorder(int mode);

    public abstract void showAuthDialog(int errorCode, int userMode);
}
