/*
 * Singleton front end for voice playback. It owns one lazily created VoicePlayer, sets itself as
 * that player's callback, and forwards events to a single caller-supplied VoiceCallback. When the
 * player reports a duration, a fixed-rate timer runs PlayRemindTask to push the position. Stop,
 * error and completion end that timer and, when the audio manager is not connecting and VoIP is
 * idle, signal CallStateChecker and resume music. Proximity events switch the speaker, and short
 * sounds go through SoundPoolPlayer without touching the player.
 */
package unnamed;

import android.util.SparseArray;

import com.tencent.pb.common.util.FileUtil;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.wecall.calllog.controller.CalllogNotifyController;

import java.io.File;
import java.util.List;
import java.util.Timer;

public class VoicePlayer2 implements EventListener2, PlayerCallback {
    private static VoicePlayer2 instance = null;
    /**
     * Rounded durations in seconds, keyed by resource ID. An entry is filled on the first duration
     * request for an ID, so later requests skip the player.
     */
    private static SparseArray<Integer> durationCache = new SparseArray<>();

    // Fallback durations in seconds, used when the player reports no usable duration
    private static SparseArray<Integer> defaultDurationMap = new SparseArray<>();

    VoicePlayer player;
    VoiceCallback callback = null;

    /**
     * Milliseconds between PlayRemindTask runs.
     */
    private int timerPeriod = 15;
    /**
     * Non-null while a position timer runs; startTimer refuses to start a second one.
     */
    private Timer mTimer = null;
    /**
     * Held by PlayRemindTask while it reads the player and calls the callback.
     */
    final Object lock = new Object();

    /**
     * Index into fileList, used only in sequence mode; resetPlayState sets it back to 0 and clears
     * the list.
     */
    private int listIndex = 0;
    private List<String> fileList = null;
    private EventCenter mEventCenter = null;

    private final static int PLAY_FILE = 0;
    private final static int PLAY_FILE_SEQUENCE = 1;

    private int playMode = PLAY_FILE;


    static {
        defaultDurationMap.put(R.raw.blacklist, 6);

        defaultDurationMap.put(2131165185, 7);
        defaultDurationMap.put(2131165193, 7);

        defaultDurationMap.put(2131165194, 8);

        defaultDurationMap.put(2131165197, 7);
        defaultDurationMap.put(2131165198, 8);
    }


    /**
     * Creates the instance on first call. The class lock and the second null check keep two racing
     * threads from both constructing it.
     */
    public static VoicePlayer2 getInstance() {
        if (instance == null) {
            synchronized (VoicePlayer2.class) {
                if (instance == null) {
                    instance = new VoicePlayer2();
                }
            }
        }
        return instance;
    }

    /**
     * Subscribes to the proximity topic so that onTPFEvent receives near and far changes for the
     * whole process lifetime.
     */
    private VoicePlayer2() {
        mEventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
        mEventCenter.addListener(this, new String[] {"topic_proximity"});
    }

    private void setCallback(VoiceCallback iplaycallback) {
        callback = iplaycallback;
    }

    /**
     * Returns false, without notifying the callback, when a timer is already running. Otherwise it
     * reports the duration and starts position updates immediately, every timerPeriod ms.
     */
    private boolean startTimer(int duration) {
        if (null != mTimer) {
            return false;
        }
        if (callback != null) {
            callback.onStateChanged(duration);
        }
        mTimer = new Timer();
        mTimer.scheduleAtFixedRate(new PlayRemindTask(this), 0, timerPeriod);
        return true;
    }

