/*
 * Playback side: checks outgoing track data and supplies the AudioTrack.
 */
package com.tencent.wecall.audio.adapter;

import android.media.AudioTrack;

public interface ITrackAdapter {
    boolean checkTrackData(byte[] data, int len, int buffsize);

    AudioTrack getAudioTrack();
}
