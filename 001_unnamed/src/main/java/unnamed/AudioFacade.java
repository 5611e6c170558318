/*
 * Static entry point that forwards each call to the AudioHost stored by setHost. setHost must run
 * before any other method here, because each of them dereferences host and a null host throws
 * NullPointerException.
 */
package unnamed;

import android.content.Context;

/**
 * 入口。统一由这个类对外进行调用
 */
public class AudioFacade {

    static AudioHost host;

    public static void setHost(AudioHost host) {
        AudioFacade.host = host;
    }

    public static ConfigStore getConfigStore() {
        return host.getConfigStore();
    }

    public static AudioErrorCodes2 getCapabilities() {
        return host.getCapabilities();
    }

    public static boolean isAudioEnabled() {
        return host.isAudioEnabled();
    }

    public static Context getContext() {
        return host.getContext();
    }

    public static boolean hasRecorder(int mode) {
        return host.hasRecorder(mode);
    }

    public static void showAuthDialog(int errorCode, int userMode) {
        host.showAuthDialog(errorCode, userMode);
    }
}
