/*
 * Collects per-call statistics in one shared object: stage markers (create, receive, notify,
 * answer, first audio sent or received) store timestamps, and the matching end markers turn them
 * into millisecond delays, while the video toggles add up whole seconds of sent and received
 * video. buildStatString snapshots device, network and call fields into one comma-joined string,
 * and reset clears all of it for the next call. The static send methods are separate one-shot
 * reports that pass a value straight to StatReporter under a fixed id.
 */
package unnamed;

import android.os.Build;
import android.os.SystemClock;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.wecall.voip.video.VideoStatusManager;

import java.util.ArrayList;
import java.util.List;

public class CallStats {
   public String callId = "";
   
   public String callToken = "";
   
   public int callMode = 1;
   
   public int roomId;
   
   // 房间key
   public long roomKey;
   
   public int lastResult = -1;
   
   public int netType = -1;
   
   int stopStatus;
   
   int cancelFlag;
   
   int createFlag;
   
   int enterFlag;
   
   public int talkFlag;
   
   int firstPcmFlag;
   
   /**
    * Stays 0 until markRecvFirstPcmEnd measures a delay; markCreateEnd reads 0 or less as no audio
    * received yet when deciding whether to record a cancel.
    */
   long recvFirstPcmDelay;
   
   long firstSendPcmDelay;
   
   int notifyFlag;
   
   public int hasPeer;
   
   int peerId;
   
   long peerValue;
   
   long createDelay;
   
   long answerDelay;

   int pcmFlag;

   private int extraFlag;
   
   private static final String TAG = CallStats.class.getCanonicalName();

   /**
    * Single shared instance; all per-call timestamps and counters live on it until reset is
    * called.
    */
   public static CallStats instance = new CallStats();
   
   private int lastNetState = -1;
   
   public int prevNetType;
   
   // 机型信息统计
   private String deviceManufacturer;
   private String deviceModel;
   private int sdkVersion;
   private String osVersion;

   // 视频通话统计
   public int videoSwitchCount;
   public int videoErrorCount;
   public int reconnectCount;
   public int reconnectFailCount;

   // 发视频通话时长
   private long selfVideoTalkSeconds;

   // 收视频通话时长
   private long otherVideoTalkSeconds;
   
   /**
    * 重新初始化统计数据.
    */
   public void reset() {
      Log.d(TAG, "reset");
      // Clearing the start times matters because each end marker reports a delay of 0 when its
      // start is still 0, instead of a delay counted from the epoch.
      createStartTime = recvStartTime = notifyStartTime = 0;
      callId = "";
      callToken = "";
      callMode = 1;
      roomId = 0;
      roomKey = 0;
      lastResult = -1;
      stopStatus = 0;
      cancelFlag = 0;
      createFlag = 0;
      enterFlag = 0;
      talkFlag = 0;
      firstPcmFlag = 0;
      recvFirstPcmDelay = 0;
      firstSendPcmDelay = 0;
      notifyFlag = 0;
      hasPeer = 0;
      peerId = 0;
      peerValue = 0;
      createDelay =0;
      answerDelay = 0;
      pcmFlag = 0;
      extraFlag = 0;
      netType = -1;
      prevNetType = 0;
      lastNetState = 0;
      deviceManufacturer = "";
      deviceModel = "";
      sdkVersion = -1;
      osVersion = "";

      // Resets the video timers kept by VideoStatusManager together with this object's own video
      // counters.
      VideoStatusManager.getInstance().resetTimers();
      videoSwitchCount = 0;
      videoErrorCount = 0;
      reconnectCount = 0;
      reconnectFailCount = 0;

      selfVideoTalkSeconds = 0;
      otherVideoTalkSeconds = 0;

      // With both start times at zero, a later close through setSelfVideoTalk or setOtherVideoTalk
      // without a matching open adds nothing.
      otherVideoStartTime = 0;
      selfVideoStartTime = 0;
   }

