/*
 * Finds a working AudioRecord by trying audio configs (mode plus audio source). While adaptation
 * testing is on, getAudioRecord tries only the adapt config; otherwise it tries the default
 * config, the subclass's saved config, the default config with a swapped source, then the
 * subclass's auto-retry strategy. Each attempt goes through tryOnceConfig, which sets the
 * AudioManager mode, skips configs this instance already tried, and opens the recorder in
 * tryGetOnce. Successes of the last two steps feed ConfigTryResultItem, which has the subclass
 * save a config once it is marked twice in a row.
 */
package com.tencent.wecall.audio.adapter.impl;

import android.content.Context;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;

import com.tencent.pb.adaptation.phone.IssueSettings;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.wecall.audio.MMPcmRecorder;
import com.tencent.wecall.audio.adapter.AudioAdapterConfig;
import com.tencent.wecall.voip.utils.AudioAdaptionTestInfo;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.CallEvent;
import unnamed.PhoneAuthEngine;
import unnamed.StatReporter;
import unnamed.StringUtils;
import unnamed.StringUtils;
import unnamed.VoipAdapterUtil;

public abstract class AudioRecordAdapterBase {
    private static final String TAG = "AudioRecordAdapter";

    // 当前使用了模式列表
    private ArrayList<AudioAdapterConfig> mUsedList = new ArrayList<AudioAdapterConfig>();
    private int mSampleRateInHz;
    private int mChannelConfig;
    private int mAudioFormat;
    private int mBufferSizeInBytes;
    /**
     * True only while getAudioRecord tries the default config, so isExceptCase lets that one
     * attempt through.
     */
    private boolean mIsTryDefaultConfig = false;

    /**
     * Clone of the latest config that reached tryGetOnce, whether it opened or not; null before
     * that.
     */
    private AudioAdapterConfig mLastTryConfig;
    private AudioAdapterConfig mDefaultConfig;

    /**
     * Set by the constructor; within this class only toString reads it, for the statistics
     * message.
     */
    int mUseMode = -1;

    /**
     * Field initializers run before the constructor body, so Assistor must already hold an assist
     * with an app context when a subclass is built, or this line throws.
     */
    private AudioManager mAudioManager = (AudioManager) Assistor
            .getAppContext().getSystemService(Context.AUDIO_SERVICE);

    public AudioRecordAdapterBase(int sampleRateInHz, int channelConfig,
            int audioFormat, int bufferSizeInBytes, int mode) {
        this.mSampleRateInHz = sampleRateInHz;
        this.mChannelConfig = channelConfig;
        this.mAudioFormat = audioFormat;
        this.mBufferSizeInBytes = bufferSizeInBytes;
        this.mUseMode = mode;
        this.mDefaultConfig = new AudioAdapterConfig();

        Assistor.Log.w(TAG, "[<init>]samplerate:",
                this.mSampleRateInHz, " channel: ", this.mChannelConfig,
                " audioEncoding: ", this.mAudioFormat, " bufferSzie:",
                this.mBufferSizeInBytes);
    }

    // mode get && set
    protected final int getMode() {
        return getMode(false);
    }

    protected final int getMode(boolean printflag) {
        int mode = mAudioManager.getMode();

        if (printflag) {
            Assistor.Log.w(TAG, "getMode=", mode);
        }

        return mode;
    }

    /**
     * The mode is read back because the system may keep another one; a mismatch is only logged
     * here, while tryOnceConfig acts on it.
     */
    protected final void setMode(int mode) {
        mAudioManager.setMode(mode);
        Assistor.Log.w(TAG, "setMode=", mode, mAudioManager.getMode());
        int modenow = mAudioManager.getMode();
        if (modenow != mode) {
            Assistor.Log.w(TAG, "[Mode Error]getMode=", modenow);
        }
    }

    /**
     * Edits mDefaultConfig in place; the adapt, default and alternate-source attempts all read it,
     * so it must be set before getAudioRecord to take effect.
     */
    public void setDefaultConfig(int audiomode, int audiocource) {
        mDefaultConfig.mode = audiomode;
        mDefaultConfig.audioSource = audiocource;
        Assistor.Log
                .w(TAG, "[set default config] mode=", audiomode,
                        ",audio source=", audiocource);
    }

