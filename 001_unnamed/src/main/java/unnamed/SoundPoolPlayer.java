/*
 * Plays one short sound at a time through a single shared SoundPool, routing the audio around the
 * phone's call and VoIP state. playSound records the current speakerphone setting, adjusts the
 * audio mode and speaker, and starts an asynchronous load. Playback itself starts in
 * onLoadComplete, and only for the sample most recently requested. stop halts every stream started
 * for that sample, unloads it and restores the saved audio settings through resumeAudioConfig. The
 * loaded sample id (soundId), its path and its stream ids are state shared by all of these
 * methods, and soundId of -1 means nothing is loaded.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

import com.tencent.pb.adaptation.phone.IssueSettings;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

import java.util.ArrayList;
import java.util.List;

public class SoundPoolPlayer implements SoundPool.OnLoadCompleteListener {

    private static SoundPoolPlayer instance = null;

    private SoundPool soundPool = null;
    private int streamType = -1;
    private float volume = 0.8F;
    private String mPath = "";
    private int soundId = -1;
    /**
     * Ids of streams started by play; it can hold two per sample when the duplicate-stream flags
     * are on, and only stop clears it.
     */
    private List<Integer> streamIds = new ArrayList<Integer>();
    private boolean looping = false;
    private AssetManager assets = null;
    private AudioManager mAudioManager;
    private boolean storedSpeakerphoneOn;

    private SoundPoolPlayer() {
        streamType = VoipAdapterUtil.getSoundPoolStreamType();
        // Room for two simultaneous streams, which the optional second play call needs.
        soundPool = new SoundPool(2, streamType, 1);
        soundPool.setOnLoadCompleteListener(this);
        assets = PhoneBookUtils.APPLICATION_CONTEXT.getAssets();
        mAudioManager = (AudioManager) PhoneBookUtils.APPLICATION_CONTEXT.getSystemService(Context.AUDIO_SERVICE);
    }

    public static SoundPoolPlayer getInstance() {
        if (null != instance) {
            return instance;
        } else {
            synchronized (SoundPoolPlayer.class) {
                if (null == instance) {
                    instance = new SoundPoolPlayer();
                }
                return instance;
            }
        }
    }

    public boolean playSound(String path, float volume, boolean looping) {
        Log.d("SoundPoolPlayerSingle", "playSound", path, mPath, streamType, soundId, streamIds);
        // A repeated request for the path already loaded returns true without restarting the
        // sound.
        if (isSameSoundPlaying(path)) {
            return true;
        }
        // Must run before the new load, because it clears soundId and mPath and restores the audio
        // settings saved for the previous sound.
        stop();

        // The device manager's speakerphone state is the one wanted, and it is pushed onto the
        // system AudioManager below only when the two differ.
        boolean speakerOn = VoipEngineHolder.getDeviceManager().isSpeakerphoneOn();

        storeAudioConfig();
        if (VoipUtil.isNormalCallIdle() && VoipMainEngine.getInstance().isVoipIdle()) {
            mAudioManager.setMode(AudioManager.MODE_NORMAL);
            Log.d("SoundPoolPlayerSingle", "playSound", "setMode", AudioManager.MODE_NORMAL, mAudioManager.getMode());
        }
        boolean current = mAudioManager.isSpeakerphoneOn();
        if (current != speakerOn) {
            mAudioManager.setSpeakerphoneOn(speakerOn);
            Log.d("SoundPoolPlayerSingle", "playBackgroundMusic setSpeakerphoneOn", speakerOn);
        }

        this.looping = looping;
        this.volume = volume;
        mPath = path;
        // A prefix marks a file in the APK's assets folder, loaded through a file descriptor; any
        // other path is loaded as a file path. On a failed load soundId stays -1 from stop, so the
        // method returns false.
        try {
            if (path.contains("assets://")) {
                String assetPath = path.replace("assets://", "");
                AssetFileDescriptor afd = assets.openFd(assetPath);
                soundId = soundPool.load(afd, 1);
            } else {
                soundId = soundPool.load(path, 1);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        Log.d("SoundPoolPlayerSingle", "playSound", soundId);
        switchSpeakerVolume(speakerOn);

        // A non-negative id only means the load was accepted; the sound starts later, in
        // onLoadComplete.
        if (soundId < 0) {
            return false;
        } else {
            return true;
        }
    }

    public void stop() {
        // soundId is still set at this point, so the saved audio settings are restored only when a
        // sound had been loaded.
        if (isPlaying()) {
            resumeAudioConfig();
        }

        for (int streamId : streamIds) {
            soundPool.stop(streamId);
        }
        soundPool.unload(soundId);
        mPath = "";
        streamIds.clear();
        soundId = -1;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        Log.d("SoundPoolPlayerSingle", "onLoadComplete", sampleId, soundId, status);

        // A load that finishes after stop or a newer playSound has replaced soundId is ignored.
        if (sampleId == soundId) {
            play();
        }
    }

    private void play() {
        // Stopped streams stay in the list until stop clears it.
        for (int streamId : streamIds) {
            soundPool.stop(streamId);
        }

        // Loop count -1 repeats until stopped and 0 plays once, at normal rate 1; a returned id of
        // 0 means the play failed and is not stored.
        int streamId = soundPool.play(soundId, volume, volume, 0, looping ? -1 : 0, 1);
        if (streamId > 0) {
            streamIds.add(streamId);
        }

        if ((IssueSettings.playSoundPoolTwice || IssueSettings.duplicateSoundPoolStream) && PhoneBookUtils.isSDKVersionMoreOrEqual5_0()) {
            streamId = soundPool.play(soundId, volume, volume, 0, looping ? -1 : 0, 1);
            if (streamId > 0) {
                streamIds.add(streamId);
            }
        }
    }

    /**
     * Saves the speakerphone state that resumeAudioConfig restores once neither a normal call nor
     * VoIP is active.
     */
    public void storeAudioConfig() {
        try {
            if (mAudioManager == null) {
                Log.w("SoundPoolPlayerSingle", "voicePlayer storeAudioConfig mAudioManager is null");
            } else {
                storedSpeakerphoneOn = mAudioManager.isSpeakerphoneOn();
                Log.w("SoundPoolPlayerSingle", "voicePlayer storeAudioConfig mStoredSpeaker: ", storedSpeakerphoneOn);
            }
        } catch (Throwable e) {
            Log.w("SoundPoolPlayerSingle", "voicePlayer storeAudioConfig ", e);
        }
    }

    public void resumeAudioConfig() {
        try {
            if (VoipUtil.isNormalCallIdle() && VoipMainEngine.getInstance().isVoipIdle()) {
                Log.d("SoundPoolPlayerSingle", "all idle");

                mAudioManager.setMode(AudioManager.MODE_NORMAL);
                if (mAudioManager.isSpeakerphoneOn() != storedSpeakerphoneOn) {
                    mAudioManager.setSpeakerphoneOn(storedSpeakerphoneOn);
                    Log.d("AudioManager", "setSpeakerphoneOn12", storedSpeakerphoneOn);
                }
            } else {
                // During a call or talk room the mode is recomputed from the speaker state, but it
                // is only applied when neither VoIP talking nor a talk-room connection is active.
                boolean isVoipTalking = VoipMainEngine.getInstance().isTalking();
                boolean isTalkRoomActive = VoipEngineHolder.getAudioManager().isConnecting();
                boolean isSpeakerOn = mAudioManager.isSpeakerphoneOn();
                int mode = VoipAdapterUtil.switchSpeakerMode(isVoipTalking || isTalkRoomActive, isSpeakerOn);
                if (!isVoipTalking && !isTalkRoomActive && mode != mAudioManager.getMode()) {
                    mAudioManager.setMode(mode);
                    Log.d("SoundPoolPlayerSingle", "resumeAudioConfig", "setMode", mode, mAudioManager.getMode());
                }
                Log.d("SoundPoolPlayerSingle", "isVoipTalking", isVoipTalking, "isTalkRoomActive", isTalkRoomActive, "isSpeakerOn", isSpeakerOn);
            }
        } catch (Throwable e) {
            Log.w("SoundPoolPlayerSingle", "voicePlayer resumeAudioConfig ", e);
        }
    }

    /**
     * True as soon as a load is requested, before the sound is audible, and until stop runs.
     */
    public boolean isPlaying() {
        if (soundId < 0) {
            return false;
        } else {
            return true;
        }
    }

    public boolean isSameSoundPlaying(String path) {
        if (!StringUtils.isStringsEqual(path, mPath)) {
            return false;
        } else {
            return isPlaying();
        }
    }

    public void switchSpeakerVolume(boolean speakerPhone) {
        // Only matters while a sample is loaded and a VoIP call is talking; on speakerphone with a
        // duplicate-stream flag the sound is restarted first.
        if (isPlaying() && VoipMainEngine.getInstance().isTalking()) {
            if (speakerPhone && (IssueSettings.playSoundPoolTwice || IssueSettings.duplicateSoundPoolStream) && PhoneBookUtils.isSDKVersionMoreOrEqual5_0()) {
                play();
            }
            // When the stream used for speaker or earpiece differs from the pool's fixed stream,
            // the pool's stream volume is scaled to match.
            int streamType = VoipAdapterUtil.getMediaStreamType(speakerPhone);
            if (streamType == this.streamType) {
                return;
            }
            int audioStreamVolume = mAudioManager.getStreamVolume(streamType);
            int audioStreamMaxVolume = mAudioManager.getStreamMaxVolume(streamType);
            float ratio = audioStreamVolume / (float) audioStreamMaxVolume;
            int audioStreamMaxVolume1 = mAudioManager.getStreamMaxVolume(this.streamType);
            int audioStreamVolume1 = mAudioManager.getStreamVolume(this.streamType);
            // Keeps the same fraction of the maximum: a target stream at 5 of 7 gives a ratio of
            // about 0.714, and with a pool stream maximum of 15 that truncates to 10.
            int newStreamVolume = (int) (audioStreamMaxVolume1 * ratio * 1.0f);
            Log.d("SoundPoolPlayerSingle", "switchSpeakerPhone", audioStreamVolume, audioStreamMaxVolume, ratio, audioStreamVolume1, audioStreamMaxVolume1,
                    newStreamVolume);
            if (audioStreamVolume1 != newStreamVolume) {
                mAudioManager.setStreamVolume(this.streamType, newStreamVolume, 0);
            }
        }
    }
}
