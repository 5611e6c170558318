/*
 * Plays 16-bit PCM through an Android AudioTrack in streaming mode during a call. setFormat must
 * come first, because init sizes the track and frameBuffer from the sample rate, channel count and
 * frame length it stores. startPlayer then plays the track, retrying once with another stream type
 * if the track is uninitialized, and hands this object to a new AudioPlayThread. switchSpeaker
 * tears the track down and rebuilds it on the stream type computed for the new route, then
 * restarts playback. Package-visible counters and sizes are read by getPlayDelayInMs and
 * checkPlayerError and reset by switchSpeaker and checkPlayerError.
 */
package unnamed;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

/**
 * 播放器类
 */
public class AudioPlayer {
    private Thread playThread;
    private AudioEventListener listener;
    /**
     * Guards startPlayer and stopPlayer against repeated calls, and makes setFormat refuse changes
     * while true.
     */
    boolean isPlaying = false;
    boolean isClosing = false;
    boolean stopRequested = false;
    int channelConfig = AudioFormat.CHANNEL_CONFIGURATION_MONO;       //默认单声道
    /**
     * Track buffer size in bytes: the platform minimum multiplied by playBufScale.
     */
    int playBufSize = 0;
    byte[] playBuffer = null;
    byte[] frameBuffer = null;
    private int sampleRate = 0;
    private int channels = 0;
    private int frameLenMs = 0;
    private static float gainScale = 0.0f;
    /**
     * Bytes per frame, set by setFormat; zero until then.
     */
    int frameLen = 0;
    //播放设备
    AudioTrack audioTrack = null;
    //数据源
    AudioDataSource dataSource = null;

    /**
     * True only while switchSpeaker is rebuilding the track; every exit path of that method clears
     * it.
     */
    boolean isSwitching = false;

    /**
     * getPlayDelayInMs subtracts the track's playback head position from this, so it must count in
     * the same units as that position.
     */
    int totalWritten = 0;
    int headOffset = 0;
    /**
     * Unscaled platform minimum buffer size, used for the delay estimate when no track is playing.
     */
    int originalBufSize = 0;            //PlayBufSize原始值
    int bufferRatio = 1;
    int underrunCount = 0;
    long lastWriteTimeMs = 0;
    long lastReadTimeMs = 0;

    /**
     * Private and only ever set to 1, so bufferThreshold always equals originalBufSize.
     */
    private int bufScaleFactor = 1;

    int bufferThreshold = 0;

    int lastState = -1;
    /**
     * Sample count for 60 ms, set by setFormat; 8000 Hz gives 480.
     */
    int minThreshold = 0;
    /**
     * Private and never reassigned, so the track always gets exactly the platform minimum buffer.
     */
    private int playBufScale = 1;

    int writtenSamples = 0;

    private int streamType = 0;

    /**
     * Frame and error counters that checkPlayerError turns into error ratios and then zeroes.
     */
    int engineFrameIndex = 0;
    int phoneFrameIndex = 0;
    int speakerFrameIndex = 0;
    int writePhoneErrorIndex = 0;
    int writeSpeakerErrorIndex = 0;
    int getEngineErrorIndex = 0;

    public void setListener(AudioEventListener listener) {
        this.listener = listener;
    }

    /**
     * Divides before multiplying, so only whole frames count: with frameLen 320 and frameLenMs 20,
     * a value of 1000 gives 3 * 20 = 60 ms. Call only after setFormat, because a frameLen of 0
     * makes the division throw.
     */
    public int getWrittenMs() {
        return writtenSamples / frameLen * frameLenMs;
    }

    /**
     * The speakerOn argument is not read; the route comes from the device manager's current
     * speakerphone state. Returns the track buffer length in ms, or -1 on failure.
     */
    public int init(boolean speakerOn) {
        Log.d("AudioPlayer", "enter to Init...");
        //设备初始化
        
        if (channels == 2) {
            channelConfig = AudioFormat.CHANNEL_CONFIGURATION_STEREO;
        } else {
            channelConfig = AudioFormat.CHANNEL_CONFIGURATION_MONO;
        }

        playBufSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT);

        // Both error codes from getMinBufferSize end initialization before any track is built.
        if ((playBufSize == AudioTrack.ERROR_BAD_VALUE) || (playBufSize == AudioTrack.ERROR)) {
            Log.w("AudioPlayer", "mIsPlayFail initPlayer getMinBufferSize fail playBufSize: ", playBufSize);
            VoipAdapterUtil.reportEvent(2201);
            return -1;
        }
        
