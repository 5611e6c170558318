/*
 * Gathers per-call statistics for a voice or video room session and turns them into one
 * comma-joined report line. Callers fill the fields through paired begin/end timing methods,
 * setters and direct writes to the public fields, then call collectInfo to build the line. A call
 * to reset before each call clears the fields, because every end method measures from a start time
 * that reset sets to zero. The static send methods are separate: each hands one error code or
 * string straight to StatReporter.
 */
package unnamed;

import android.os.Build;
import android.os.SystemClock;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.wecall.voip.video.VideoStatusManager;

import java.util.ArrayList;
import java.util.List;

public class CallStatCollector {
    private static final String TAG = CallStatCollector.class.getCanonicalName();
    // 房间名
    public String roomName = "";
    // 房间号
    public String roomCode = "";
    // 呼叫类型  0 呼叫别人   1 别人呼叫自己
    public int callType = 1;
    // 加入房间的结果
    public int roomId = 0;
    // 麦客号
    public long roomKey = 0;
    // 通话结果 0 通话断开,然后显示：能 1 主叫取消呼叫,然后显示：能 2 被叫拒绝,然后显示：能 3 主叫无响应,然后显示：能 4 被叫无响应,然后显示：能 5 对方不在线,然后显示：能 6 客户端关闭,然后显示：能 7 无线网络切换,然后显示：能  -1正在呼叫  8 无法建立通信，请重新呼叫 9 服务器错误 10 对方取消，取消了通话
    public int callResult = -1;
    /**
     * Written only through setStopStatus and cleared by reset; it goes into the report right after
     * callResult.
     */
    int stopStatus = 0;
    // 是否已创建房间，0：未创建，1：已创建
    int createdFlag = 0;
    // 是否已加入房间, 0：未加入，1：已加入
    int enterFlag = 0;
    // 是否已建立通信, 0：未建立，1：已建立
    int answerFlag = 0;
    // 是否已收到第一包音频, 0：未收到，1：已收到
    public int recvFlag = 0;
    // 是否已拒绝接听，0：未拒绝，1：已拒绝
    int rejectFlag = 0;
    // 开始计时到收到第一个音频包的用时
    long firstRecvPcmDelay = 0;
    // 开始计时到发送第一个音频包的用时
    long firstSendPcmDelay = 0;
    // 是否开启视频, 0：无视频，1：有视频
    int videoFlag = 0;
    // 对方是否开启视频，0：无视频，1：有视频
    public int remoteVideoFlag = 0;
    // 对方视频状态
    int remoteVideoStatus = 0;
    // 对方视频状态变化的时间
    long remoteVideoValue = 0;
    // 呼叫到取消的时长
    long createDelay = 0;
    // 开始计时到接听的用时
    long answerDelay = 0;

    // 是否已开启录音
    int recordFlag = 0;
    // 是否已开启播放
    private int audioFlag = 0;
    // 网络类型，-1未知，0无网络，1wifi，2，2g，3，3g 目前只有2
    public int netType = -1;
    // 停止之前的错误码
    public int errorCode;
    // -1默认听筒 ,0视频听筒,1视频扬声器,2.A要求听筒,3:A要求扬声器
    private int videoRouteType = -1;
    // 手机制造商
    private String manufacturer;
    // 手机型号
    private String deviceModel;
    // API Level
    private int sdkVersion;
    // Android 版本
    private String osVersion;
    // 短按挂断的次数
    public int hangupCount;
    // 暂停视频次数
    public int pauseCount;
    // 恢复视频次数
    public int resumeCount;
    // 切换前后摄像头次数
    public int switchCount;
    
    /**
     * Public and written from outside; reset sets both back to 0, and collectInfo puts them at
     * positions 39 and 40 of the report.
     */
    public int sendQuality = 0;
    public int recvQuality = 0;

