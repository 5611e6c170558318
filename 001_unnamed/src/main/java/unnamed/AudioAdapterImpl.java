/*
 * Implements AudioHost on top of the app's services. The context comes from PhoneBookUtils,
 * logging goes to Log, and event reporting goes through VoipAdapterUtil. Settings come from an
 * AudioConfigStore and check values from an AudioErrorCodes, both built in the constructor with
 * this object as owner. showAuthDialog marks the current call as failed in a way chosen by
 * userMode, then notifies MMPcmRecorder that record permission is missing.
 */
package unnamed;

import android.content.Context;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.wecall.audio.MMPcmRecorder;

public class AudioAdapterImpl implements AudioHost {

    /**
     * Both helpers are created once here, and the getters return these same objects on every call.
     */
    public AudioAdapterImpl() {
        configStore = new AudioConfigStore(this);
        capabilities = new AudioErrorCodes(this);
    }

    @Override
    public Context getContext() {
        return PhoneBookUtils.APPLICATION_CONTEXT;
    }

    private ConfigStore configStore;

    private AudioErrorCodes2 capabilities;

    @Override
    public void logDebug(String format, Object... args) {
        Log.d(format, args);
    }

    @Override
    public void logWarn(String format, Object... args) {
        Log.w(format, args);
    }

    @Override
    public void reportStatus(int stateCode1, int stateCode2) {
        VoipAdapterUtil.reportEventWithType(stateCode1, stateCode2);
    }

    @Override
    public void reportEvent(int stateCode3, String tag, int stateCode4) {
        VoipAdapterUtil.reportEventDetail(stateCode3, tag, stateCode4);
    }

    @Override
    public ConfigStore getConfigStore() {
        return configStore;
    }

    @Override
    public boolean isAudioEnabled() {
        return VoipAdapterUtil.speakerOn;
    }

    @Override
    public AudioErrorCodes2 getCapabilities() {
        return capabilities;
    }

    @Override
    public boolean hasRecorder(int mode) {
        // True when PhoneAuthEngine holds a record-auth config for this mode.
        return PhoneAuthEngine.getInstance().getRecordAuthConfig(mode) != null;
    }

    @Override
    public void showAuthDialog(int errorCode, int userMode) {
        Log.d("Audio.Assist", "showAuthDialog errorCode: ", errorCode, " userMode: ", userMode);

        // userMode 2 sets a stop status and a talk-flag bit on the call state, and userMode 1
        // records a device failure and sets a DeviceFail bit. Any other value skips both branches.
        // The OR assignments keep the bits already set.
        if (2 == userMode) {
            VoipEngineHolder
                    .getAudioManager().callState.setStopStatus(101);
            CallStatCollector.sendDeviceStat(-2001);
            VoipEngineHolder.getAudioManager().callState.talkFlag |= 1;
        } else if (1 == userMode) {
            VoipEngineHolder.getVoipEngine()
                    .addVoipDeviceRecord(-1201);
            VoipEngineHolder.getVoipEngine().voipService.voipContext.protocol.DeviceFail |= 1;
        }
        // A config found for errorCode is passed with the last argument true; otherwise the
        // default config for errorCode is passed with false.
        CallEvent callEvent = PhoneAuthEngine.getInstance().getRecordAuthConfig(errorCode);
        if (callEvent != null) {
            MMPcmRecorder.notifyNoRecordAuth(callEvent, userMode, null, true);
        } else {
            MMPcmRecorder.notifyNoRecordAuth(PhoneAuthEngine.getInstance().getDefaultRecordAuthConfig(errorCode), userMode, null, false);
        }
    }
}
