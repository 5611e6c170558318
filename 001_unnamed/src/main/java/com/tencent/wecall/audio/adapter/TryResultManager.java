/*
 * Process-wide singleton remembering the last successful audio mode and whether it allowed the
 * speaker path; a mode of -1 means nothing is stored, and reset returns to that state.
 */
package com.tencent.wecall.audio.adapter;

public class TryResultManager {
    private static TryResultManager sInstance = null;
    /**
     * 上次成功的Audio配置能否走喇叭通路
     */
    private boolean mLastTrySpeakerOn = false;

    /**
     * 上次成功的Audio配置
     */
    private int mLastTryMode = -1;

    public static synchronized TryResultManager getInstance() {
        if (sInstance == null) {
            sInstance = new TryResultManager();
        }
        return sInstance;
    }

    public void setLastConfig(int tryMode, boolean trySpeakerOn) {
        this.mLastTryMode = tryMode;
        this.mLastTrySpeakerOn = trySpeakerOn;
    }

    public boolean isLastSpeakerOn() {
        return this.mLastTrySpeakerOn;
    }

    public int getLastTryMode() {
        return this.mLastTryMode;
    }

    /**
     * Any non-negative mode counts, so a stored mode 0 is valid while the initial -1 is not.
     */
    public boolean isLastTryValid() {
        return mLastTryMode >= 0;
    }

    public void reset() {
        this.mLastTrySpeakerOn = false;
        this.mLastTryMode = -1;
    }
}