    // 呼叫的开始时间
    private long createStartTime = 0;
    /**
     * Set by beginCreateOrNotify and used as the start point for both the first-received and
     * first-sent audio delays.
     */
    private long pcmStartTime = 0;
    // 接听的开始时间
    private long notifyStartTime = 0;
    
    /**
     * Start times use SystemClock.uptimeMillis and stay 0 while no interval is open. The two
     * seconds totals add up whole seconds across every open/close pair since the last reset.
     */
    private long selfVideoStartTime = 0;
    private long otherVideoStartTime = 0;
    private long selfVideoSeconds = 0;
    private long otherVideoSeconds = 0;

    /**
     * Shared instance built when the class loads; the constructor stays public, so other instances
     * can still be made.
     */
    public static CallStatCollector instance = new CallStatCollector();
    // 重置数据
    public void reset() {
    	// Start times go back to 0 so that an end method called without its begin method records a
    	// delay of 0 and not a delay counted from the epoch.
    	Log.d(TAG, "reset");
        notifyStartTime = pcmStartTime = createStartTime = 0;
        roomName = "";
        roomCode = "";
        callType = 1;
        roomId = 0;
        roomKey = 0;
        callResult = -1;
        stopStatus = 0;
        createdFlag = 0;
        enterFlag = 0;
        answerFlag = 0;
        recvFlag = 0;
        rejectFlag = 0;
        firstRecvPcmDelay = 0;
        firstSendPcmDelay = 0;
        videoFlag = 0;
        remoteVideoFlag = 0;
        remoteVideoStatus = 0;
        remoteVideoValue = 0;
        createDelay = 0;
        answerDelay = 0;
        recordFlag = 0;
        audioFlag = 0;
        netType = -1;
        errorCode = 0;
        videoRouteType = 0;
        manufacturer = "";
        deviceModel = "";
        sdkVersion = -1;
        osVersion = "";
        // Also clears the share timers that collectInfo reads through getShareTime, so both sets
        // of data start over together.
        VideoStatusManager.getInstance().resetTimers();
        pauseCount = 0;
        resumeCount = 0;
        switchCount = 0;
        hangupCount = 0;
        selfVideoSeconds = 0;
        otherVideoSeconds = 0;
        selfVideoStartTime = 0;
        otherVideoStartTime = 0;
        sendQuality = 0;
        recvQuality = 0;
    }

    /**
     * 拼凑麦客统计结果
     */
    public String collectInfo() {
    	Log.d(TAG, "collectInfo");
        // Device and network values are read at report time rather than kept from earlier, so they
        // reflect the moment collectInfo runs.
        manufacturer = Build.MANUFACTURER;
        deviceModel = Build.MODEL;
        sdkVersion = Build.VERSION.SDK_INT;
        osVersion = Build.VERSION.RELEASE;
        netType = NetworkUtil2.getNetType(PhoneBookUtils.APPLICATION_CONTEXT);
        recordFlag = 0;
        audioFlag = 0;
        errorCode = -1;
        videoRouteType = -1;
        // Each value's place in the list is its meaning, so adding, removing or reordering entries
        // moves every later field. The list holds 42 values in all.
        List<Object> args = new ArrayList<Object>();
        args.add(roomName);
        args.add(roomCode);
        args.add(callType);
        args.add(roomId);
        args.add(roomKey);
        args.add(callResult);
        args.add(stopStatus);
        args.add(createdFlag);
        args.add(enterFlag);
        args.add(answerFlag);
        args.add(recvFlag);
        args.add(rejectFlag);
        args.add(firstRecvPcmDelay);
        args.add(firstSendPcmDelay);
        args.add(videoFlag);
        args.add(remoteVideoFlag);
        args.add(remoteVideoStatus);
        args.add(remoteVideoValue);
        args.add(createDelay);
        args.add(answerDelay);
        args.add(recordFlag);
        args.add(audioFlag);
        args.add(netType);
        args.add(errorCode);
        args.add(videoRouteType);
        args.add(manufacturer);
        args.add(deviceModel);
        args.add(sdkVersion);
        args.add(osVersion);
        // 加入房间的人数
        args.add(TalkRoomManager.getInstance().getMemberCount(roomName));
        // 共享时长
        args.add(VideoStatusManager.getInstance().getShareTime());
        // 固定为 0
        args.add(0);
        args.add(pauseCount);
        args.add(resumeCount);
        args.add(switchCount);
        args.add(hangupCount);
        args.add(selfVideoSeconds);
        args.add(otherVideoSeconds); 
        args.add(sendQuality); // 发送质量
        args.add(recvQuality); // 接收质量
        
        // 固定为 0
        args.add(0);
        args.add(0);
        // The values are joined with a comma separator, and "_" is passed as the replacement
        // string.
        String result = StringUtils.joinWithReplace(args, ",", "_");
        Log.d(TAG, "statresult", result);
        return result;
    }

