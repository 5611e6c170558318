/*
 * Singleton that starts and stops a ContextHolder watcher around incoming calls while the
 * "enable_rotate_slient" switch is on. The constructor attaches RotateSilentListener to the
 * holder, so callbacks reach setRingSilence, which mutes through SettingAudioManager.
 * handleRotateState should get each call-state change so the watcher runs only while state 1
 * lasts.
 */
package unnamed;

import com.tencent.pb.common.util.FileUtil;
import com.tencent.pb.common.util.Log;

public class RotateSilentManager {
    private static RotateSilentManager instance = null;
    private static String TAG ="RotateSilentManager";
    /**
     * Created in the field initializer so it already exists when the constructor registers it.
     */
    private ContextHolder.RotateStateListener rotateListener = new RotateSilentListener(this);
    private ContextHolder rotateController;

    public static synchronized RotateSilentManager getInstance() {
        if (instance == null) {
            instance = new RotateSilentManager();
        }
        return instance;
    }

    private RotateSilentManager() {
        this.rotateController = new ContextHolder();
        this.rotateController.setListener(this.rotateListener);
    }

    final void setRingSilence() {
        Log.d(TAG, "setRingSilence");
        SettingAudioManager.getInstance().setRingingSilentAndNoVibrate();
    }

    private void startRotate() {
        Log.d(TAG, "RotateSlientManager start");
        this.rotateController.start();
    }

    private void stopRotate() {
        Log.d(TAG, "RotateSlientManager stop");
        this.rotateController.stop();
    }

    /**
     * Outgoing calls and a disabled switch return before any start or stop. State 1 starts the
     * watcher; 0, 2 and any other value stop it.
     */
    public void handleRotateState(int state, boolean outgoingCall) {
        if (outgoingCall) {
            return;
        }
        if (!isRotateSilentEnabled()) {
            return;
        }
        switch (state) {
            case 0:
                stopRotate();
                return;
            case 1:
                startRotate();
                return;
            case 2:
                stopRotate();
                return;
            default:
                stopRotate();
                return;
        }
    }

    public void setRotateSilentEnabled(boolean enable) {
        FileUtil.setSwitchEnable("enable_rotate_slient", enable);
    }

    public boolean isRotateSilentEnabled() {
        return FileUtil.isSwitchEnable("enable_rotate_slient", false);
    }
}