        originalBufSize = playBufSize;
        bufferThreshold = originalBufSize * bufScaleFactor;
        
        playBufSize = playBufSize * playBufScale;
        Log.d("AudioPlayer", "playBufSize:", playBufSize, "  speakerOn: ", VoipEngineHolder.getDeviceManager().isSpeakerphoneOn());

        // The stream type comes from the live speakerphone state through a cached lookup.
        streamType = VoipAdapterUtil.getCachedCallStreamType(VoipEngineHolder.getDeviceManager().isSpeakerphoneOn());
        try
        {
            // Constructor failures are caught and reported; the null check below catches a failed
            // first construction.
            audioTrack = new AudioTrack(streamType, sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT, playBufSize, AudioTrack.MODE_STREAM);
        }
        catch (Throwable t)
        {
            Log.w("AudioPlayer", "mIsPlayFail new AudioTrack:", t);
            VoipAdapterUtil.reportEvent(2202);
        }
        
        if (audioTrack == null) {
            Log.w("AudioPlayer", "new AudioTrack:AudioTrack is empty");
            return -1;
        }

        int initstate = audioTrack.getState();
        
        Log.w("AudioPlayer", "initPlayer streamType: ", streamType, "realStreamType: ", audioTrack.getStreamType(), " nSamplerate: ", sampleRate, " channelConfiguration: ", channelConfig,
                " audioEncoding: ", AudioFormat.ENCODING_PCM_16BIT, " playBufSize: ", playBufSize, " state: ", initstate, " realmode: ", VoipEngineHolder.getDeviceManager().getMode(), " realspeaker: ", VoipEngineHolder.getDeviceManager().isSpeakerphoneOn());
        
        playBuffer = new byte[playBufSize];
        if (playBuffer == null) {
            return -1;
        }

        frameBuffer = new byte[frameLen];
        if (frameBuffer == null) {
            return -1;
        }