    /**
     * 呼叫开始计时
     */
    public void beginCreateOrEnter() {
        createStartTime = System.currentTimeMillis();
        Log.d(TAG, "beginCreateOrEnter", createStartTime);
    }

    /**
     * 取消呼叫，未收到音频时记录呼叫到取消的用时
     */
    public void endCancelCreate() {
        // Leaves everything unchanged when a first received audio delay has already been recorded,
        // so a cancel after audio arrived does not count as a cancel before audio.
        Log.d(TAG, "endCancelCreate", System.currentTimeMillis() - createStartTime, firstRecvPcmDelay);
        if (firstRecvPcmDelay > 0) {
            return;
        }
        createdFlag = 1;
        if (createStartTime == 0) {
            createDelay = 0;
        } else {
            // For example, a start at 1000 ms and a cancel at 4500 ms gives createDelay 3500.
            createDelay = System.currentTimeMillis() - createStartTime;
        }
    }

    /**
     * 开始音频计时
     */
    public void beginCreateOrNotify() {
    	Log.w(TAG, "beginCreateOrNotify");
        pcmStartTime = System.currentTimeMillis();
    }

    /**
     * 收到第一个pcm的用时
     */
    public void endRecvFirstPcm() {
        // Each call overwrites firstRecvPcmDelay, so the caller must call it only for the first
        // packet. If beginCreateOrNotify has not run since reset, the delay stays 0.
        if (pcmStartTime == 0) {
            firstRecvPcmDelay = 0;
        } else {
            firstRecvPcmDelay = System.currentTimeMillis() - pcmStartTime;
        }
        Log.d(TAG, "endRecvFirstPcm", pcmStartTime, firstRecvPcmDelay);
    }


    /**
     * 发送第一个pcm的用时
     */
    public void endFirstSendPcm() {
        // Works like endRecvFirstPcm from the same start time, so both delays share one start
        // point and can be compared directly.
        if (pcmStartTime == 0) {
            firstSendPcmDelay = 0;
        } else {
            firstSendPcmDelay = System.currentTimeMillis() - pcmStartTime;
        }
        Log.d(TAG, "endFirstSendPcm", firstSendPcmDelay, pcmStartTime);
    }

    /**
     * 设置对方开启视频标志
     */
    public void updateRemoteVideo(CsProto.VideoStatus stat, boolean force) {
        // The value is read before the null check, so it is fetched even when stat is null and the
        // method returns at once.
        int myStatus = WxAccountManager.getUin();
        if (stat == null) {
            return;
        }
        // When force is set, the remote video fields are taken from stat with no further check.
        if (force) {
            remoteVideoFlag = 1;
            remoteVideoStatus = stat.sequence;
            remoteVideoValue = stat.timestamp;
            return;
        }
        // Without force, the fields change only when stat.flags equals the value from
        // WxAccountManager.getUin(); otherwise they keep their previous values.
        if (stat.flags == myStatus) {
            remoteVideoFlag = 1;
            remoteVideoStatus = stat.sequence;
            remoteVideoValue = stat.timestamp;
        }
    }

