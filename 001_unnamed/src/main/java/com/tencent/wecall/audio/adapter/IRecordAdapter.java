/*
 * Recording adapter contract: start and stop, set a default config, build an AudioRecord, report
 * the configs tried, and check read PCM data for lost frames and validity.
 */
package com.tencent.wecall.audio.adapter;

import android.media.AudioRecord;

public interface IRecordAdapter {
    public static final int CHECK_PCM_ERR_NONE = 0;
    /**
     * Same value as CHECK_PCM_ERR_NONE; the low values 0 to 2 leave bits 0x100 to 0x800 free, so a
     * level and these flags can share one int.
     */
    public static final int CHECK_PCM_ERR_DEBUG = 0;
    public static final int CHECK_PCM_ERR_IGNORE = 1;
    public static final int CHECK_PCM_ERR_CRASH = 2;
    public static final int CHECK_PCM_ERR_LEN = 0x200;
    public static final int CHECK_PCM_ERR_PERM = 0x100;
    public static final int CHECK_PCM_ERR_DATA_DISTORT = 0x400;
    public static final int CHECK_PCM_ERR_DATA_INVALID = 0x800;

    void start();

    void stop();

    void setDefaultConfig(boolean clear, int mode, int audiocource, int buffersize);

    AudioAdapterConfig getLastTryConfig();

    void checkFrameLost(boolean needclear, int mReadCount, int datalen);

    int checkDataValid(byte[] data, int len, int mReadCount, int retCode);

    String getTrySimpleInfo();

    AudioRecord getAudioRecord(int audiocource, int samplerate, int channel, int audioencoding);
}