   /**
    * 收集终端及通话信息，返回拼接后的统计字符串
    */
   public String buildStatString() {
      Log.d(TAG, "collectInfo");
      deviceManufacturer = Build.MANUFACTURER;
      deviceModel = Build.MODEL;
      sdkVersion = Build.VERSION.SDK_INT;
      osVersion = Build.VERSION.RELEASE;
      netType = NetworkUtil.getNetType(PhoneBookUtils.APPLICATION_CONTEXT);
     // These four fields are overwritten just before being added, so their columns always carry 0,
     // 0, -1 and -1 whatever was stored earlier.
     pcmFlag = 0;
     extraFlag = 0;
     prevNetType = -1;
     lastNetState = -1;
     // The order of additions is the column order of the output string; moving or removing one
     // entry shifts every later column.
     List<Object> all = new ArrayList<Object>();
     all.add(callId);
     all.add(callToken);
     all.add(callMode);
      all.add(roomId);
      all.add(roomKey);
      all.add(lastResult);
      all.add(stopStatus);
      all.add(cancelFlag);
      all.add(createFlag);
      all.add(enterFlag);
      all.add(talkFlag);
      all.add(firstPcmFlag);
      all.add(recvFirstPcmDelay);
      all.add(firstSendPcmDelay);
      all.add(notifyFlag);
      all.add(hasPeer);
      all.add(peerId);
      all.add(peerValue);
      all.add(createDelay);
      all.add(answerDelay);
      all.add(pcmFlag);
      all.add(extraFlag);
      all.add(netType);
      all.add(prevNetType);
      all.add(lastNetState);
      all.add(deviceManufacturer);
      all.add(deviceModel);
      all.add(sdkVersion);
      all.add(osVersion);

      all.add(TalkRoomManager.getInstance().getRoomStatus(callId));
      all.add(VideoStatusManager.getInstance().getVideoTime());
      // This zero and the two at the end are fixed literals that hold their column positions.
      all.add(0);

      all.add(videoSwitchCount);
      all.add(videoErrorCount);
      all.add(reconnectCount);
      all.add(reconnectFailCount);

      all.add(selfVideoTalkSeconds);
      all.add(otherVideoTalkSeconds);

      all.add(0);
      all.add(0);

      String lastReport = StringUtils.joinReplacing(all, ",", "_");
      // The joined string is logged and returned; nothing in this method sends it.
      Log.d(TAG, "statresult", lastReport);
      return lastReport;
   }
   
   /**
    * 创建或进入通话开始时，设置该时间戳。
    */
   public void markCreateStart() {
      createStartTime = System.currentTimeMillis();
      Log.d(TAG, "beginCreateOrEnter", createStartTime);
   }

   private long createStartTime = 0;
   
   private long recvStartTime = 0;
   
   private long notifyStartTime = 0;

   /**
    * 取消创建时调用，若尚未收到第一个pcm，记录取消标记及耗时。
    */
   public void markCreateEnd() {
      Log.d(TAG, "endCancelCreate", System.currentTimeMillis() - createStartTime, recvFirstPcmDelay);
      // Only a cancel before the first received audio counts. Example: start at 1000 ms and cancel
      // at 4500 ms with no audio gives cancelFlag 1 and createDelay 3500; once a positive receive
      // delay exists, the call is left unchanged.
      if (recvFirstPcmDelay <= 0)
      {
         cancelFlag = 1;
         if (createStartTime == 0)
            createDelay = 0;
         else
            createDelay = System.currentTimeMillis() - createStartTime;
      }
   }

   /**
    * 创建或收到通知时，设置该时间戳。
    */
   public void markRecvStart()
   {
      Log.w(TAG, "beginCreateOrNotify");
      recvStartTime = System.currentTimeMillis();
   }

   /**
    * 记录收到第一个pcm的耗时
    */
   public void markRecvFirstPcmEnd()
   {
      // The delay is measured from markRecvStart; without that call since reset it stays 0, which
      // markCreateEnd reads as no audio received.
      if (recvStartTime == 0)
         recvFirstPcmDelay = 0;
      else
         recvFirstPcmDelay = System.currentTimeMillis() - recvStartTime;
      Log.d(TAG, "endRecvFirstPcm", recvStartTime, recvFirstPcmDelay);
   }

   /**
    * 记录第一次发送pcm的耗时
    */
   public void markFirstSendPcmEnd()
   {
      // Uses the same recvStartTime as the receive delay, so both delays share one starting point.
      if (recvStartTime == 0)
         firstSendPcmDelay = 0;
      else
         firstSendPcmDelay = System.currentTimeMillis() - recvStartTime;
      Log.d(TAG, "endFirstSendPcm", firstSendPcmDelay, recvStartTime);
   }

   /**
    * 记录对端信息
    * @param val 对端信息.
    * @param fromEngine 为true时直接记录，否则仅在uuid一致时记录
    */
   public void recordPeer(TimeSync val, boolean fromEngine)
   {
      // A null val is ignored; otherwise the peer fields are stored when fromEngine is true or
      // when val.delay equals the engine's remote status.
      int uuid = VoipEngineHolder.getVoipEngine().getRemoteStatus();
      if(val != null
            && ((fromEngine) || (val != null && val.delay == uuid)))
      {
         hasPeer = 1;
         peerId = val.offset;
         peerValue = val.nanos;
      }
   }

