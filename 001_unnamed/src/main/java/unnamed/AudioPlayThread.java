/*
 * Runs the playback loop for an AudioPlayer until its playing flag drops or a stop is requested.
 * On each pass it polls the track's playback head and estimates how much written audio is still
 * pending. It adapts a buffering threshold to the observed progress, and when the pending amount
 * is low it pulls a frame from the data source and writes it to the track. All state lives in
 * fields of the shared player, including per-route frame counters and failure counters.
 */
package unnamed;

import android.os.SystemClock;
import com.tencent.pb.common.util.Log;

class AudioPlayThread extends Thread {
    final AudioPlayer player;

    AudioPlayThread(AudioPlayer p) {
        this.player = p;
    }

    @Override
    public void run() {
        try {
            Log.w("AudioPlayer", "startThread play mIsPlaying: ", this.player.isPlaying);
            // Negative values raise priority under Android's thread-priority scheme; -19 puts this
            // loop far above the default of 0.
            android.os.Process.setThreadPriority(-19);
            // Counts failed writes; a short write is logged only when this count is a multiple of
            // 500, so on the first failure and every 500th one after it.
            int iNowPlaying = 0;
            // Length of the previous frame's remainder held at the start of playBuffer; used only
            // on the chunked path.
            int iBufferIndex = 0;
            while (this.player.isPlaying && !this.player.stopRequested) {
                int icuValue;
                try {
                    icuValue = this.player.audioTrack.getPlaybackHeadPosition();
                } catch (Exception e) {
                    Log.w("AudioPlayer", "getPlaybackHeadPosition: ", e);
                    // A failed position read counts as 0, which also forces a write attempt below.
                    icuValue = 0;
                }
                long lCurTime = System.currentTimeMillis();
                // Amount written to the track but not yet played; 0 means the track has drained.
                this.player.headOffset = this.player.totalWritten - icuValue;
                // A bufferRatio of 1 acts as a reset request: that pass only records the baseline
                // position and both timestamps, then clears the flag.
                if (this.player.bufferRatio == 1) {
                    this.player.underrunCount = icuValue;
                    this.player.lastWriteTimeMs = lCurTime;
                    this.player.lastReadTimeMs = lCurTime;
                    this.player.bufferRatio = 0;
                } else {
                    // Track the playback progress per loop and adapt the buffering threshold to it
                    int icuInc = icuValue - this.player.underrunCount;
                    // lastState jumps to any larger step and otherwise decays slowly; with
                    // truncation, 1000 and a step of 0 give (int)999.98 = 999, so it drops about
                    // one per pass.
                    if (icuInc > this.player.lastState) {
                        this.player.lastState = icuInc;
                    } else {
                        this.player.lastState = (int) ((this.player.lastState * 49999.0f / 50000.0f) + (icuInc / 50000.0f));
                    }
                    // Drained track: raise the threshold by one original buffer so that more audio
                    // stays queued.
                    if (this.player.headOffset == 0) {
                        this.player.bufferThreshold += this.player.originalBufSize;
                    } else if (lCurTime > this.player.lastReadTimeMs + 5000) {
                        this.player.lastReadTimeMs = lCurTime;
                        if (this.player.lastState < this.player.bufferThreshold >> 1) {
                            this.player.bufferThreshold -= this.player.originalBufSize >> 2;
                        }
                        if (this.player.lastState > this.player.bufferThreshold) {
                            this.player.bufferThreshold = this.player.lastState;
                        }
                    }
                    // The floors apply in order, so the threshold ends at least at the larger of
                    // minThreshold and originalBufSize.
                    if (this.player.bufferThreshold < this.player.minThreshold) {
                        this.player.bufferThreshold = this.player.minThreshold;
                    }
                    if (this.player.bufferThreshold < this.player.originalBufSize) {
                        this.player.bufferThreshold = this.player.originalBufSize;
                    }
                    // underrunCount holds the previous head position so the next pass can compute
                    // its step.
                    this.player.underrunCount = icuValue;
                }
                this.player.engineFrameIndex++;
                if (VoipAdapterUtil.speakerOn) {
                    this.player.speakerFrameIndex++;
                } else {
                    this.player.phoneFrameIndex++;
                }
                // A write happens when the pending amount is at most half the threshold, the head
                // reads 0, or more than 60 ms have passed since the last write. For example, with
                // a threshold of 3200, 1600 pending triggers a write but 1700 waits.
                if (this.player.dataSource != null && (this.player.headOffset * 2 <= this.player.bufferThreshold || icuValue == 0 || lCurTime - this.player.lastWriteTimeMs > 60.0)) {
                    int ret = this.player.dataSource.fillBuffer(this.player.frameBuffer, this.player.frameLen);
                    this.player.writtenSamples += this.player.frameLen;
                    if (ret == -2) {
                        this.player.getEngineErrorIndex++;
                    }
                    // A negative fill result or a switch in progress skips the write and backs off
                    // for 10 ms.
                    if (ret < 0) {
                        SystemClock.sleep(10);
                    } else if (this.player.isSwitching) {
                        Log.d("AudioPlayer", "isSwitching " + this.player.isSwitching);
                        SystemClock.sleep(10);
                    } else {
                        this.player.lastWriteTimeMs = lCurTime;
                        int writeFailed;
                        if (this.player.playBufSize >= this.player.frameLen) {
                            // isSwitching is read again just before writing; if it is set, the
                            // frame is dropped and not counted as a failure.
                            if (!this.player.isSwitching) {
                                ret = this.player.audioTrack.write(this.player.frameBuffer, 0, this.player.frameLen);
                                if (ret < this.player.frameLen) {
                                    if (iNowPlaying % 500 == 0) {
                                        Log.w("AudioPlayer", "mIsPlayFail mAudioTrack.write len: ", ret, " nFrameLen: ", this.player.frameLen, " playBufSize: ", this.player.playBufSize, " speaker: ", VoipAdapterUtil.speakerOn);
                                    }
                                    writeFailed = 1;
                                } else {
                                    writeFailed = 0;
                                }
                                // totalWritten grows by half the frame length even after a short
                                // write, so headOffset assumes the whole frame was queued.
                                this.player.totalWritten += this.player.frameLen >> 1;
                            } else {
                                writeFailed = 0;
                            }
                        } else {
                            // The play buffer is smaller than a frame: write the frame in play-buffer sized chunks
                            // and keep the remainder for the next round
                            System.arraycopy(this.player.frameBuffer, 0, this.player.playBuffer, iBufferIndex, this.player.playBufSize - iBufferIndex);
                            ret = this.player.audioTrack.write(this.player.playBuffer, 0, this.player.playBuffer.length);
                            if (ret < this.player.playBuffer.length) {
                                if (iNowPlaying % 500 == 0) {
                                    Log.w("AudioPlayer", "mIsPlayFail mAudioTrack.write len: ", ret, " playBuffer.length: ", this.player.playBuffer.length, " speaker: ", VoipAdapterUtil.speakerOn);
                                }
                                writeFailed = 1;
                            } else {
                                writeFailed = 0;
                            }
                            this.player.totalWritten += this.player.playBuffer.length >> 1;
                            // Example with frameLen 640, playBufSize 256 and no carry: fill and
                            // write 256, the loop writes 256 more, and 128 carry over. The next
                            // frame fills 128, writes 256, and after two loop writes it leaves 0.
                            int iFrameIndex = this.player.playBufSize - iBufferIndex;
                            iBufferIndex = this.player.frameLen - iFrameIndex;
                            while (iBufferIndex >= this.player.playBufSize) {
                                int iWriteLen = this.player.audioTrack.write(this.player.frameBuffer, iFrameIndex, this.player.playBufSize);
                                if (iWriteLen < this.player.playBufSize) {
                                    if (iNowPlaying % 500 == 0) {
                                        Log.w("AudioPlayer", "mIsPlayFail mAudioTrack.write writeLen: ", iWriteLen, " playBufSize: ", this.player.playBufSize, " speaker: ", VoipAdapterUtil.speakerOn);
                                    }
                                    writeFailed = 1;
                                }
                                iFrameIndex += this.player.playBufSize;
                                iBufferIndex -= this.player.playBufSize;
                                this.player.totalWritten += this.player.playBufSize >> 1;
                            }
                            // Keeps the remainder at the start of playBuffer for the next frame's
                            // first write.
                            System.arraycopy(this.player.frameBuffer, iFrameIndex, this.player.playBuffer, 0, iBufferIndex);
                        }
                        if (writeFailed != 0) {
                            if (VoipAdapterUtil.speakerOn) {
                                this.player.writeSpeakerErrorIndex++;
                            } else {
                                this.player.writePhoneErrorIndex++;
                            }
                            iNowPlaying++;
                        }
                    }
                } else {
                    // No data source, or not yet time to write: wait 10 ms and log the pending
                    // state.
                    SystemClock.sleep(10);
                    Log.w("AudioPlayer", "audiotrack thread write fail mDevCallBack: ", this.player.dataSource, " m_iLefSamples:", this.player.headOffset, " m_iThresholdInBytes:", this.player.bufferThreshold, " iPos:", icuValue, " lCurTime:", lCurTime, " m_lLastTime:", this.player.lastWriteTimeMs, " speaker: ", VoipAdapterUtil.speakerOn);
                }
            }
        } catch (Throwable e2) {
            // Any Throwable ends the loop, and with it the thread, after logging.
            Log.w("AudioPlayer", "audioplayer startThread: ", e2);
        }
    }
}
