/*
 * Holds the counters and codes for one call's dial report as plain public fields that other call
 * code writes directly; RecordDataCallback, for example, stores a recorder error in dialErrCode.
 * reset() puts every field back to its starting value, lastState to -1 and all others to zero, so
 * one instance can be reused across calls.
 */
package unnamed;

public class DialReport {

    public byte bitrateLevel;
    public byte codecType;
    public int connectTime;
    public int cpuUsage;
    public int dialDelay;
    public int dialErrorCode;
    public int dialRetryCount;
    public int downloadBytes;
    public int echoCount;
    public int errorCode;
    public int firstFrameTime;
    public int jitterCount;
    /**
     * Starts at -1 rather than 0, both after construction and after reset().
     */
    public byte lastState;
    public int lossRate;
    public byte muteFlag;
    public int networkType;
    public int noiseLevel;
    public int packetsLost;
    public int packetsSent;
    public int playBytes;
    public int playFrames;
    public byte qualityLevel;
    public int rttMs;
    /**
     * Package-private, unlike the fields around it, so only code in this package can set it;
     * reset() clears it to 0.
     */
    byte recvFlag;
    public int recordBytes;
    public int recordFrames;
    public byte sendFlag;
    public int sessionStatus;
    public int audioSampleRate;
    public int uploadBytes;
    public int delayMs;
    public long beginTime;

    /** Call-flow values the call code records for the end-of-call report; reset() clears them. */
    public int badStateCount;
    public int badStateStreak;
    public int capInfoReceived;
    public int channelConnected;
    public int deviceStarted;
    /**
     * RecordDataCallback stores the negative length it receives from the recorder here.
     */
    public int dialErrCode;
    public int dialReason;
    public int dialRetType;
    public int endReason;
    public int endStatus;
    public int errorType;
    public int failReason;
    public int inviteType;
    public int lost;
    public int maxBadStateStreak;
    public int maxSlowStreak;
    public int netBadFlag;
    public int networkChanged;
    public int pidReceived;
    public int pidRecvType;
    public int reportQuality;
    public int rtt;
    public int slowCheckCount;
    public int slowCount;
    public int slowStreak;
    public int stateCheckCount;
    public int strategyReceived;
    public int syncErrCode;
    public int variance;

    /**
     * Most fields are assigned here and then again by reset(), so a new instance starts with
     * exactly the values reset() sets.
     */
    public DialReport() {
        lastState = -1;
        sessionStatus = 0;
        dialRetryCount = 0;
        dialDelay = 0;
        connectTime = 0;
        firstFrameTime = 0;
        dialErrorCode = 0;
        recordFrames = 0;
        playFrames = 0;
        recordBytes = 0;
        playBytes = 0;
        echoCount = 0;
        noiseLevel = 0;
        cpuUsage = 0;
        networkType = 0;
        rttMs = 0;
        lossRate = 0;
        uploadBytes = 0;
        audioSampleRate = 0;
        downloadBytes = 0;
        beginTime = 0L;
        reset();
    }

    /**
     * Wall-clock milliseconds; reset() sets it back to 0, so a reset that starts a new call must
     * be followed by this call to get a begin time again.
     */
    public void markBeginTime() {
        beginTime = System.currentTimeMillis();
    }

    public void reset() {
        // A chained assignment zeroes every call-flow field in one statement; a new field in that
        // group must be added to this chain to be cleared.
        badStateCount = badStateStreak = capInfoReceived = channelConnected = deviceStarted = dialErrCode = dialReason = dialRetType = endReason = endStatus = errorType = failReason = inviteType = lost = maxBadStateStreak = maxSlowStreak = netBadFlag = networkChanged = pidReceived = pidRecvType = reportQuality = rtt = slowCheckCount = slowCount = slowStreak = stateCheckCount = strategyReceived = syncErrCode = variance = 0;
        beginTime = 0L;
        packetsSent = 0;
        packetsLost = 0;
        jitterCount = 0;
        delayMs = 0;
        codecType = 0;
        bitrateLevel = 0;
        qualityLevel = 0;
        // Restored to -1, matching the constructor, not to 0.
        lastState = -1;
        recvFlag = 0;
        sendFlag = 0;
        muteFlag = 0;
        errorCode = 0;
        sessionStatus = 0;
        dialRetryCount = 0;
        dialDelay = 0;
        connectTime = 0;
        firstFrameTime = 0;
        dialErrorCode = 0;
        recordFrames = 0;
        playFrames = 0;
        recordBytes = 0;
        playBytes = 0;
        echoCount = 0;
        noiseLevel = 0;
        cpuUsage = 0;
        networkType = 0;
        rttMs = 0;
        lossRate = 0;
        uploadBytes = 0;
        audioSampleRate = 0;
        downloadBytes = 0;
    }
}
