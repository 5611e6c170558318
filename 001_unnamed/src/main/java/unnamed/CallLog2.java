/*
 * Tracks one VoIP call at a time in static fields and turns it into a call-log entry. initCallLog
 * must run first: it clears the previous call, stamps the ringing start, derives a voice key from
 * the clock and subscribes a NetworkChangeListener to network-change events. saveTalkingBeginTime
 * and saveTalkingEndTime mark the talk window. They share wifiTalking, lastWifiTalkingBeginTime
 * and wifiTalkingDuration with that listener to total the seconds spent on Wi-Fi. saveCallLog
 * classifies the call, hands it to CallLogEngine and resets everything, while saveCallRecord
 * writes a separate missed-type entry without touching this state.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.intercept.common.InterceptDefine;

public class CallLog2 {
    /**
     * Kept so resetCallLog can unregister the same listener for the same topics from the same
     * event center it was added to.
     */
    private static String[] eventTopics;
    private static EventCenter eventCenter;
    private static EventListener2 eventListener;
    /**
     * Package-visible so NetworkChangeListener can update it. It is true while a Wi-Fi interval is
     * open, starting at lastWifiTalkingBeginTime in milliseconds, and closed intervals are summed
     * into wifiTalkingDuration as seconds.
     */
    static boolean wifiTalking;
    static long lastWifiTalkingBeginTime;
    static float wifiTalkingDuration;

    /**
     * Clears the per-call fields and drops the network subscription. sessionId, phoneNumber,
     * wecallUUid, videoCall, displayName, lastConnected and cachedVoiceKey are left as they are,
     * so their getters keep returning the last call's values after saveCallLog.
     */
    private static void resetCallLog() {
        Log.d("MicroMsg.Voip", "resetCallLog");
        callerNum = null;
        callUuid = 0;
        ringingBeginTime = 0;
        ringingEndTime = 0;
        talkingBeginTime = 0;
        talkingEndTime = 0;
        outgoing = true;
        connected = false;
        voiceKey = "";
        voiceUrl = "";
        videoFlag = false;
        // initCallLog subscribes only when eventCenter is null, so unregistering and then nulling
        // these three fields lets the next call register afresh.
        if (eventCenter != null) {
            eventCenter.removeEventListener(eventTopics, eventListener);
        }
        eventListener = null;
        eventTopics = null;
        eventCenter = null;
        wifiTalking = false;
        lastWifiTalkingBeginTime = 0;
        wifiTalkingDuration = 0;
    }

    public static void initCallLog(String sessionId, String phoneNumber, int wecallUUid, boolean outgoing,
                                   boolean videoCall) {
        // Resetting first also unsubscribes the previous call's listener, so the registration
        // below happens once per call rather than stacking up.
        resetCallLog();
        // The voice key is the MD5 hex of the current time in milliseconds, written as decimal
        // text; see setVoiceKey.
        setVoiceKey(System.currentTimeMillis());

        ringingBeginTime = System.currentTimeMillis();

        CallLog2.sessionId = sessionId;
        CallLog2.phoneNumber = phoneNumber;
        callerNum = phoneNumber;
        CallLog2.wecallUUid = wecallUUid;
        callUuid = wecallUUid;
        CallLog2.videoCall = videoCall;
        videoFlag = videoCall;

        displayName = "";
        // displayName stays empty unless StringUtils.isTrimmedEmpty reports the looked-up nickname
        // as non-empty.
        String wecallNick = ContactEngine2.getInstance().getWecallNickByPhone(phoneNumber);
        if (!StringUtils.isTrimmedEmpty(wecallNick)) {
            displayName = wecallNick;
        }

        // connected was just reset to false, so lastConnected starts each call as false.
        lastConnected = connected;
        CallLog2.outgoing = outgoing;
        Log.d("MicroMsg.Voip", "initCallLog num", phoneNumber, "uuid", wecallUUid, "outcall", outgoing, "ringbegin"
                + "time", ringingBeginTime);
        if (eventListener == null) {
            eventListener = new NetworkChangeListener();
        }
        if (eventTopics == null) {
            eventTopics = new String[]{"GLOBAL_TOPIC_NETWORK_CHANGE"};
        }
        // eventCenter is always null here after resetCallLog, so this branch runs on every init
        // and subscribes the listener to the network-change topic.
        if (eventCenter == null) {
            eventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
            eventCenter.addEventListener(eventListener, eventTopics);
        }
    }

    /**
     * Marks the start of talking and, if on Wi-Fi, opens a Wi-Fi interval at the same millisecond
     * so both totals start together.
     */
    public static void saveTalkingBeginTime() {
        talkingBeginTime = System.currentTimeMillis();
        Log.d("MicroMsg.Voip", "saveTalkingBeginTime", talkingBeginTime);
        if (NetworkUtil2.isWifi()) {
            wifiTalking = true;
            lastWifiTalkingBeginTime = talkingBeginTime;
            Log.d("MicroMsg.Voip", "saveTalkingBeginTime", "lastWifiTalkingBeginTime", lastWifiTalkingBeginTime);
        } else {
            wifiTalking = false;
        }
    }

    /**
     * On Wi-Fi, it adds the fractional seconds since lastWifiTalkingBeginTime and clears
     * wifiTalking; for example, 50,000 to 57,250 ms adds 7.25. Off Wi-Fi it changes nothing and
     * keeps the total NetworkChangeListener built.
     */
    public static void saveTalkingEndTime() {
        talkingEndTime = System.currentTimeMillis();
        Log.d("MicroMsg.Voip", "saveTalkingEndTime", talkingEndTime);
        if (NetworkUtil2.isWifi()) {
            wifiTalkingDuration += (talkingEndTime - lastWifiTalkingBeginTime) / 1000.0f;
            wifiTalking = false;
            Log.d("MicroMsg.Voip", "saveTalkingEndTime", "wifiTalkingDuration", wifiTalkingDuration);
        }
    }

    /**
     * Writes one entry and resets state, but only when a non-empty number, a ringing start and a
     * positive uuid are set. Otherwise it does nothing, so a repeat call after the reset is
     * ignored. isSetEndTime stamps the current time as both the ringing and the talking end.
     */
    public static void saveCallLog(boolean isSetEndTime) {
        Log.d("MicroMsg.Voip", "saveCallLog callerNum", callerNum, "talkingBeginTime", talkingBeginTime,
                "ringingBeginTime", ringingBeginTime);
        if (!TextUtils.isEmpty(callerNum) && ringingBeginTime > 0 && callUuid > 0) {
            if (isSetEndTime) {
                ringingEndTime = System.currentTimeMillis();
                talkingEndTime = ringingEndTime;
            }
            int callLogType;
            int duration;
            if (talkingBeginTime > 0) {
                // The cast applies to the millisecond difference before dividing, and the +1
                // rounds up. Talking from 10,000 to 12,500 ms gives 2 + 1 = 3 seconds, and a
                // zero-length talk still counts as 1.
                duration = (int) (talkingEndTime - talkingBeginTime) / 1000 + 1;
                if (wifiTalking && NetworkUtil2.isWifi()) {
                    // Closes a still-open Wi-Fi interval in whole seconds with the same +1, so
                    // 4,300 ms adds 5.
                    wifiTalkingDuration += (float) ((talkingEndTime - lastWifiTalkingBeginTime) / 1000L + 1L);
                    Log.d("MicroMsg.Voip", "saveCallLog", "wifiTalkingDuration", wifiTalkingDuration);
                }
            } else {
                duration = 0;
            }
            // 2: outgoing, 1: answered, 3: missed
            if (outgoing) {
                callLogType = 2;
            } else {
                if (duration > 0) {
                    callLogType = 1;
                } else {
                    // An incoming call with no talk start uses ring time as its duration.
                    // ringingEndTime is stamped now when isSetEndTime did not set it.
                    if (ringingEndTime <= 0) {
                        ringingEndTime = System.currentTimeMillis();
                    }
                    // Example: ringing from 1,000 to 9,800 ms gives 8 + 1 = 9 seconds for a missed
                    // call.
                    duration = (int) (ringingEndTime - ringingBeginTime) / 1000 + 1;
                    // A connected call with no talk start is logged as answered with zero
                    // duration, which discards the ring time just computed.
                    if (connected) {
                        callLogType = 1;
                        duration = 0;
                    } else {
                        callLogType = 3;
                    }
                }
            }
            Log.d("MicroMsg.Voip", "saveCallLog callerNum=" + callerNum + ",talkingBeginTime" + talkingBeginTime
                    + "talkingEndTime" + talkingEndTime + ",ringingBeginTime=" + ringingBeginTime + ",duration=" + duration
                    + ",wifiTalkingDuration" + wifiTalkingDuration + ",callLogTye=" + callLogType);
            // Wi-Fi seconds are truncated to int here, and the video flag is sent as 2 for video
            // and 0 for voice.
            CallLogEngine.getInstance().addVoipCallLog(sessionId, callerNum, callUuid, ringingBeginTime, duration,
                    (int) wifiTalkingDuration, callLogType, InterceptDefine.PbType.ENone.ordinal(), voiceKey, "",
                    videoFlag ? 2 : 0, null);
            resetCallLog();
        }
    }

    /**
     * Logs a type-3 entry with zero durations straight to CallLogEngine, independent of the
     * tracked call. Its key is the MD5 of the decimal callTime, with callTime ≤ 0 replaced by the
     * current time. The entry's time is always the current clock, not callTime.
     */
    public static void saveCallRecord(String sessionId, String phoneNumber, int uuid, long callTime, int wecallStatus, boolean videoCall) {
        if (callTime <= 0) {
            callTime = System.currentTimeMillis();
        }

        byte[] src_data = String.valueOf(callTime).getBytes();
        String id = Md5Util3.md5Hex(src_data);

        CallLogEngine.getInstance().addVoipCallLog(sessionId, phoneNumber, uuid, System.currentTimeMillis(), 0, 0, 3,
                wecallStatus, id, "", videoCall ? 2 : 0, null);
    }

    public static void setConnected(boolean connected) {
        CallLog2.connected = connected;
        CallLog2.lastConnected = connected;
    }

    /**
     * Non-positive times are ignored, keeping the previous key. The key goes into both voiceKey,
     * which resetCallLog clears, and cachedVoiceKey, which it keeps.
     */
    public static void setVoiceKey(long time) {
        if (time <= 0) {
            return;
        }
        String id = Md5Util3.md5Hex(String.valueOf(time).getBytes());
        CallLog2.voiceKey = id;
        CallLog2.cachedVoiceKey = id;
        Log.d("MicroMsg.Voip", "setVoiceKey", time, "md5", CallLog2.voiceKey);
    }

    public static void setVoiceUrl(String url) {
        CallLog2.voiceUrl = url;
        // displayName is overwritten with the URL, replacing any nickname set by initCallLog.
        CallLog2.displayName = CallLog2.voiceUrl;
        Log.d("MicroMsg.Voip", "setVoiceUrl", CallLog2.voiceUrl);
    }

    private static String sessionId;
    private static String callerNum;
    private static int callUuid;
    private static long talkingBeginTime;
    private static long talkingEndTime;
    private static long ringingBeginTime;
    private static long ringingEndTime;
    private static boolean outgoing = true;
    private static boolean connected;
    private static String cachedVoiceKey;
    private static String voiceKey;
    private static String voiceUrl;
    private static boolean videoFlag;
    private static String displayName;
    private static boolean lastConnected;

    /**
     * Copies of the initCallLog arguments, read by the getters; unlike callerNum, callUuid and
     * videoFlag, resetCallLog leaves them set.
     */
    private static String phoneNumber;
    private static int wecallUUid;
    private static boolean videoCall;

    public static String getCachedVoiceKey() {
        return cachedVoiceKey;
    }

    public static String getDisplayName() {
        return displayName;
    }

    public static String getPhoneNumber() {
        return phoneNumber;
    }

    public static int getPeerUuid() {
        return wecallUUid;
    }

    public static boolean isVideoCall() {
        return videoCall;
    }

    public static String getSessionId() {
        return sessionId;
    }
}
