/*
 * Process-wide state for the heart-beat feature of a call, obtained through getInstance(). It
 * keeps a configuration record that starts from built-in defaults, is overlaid from a cache file
 * at construction and from pipe-separated strings through setConfFromString, and can be written
 * back to that file. It also tracks whether sensor mode is on, stamps outgoing values with a
 * generation and a sequence in buildTransportData, keeps the newest accepted peer value in
 * updateTransportData, and posts VOIP_HEART_BEAT events to the EventCenter when the state changes.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.pb.common.util.FileUtil;
import com.tencent.pb.common.util.Log;

public class VoipHeartBeatManager {

    /**
     * HeartBeatManagerFactory supplies create(), which constructs the manager and so loads the
     * cached configuration.
     */
    private static final SingletonHolder<VoipHeartBeatManager> instanceHolder = new HeartBeatManagerFactory();
    public static boolean forceEnabled = false;
    private EventCenter mEventCenter;
    private CallLogProtos.CallLogRecord conf;
    private boolean sensorModeOn;
    /**
     * Set to the uptime when sensor mode turns on and raised by 1 when it turns off; it is sent as
     * startTime in each outgoing record, acting as that record's generation stamp.
     */
    private long sensorModeStartTime;
    /**
     * Sequence for outgoing records: buildTransportData uses it as endTime and then increments it,
     * and reset() returns it to 0.
     */
    private long nextSeq;
    private VoipSyncHandler syncHandler;
    /**
     * Newest record accepted from the peer; null until the first one arrives and again after
     * reset().
     */
    private AppProtos.TimeRange2 remoteTransport;

    VoipHeartBeatManager() {
        sensorModeOn = false;
        sensorModeStartTime = 0L;
        nextSeq = 0L;
        syncHandler = null;
        remoteTransport = null;
        conf = null;
        // Defaults are set first, so conf is non-null even when the cache file is missing or fails
        // to parse.
        loadLocalConf();
    }

    public static VoipHeartBeatManager getInstance() {
        return instanceHolder.get();
    }

    /**
     * e.g. with the default talkDuration of 25, values 23 to 27 are in range and 30 is out of
     * range; 0 and negative values never count as out of range.
     */
    public boolean isHeartRateOutOfRange(int i) {
        if(i <= 0) {
            return false;
        }
        CallLogProtos.CallLogRecord calllogrecord = getConf();
        if(i >= calllogrecord.talkDuration - 2 && i <= calllogrecord.talkDuration + 2) {
            return false;
        }
        return true;
    }

    /**
     * Synchronized fallback that rebuilds the defaults if conf is null, although the constructor
     * already fills it.
     */
    public synchronized CallLogProtos.CallLogRecord getConf() {
        if(conf == null) {
            initDefaultConf();
        }
        return conf;
    }

    public void setConfFromString(String s, boolean flag) {
        Log.i("kross", (new StringBuilder()).append("setVoipHeartBeatConf: ").append(s).toString());
        if (TextUtils.isEmpty(s)) {
            return;
        }
        // Fields are positional: answered, direction, duration, talkDuration, wifiDuration,
        // recordType. "1|5|0" sets answered true and direction 5, stops at the missing fourth
        // field and keeps the record, and applyConf then leaves duration unchanged because 0 is
        // not applied. "|" splits to no fields, so reading the first fails and nothing is applied.
        String as[] = s.split("\\|");
        CallLogProtos.CallLogRecord calllogrecord = null;
        CallLogProtos.CallLogRecord calllogrecord1;
        try {
            calllogrecord1 = new CallLogProtos.CallLogRecord();
            calllogrecord1.answered = StringUtils.parseInt(as[0]) != 0;
        } catch (Exception exception) {
            Log.w("VoipHeartBeatManager", "setVoipHeartBeatConf required prop err");
            calllogrecord1 = null;
        }
        if (calllogrecord1 != null) {
            // Missing trailing fields are tolerated, malformed ones discard the config
            try {
                calllogrecord1.direction = StringUtils.parseInt(as[1]);
                calllogrecord1.duration = StringUtils.parseInt(as[2]);
                calllogrecord1.talkDuration = StringUtils.parseInt(as[3]);
                calllogrecord1.wifiDuration = StringUtils.parseInt(as[4]);
                calllogrecord1.recordType = StringUtils.parseInt(as[5]);
                calllogrecord = calllogrecord1;
            } catch (IndexOutOfBoundsException indexoutofboundsexception) {
                calllogrecord = calllogrecord1;
            } catch (Exception exception1) {
                Log.w("VoipHeartBeatManager", "setVoipHeartBeatConf optional prop err");
            }
        }
        if (calllogrecord != null) {
            applyConf(calllogrecord, flag);
        }
    }

    public void applyConf(CallLogProtos.CallLogRecord calllogrecord, boolean flag) {
        if(calllogrecord == null) {
            return;
        }
        // Applying the current record to itself skips the copy but still saves when flag is set.
        if(calllogrecord != conf) {
            if(conf == null) {
                initDefaultConf();
            }
            // answered is always copied; each other field is copied only when positive, so 0 or a
            // negative value in the source keeps the current setting.
            conf.answered = calllogrecord.answered;
            // Only the low 24 bits are tested, but the full value is copied.
            if((calllogrecord.direction & 0xffffff) > 0) {
                conf.direction = calllogrecord.direction;
            }
            if(calllogrecord.duration > 0) {
                conf.duration = calllogrecord.duration;
            }
            if(calllogrecord.talkDuration > 0) {
                conf.talkDuration = calllogrecord.talkDuration;
            }
            if(calllogrecord.wifiDuration > 0) {
                conf.wifiDuration = calllogrecord.wifiDuration;
            }
            if(calllogrecord.recordType > 0) {
                conf.recordType = calllogrecord.recordType;
            }
        }
        // When flag is true the merged conf is written to the cache file; loadLocalConf passes
        // false, so reading the file does not rewrite it.
        if(flag) {
            saveLocalConf();
        }
    }

    private void initDefaultConf() {
        if (conf == null) {
            conf = new CallLogProtos.CallLogRecord();
            // Without a camera flash, answered defaults to true; with one, it defaults to false.
            boolean flag = PermActivityUtil.hasCameraFlash();
            Log.d("VoipHeartBeatManager", "initDefaultConf hasFlashLight: ", flag);
            conf.answered = !flag;
            conf.direction = -7576476;
            conf.duration = 1000;
            conf.talkDuration = 25;
            conf.wifiDuration = 320;
            conf.recordType = 240;
        }
    }

    /**
     * Fills defaults only when conf is null; on a later call it merges the file over the current
     * values.
     */
    public void loadLocalConf() {
        initDefaultConf();
        String vhbConfPath = CacheFilePaths.getVhbConfPath();
        if (!FileUtil.isFileExist(vhbConfPath)) {
            return;
        }
        byte[] apayload = FileUtil.readFile(vhbConfPath);
        try {
            applyConf(CallLogProtos.CallLogRecord.parseFrom(apayload), false);
        } catch (Exception e) {
            Log.w("VoipHeartBeatManager", "loadLocalConf err: ", e);
        }
    }

    private void saveLocalConf() {
        if(conf == null) {
            return;
        }
        String conf2 = CacheFilePaths.getVhbConfPath();
        byte abyte0[] = CallLogProtos.CallLogRecord.serialize(conf);
        FileUtil.writeFile(conf2, abyte0);
    }

    public boolean isSensorModeOn() {
        return sensorModeOn;
    }

    public void setSensorModeOn() {
        // Turning the mode on twice is logged and ignored, so the start stamp is not moved.
        if(sensorModeOn) {
            Log.w("VoipHeartBeatManager", "setHeartBeatSensorModeOn ignore");
            return;
        } else {
            sensorModeOn = true;
            sensorModeStartTime = SystemClock.uptimeMillis();
            return;
        }
    }

    public void setSensorModeOff() {
        if(!sensorModeOn) {
            Log.w("VoipHeartBeatManager", "setHeartBeatSensorModeOff ignore");
            return;
        } else {
            sensorModeOn = false;
            // The +1 makes the generation differ from the one used while the mode was on.
            sensorModeStartTime = sensorModeStartTime + 1L;
            return;
        }
    }

    public final void setSyncHandler(VoipSyncHandler voipsynchandler) {
        syncHandler = voipsynchandler;
    }

    /**
     * flag is the wanted sensor state and flag1 chooses the path. The first path toggles the mode
     * and posts 1000 or 1001, which also update the status bar ticker; the second syncs client
     * status 5 or 6 through the sync handler and, when closing, posts 1003 before switching off.
     * Returns false only when no sync handler is set; asking for the current state just logs and
     * still returns true.
     */
    public boolean setHeartBeatOpen(boolean flag, boolean flag1) {
        if(syncHandler == null) {
            Log.w("VoipHeartBeatManager", "setVoipHeartBeartOpen null, not setSyncHandler?");
            return false;
        }
        if(sensorModeOn == flag) {
            Log.w("VoipHeartBeatManager", "setVoipHeartBeartOpen ignore: ", sensorModeOn, flag);
        } else
        if(flag1) {
            if(flag) {
                getInstance().setSensorModeOn();
                getInstance().postHeartBeatEvent(1000);
            } else {
                getInstance().setSensorModeOff();
                getInstance().postHeartBeatEvent(1001);
            }
        } else
        if(flag) {
            syncHandler.syncClientStatus(5);
            setSensorModeOn();
        } else {
            syncHandler.syncClientStatus(6);
            postHeartBeatEvent(1003);
            setSensorModeOff();
        }
        return true;
    }

    public void sendLocalBpm(int i) {
        try {
            VoipEngineHolder.getVoipEngine().sendBpmData(i);
        } catch (Throwable throwable) {
            Log.w("VoipHeartBeatManager", "sendLocalVoipBpm err: ", throwable);
        }
    }

    /**
     * e.g. two consecutive calls after sensor mode started at uptime 5000 produce records with
     * (5000, 0) and (5000, 1) as startTime and endTime.
     */
    public AppProtos.TimeRange2 buildTransportData(int i) {
        AppProtos.TimeRange2 bpmTransportData = new AppProtos.TimeRange2();
        bpmTransportData.code = i;
        bpmTransportData.startTime = sensorModeStartTime;
        bpmTransportData.endTime = nextSeq;
        nextSeq = nextSeq + 1L;
        Log.d("VoipHeartBeatManager", "buildTransportDataVoipBpm: ", bpmTransportData.code, bpmTransportData.startTime, bpmTransportData.endTime);
        return bpmTransportData;
    }

    public boolean updateTransportData(AppProtos.TimeRange2 bpmtransportdata) {
        if(bpmtransportdata == null) {
            Log.w("VoipHeartBeatManager", "updateTransportDataVoipBpm null");
            return false;
        }
        Log.d("VoipHeartBeatManager", "updateTransportDataVoipBpm: ", bpmtransportdata.code, bpmtransportdata.startTime, bpmtransportdata.endTime);
        if(remoteTransport == null) {
            remoteTransport = bpmtransportdata;
            return true;
        }
        // A record is accepted only when both its generation and its sequence are at least the
        // stored ones, and equal values pass; e.g. with (500, 3) stored, (500, 2) is rejected,
        // while (500, 3) or (500, 4) replaces it.
        if(bpmtransportdata.startTime < remoteTransport.startTime) {
            Log.w("VoipHeartBeatManager", "updateTransportDataVoipBpm bad baseReqCode: ", bpmtransportdata.startTime, remoteTransport.startTime);
            return false;
        }
        if(bpmtransportdata.endTime < remoteTransport.endTime) {
            Log.w("VoipHeartBeatManager", "updateTransportDataVoipBpm bad seq: ", bpmtransportdata.endTime, remoteTransport.endTime);
            return false;
        } else {
            remoteTransport = bpmtransportdata;
            // Only replacing an existing record posts 1002; the first record is stored without an
            // event.
            postHeartBeatEvent(1002);
            return true;
        }
    }

    /**
     * Returns 0 whenever sensor mode is off or no peer record has arrived, so a caller cannot tell
     * these cases apart from a reported 0.
     */
    public int getRemoteBpm() {
        if(isRemoteInactive()) {
            return 0;
        } else {
            Log.d("VoipHeartBeatManager", "getRemoteVoipBpm: ", remoteTransport.code);
            return remoteTransport.code;
        }
    }

    /**
     * Clears session state and the report utility but keeps conf and the sync handler.
     */
    public void reset() {
        Log.i("VoipHeartBeatManager", "reset");
        sensorModeOn = false;
        sensorModeStartTime = 0L;
        nextSeq = 0L;
        remoteTransport = null;
        VoipHeartBeatReportUtil.reset();
    }

    /**
     * The EventCenter is looked up on first use and cached.
     */
    public void postHeartBeatEvent(int i) {
        if (mEventCenter == null) {
            mEventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
        }
        mEventCenter.post("VOIP_HEART_BEAT", i, 0, 0, null);
        switch( i ) {
        default:
            return;

        // 1000 and 1001 also notify the status bar ticker with 16 and with 1 or 2; other codes
        // only post the event.
        case 1000:
            VoipUtil.notifyVoipStatusBarTicker(16, 1);
            return;

        case 1001:
            VoipUtil.notifyVoipStatusBarTicker(16, 2);
            return;
        }
    }

    private boolean isRemoteInactive() {
        return !sensorModeOn || remoteTransport == null;
    }

}