        isPlaying = false;
        isClosing = false;
        Log.d("AudioPlayer", "leave  Init...");
        // Converts bytes to milliseconds at two bytes per sample: 1280 bytes at 8000 Hz gives
        // 1280000 / 16000 = 80 ms.
        return playBufSize * 1000 / (sampleRate * 2);
    }
    
    /**
     * Returns false when the stream type is unchanged or the minimum buffer query fails; otherwise
     * it rebuilds the track and restarts playback.
     */
    public boolean switchSpeaker(boolean speakerOn)
    {
        streamType = VoipAdapterUtil.computeCallStreamType((speakerOn));
        Log.d("PlayerEngine", "switchSpeakerPhone:speakerOn:" + speakerOn + ":streamType:", streamType, " realStreamType: ", audioTrack==null?-1:audioTrack.getStreamType());
        // With the same stream type there is nothing to rebuild, but the listener is still given
        // the current stream type.
        if (audioTrack != null && streamType == audioTrack.getStreamType())
        {
            Log.w("jdoe_voip", "switchSpeakerPhone:stream type not change");
            if (listener != null) {
                listener.onRouteChanged(streamType);
            }
            return false;
        }
        
        Log.d("PlayerEngine", "enter to switchSpeakerPhone...");
        // Stopping first clears isPlaying, which lets the startPlayer call at the end run instead
        // of returning early.
        stopPlayer();
        
        isSwitching = true;
        if (channels == 2)
        {
            channelConfig = AudioFormat.CHANNEL_CONFIGURATION_STEREO;
        }
        else
        {
            channelConfig = AudioFormat.CHANNEL_CONFIGURATION_MONO;
        }

        playBufSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT);

        if ((playBufSize == AudioTrack.ERROR_BAD_VALUE) || (playBufSize == AudioTrack.ERROR))
        {
            isSwitching = false;
            Log.w("jdoe_voip", "switchSpeakerPhone getMinBufferSize is fail");
            VoipAdapterUtil.reportEvent(2201);
            return false;
        }

        // Resets write, timing and sizing state so the delay and buffer values start fresh on the
        // new track.
        totalWritten = 0;
        headOffset = 0;
        bufferRatio = 1;
        underrunCount = 0;
        lastWriteTimeMs = 0;
        lastReadTimeMs = 0;

        bufScaleFactor = 1;
        lastState = -1;
        minThreshold = 0;
        originalBufSize = playBufSize;
        bufferThreshold = originalBufSize * bufScaleFactor;
        
        playBufSize = playBufSize * playBufScale;
        
        // Used only in the log line below.
        float MinBufSizeInMs = ((float)originalBufSize) /16;
        Log.d("PlayerEngine", "switchSpeakerPhone:playBufSize:" + playBufSize + "  MinBufSizeInMs:" + MinBufSizeInMs);
        try
        {
            // The old track is stopped and released before it is replaced; errors here are logged
            // and do not halt the rebuild.
            if (audioTrack != null)
            {
                audioTrack.stop();
                audioTrack.release();
            }
        }
        catch (Throwable t)
        {
            Log.w("AudioPlayer", "switchSpeakerPhone t: ", t);
        } 
        
        try
        {
            audioTrack = new AudioTrack(streamType, sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT, playBufSize, AudioTrack.MODE_STREAM);
        }
        catch (Throwable t)
        {
            Log.w("AudioPlayer", "mIsPlayFail switchSpeakerPhone new AudioTrack fail realmode: ", VoipEngineHolder.getDeviceManager().getMode(), " realspeaker: ", VoipEngineHolder.getDeviceManager().isSpeakerphoneOn(), " mStreamType: ", streamType, t);
            VoipAdapterUtil.reportEvent(2202);
        }
        
        if (audioTrack != null)
        {
            isSwitching = false;
            Log.w("AudioPlayer", "switchSpeakerPhone initPlayer mStreamType: ", streamType, " realStreamType: ", audioTrack.getStreamType(), "playBufSize: ", playBufSize,  " nSamplerate: ", sampleRate, " realmode: ", VoipEngineHolder.getDeviceManager().getMode(), " realspeaker: ", VoipEngineHolder.getDeviceManager().isSpeakerphoneOn());
            // startPlayer checks the new track's state, retries if it is uninitialized, and spawns
            // a new play thread.
            startPlayer();
            
            return true;
        }
        else
        {
            isSwitching = false;
            return false;
        }
        
    }

    public void setDataSource(AudioDataSource dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * Always returns 1. An exception from a null track is absorbed by the catch, and the field
     * keeps the released track.
     */
    public int release() {
        try {
            audioTrack.release();
        } catch (Throwable t) {
            Log.w("AudioPlayer", "unInit t: ", t);
        }

        isPlaying = false;
        isClosing = false;

        return 1;
    }

    /**
     * Returns 0 and keeps the old format while playing; otherwise returns 1.
     */
    public int setFormat(int sampleRate, int channels, int frameLenMs) {
        if (isPlaying == true) {
            Log.w("AudioPlayer", "setPlayerFormat isPlaying");
            return 0;
        }

        this.sampleRate = sampleRate;
        this.channels = channels;
        this.frameLenMs = frameLenMs;

        // Dividing by 1000 first truncates: 16000 Hz mono at 20 ms gives 16 * 1 * 20 * 2 = 640
        // bytes, and 44100 Hz is treated as 44 samples per ms.
        frameLen = (this.sampleRate / 1000) * channels * this.frameLenMs * 2; //每帧字节数(byte)
        
        minThreshold = this.sampleRate * 60 / 1000;
       
        Log.d("AudioPlayer", "nSamplerate: ", this.sampleRate, " nChannels: ", this.channels, " nFrameLenInMs: ", this.frameLenMs, " nFrameLen: ", frameLen, " m_iMinThreshold: ", minThreshold);
        return 1;
    }

    /**
     * Requires init to have built a track, since getState is called with no null check. Returns 1
     * when started or already playing, and 0 on failure with isPlaying reset.
     */
    public int startPlayer() {
        if (isPlaying == true) {
            Log.w("AudioPlayer", "startPlayer isPlaying");
            return 1;
        }

        isPlaying = true;

        int initstate = audioTrack.getState();
        Log.w("AudioPlayer", "startPlayer initstate: ", initstate);
        if (initstate == AudioTrack.STATE_UNINITIALIZED) {
            Log.w("AudioPlayer", "startPlayer uninitalized ");
            // One retry on an alternative stream type; the new track replaces the field whatever
            // its state turns out to be.
            streamType = VoipAdapterUtil.getRetryStreamType(streamType);
            try
            {
                audioTrack = new AudioTrack(streamType, sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT, playBufSize, AudioTrack.MODE_STREAM);
            }
            catch (Throwable t)
            {
                Log.w("AudioPlayer", "mIsPlayFail sencond new AudioTrack  realmode: ", VoipEngineHolder.getDeviceManager().getMode(), " realspeaker: ", VoipEngineHolder.getDeviceManager().isSpeakerphoneOn(), " mStreamType: ", streamType, t);
                VoipAdapterUtil.reportEvent(385);
                isPlaying = false;
                return 0;
            }
            int stateSencond = audioTrack.getState();
            Log.w("AudioPlayer", "startPlayer sencond streamType: ", streamType, " realStreamType: ", audioTrack.getStreamType(), " nSamplerate: ", sampleRate, " channelConfiguration: ", channelConfig, " audioEncoding: ",
                    AudioFormat.ENCODING_PCM_16BIT, " playBufSize: ", playBufSize, " stateSencond: ", stateSencond, " realmode: ", VoipEngineHolder.getDeviceManager().getMode(), " realspeaker: ", VoipEngineHolder.getDeviceManager().isSpeakerphoneOn());
            
            if (stateSencond == AudioTrack.STATE_UNINITIALIZED) {
                Log.w("AudioPlayer", "mIsPlayFail sencond startPlayer uninitalized");
                VoipAdapterUtil.reportEvent(386);
                isPlaying = false;
                return 0;
            }
            else{
                // The retry worked; the event records that the first attempt had failed.
                Log.w("AudioPlayer", "first startPlayer uninitalized");
                VoipAdapterUtil.reportEvent(2175);
            }
            
        }
        try
        {
            if (listener != null) {
                // The listener learns the stream type before play begins.
                listener.onRouteChanged(streamType);
            }
            long beforePlay = System.currentTimeMillis();
            audioTrack.play(); 
            long spendTime = System.currentTimeMillis() - beforePlay;
            // Play calls that take a second or more are reported with their duration.
            if (spendTime >= 1000)
            {
                StatReporter.report(449, 1, String.valueOf(spendTime));
            }
        }
        catch (Throwable t)
        {
            Log.w("AudioPlayer", "mIsPlayFail startPlayer play fail", t);
            VoipAdapterUtil.reportEvent(389);
            isPlaying = false;
            return 0;
        }
        
        int playState = audioTrack.getPlayState();
        Log.w("AudioPlayer", "startPlayer playState: ", playState);
        // A wrong play state is only reported; the play thread still starts.
        if (playState != AudioTrack.PLAYSTATE_PLAYING)
        {
            Log.w("AudioPlayer", "mIsPlayFail playState error ");
            VoipAdapterUtil.reportEvent(389);
        }

        start();

        Log.d("AudioPlayer", "startPlayer end");
        return 1;
    }

    /**
     * While playing, the delay is (totalWritten - head) * 1000 / sampleRate; for example, 16000 -
     * 12000 at 8000 Hz gives 500 ms. If reading the head fails, the head stays 0 and all written
     * data counts. With no track, or when stopped, the unscaled buffer is used instead: 640 at
     * 8000 Hz gives 80 ms.
     */
    public int getPlayDelayInMs() {
        int headOff = 0;
        int delay = 0;

        if (audioTrack == null) {
            Log.d("AudioPlayer", "  audioTrack==null,m_iPlayBufSizeOrg:" + originalBufSize + ",nSamplerate:" + sampleRate);
            delay = originalBufSize * 1000 / sampleRate;
        }
        else if (isPlaying == true) {
            try {
                headOff = audioTrack.getPlaybackHeadPosition();
            } catch (Exception e) {
                Log.w("AudioPlayer", "getPlayDelayInMs ", e);
            }
            delay = (totalWritten - headOff) * 1000 / sampleRate;
        } else {
            Log.d("AudioPlayer", "  bIsPlaying==false,m_iPlayBufSizeOrg:" + originalBufSize + ",nSamplerate:" + sampleRate);
            delay = originalBufSize * 1000 / sampleRate;
        }
        return delay;
    }

    /**
     * Each call creates a new thread; startPlayer's isPlaying guard stops a second start while one
     * is in effect.
     */
    private void start() {
       playThread = new AudioPlayThread(this);
       playThread.start();
    }

    public void requestStop() {
        stopRequested = true;
    }

    /**
     * Returns 1 whether or not it was playing; errors from the track stop and from the Bluetooth
     * step are logged and swallowed. The track is stopped but not released, so startPlayer can
     * play it again.
     */
    public int stopPlayer() {
        if (isPlaying == false) {
            Log.d("AudioPlayer", "stopPlayer isPlaying");
            return 1;
        }

        isPlaying = false;

        try
        {
            if (audioTrack != null)
            {
                audioTrack.stop();
            }
        } catch (Throwable t) {
            Log.w("AudioPlayer", "stopPlayer mAudioTrack.stop()", t);
        }
        
        try {
            // With Bluetooth on, SCO is switched off together with playback.
            if (VoipEngineHolder.getDeviceManager().isBluetoothOn()) {
                AudioManager audioManager = (AudioManager) PhoneBookUtils.APPLICATION_CONTEXT
                        .getSystemService(Context.AUDIO_SERVICE);
                if (audioManager.isBluetoothScoOn()) {
                    audioManager.setBluetoothScoOn(false);
                }
            }
        } catch (Throwable t) {
            Log.w("AudioPlayer", "stopPlayer mAudioTrack.stop()", t);
        }
        
        Log.d("AudioPlayer", "stopPlayer stop");

        return 1;
    }

    /**
     * Returns 0 when no track exists.
     */
    public int getStreamType() {
        if (audioTrack != null) {
            return audioTrack.getStreamType();
        } else {
            return 0;
        }
    }

    /**
     * Each ratio is errors over frames, compared with the reciprocal of a configured divisor. With
     * a divisor of 10, 5 errors in 40 frames give 0.125 >= 0.1, which raises an event. A zero
     * frame count skips its check and logs 0.
     */
    public void checkPlayerError()
    {
        float writePhoneErrorScale = 0;
        float writeSpeakerErrorScale = 0;
        float writeScale = 1.0f / VoipAdapterUtil.checkAudioTrackWriteScale;
        if (phoneFrameIndex != 0)
        {
            writePhoneErrorScale = (float)writePhoneErrorIndex / (float)phoneFrameIndex;
            if (writePhoneErrorScale >= writeScale)
            {
                VoipAdapterUtil.reportEvent(409);
                Log.w("AudioPlayer", "mIsPlayFail checkPlayerError  is error writePhoneError mWritePhoneErrorFramIndex: ", writePhoneErrorIndex, " mPhoneFramIndex: ", phoneFrameIndex, " writePhoneErrorScale: ", writePhoneErrorScale, " writeScale: ", writeScale);
            }
        }

        if (speakerFrameIndex != 0)
        {
            writeSpeakerErrorScale = (float)writeSpeakerErrorIndex / (float)speakerFrameIndex;
            if (writeSpeakerErrorScale >= writeScale)
            {
                VoipAdapterUtil.reportEvent(410);
                Log.w("AudioPlayer", "mIsPlayFail checkPlayerError  is error writeSpeakerError mWriteSpeakerErrorFramIndex: ", writeSpeakerErrorIndex, " mSpeakerFramIndex: ", speakerFrameIndex, " writeSpeakerErrorScale: ", writeSpeakerErrorScale, " writeScale: ", writeScale);
            }
        }

        float getEngineDataWrrorScale = 0;
        float getEngineDataScale = 1.0f / VoipAdapterUtil.checkAudioTrackEngineDataScale;
        if (engineFrameIndex != 0)
        {
            getEngineDataWrrorScale = (float)getEngineErrorIndex / (float)engineFrameIndex;
            if (getEngineDataWrrorScale >= getEngineDataScale)
            {
                VoipAdapterUtil.reportEvent(2203);
                Log.w("AudioPlayer", "mIsPlayFail checkPlayerError  is error getEngineDataWrror mGetDataFromEngineErrorFramIndex: ", getEngineErrorIndex, " mFramIndex: ", engineFrameIndex, " getEngineDataWrrorScale: ", getEngineDataWrrorScale, " getEngineDataScale: ", getEngineDataScale);
            }
        }

        Log.w("AudioPlayer", "checkPlayerError writePhoneErrorScale: ", writePhoneErrorScale, " writeSpeakerErrorScale: ", writeSpeakerErrorScale, " writeScale: ", writeScale
                , " getEngineDataWrrorScale: ", getEngineDataWrrorScale, " getEngineDataScale: ", getEngineDataScale);
        // Counters restart so each call measures only the frames since the previous call.
        engineFrameIndex = 0;
        phoneFrameIndex = 0;
        speakerFrameIndex = 0;
        writePhoneErrorIndex = 0;
        writeSpeakerErrorIndex = 0;
        getEngineErrorIndex = 0;
    }
}
