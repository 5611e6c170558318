/*
 * Process-wide singleton that silences an incoming call's ringing when the device is rotated. Its
 * constructor wires a SilenceListener into a RotateTimer. start runs that timer only when
 * rotate-silence is enabled in RotateSilentManager, and stop always stops it. The listener calls
 * back enableSilence to stop the ring.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

public class VoipRotateSilentManager {
    private static String TAG = "VoipRotateSlientManager";
    private static VoipRotateSilentManager instance = null;
    private RotateTimer rotator;
    private RotateListener silenceListener;

    public static synchronized VoipRotateSilentManager getInstance() {
        VoipRotateSilentManager voipRotateSilentManager;
        synchronized (VoipRotateSilentManager.class) {
            if (instance == null) {
                instance = new VoipRotateSilentManager();
            }
            voipRotateSilentManager = instance;
        }
        return voipRotateSilentManager;
    }

    private VoipRotateSilentManager() {
        this.silenceListener = new SilenceListener(this);
        this.rotator = new RotateTimer();
        this.rotator.setListener(this.silenceListener);
    }

    final void enableSilence() {
        Log.d(TAG, "setVoipSilence");
        VoipMainEngine.getInstance().stopRingForReason("setVoipSilence");
    }

    public void start() {
        // The setting is read on every start, so a change takes effect at the next start.
        if (isEnabled()) {
            Log.d(TAG, "VoipRotateSlientManager start");
            this.rotator.start();
        }
    }

    public void stop() {
        Log.d(TAG, "VoipRotateSlientManager stop");
        this.rotator.stop();
    }

    public boolean isEnabled() {
        return RotateSilentManager.getInstance().isRotateSilentEnabled();
    }
}