   public void markNotifyStart()
   {
      Log.d(TAG, "beginNotifyTime");
      notifyStartTime = System.currentTimeMillis();
   }

   public void markAnswerEnd()
   {
      Log.d(TAG, "endAnswerTime", notifyStartTime);
      // Without a prior markNotifyStart the answer delay is 0 rather than a time since the epoch.
      if (notifyStartTime == 0)
         answerDelay = 0;
      else
      {
         answerDelay = System.currentTimeMillis() - notifyStartTime;
      }
   }

   /**
    * 上报网络请求统计
    */
   public static void sendNetSceneStat(int jniResult) {
     Log.d(TAG, "sendNetSceneStat", jniResult);
     // Each static report passes a fixed id, the constant 3 and the value as text to StatReporter;
     // only the id and the value differ between these methods.
     StatReporter.report(527, 3,
         String.valueOf(jniResult));
   }

   /**
    * 上报设备统计
    */
   public static void sendDeviceStat(int audioObjReq) {
      Log.d(TAG, "sendDeviceStat", audioObjReq);
      StatReporter.report(528,
            3, String.valueOf(audioObjReq));
   }

   /**
    * 上报拨号统计
    */
   public static void sendTalkRoomDialStat(int startResult) {
      Log.d(TAG, "sendtalkRoomDialStat", startResult);
      StatReporter.report(530,
            3, String.valueOf(startResult));
   }

   /**
    * 上报OnDial统计
    */
   public static void sendTalkRoomOnDialStat(int onDialReq) {
      Log.d(TAG, "sendTalkRoomOnDialStat", onDialReq);
      StatReporter.report(531,
            3, String.valueOf(onDialReq));
   }

   /**
    * 上报引擎统计
    */
   public static void sendEngineStat(int startSuc) {
     Log.d(TAG, "sendEngineStat", startSuc);
     StatReporter.report(529, 3,
         String.valueOf(startSuc));
   }
   /**
    * 上报网络请求汇总统计
    */
   public static void sendSummaryNetScene(String intStatCmd) {
      Log.d(TAG, "sendSummaryNetScene", intStatCmd);
      StatReporter.report(532, 3,
            intStatCmd);
   }

   /**
    * 上报引擎接收统计
    */
   public static void sendEngineRecv(String recvCmd)
   {
      Log.d(TAG, "sendEngineRecv", recvCmd);
      StatReporter.report(533, 3,
            recvCmd);
   }

   /**
    * 上报引擎发送统计
    */
   public static void sendEngineSend(String sendCmd)
   {
      Log.d(TAG, "sendEngineSend", sendCmd);
      StatReporter.report(534, 3,
            sendCmd);
   }

   /**
    * 上报通道统计
    */
   public static void sendChannelStat(String channelCmd)
   {
      Log.d(TAG, "sendChannelStat", channelCmd);
      StatReporter.report(535, 3,
            channelCmd);
   }


   public void setStopStatus(int status)
   {
      Log.d(TAG, "stopStatus", status);
      stopStatus = status;
   }

    // 统计视频通话时长
    private long selfVideoStartTime;
    private long otherVideoStartTime;

    /**
     * Opening stamps an uptime start; closing adds the whole elapsed seconds and clears the start.
     * Example: open at 10000 ms and close at 12500 ms adds 2 seconds, because integer division
     * drops the 500 ms.
     */
    public void setSelfVideoTalk(boolean isOpen) {
        if (isOpen) {
            // A second open before a close restarts the interval, so the time since the first open
            // is not counted.
            selfVideoStartTime = SystemClock.uptimeMillis();
        } else {
            if (selfVideoStartTime > 0) {
                long duration = (SystemClock.uptimeMillis() - selfVideoStartTime) / 1000;
                selfVideoTalkSeconds += duration;
                selfVideoStartTime = 0;
            }
        }

        Log.i(TAG, "handleSelfVideoTalk", isOpen, selfVideoStartTime, selfVideoTalkSeconds);
    }

    /**
     * Works like setSelfVideoTalk for received video, with its own start time and running total.
     */
    public void setOtherVideoTalk(boolean isOpen) {
        if (isOpen) {
            otherVideoStartTime = SystemClock.uptimeMillis();
        } else {
            if (otherVideoStartTime > 0) {
                long duration = (SystemClock.uptimeMillis() - otherVideoStartTime) / 1000;
                otherVideoTalkSeconds += duration;
                otherVideoStartTime = 0;
            }
        }

        Log.i(TAG, "handleOtherVideoTalk", isOpen, otherVideoStartTime, otherVideoTalkSeconds);
    }
}