    /**
     * Builds the statistics message from the last tried mode (-1 if none), the recorder's audio
     * source, mUseMode and the init type; any exception, including one from a null recorder,
     * yields null.
     */
    private String toString(AudioRecord recorder, int retcode) {
        String msg = null;
        try {
            msg = StringUtils.formatArgsArray(new Object[] {
                    (mLastTryConfig == null ? -1 : mLastTryConfig.mode),
                    recorder.getAudioSource(), mUseMode, retcode });
        } catch (Exception e) {
            msg = null;
        }
        return msg;
    }

    /**
     * Returns the first recorder that opens and starts, already recording and owned by the caller,
     * and reports its step through StatReporter. Tried configs are remembered per instance, so a
     * later step that produces an equal config skips it.
     */
    public AudioRecord getAudioRecord() {
        AudioRecord recorder = null;

        // Adaptation testing replaces all other steps: success is reported as ADAPT, failure
        // notifies the test and returns null.
        if (true == AudioAdaptionTestInfo.isAdaptTesting()) {
            recorder = tryAdaptConfig();
            if (null != recorder) {
                StatReporter.report(900, 3,
                        toString(recorder, VOIP_RECORD_INIT_TYPE_ADAPT));

                return recorder;
            } else {
                AudioAdaptionTestInfo.onAdaptTestFail();
                return null;
            }
        }

        // The flag brackets this single attempt, so isExceptCase never skips the default config.
        mIsTryDefaultConfig = true;
        recorder = tryCloudAdapter(mDefaultConfig);
        mIsTryDefaultConfig = false;
        if (recorder != null) {
            StatReporter.report(900, 3,
                    toString(recorder, VOIP_RECORD_INIT_TYPE_CLOUD));
            return recorder;
        }

        // Successes from the default and saved steps are not marked; only the alternate-source,
        // auto-retry and final-failure paths touch the saved-config streak.
        recorder = tryLocalSavedConfig();
        if (recorder != null) {
            StatReporter.report(900, 3,
                    toString(recorder, VOIP_RECORD_INIT_TYPE_LOCAL_CACHE));
            return recorder;
        }

        recorder = tryCloudAdapterAlterAudioSource(mDefaultConfig);
        if (recorder != null) {
            StatReporter.report(900, 3,
                    toString(recorder, VOIP_RECORD_INIT_TYPE_CLOUD_ALTER));
            return recorder;
        }

        // markTryResult receives whatever state the subclass left in this config.
        AudioAdapterConfig config = new AudioAdapterConfig();
        recorder = runAutoRetryStrategy(config);
        if (recorder != null) {
            markTryResult(config);
            StatReporter.report(900, 3,
                    toString(recorder, VOIP_RECORD_INIT_TYPE_AUTO));
            return recorder;
        }
        // Total failure clears the streak; recorder is null here, so toString catches the
        // exception and the NONE report carries a null message.
        markTryResult(null);
        StatReporter.report(900, 3,
                toString(recorder, VOIP_RECORD_INIT_TYPE_NONE));
        return null;
    }

    /**
     * Init-type codes sent with each getAudioRecord report, telling which step produced the
     * recorder; -1 means none did.
     */
    static final int VOIP_RECORD_INIT_TYPE_NONE = -1;

    static final int VOIP_RECORD_INIT_TYPE_CLOUD = 1;
    static final int VOIP_RECORD_INIT_TYPE_LOCAL_CACHE = 2;
    static final int VOIP_RECORD_INIT_TYPE_CLOUD_ALTER = 3;
    static final int VOIP_RECORD_INIT_TYPE_AUTO = 4;
    static final int VOIP_RECORD_INIT_TYPE_ADAPT = 5;

