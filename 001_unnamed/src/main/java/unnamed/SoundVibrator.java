/*
 * Groups the app's feedback output in one lazily created singleton: dialing key tones from a
 * ToneGenerator, short haptic or alert vibration, and notification sounds played on a background
 * thread. The haptic, ringer and DTMF settings are read only when refreshSettings or an update
 * method runs, and playTone, stopTone and the haptic calls use those cached values. Notification
 * sounds go through a MediaPlayer on the notification stream, falling back to a Ringtone if the
 * player fails. playSoundAndVibrate limits notification sound or vibration to one per 4000 ms
 * across all callers, through a static timestamp.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.media.ToneGenerator;
import android.net.Uri;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;

import com.tencent.pb.adaptation.dualsim.common.DualSimUtils;
import com.tencent.pb.adaptation.phone.IssueSettings;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

public final class SoundVibrator {
    private static SoundVibrator instance;

    public static final String defaultNotificationUri = Settings.System.DEFAULT_NOTIFICATION_URI.toString();
    public static final String defaultRingtoneUri = Settings.System.DEFAULT_RINGTONE_URI.toString();

    private ToneGenerator toneGenerator;

    private Vibrator vibrator;

    private boolean dtmfToneEnabled;
    private boolean hapticEnabled;

    private boolean ringerNotNormal;
    /**
     * Static lock that serializes tone start, stop and generator creation across threads.
     */
    private static final Object toneLock = new Object();

    /**
     * Last system and ring stream volumes seen by createToneGenerator, so it can tell which ones
     * changed since the generator was last built.
     */
    private int lastStreamVolume = 0;
    private int lastStreamVolume2 = 0;
    /**
     * Tone volume in use, from 0 to 80 before any boost; it is reused when neither stream volume
     * has changed.
     */
    private int toneVolume = 0;

    private Thread soundThread;
    long playStartTime;

    private Ringtone ringtone = null;
    private MediaPlayer mediaPlayer = null;
    /**
     * Static, so the 4000 ms throttle holds across every caller.
     */
    private static long lastPlayTime = 0;   //同步所有的播放

    private long soundStartTime = 0;

    Context mContext = PhoneBookUtils.APPLICATION_CONTEXT;
    private AudioManager mAudioManager;

    private SoundVibrator() {
        refreshSettings();
        mAudioManager = (AudioManager) PhoneBookUtils.APPLICATION_CONTEXT.getSystemService(Context.AUDIO_SERVICE);

        if (vibrator == null) {
            vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        }

        // Tones are not wanted while DTMF is off or the ringer is silent or vibrate, so any
        // generator made by refreshSettings is released.
        if (!dtmfToneEnabled || ringerNotNormal) {
            releaseTone();
        }
    }


    public static SoundVibrator getInstance() {
        // 开启双检锁，支持多线程
        if (instance == null) {
            synchronized (SoundVibrator.class) {
                if (instance == null) {
                    instance = new SoundVibrator();
                }
            }
        }
        return instance;
    }

    public void playTone(int tone) {

        // Tones are skipped while DTMF is off or the ringer is not in normal mode, using values
        // cached by refreshSettings.
        if (!dtmfToneEnabled || ringerNotNormal) {
            return;
        }
        synchronized (toneLock) {
            if (toneGenerator == null) {
                createToneGenerator(false);
            }

            if (toneGenerator != null) {
                // Stopping any earlier tone first keeps two key tones from overlapping.
                toneGenerator.stopTone();
                if (IssueSettings.stopToneRightAfterStart) {
                    toneGenerator.startTone(tone);
                    toneGenerator.stopTone();
                } else {
                    // A duration of -1 plays until stopTone is called; with the flag set, the tone
                    // is stopped at once after it starts.
                    toneGenerator.startTone(tone, -1);
                }
            }
        }
    }

    public void stopTone() {
        if (!dtmfToneEnabled || ringerNotNormal) {
            return;
        }
        synchronized (toneLock) {
            if (toneGenerator != null) {
                toneGenerator.stopTone();
            }
        }
    }

    public void hapticFeedback() {
        if (!hapticEnabled) {
            return;
        }

        // A null pattern falls through to the 15 ms short vibration in vibrateInternal.
        vibrateInternal(null, -1);
    }

    public void hapticVibrate() {
        if (!hapticEnabled) {
            return;
        }

        vibrateInternal(new long[] { 0, 100 }, -1);
    }

    public void vibrateAlert() {

        // Unlike the haptic methods, this ignores the haptic-feedback setting.
        vibrateInternal(new long[] { 0, 100 }, -1);
    }

    public void playSoundAndVibrate(Context context, Notification notification, String sound) {
        AudioManager nm = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int ringerMode = nm.getRingerMode();
        Log.d("SoundAndVibrateMgr", "playSoundAndVibrate ringerMode", ringerMode, sound);
        if (ringerMode == AudioManager.RINGER_MODE_SILENT) {
            return;
        }

        if (!CallStateChecker.isIdle()) {
            Log.d("SoundAndVibrateMgr", "playSoundAndVibrate phone busy");
            return;
        }

        long currentTime = SystemClock.elapsedRealtime();
        long diff = currentTime - lastPlayTime;

        // Allowed after more than 4000 ms or when the clock reads earlier than the stored time;
        // last played at 10000 and now at 12500 gives 2500, so nothing happens.
        boolean timefit = (diff > 4000 || diff < 0);

        if (timefit && ringerMode == AudioManager.RINGER_MODE_VIBRATE) {
            // No initial delay, then 200 ms on, 300 ms off and 200 ms on, played once.
            vibrate(new long[] { 0, 200, 300, 200 }, -1);
            lastPlayTime = currentTime;
        }

        Log.d("SoundAndVibrateMgr", "playSoundAndVibrate timefit", diff, timefit);
        if (timefit && ringerMode != AudioManager.RINGER_MODE_VIBRATE) {
            if (sound == null) {
                sound = defaultNotificationUri;
            }

            // Either the app plays the sound itself, or it sets it on the notification for the
            // system to play; the timestamp is updated in both cases.
            if(IssueSettings.playNotificationSoundInApp){
                SoundVibrator.getInstance().playRingtoneAsync(sound);
            }else{
                if (notification != null) {
                    notification.sound = Uri.parse(sound);
                }
            }

            lastPlayTime = currentTime;
        }
    }

    public void vibrate(long millis) {
        // These direct calls skip the haptic setting and the short-vibration flags.
        vibrator.vibrate(millis);
    }

    public void vibrate(long[] pattern, int repeat) {
        vibrator.vibrate(pattern, repeat);
        Log.d("SoundAndVibrateMgr", "vibrate");
    }

    public void playRingtoneAsync(String uri) {
        if (uri != null) {
            boolean startPlay = true;

            // A new thread is started when no earlier one is alive; otherwise, with soundStartTime
            // positive, only once more than 20000 ms have passed since playStartTime, after
            // interrupting the old thread.
            if (soundThread != null && soundThread.isAlive() && soundStartTime > 0) {
                long currentTime = System.currentTimeMillis();

                if (currentTime > playStartTime && (currentTime - playStartTime) > 20000) {
                    soundThread.interrupt();
                } else {
                    startPlay = false;
                }
            }

            if (startPlay) {
                soundThread = new SoundPlayThread(this, uri);
                soundThread.start();
            }
        }
    }

    final void playMediaSound(Uri uri) {
        try {
            if (uri == null) {
                return;
            }

            Log.d("playMediaSound", uri);
            // Stopping first keeps only one player or ringtone alive, since both fields are
            // overwritten below.
            stopSound();

            if (uri.toString().length() > 0) {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
                mediaPlayer.setDataSource(mContext, uri);
                mediaPlayer.setLooping(false);
                mediaPlayer.prepare();

                mediaPlayer.start();
            }

        } catch (Exception ex) {
            Log.w("playMediaSound", ex);

            // Any failure in setup, prepare or start falls back to the system Ringtone for the
            // same URI.
            playRingtone(uri);
        }
    }

    private void playRingtone(Uri notification) {
        try {
            if (notification == null) {
                return;
            }

            Log.d("playRingone", notification);
            stopSound();

            ringtone = RingtoneManager.getRingtone(mContext, notification);
            if (ringtone != null) {
                ringtone.setStreamType(AudioManager.STREAM_NOTIFICATION);
                ringtone.play();
            }
        } catch (Exception e) {
            Log.w("play", "exception");
            e.printStackTrace();
        }
    }

    public void stopSound() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                // The player is released as well as stopped, so a fresh one is created for each
                // sound.
                mediaPlayer.release();
                mediaPlayer = null;
            }

            if (ringtone != null) {
                ringtone.stop();
                ringtone = null;
            }
        } catch (Throwable t) {
            Log.w("log", t);
        }
    }

    public void updateRingerState() {
        // Both silent and vibrate modes count as not normal.
        ringerNotNormal = true;

        AudioManager audio = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        if (audio.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
            ringerNotNormal = false;
        }
    }

    public void updateDtmfState() {
        // Stays true if reading the setting throws, and the generator is then left unchanged.
        dtmfToneEnabled = true;
        try {
            dtmfToneEnabled = Settings.System.getInt(mContext.getContentResolver(), Settings.System.DTMF_TONE_WHEN_DIALING) == 0 ? false
                    : true;

            synchronized (toneLock) {
                // Forced rebuild, so the new generator picks up the current stream volumes.
                createToneGenerator(true);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public void updateHapticState() {
        try {
            // A missing setting reads as 0, which disables haptics; an exception keeps the
            // previous value.
            hapticEnabled = Settings.System.getInt(mContext.getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED, 0) == 1;
        } catch (Exception ex) {

        }
    }

    public void refreshSettings() {
        updateHapticState();

        updateRingerState();

        updateDtmfState();
    }

    public void releaseTone() {
        if (toneGenerator != null) {
            toneGenerator.release();
            toneGenerator = null;
        }
    }

    private void createToneGenerator(boolean force) {
        if (force) {
            releaseTone();
        }

        if (toneGenerator == null) {
            try {
                if (IssueSettings.useMaxToneVolume) {
                    toneGenerator = new ToneGenerator(AudioManager.STREAM_SYSTEM, ToneGenerator.MAX_VOLUME);
                } else {
                    int systemMax = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM);
                    int ringMax = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
                    int systemVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_SYSTEM);
                    int ringVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_RING);
                    int max = 0;
                    int volume = 0;
                    if (systemVolume != lastStreamVolume) {
                        max += systemMax;
                        volume += systemVolume;
                        lastStreamVolume = systemVolume;
                    }

                    if (ringVolume != lastStreamVolume2) {
                        max += ringMax;
                        volume += ringVolume;
                        lastStreamVolume2 = ringVolume;
                    }

                    // Only changed streams count: system 5 of 7 and ring 10 of 15 after zeros give
                    // 15 * 80 / 22 = 54, and a boost brand lifts that by (80 - 54) * 30 / 80 = 9
                    // to 63.
                    int volumePercent = volume == 0 ? toneVolume : volume * 80 / max;
                    // The comparison with toneVolume keeps an unchanged volume from being boosted
                    // again on each rebuild.
                    if (volumePercent != toneVolume && isBoostBrand() && volumePercent < 80) {
                        volumePercent += ((80 - volumePercent) * 30 / 80);
                    }
                    toneVolume = volumePercent;
                    toneGenerator = new ToneGenerator(AudioManager.STREAM_SYSTEM, volumePercent);
                }
            } catch (RuntimeException e) {
                // With no generator, playTone tries again to create one the next time it runs.
                toneGenerator = null;
            }
        }
    }

    private boolean isBoostBrand() {
        String brand = DualSimUtils.getManufaturer().toLowerCase();
        return brand.equals("samsung")
                || brand.equals("xiaomi") // 小米
                || brand.equals("lge");
    }

    private void vibrateInternal(long[] pattern, int repeat) {

        if (vibrator != null) {
            // Both flags, like a null pattern, give a 15 ms vibration; only a non-null pattern
            // with neither flag set uses the pattern.
            if  (IssueSettings.forceShortVibrate ) {

                vibrator.vibrate(15);
            } else if (IssueSettings.shortVibrateOnly){
                vibrator.vibrate(15);
            } else if (pattern != null) {
                vibrator.vibrate(pattern, repeat);
            } else {
                vibrator.vibrate(15);//默认震动时长为短震15毫秒

            }
        }
    }

    public boolean isDefaultRing(String ringPath) {
        // A null or empty path, or exactly the marker string, counts as the default ring.
        return TextUtils.isEmpty(ringPath) || ringPath.compareTo("DefalutRing") == 0;
    }
}