    /**
     * 接听计时开始
     */
    public void beginNotifyTime() {
    	Log.d(TAG, "beginNotifyTime");
        notifyStartTime = System.currentTimeMillis();
    }

    /**
     * 被叫接听
     */
    public void endAnswerTime() {
    	Log.d(TAG, "endAnswerTime", notifyStartTime);
        // Same guard as the other end methods: no beginNotifyTime since reset gives answerDelay 0.
        if (notifyStartTime == 0) {
            answerDelay = 0;
        } else {
            answerDelay = System.currentTimeMillis() - notifyStartTime;
        }
    }

    /**
     * Each static sender logs, then passes its own id, the constant 3 and the value to
     * StatReporter.report. The int versions turn the code into a string with String.valueOf.
     */
    public static void sendNetSceneStat(int errorCode) {
    	Log.d(TAG, "sendNetSceneStat", errorCode);
        StatReporter.report(527, 3, String.valueOf(errorCode));
    }
    
    public static void sendDeviceStat(int errorCode) {
    	Log.d(TAG, "sendDeviceStat", errorCode);
    	StatReporter.report(528, 3, String.valueOf(errorCode));
    }
    
    public static void sendTalkRoomDialStat(int errorCode) {
    	Log.d(TAG, "sendtalkRoomDialStat", errorCode);
    	StatReporter.report(530, 3, String.valueOf(errorCode));
    }
    
    public static void sendTalkRoomOnDialStat(int errorCode) {
    	Log.d(TAG, "sendTalkRoomOnDialStat", errorCode);
    	StatReporter.report(531, 3, String.valueOf(errorCode));
    }
    
    public static void sendEngineStat(int errorCode) {
    	Log.d(TAG, "sendEngineStat", errorCode);
    	StatReporter.report(529, 3, String.valueOf(errorCode));
    }
    
    /**
     * The string versions pass the caller's text on unchanged.
     */
    public static void sendSummaryNetScene(String result) {
    	Log.d(TAG, "sendSummaryNetScene", result);
    	StatReporter.report(532, 3, result);
    }
    
    public static void sendEngineRecv(String result) {
    	Log.d(TAG, "sendEngineRecv", result);
    	StatReporter.report(533, 3, result);
    }
    
    public static void sendEngineSend(String result) {
    	Log.d(TAG, "sendEngineSend", result);
    	StatReporter.report(534, 3, result);
    }
    
    public static void sendChannelStat(String result) {
    	Log.d(TAG, "sendChannelStat", result);
    	StatReporter.report(535, 3, result);
    }
    
    /**
     * Also logs the new value before storing it.
     */
    public void setStopStatus(int stopStatus) {
    	Log.d(TAG, "stopStatus", stopStatus);
    	this.stopStatus = stopStatus;
    }
    
    public void handleSelfVideoTalk(boolean enter) {
		// Entering again while an interval is open resets the start time, so the time since the
		// earlier entry is never added.
		if (enter) {
			selfVideoStartTime = SystemClock.uptimeMillis();
		} else if (selfVideoStartTime > 0){
			// Integer division drops the remainder of each interval: 2999 ms adds 2 seconds, and
			// an interval under 1000 ms adds nothing.
			selfVideoSeconds += (SystemClock.uptimeMillis() - selfVideoStartTime) / 1000;
    		selfVideoStartTime = 0;
		}
		Log.i(TAG, "handleSelfVideoTalk", enter, selfVideoStartTime, selfVideoSeconds);
    }
    
    public void handleOtherVideoTalk(boolean enter) {
		if (enter) {
			otherVideoStartTime = SystemClock.uptimeMillis();
		} else if (otherVideoStartTime > 0){
			otherVideoSeconds += (SystemClock.uptimeMillis() - otherVideoStartTime) / 1000;
			otherVideoStartTime = 0;
		}
		Log.i(TAG, "handleOtherVideoTalk", enter, otherVideoStartTime, otherVideoSeconds);
    }
}