    /**
     * Outside the default-config attempt, skips audio source 7 on API level 16 for the one device
     * model compared below, ignoring case; every other case returns false.
     */
    protected boolean isExceptCase(AudioAdapterConfig config) {
        if (!mIsTryDefaultConfig && Build.VERSION.SDK_INT == 16
                && config.audioSource == 7) {
            if ("huawei".equalsIgnoreCase(Build.MODEL)) {
                Assistor.Log.w(TAG, "isExceptCase true");
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null without opening anything when isExceptCase holds, when an auto-match call is
     * rejected by DataNullCfg, or when an equal config was already tried; of the callers in this
     * class, only the default attempt turns auto-match off.
     */
    protected AudioRecord tryOnceConfig(AudioAdapterConfig config,
            boolean isAutoMatchmode) {
        AudioRecord record = null;

        Assistor.Log.w(TAG, "tryOnceConfig#cfg=", config.toString());
        if (isExceptCase(config)) {
            return null;
        }
        // The mode is applied before the DataNullCfg and duplicate checks, so even a skipped
        // config leaves the AudioManager in its mode.
        setMode(config.mode);
        int currentMode = getMode();
        // When the mode read back differs from the request, the config for code 7 is fetched from
        // PhoneAuthEngine and, if present, passed to MMPcmRecorder.notifyNoRecordAuth with both
        // modes; event 2236 is reported either way, and the attempt continues.
        if (currentMode != config.mode) {
            CallEvent result = PhoneAuthEngine
                    .getInstance().getRecordAuthConfig(7);

            Log.d(TAG, result, PhoneBookUtils.buildDeviceInfo());

            // If the lookup returned null and the IssueSettings flag tested here is set, a
            // no-action config for the same code is used so the notification still goes out.
            if (result == null && IssueSettings.isLewa) {
                result = PhoneAuthEngine
                        .createNoActionConfig(7);
            }

            if (result != null) {
                MMPcmRecorder.notifyNoRecordAuth(result,
                        1, StringUtils
                                .formatArgs(currentMode, config.mode), true);
            }

            VoipAdapterUtil.reportEventDetail(
                    2236,
                    StringUtils.formatArgs(currentMode, config.mode),
                    1);
        }
        if (isAutoMatchmode) {
            if (DataNullCfg.match(config)) {
                return null;
            }
        }

        // The clone, not the caller's config, receives errorCode, joins the used list and becomes
        // mLastTryConfig, even when opening fails.
        AudioAdapterConfig tryConfig = config.clone();
        if (isAlreadyUsed(tryConfig)) {
            return null;
        }

        record = tryGetOnce(tryConfig);
        addUsed(tryConfig);
        mLastTryConfig = tryConfig;
        return record;
    }

    // 使用云端返回的的参数，或者默认配置
    private AudioRecord tryCloudAdapter(AudioAdapterConfig cloudConfig) {
        AudioRecord recorder = null;
        Assistor.Log.w(TAG, "tryCloudAdapter");
        recorder = tryOnceConfig(cloudConfig, false);
        if (null != recorder) {
            Assistor.Log.w(TAG, "Cloud or default config is ok!",
                    cloudConfig.toString());
        }

        return recorder;
    }

    private AudioRecord tryAdaptConfig() {
        AudioRecord recorder = null;

        Assistor.Log.w(TAG, "tryAdaptConfig");
        AudioAdapterConfig cloudConfig = mDefaultConfig;
        if (null == cloudConfig) {
            return null;
        }

        // The mode from before the attempt is restored on failure, so a rejected config does not
        // leave the system in its mode.
        int oldMode = getMode();
        recorder = tryOnceConfig(cloudConfig, true);

        if (null != recorder) {
            Assistor.Log.w(TAG, "tryAdaptConfig ok!",
                    cloudConfig.toString());
            return recorder;
        }

        setMode(oldMode);
        return null;
    }

    // 使用本地缓存的参数
    private AudioRecord tryLocalSavedConfig() {
        AudioRecord recorder = null;
        Assistor.Log.w(TAG, "tryLocalSavedConfig");
        AudioAdapterConfig savedConfig = getSavedConfig();
        if (savedConfig == null) {
            return null;
        } else {
            Assistor.Log.w(TAG, "has config");
        }
        int oldMode = getMode();
        recorder = tryOnceConfig(savedConfig, true);
        if (null != recorder) {
            Assistor.Log.w(TAG, "Local saved config ok!",
                    savedConfig.toString());
            return recorder;
        }
        setMode(oldMode);
        return null;
    }

    /**
     * The swap happens on a clone so mDefaultConfig keeps its source for later calls; for example
     * a default VOICE_COMMUNICATION source is retried as MIC, and a success here is marked.
     */
    private AudioRecord tryCloudAdapterAlterAudioSource(AudioAdapterConfig cloudConfig) {
        AudioRecord recorder = null;
        Assistor.Log.w(TAG, "tryCloudAdapterAlterAudioSource");
        AudioAdapterConfig cloudConfig2 = cloudConfig.clone();
        cloudConfig2.audioSource = alternateAudioSource(cloudConfig2.audioSource);
        recorder = tryOnceConfig(cloudConfig2, true);
        if (null != recorder) {
            markTryResult(cloudConfig2);
            Assistor.Log.w(TAG, "Alternate audio source is ok!",
                    cloudConfig2.toString());
            return recorder;
        }
        return null;
    }

    /**
     * Helper for subclass strategies: tries config, then overwrites config.audioSource with the
     * alternate and tries again, so the caller's object keeps the alternate source whether or not
     * the second attempt works.
     */
    protected AudioRecord tryOnceWithAlterAudioSource(AudioAdapterConfig config) {
        AudioRecord record = tryOnceConfig(config, true);
        if (null != record) {
            return record;
        }

        config.audioSource = alternateAudioSource(config.audioSource);
        record = tryOnceConfig(config, true);
        if (null != record) {
            return record;
        }
        return null;
    }

    protected abstract AudioAdapterConfig getSavedConfig();

    /**
     * Last step; a non-null result is reported as AUTO, and outConfig is then passed to
     * markTryResult.
     */
    protected abstract AudioRecord runAutoRetryStrategy(AudioAdapterConfig outConfig);

    /**
     * Uses the config's audio source with the constructor's rate, channel, format and buffer size.
     * errorCode tells where it stopped: 1 constructor threw, 2 uninitialized, 3 startRecording
     * threw, 4 not recording, 0 success. A recorder that was constructed but then failed is
     * released here.
     */
    protected AudioRecord tryGetOnce(AudioAdapterConfig config) {
        Assistor.Log.w(TAG, "[tryGetOnce]before create, current mode:",
                getMode(true));
        AudioRecord recorder = null;
        try {
            recorder = new AudioRecord(config.audioSource, mSampleRateInHz,
                    mChannelConfig, mAudioFormat, mBufferSizeInBytes);
            Log.d(TAG, "tryGetOnce", config.audioSource, mSampleRateInHz,
                    mChannelConfig,
                    mAudioFormat, mBufferSizeInBytes);
        } catch (Throwable throwable) {
            Assistor.Log.w(TAG, "[Error]mIsRecordFail AudioRecord new fail : ",
                    throwable);
            config.errorCode = 1;
            return null;
        }

        int recorderState = recorder.getState();
        Assistor.Log.w(TAG, "after create recorder state: ",
                recorderState);

        if (recorderState == AudioRecord.STATE_UNINITIALIZED) {
            Assistor.Log.w(TAG, "init Failed STATE_UNINITIALIZED");
            recorder.release();
            config.errorCode = 2;
            return null;
        }

        Assistor.Log.w(TAG,
                "before start recording, current mode:", getMode(true));
        try {
            recorder.startRecording();
        } catch (Throwable throwable) {
            Assistor.Log.w(TAG, "startRecording failed, throwable: ",
                    throwable);
            recorder.release();
            config.errorCode = 3;
            return null;
        }

        int recordingState = recorder.getRecordingState();
        Assistor.Log.d(TAG, "begin recording,recordingState: ",
                recordingState,
                " audioSource: ", config.audioSource);
        if (recordingState != AudioRecord.RECORDSTATE_RECORDING) {
            Assistor.Log.w(TAG, "startRecording state error");
            recorder.release();
            config.errorCode = 4;
            return null;
        }
        config.errorCode = 0;
        return recorder;
    }

    /**
     * Receives a clone of the streak config from markTryResult once ConfigTryResultItem asks for
     * saving.
     */
    protected abstract void saveConfig(AudioAdapterConfig config);

    /**
     * VOICE_COMMUNICATION maps to MIC; any other source maps to VOICE_COMMUNICATION when
     * Utils.isGtEqSDK3_0() holds, otherwise to 0. From MIC, two calls return to MIC. The log
     * prints the result, not the input.
     */
    public static int alternateAudioSource(int src) {
        int ret = 0;
        if (src == MediaRecorder.AudioSource.VOICE_COMMUNICATION) {
            ret = MediaRecorder.AudioSource.MIC;
        } else if (Utils.isGtEqSDK3_0()) {
            ret = MediaRecorder.AudioSource.VOICE_COMMUNICATION;
        }

        Assistor.Log.w(TAG, "alternateAudioSource#src=", ret);
        return ret;
    }

    /**
     * Tracks how many times in a row an equal config is added: a different config resets the count
     * to 0 and becomes the stored one, an equal one adds 1, and fail() resets it. With
     * MIN_SAVE_CONFIG_COUNT 1, saving starts on the second equal add: add A gives 0, add A gives 1
     * and needSaveToConfig turns true, add B gives 0. The stored config starts as a new
     * AudioAdapterConfig, so a first add equal to that already counts as a repeat.
     */
    public static class ConfigTryResultItem {
        private static final int MIN_SAVE_CONFIG_COUNT = 1;
        private int mContinueSuccess = 0;
        private AudioAdapterConfig adapterConfig = new AudioAdapterConfig();

        public boolean needSaveToConfig() {
            return mContinueSuccess >= MIN_SAVE_CONFIG_COUNT;
        }

        public AudioAdapterConfig get() {
            return adapterConfig.clone();
        }

        public void add(AudioAdapterConfig adapterConfig) {
            if (this.adapterConfig.equals(adapterConfig)) {
                mContinueSuccess++;
            } else {
                mContinueSuccess = 0;
                this.adapterConfig.copyFrom(adapterConfig);
            }
        }

        public void fail() {
            mContinueSuccess = 0;
        }
    }

    protected abstract ConfigTryResultItem getRetryItem();

    /**
     * A null argument clears the streak. Otherwise the clone is marked with the mode actually in
     * effect: asking for mode 3 while getMode reports 0 marks mode 0. A null retry item stops
     * here; otherwise the config is added and, once the streak is long enough, saveConfig gets a
     * clone of it.
     */
    private void markTryResult(AudioAdapterConfig adapterConfig) {
        Assistor.Log.w(TAG, "markTryResult");
        AudioAdapterConfig tryAudioConfig = adapterConfig;
        ConfigTryResultItem retryItem = getRetryItem();
        // add to ConfigTryResultItem
        if (tryAudioConfig == null) {
            if (retryItem != null)
                retryItem.fail();
            return;
        }

        AudioAdapterConfig markConfig = tryAudioConfig.clone();
        int currentMode = getMode();
        if (tryAudioConfig.mode != currentMode) {
            Assistor.Log.w(TAG, "mode not match,want=",
                    tryAudioConfig.mode, ",real=", currentMode);
            markConfig.mode = currentMode;
        }

        if (retryItem == null) {
            return;
        }
        retryItem.add(markConfig);
        // save
        if (retryItem.needSaveToConfig()) {
            Assistor.Log.w(TAG, "save to file#", retryItem.get());
            saveConfig(retryItem.get());
        }

        return;
    }

    private boolean isAlreadyUsed(AudioAdapterConfig currConfig) {
        if (null == currConfig) {
            return false;
        }

        Iterator<AudioAdapterConfig> iterator = mUsedList.iterator();

        while (iterator.hasNext()) {
            AudioAdapterConfig config = iterator.next();
            if (currConfig.equals(config)) {
                return true;
            }
        }
        return false;
    }

    private boolean addUsed(AudioAdapterConfig config) {
        if (isAlreadyUsed(config)) {
            return false;
        }

        mUsedList.add(config);
        return true;
    }

    /**
     * Null until a config reaches tryGetOnce; afterwards the latest such clone, which may carry a
     * non-zero errorCode.
     */
    public AudioAdapterConfig getLastTryConfig() {
        return mLastTryConfig;
    }

    public void printTryCfgs() {
        Assistor.Log.w(TAG, "printTryCfgs#size=", mUsedList.size());
        Iterator<AudioAdapterConfig> iterator = mUsedList.iterator();
        int i = 0;
        while (iterator.hasNext()) {
            AudioAdapterConfig config = iterator.next();
            Assistor.Log.w(TAG, "index=", i++, ",", config.toString());
        }
        return;
    }

    /**
     * "N" when nothing has been tried; otherwise each tried config's toSimpleString in try order,
     * followed by ",time=" and the current time in milliseconds.
     */
    public String getTrySimpleInfo() {
        if (mUsedList == null || mUsedList.size() == 0) {
            return "N";
        }
        StringBuilder sb = new StringBuilder();
        for (AudioAdapterConfig item : mUsedList) {
            sb.append(item.toSimpleString());
        }
        sb.append(",time=").append(System.currentTimeMillis());
        return sb.toString();
    }
}
