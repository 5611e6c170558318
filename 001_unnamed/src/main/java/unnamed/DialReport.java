package unnamed;

/**
 * Per-call statistics. RecordDataCallback writes negative record lengths into dialErrorCode.
 */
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
    byte recvFlag;
    public int recordBytes;
    public int recordFrames;
    public byte sendFlag;
    public int sessionStatus;
    public int audioSampleRate;
    public int uploadBytes;
    public int delayMs;
    public long beginTime;

    /**
     * The constructor clears these fields and then calls reset(), which clears them again along
     * with the rest. Both paths end in the same state.
     */
    public DialReport() {
        // lastState starts at -1 rather than 0, both here and in reset().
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

    public void markBeginTime() {
        beginTime = System.currentTimeMillis();
    }

    /**
     * reset() also clears beginTime, so markBeginTime() must be called after it to time a new
     * call.
     */
    public void reset() {
        beginTime = 0L;
        packetsSent = 0;
        packetsLost = 0;
        jitterCount = 0;
        delayMs = 0;
        codecType = 0;
        bitrateLevel = 0;
        qualityLevel = 0;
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
