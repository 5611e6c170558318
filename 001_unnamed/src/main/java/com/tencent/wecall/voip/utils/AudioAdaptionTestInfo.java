package com.tencent.wecall.voip.utils;

import android.util.SparseIntArray;

import com.tencent.pb.common.util.Log;

/**
 * The audio settings picked on the audio-adaption test screens. Every field starts unset (-1) and
 * overrides the adapted value only once set; an adapt test records with the mode and source chosen
 * for the scene under test until it fails or a new pair is chosen.
 */
public final class AudioAdaptionTestInfo {

    private static final String TAG = "AudioAdaptionTestInfo";

    /** The eight recording situations: VoIP or a normal call, speaker or earpiece, with or without Bluetooth. */
    public enum EmAudioAdaptScene {
        RECORD_VOIP_SPEAKER, RECORD_VOIP_PHONE, RECORD_VIOP_BT_SPEAKER, RECORD_VIOP_BT_PHONE,
        RECORD_NORMAL_SPEAKER, RECORD_NORMAL_PHONE, RECORD_NORMAL_BT_SPEAKER, RECORD_NORMAL_BT_PHONE
    }

    public static final int UNSET = -1;

    // Stream types.
    public static int callInStreamType = UNSET;
    public static int callOutStreamType = UNSET;
    public static int callingStreamType = UNSET;
    public static int callingSpeakerStreamType = UNSET;
    // Record sources.
    public static int audioSource = UNSET;
    public static int bluetoothAudioSource = UNSET;
    // Audio modes.
    public static int voipSpeakerMode = UNSET;
    public static int voipPhoneMode = UNSET;
    public static int ringSpeakerMode = UNSET;
    public static int callPhoneMode = UNSET;

    private static final int[] sceneModes = new int[EmAudioAdaptScene.values().length];
    private static final int[] sceneSources = new int[EmAudioAdaptScene.values().length];
    private static final SparseIntArray values = new SparseIntArray();
    private static EmAudioAdaptScene testingScene = null;
    private static boolean localTestMode = false;

    static {
        java.util.Arrays.fill(sceneModes, UNSET);
        java.util.Arrays.fill(sceneSources, UNSET);
    }

    private AudioAdaptionTestInfo() {
    }

    public static boolean isSet(int value) {
        return value != UNSET;
    }

    /** The value chosen for a setting row or scene id, or def when none was chosen. */
    public static int getValue(int key, int def) {
        return values.get(key, def);
    }

    public static int getSceneValue(int sceneId, int def) {
        return values.get(sceneId, def);
    }

    public static void setSceneValue(int sceneId, int value) {
        values.put(sceneId, value);
    }

    public static int getAudioMode(EmAudioAdaptScene scene) {
        return sceneModes[scene.ordinal()];
    }

    public static int getAudioSource(EmAudioAdaptScene scene) {
        return sceneSources[scene.ordinal()];
    }

    /** Starts an adapt test of scene with this mode and record source. */
    public static void setAudioModeAndSource(int mode, int source, EmAudioAdaptScene scene) {
        sceneModes[scene.ordinal()] = mode;
        sceneSources[scene.ordinal()] = source;
        testingScene = scene;
        Log.d(TAG, "adapt test", scene, mode, source);
    }

    public static boolean isAdaptTesting() {
        return testingScene != null;
    }

    public static EmAudioAdaptScene getTestingScene() {
        return testingScene;
    }

    /** The recorder could not be built with the pair under test: the test ends. */
    public static void onAdaptTestFail() {
        Log.w(TAG, "adapt test failed", testingScene);
        testingScene = null;
    }

    /** The local test uses the values picked on the audio settings screen. */
    public static boolean isLocalTestMode() {
        return localTestMode || values.size() > 0;
    }

    public static void setLocalTestMode(boolean on) {
        localTestMode = on;
    }

    public static void onLocalTestFailed() {
        Log.w(TAG, "local test failed");
        localTestMode = false;
        values.clear();
    }
}