    /**
     * Tells the callback onStop even when no timer was running.
     */
    private void stopTimer() {
        if (callback != null) {
            callback.onStop();
        }
        if (null != mTimer) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * Unlike stopTimer, notifies the callback (setMuted) only if a timer was actually running.
     * handlePlayEnd passes true on error and false on completion.
     */
    private void cancelTimer(boolean isCall) {
        if (null != mTimer) {
            mTimer.cancel();
            mTimer = null;
            if (callback != null) {
                callback.setMuted(isCall);
            }
        }
    }

    /**
     * Creates the player if needed, so the speaker route can be set before any playback starts.
     */
    public void setSpeakerOn(boolean isSpeakerOn) {
        Log.d("PlayerEngine", "setSpeakerOn = ", isSpeakerOn);
        if (player == null) {
            player = new VoicePlayer(PhoneBookUtils.APPLICATION_CONTEXT);
        }
        player.setSpeakerOn(isSpeakerOn);
    }

    public boolean isSpeakerOn() {
        if (player != null) {
            boolean isSpeakerOn = player.isSpeakerOn();
            return isSpeakerOn;
        }
        return false;
    }

    public boolean startPlayResource(int resID, boolean isCall,
                                     VoiceCallback iplaycallback) {
        return startPlayResource(resID, isCall, iplaycallback, null);
    }

    /**
     * Returns the resource's length in seconds, or 0 when resID is not positive (the only case
     * where playback is refused).
     */
    public int startPlayResourceForDuration(int resID, boolean isCall) {
        ValueHolder duration = new ValueHolder();
        if (startPlayResource(resID, isCall, null, duration)) {
            return duration.getValue().intValue();
        } else {
            return 0;
        }
    }

    public boolean startPlayResource(int resID, boolean isCall,
                                     VoiceCallback iplaycallback, ValueHolder duration) {
        return startPlayResourceImpl(resID, isCall, false, iplaycallback,
                duration);
    }

    public boolean startPlayResourceImpl(int resID, boolean isCall,
                                         boolean isNotifify, VoiceCallback iplaycallback,
                                         ValueHolder duration) {

        // Non-positive IDs are rejected before any state or callback changes.
        if (resID <= 0) {
            return false;
        }

        resetPlayState();

        if (player == null) {
            player = new VoicePlayer(PhoneBookUtils.APPLICATION_CONTEXT);
        }

        setCallback(iplaycallback);
        // Player events come back to this object, which forwards them to the caller's callback and
        // drives the timer.
        player.setCallback(this);

        if (isNotifify) {
            // A forced play reports Integer.MAX_VALUE because no finite duration is looked up for
            // it.
            player.playResourceForced(resID, isCall);
            if (duration != null) {
                duration.setValue(Integer.MAX_VALUE);
            }
        } else {
            player.playResource(resID, isCall);
            if (duration != null) {
                Integer cachedDuration = durationCache.get(resID);

                if (cachedDuration == null) {
                    // Rounds milliseconds to the nearest second. For example, 6400 ms gives
                    // (6400+500)/1000 = 6. A length of 300 ms gives 0, which falls outside 1..60,
                    // so the per-ID default is used, or 10 if there is none.
                    cachedDuration = (player.getDuration() + 500) / 1000;

                    if (cachedDuration < 1 || cachedDuration > 60) {
                        Log.w("PlayerEngine",
                                "startPlay getDuration fail, default used");
                        cachedDuration = defaultDurationMap.get(resID);

                        if (cachedDuration == null) {
                            cachedDuration = 10;
                        }
                    }
                    // The fallback value is cached too, so the player is not asked again for this
                    // ID.
                    durationCache.put(resID, cachedDuration);
                }
                duration.setValue(cachedDuration);
            }
        }
        return true;
    }

    public int getStreamType() {
        int streamType = 0;
        if (player != null) {
            streamType = player.getStreamType();
        }
        Log.d("PlayerEngine", "getStreamType", streamType);
        return streamType;
    }

    public boolean startPlaySoundFile(String filePath, boolean isCall) {
        return playSoundFile(filePath, 1.0f, 1.0f, isCall);
    }

    public boolean playSoundFile(String filePath, float baseScale,
                                 float maxScale, boolean isCall) {
        if (filePath == null
                || (!FileUtil.isFileExist(filePath) && !StringUtils
                .containsSafe(filePath, "assets://"))) {
            Log.w("PlayerEngine", "startPlay file is not exist path: ",
                    filePath);
            return false;
        }

        Log.v("PlayerEngine", "startPlay writeDiToRecordData file length: ",
                new File(filePath).length(), " path: ", filePath);
        // The theme volume is scaled and capped. For example, 0.8 × 1.5 = 1.2 is capped to a
        // maxScale of 1.0.
        float volume = ThemeManager.getVolume() * baseScale;
        if ((volume > maxScale)) {
            volume = maxScale;
        }
        return SoundPoolPlayer.getInstance().playSound(filePath, volume, true);
    }

    public boolean startPlayFileWithCallback(String filePath,
                                             boolean isCall, VoiceCallback iplaycallback) {
        // Unlike playSoundFile, this path must exist as a file; asset paths are refused.
        if (filePath == null || !FileUtil.isFileExist(filePath)) {
            Log.w("PlayerEngine", "startPlay file is not exist path: ",
                    filePath);
            return false;
        }

        Log.d("PlayerEngine", "startPlay writeDiToRecordData file length: ",
                new File(filePath).length(), " path: ", filePath);

        // Leaves sequence mode before starting. playFromList calls this too, so a sequence is
        // cleared as soon as its next file starts.
        resetPlayState();

        if (player == null) {
            player = new VoicePlayer(PhoneBookUtils.APPLICATION_CONTEXT);
        }

        setCallback(iplaycallback);
        player.setCallback(this);

        player.startPlay(filePath, isCall);

        return true;
    }

    /**
     * Starts the first playable file from listIndex onward and skips paths that fail the existence
     * check. listIndex is left on the file that started. Returns false once the list is exhausted;
     * fileList must be non-null.
     */
    private boolean playFromList(boolean isCall,
                                 VoiceCallback iplaycallback) {
        while (listIndex < fileList.size()) {
            String curFile = fileList.get(listIndex);
            if (startPlayFileWithCallback(curFile, isCall, iplaycallback)) {
                return true;
            }
            listIndex++;
        }
        return false;
    }

    public void stopPlayback() {
        stopPlay(true);
    }

    /**
     * The player is stopped only if it is playing or paused, so calling this while idle changes
     * nothing in it.
     */
    public void stopPlay(boolean isStopSound) {
        if (isStopSound) {
            SoundPoolPlayer.getInstance().stop();
        }

        if (player != null && (player.isPlaying() || player.isPaused())) {
            player.stop();
        }
    }

    public boolean isPlaying() {
        if (player == null) {
            return false;
        }
        return player.isPlaying();
    }

    public boolean isPlayingFile(String strPath) {
        if (player == null) {
            return false;
        }
        return player.isPlayingFile(strPath);
    }

    public boolean isPaused() {
        if (player == null) {
            return false;
        }
        return player.isPaused();
    }

    /**
     * Marks the real start of playback: the timer starts with the reported duration, and other
     * music is paused whatever the call state.
     */
    @Override
    public void onDurationReady(int duration) {
        Log.d("PlayerEngine", "onStart");
        startTimer(duration);
        // Play start is signalled only when the audio manager is not connecting and VoIP is idle;
        // the double negation leaves isVoipIdle unchanged.
        if (!VoipEngineHolder.getAudioManager().isConnecting() && !!VoipMainEngine.getInstance().isVoipIdle()) {
            CallStateChecker.notifyPlayStart();
        }
        AudioFocusUtil.pauseMusic();
    }

    @Override
    public void onStop() {
        Log.d("PlayerEngine", "onStop");
        finishPlay();
        // finishPlay runs before stopTimer, so the callback's onStop comes after the play-stop
        // signal and any music resume.
        stopTimer();
    }

    @Override
    public void onError() {
        Log.d("PlayerEngine", "onError");
        handlePlayEnd(true);
    }

    @Override
    public void onPlaybackCompleted() {
        Log.d("PlayerEngine", "onCompletion");
        handlePlayEnd(false);
    }


    /**
     * Outside sequence mode, any end finishes playback. In sequence mode with three files, the end
     * of the third makes listIndex 3, which is not below the list size, so playback finishes.
     * Otherwise the next playable file starts.
     */
    private void handlePlayEnd(boolean showSpectrum) {
        if (!isSequenceMode()) {
            finishPlay();
            cancelTimer(showSpectrum);
            return;
        }

        listIndex++;
        if (listIndex >= fileList.size()) {
            finishPlay();
            cancelTimer(showSpectrum);
            return;
        }

        // The current speaker state is passed as the isCall argument for the next file.
        boolean isSpeakerOn = player != null ? player.isSpeakerOn() : false;
        boolean isPlaying = playFromList(isSpeakerOn, callback);
        if (!isPlaying) {
            finishPlay();
            cancelTimer(showSpectrum);
        }
    }

    private void finishPlay() {
        if (!VoipEngineHolder.getAudioManager().isConnecting() && !!VoipMainEngine.getInstance().isVoipIdle()) {
            CallStateChecker.notifyPlayStop();
            AudioFocusUtil.resumeMusic();
        }

        // Runs whatever the call state, so sequence state is always dropped when playback
        // finishes.
        resetPlayState();
    }

    private void resetPlayState() {
        // Only sequence mode holds state to clear; single-file mode is left as is.
        if (isSequenceMode()) {
            playMode = PLAY_FILE;
            listIndex = 0;
            fileList = null;
        }
    }

    private final boolean isSequenceMode() {
        return (playMode == PLAY_FILE_SEQUENCE);
    }

    /**
     * Asks ProximityEngine with false and returns the opposite of its near result.
     */
    public boolean isNotNear() {
        boolean isNear = ProximityEngine.getInstance().isNear(false);
        return (!isNear);
    }

    @Override
    public void onTPFEvent(String topic, int what, int paramInt1,
                           int paramInt2, Object args) {
        if ("topic_proximity".equals(topic)) {
            // While a call-log notification is shown, proximity changes leave the speaker alone.
            if (!CalllogNotifyController.getInstance().isNotifyShown()) {
                // Only the near code turns the speaker off; any other value of what turns it on.
                boolean isNear = (what == ProximityEngine.TPF_PROXIMITY_NEAR);
                if (isNear) {
                    setSpeakerOn(false);
                } else {
                    setSpeakerOn(true);
                }
            }
        }
    }


    /** Hands a value (the played resource's duration) back to the caller. */
    public static final class ValueHolder {
        /**
         * Starts at 0, so a caller that reads it after a refused play sees 0.
         */
        private Integer value = Integer.valueOf(0);

        public Integer getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = Integer.valueOf(value);
        }
    }
}
