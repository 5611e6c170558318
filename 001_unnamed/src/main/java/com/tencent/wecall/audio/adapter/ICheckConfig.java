/*
 * Supplies integer settings one getter at a time: counts, scales and a start and end time for the
 * audio data checks, with the values chosen by the implementation.
 */
package com.tencent.wecall.audio.adapter;

public interface ICheckConfig {
    int getCheckPcmLenCount();

    int getCheckInputDistortionCount();

    int getCheckInputDistortionScale();

    int getCheckRecordValidScale();

    int getCheckAudioBufferScale();

    int getCheckAudioTrackWriteScale();

    int getCheckAudioTrackGetenginedataScale();

    int getCheckRecordAuthRecordValidCount();

    int getCheckRecordAuthPcmLenCount();

    int getCheckRecordValidCount();

    int getCheckRecordValidStartTime();

    int getCheckRecordValidEndTime();

}
