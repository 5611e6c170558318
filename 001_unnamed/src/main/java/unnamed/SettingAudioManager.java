/*
 * Mutes the ringer and ringer vibration for a while and then puts them back.
 * setRingingSilentAndNoVibrate saves the current settings and schedules RingRestoreHandler to call
 * restoreRingAndVibrate after two minutes; calling restore earlier cancels that message.
 * isSilenced pairs the two calls, so the values are saved once and restored once.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

public class SettingAudioManager {
    private static SettingAudioManager instance = null;
    /**
     * -1 means nothing is saved; restore skips a setting that holds -1 and sets it back to -1
     * after applying it.
     */
    private int defaultRingerMode = -1;
    private int defaultRingVolume = -1;
    private int defaultVibrateMode = -1;
    private int defaultMusicVolume = -1;
    private boolean isSilenced = false;
    /**
     * Bound to the main looper, so the timed restore runs on the UI thread whichever thread did
     * the muting.
     */
    private Handler restoreHandler = new RingRestoreHandler(this, Looper.getMainLooper());
    private Context mContext = PhoneBookUtils.APPLICATION_CONTEXT;
    private AudioManager audioManager = (AudioManager) this.mContext.getSystemService(Context.AUDIO_SERVICE);

    private SettingAudioManager() {
    }

    public static synchronized SettingAudioManager getInstance() {
        SettingAudioManager settingAudioManager;
        synchronized (SettingAudioManager.class) {
            if (instance == null) {
                instance = new SettingAudioManager();
            }
            settingAudioManager = instance;
        }
        return settingAudioManager;
    }

    public void setRingingSilentAndNoVibrate() {
        Log.d("SettingAudioManager", "setRingingSilentAndNoVibrate");
        // A second call while already muted does nothing, so the saved values are never
        // overwritten with the muted ones.
        if (!this.isSilenced) {
            this.isSilenced = true;
            Log.d("SettingAudioManager", "before: mDefaultRingingMode = ", Integer.valueOf(this.defaultRingerMode), "\n mDefaultRingingVolume = ", Integer.valueOf(this.defaultRingVolume), "\n mDefaultRingingVibrateMode = ", Integer.valueOf(this.defaultVibrateMode));
            this.defaultRingerMode = this.audioManager.getRingerMode();
            this.defaultVibrateMode = this.audioManager.getVibrateSetting(0);
            Log.d("SettingAudioManager", "setRingingSilentAndNoVibrate after: mDefaultRingingMode = ", Integer.valueOf(this.defaultRingerMode), "\n mDefaultRingingVolume = ", Integer.valueOf(this.defaultRingVolume), "\n mDefaultRingingVibrateMode = ", Integer.valueOf(this.defaultVibrateMode));
            // Ringer mode 0 is silent, and setVibrateSetting(0, 0) turns ringer vibration off.
            this.audioManager.setRingerMode(0);
            this.audioManager.setVibrateSetting(0, 0);
            // 120000 ms is two minutes; 10000 is the message code RingRestoreHandler waits for.
            this.restoreHandler.sendEmptyMessageDelayed(10000, 120000L);
        }
    }

    public void restoreRingAndVibrate() {
        Log.d("SettingAudioManager", "restoreRingAndVibrate");
        if (this.isSilenced) {
            this.isSilenced = false;
            // Removes the pending timed restore so it cannot run again after this one.
            this.restoreHandler.removeMessages(10000);
            Log.d("SettingAudioManager", "before: mDefaultRingingMode = ", Integer.valueOf(this.defaultRingerMode), "\n mDefaultRingingVolume = ", Integer.valueOf(this.defaultRingVolume), "\n mDefaultRingingVibrateMode = ", Integer.valueOf(this.defaultVibrateMode), "\n mDefaultMusicVolume = ", Integer.valueOf(this.defaultMusicVolume));
            if (this.defaultRingerMode != -1) {
                this.audioManager.setRingerMode(this.defaultRingerMode);
                this.defaultRingerMode = -1;
            }
            if (this.defaultVibrateMode != -1) {
                this.audioManager.setVibrateSetting(0, this.defaultVibrateMode);
                this.defaultVibrateMode = -1;
            }
        }
    }
}
