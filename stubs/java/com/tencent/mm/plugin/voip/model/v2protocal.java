/*
 * Stand-in for the one-to-one call's media engine (the native VoIP engine and its Java wrapper,
 * which cannot be had). It keeps the call's protocol state that the app reads and writes (room,
 * peer ids and capabilities, stop status, the dial report), accepts the engine commands and
 * answers them with success, and tells the app through its handler that the channel connected
 * (event 6) and that the devices may start (event 3). The audio devices run through it: it takes
 * the recorded frames and gives the player silence (no remote audio); it carries no video.
 */
package com.tencent.mm.plugin.voip.model;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.CsProto;
import unnamed.DialReport;

public class v2protocal implements IVoipJni {

    /** Audio format of the engine; VoipAdapterUtil adapts it per device before the engine starts. */
    public static int VOICE_SAMPLERATE = 8000;
    public static int VOICE_FRAME_DURATION = 20;
    public static boolean sIsRateChange = false;

    /** Told when the peer's abilities change. */
    public interface IAbilityCallback {
        void onPeerAbilityChanged(int ability);
    }

    private final Handler handler;
    private IAbilityCallback abilityCallback;
    private boolean inited = false;
    private boolean engineStarted = false;
    private boolean configured = false;
    private int channelActive = 0;
    private int peerAbility = 0;
    private int voipStopStat = 0;
    private long bytesSent = 0;
    private long channelStart = 0;
    private long pcmRecvTime = 0;

    public DialReport mDialReport = new DialReport();

    public int roomId = 0;
    public long roomKey = 0;
    public int roomMemberId = 0;
    public int isCaller = 0;
    public int usePstnType = 0;
    public int netType = 0;
    public int channelStrategy = 0;
    public boolean isEncode = false;
    public byte[] headSign = null;
    public int headSignLen = 0;
    public byte[] field_peerId = null;
    public byte[] field_capInfo = null;
    public byte[] remotePid = null;
    public byte[] remoteCapInfo = null;
    public byte[] remoteRelayData = null;

    public int CallResult = 0;
    public int IsExitAbnormal = 0;
    public int IsUserAbort = 0;
    public int IsRemoteuserAbort = 0;
    public int IsConnecting = 0;
    public int DeviceFail = 0;
    public int reportPreConnectSuccess = 0;
    public int reportUsePreConnect = 0;

    public int audioTsdfBeyond3G = 0;
    public int audioTsdfEdge = 0;
    public int passthroughQosAlgorithm = 0;
    public int fastPlayRepair = 0;

    public int inFrameCount = 0;
    public int outFrameCount = 0;
    public int[] remoteImgBuffer = new int[640 * 480];
    public int field_remoteImgWidth = 0;
    public int field_remoteImgHeight = 0;
    public int field_remoteImgLength = 0;
    public int field_sendVideoLen = 0;
    public int field_recvVideoLen = 0;

    private long waitBeginTime, inviteBeginTime, dialBeginTime, cancelInviteTime, answerTime,
            recvInviteTime, beginAudioTime, endAudioTime;

    public v2protocal(Handler handler) {
        this.handler = handler;
    }

    private void post(int event, Object obj) {
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.arg1 = event;
            msg.obj = obj;
            handler.sendMessage(msg);
        }
    }

    // ---- life cycle ----

    /** Makes the own peer id and capability info for the invite; 0 on success. */
    public int protocalInit() {
        if (!inited) {
            inited = true;
            field_peerId = new byte[] { (byte) (System.nanoTime() & 0x7f), 1 };
            field_capInfo = new byte[] { 1, 0, 0, 0 };
        }
        return 0;
    }

    public boolean initAlready() {
        return inited;
    }

    /** Ends the session; with report set, the call's report lines are returned. */
    public List<String> protocalUninit(boolean report) {
        List<String> lines = new ArrayList<>();
        if (report) {
            lines.add(roomId + "," + roomKey + "," + isCaller + "," + voipStopStat + "," + CallResult + ","
                    + IsExitAbnormal + "," + IsUserAbort + "," + IsRemoteuserAbort + "," + DeviceFail + ","
                    + (endAudioTime > beginAudioTime ? endAudioTime - beginAudioTime : 0) + "," + bytesSent);
        }
        inited = false;
        engineStarted = false;
        configured = false;
        channelActive = 0;
        return lines;
    }

    public void reset() {
        roomId = 0;
        roomKey = 0;
        roomMemberId = 0;
        isCaller = 0;
        usePstnType = 0;
        remotePid = null;
        remoteCapInfo = null;
        remoteRelayData = null;
        headSign = null;
        headSignLen = 0;
        CallResult = 0;
        IsExitAbnormal = 0;
        IsUserAbort = 0;
        IsRemoteuserAbort = 0;
        IsConnecting = 0;
        DeviceFail = 0;
        reportPreConnectSuccess = 0;
        reportUsePreConnect = 0;
        voipStopStat = 0;
        peerAbility = 0;
        inFrameCount = 0;
        outFrameCount = 0;
        bytesSent = 0;
        mDialReport.reset();
    }

    public void stop() {
        engineStarted = false;
        channelActive = 0;
    }

    public int initEngine() {
        return inited ? 0 : -1;
    }

    /** Starting the engine lets the app open its audio devices (event 3). */
    public int startEngine() {
        if (!inited) {
            return -1;
        }
        engineStarted = true;
        post(3, null);
        return 0;
    }

    // ---- channel ----

    public int setConfigConnect(int isCaller, int roomId, int memberId, long roomKey, byte[] peerId,
            int strategy, boolean isEncode, byte[] headSign, int headSignLen, int netType, boolean direct) {
        if (roomId == 0 || peerId == null) {
            return -1;
        }
        configured = true;
        this.netType = netType;
        // the engine connects the channel on its own once configured: reported connected (event 6)
        channelStart = System.currentTimeMillis();
        post(6, null);
        return 0;
    }

    public int setChannelActive(int active) {
        channelActive = active;
        return 0;
    }

    public int getChannelState(int timeoutSec) {
        return configured ? (channelActive != 0 ? 1 : 0) : -1;
    }

    public void getChannelBytes(AtomicInteger totalBytes, AtomicInteger averageBps) {
        totalBytes.set((int) bytesSent);
        long secs = (System.currentTimeMillis() - channelStart) / 1000;
        averageBps.set(secs > 0 ? (int) (bytesSent / secs) : 0);
    }

    public int handleCommand(byte[] data, int length) {
        return data == null ? -1 : 0;
    }

    public int exchangeCabInfo(byte[] capInfo, int length) {
        return capInfo == null ? -1 : 0;
    }

    public void setSvrAddr(List<CsProto.Endpoint2> udp, List<CsProto.Endpoint2> tcp) {
    }

    public void forceRedirect(List<CsProto.Endpoint2> servers) {
        post(7, null);
    }

    public void onNetworkChange(int netType) {
        this.netType = netType;
    }

    /** Data for the peer goes out with the media; the count feeds the traffic statistics. */
    public int sendRawData(byte[] data, int length) {
        if (data == null || !engineStarted) {
            return -1;
        }
        bytesSent += length;
        return 0;
    }

    public int app2EngineDataEx(int cmd, int syncFlag, byte[] data, int offset, int length) {
        return engineStarted ? 0 : -1;
    }

    // ---- audio devices ----

    /** A recorded microphone frame; the stand-in takes it (counted as sent). */
    public int recordCallback(byte[] data, int length, int playDelayMs) {
        if (!engineStarted || data == null || length < 0) {
            return -1;
        }
        bytesSent += length;
        return 0;
    }

    /** Fills the player's frame with what the peer said: silence, the stand-in has no remote audio. */
    public int playCallback(byte[] data, int length) {
        if (!engineStarted || data == null) {
            return -1;
        }
        java.util.Arrays.fill(data, 0, Math.min(length, data.length), (byte) 0);
        return 0;
    }

    /** When the first audible frame of the peer was played (kept in the dial report). */
    public void setPcmRecvTime(long time) {
        pcmRecvTime = time;
    }

    /** The format the engine runs at: 8 kHz, 20 ms frames. */
    public void getSampleRate(AtomicInteger sampleRate, AtomicInteger frameDurationMs) {
        sampleRate.set(8000);
        frameDurationMs.set(20);
    }

    // ---- config and commands ----

    public int setSvrConfig(int cmd, int v1, int v2, int v3, int v4, int v5, int v6) {
        return 0;
    }

    public int setSvrConfigBuff(int cmd, byte[] data, int len) {
        return 0;
    }

    @Override
    public int setAppCmd(int cmd) {
        return 0;
    }

    @Override
    public int setAppCmd(int cmd, int value) {
        return 0;
    }

    /** Command 601 reads the engine's state text into the buffer. */
    @Override
    public int setAppCmd(int cmd, byte[] data, int len) {
        if (cmd == 601 && data != null) {
            byte[] text = ("room " + roomId + " engine " + (engineStarted ? "on" : "off") + " sent " + bytesSent)
                    .getBytes();
            System.arraycopy(text, 0, data, 0, Math.min(text.length, Math.min(len, data.length)));
        }
        return 0;
    }

    // ---- abilities ----

    public void setAbilityCallback(IAbilityCallback callback) {
        this.abilityCallback = callback;
    }

    public void setPeerAbility(int ability) {
        this.peerAbility = ability;
        if (abilityCallback != null) {
            abilityCallback.onPeerAbilityChanged(ability);
        }
    }

    public int getPeerAbility() {
        return peerAbility;
    }

    public boolean hasAbility(int flag) {
        return (peerAbility & flag) != 0;
    }

    // ---- stop status ----

    public void setVoipStopStat(int stat) {
        voipStopStat = stat;
    }

    public int getVoipStopStat() {
        return voipStopStat;
    }

    /** The caller's and the callee's codes for the same stop. */
    public void setVoipStopStatusForActor(int callerStat, int calleeStat) {
        voipStopStat = isCaller == 1 ? callerStat : calleeStat;
    }

    // ---- video ----

    /** No remote picture comes without a media engine. */
    public int videoDecode(int[] out) {
        return 0;
    }

    public int videoEncodeToSend(byte[] frame, int length, int width, int height, int format) {
        if (frame == null || !engineStarted) {
            return -1;
        }
        field_sendVideoLen += length;
        return 0;
    }

    public int videoEncodeToLocal(byte[] frame, int length, int width, int height, int format, int quality,
            int[] out) {
        return frame == null ? -1 : 0;
    }

    /** Turns a picture by 90 degrees: dest row x, column (srcHeight - 1 - y) take source (x, y). */
    public int videoRorate90D(byte[] src, int srcOffset, int srcWidth, int srcHeight, int srcStride, byte[] dest,
            int destOffset, int destWidth, int destHeight, int destStride) {
        if (src == null || dest == null) {
            return -1;
        }
        for (int y = 0; y < srcHeight; y++) {
            for (int x = 0; x < srcWidth; x++) {
                int d = destOffset + x * destStride + (srcHeight - 1 - y);
                int s = srcOffset + y * srcStride + x;
                if (d < dest.length && s < src.length) {
                    dest[d] = src[s];
                }
            }
        }
        return 0;
    }

    // ---- time stamps for the report ----

    public void setWaitBeginTime(long t) { waitBeginTime = t; }
    public void setInviteBeginTime(long t) { inviteBeginTime = t; }
    public void setDialBeginTime(long t) { dialBeginTime = t; }
    public void setCancelInviteTime(long t) { cancelInviteTime = t; }
    public void setAnswerTime(long t) { answerTime = t; }
    public void setRecvInviteTime(long t) { recvInviteTime = t; }
    public void setBeginAudioTime(long t) { beginAudioTime = t; }
    public void setEndAudioTime(long t) { endAudioTime = t; }
}
