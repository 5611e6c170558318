/*
 * Keeps one shared engine that ties the current talk room, found through the audio manager's group
 * id, to audio routing, ringing, notifications, busy-member countdowns and video capture. Room and
 * call callbacks such as onStateChanged, onMemberChange, onAudioStatChange, onRefreshTalkingTime
 * and the video-share responses update per-call fields. Changes reach screens as op codes through
 * notifyUi, and reach other components as event-center topics. Delayed work goes to a main-looper
 * handler and is run by handleMessage. resetState clears the per-call fields, and it runs on state
 * 0 and on leaving a room.
 */
package unnamed;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.WindowManager;

import com.huawei.android.hms.base.R;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.contact.controller.ContactSelectListActivity;
import com.tencent.pb.wecall.dao.WecallContactInfo;
import com.tencent.wecall.calllog.controller.CalllogNotifyController;
import com.tencent.wecall.talkroom.model.TalkRoom;
import com.tencent.wecall.voip.controller.VoipMainActivity;
import com.tencent.wecall.voip.model.HeadsetPlugReceiver;
import com.tencent.wecall.voip.video.CaptureView;
import com.tencent.wecall.voip.video.VideoStatusManager;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class TalkRoomEngine extends BaseTalkRoomEngine implements TalkRoomObserver.RoomListener, ListenerRegistry, CallEventListener {
    private static final String LOG_TAG = "TalkRoomEngine";
    private static TalkRoomEngine sInstance;
    /**
     * Capture callback handed to the capture render each time startVideoTalk starts it.
     */
    private CaptureCallback captureCallback = new CameraFrameListener(this);
    /**
     * Built on the main looper with this engine as callback, so handleMessage always runs on the
     * main thread.
     */
    private Handler handler;
    /**
     * Processor-based score, computed once by shouldEvaluateFps. resetState does not clear it, so
     * it lasts for the life of the instance.
     */
    private Integer fpsValue = null;
    /**
     * Cached answer of shouldEvaluateFps. null means not yet decided, and resetState sets it back
     * to null.
     */
    private Boolean shouldEvaluateFps = null;
    /**
     * Cached call notification that showCallNotification reuses. It is rebuilt when null or when
     * notificationTime is more than five minutes old.
     */
    private Notification notification = null;
    private long notificationTime = 0;
    private EventCenter mEventCenter = null;
    private boolean isTvSubscribe = false;
    private boolean hasStarted = false;
    private boolean autoAccept = false;
    private boolean tvShowing = false;
    private boolean ringWaitFlag = false;
    private HeadsetPlugReceiver headsetReceiver = null;
    private HeadsetPlugReceiver.HeadsetStateListener headsetListener = null;
    /**
     * Audio route marker, reset to -1 by resetState; -1 stands for no recorded route.
     */
    int audioRouteState = -1;
    /**
     * Speaker state saved when Bluetooth starts (1 on, 0 off), restored by audio stat 4. -1 means
     * nothing is saved, and then nothing is restored.
     */
    private int savedSpeakerState = -1;
    boolean headsetOn = false;
    private HashSet<UiListener> uiListeners = null;
    /**
     * Busy countdowns keyed by member uuid. -1 means waiting for the member to report busy, and a
     * positive value counts down once per talking-time refresh. Maintained by addMemberBusyTimer,
     * updateBusyStatus and onRefreshTalkingTime.
     */
    private android.support.v4.util.SparseArrayCompat<Integer> busyTimers = new android.support.v4.util.SparseArrayCompat<>();
    /**
     * Uuid of the last remote video sharer, used so the share alert fires once per new sharer. 0
     * means none.
     */
    private int lastSharerId = 0;
    /**
     * Earliest time in milliseconds at which a non-forced showCallNotification may show again. 0
     * means no limit.
     */
    private long notifyNextTime = 0;
    private boolean isWatched = true;
    private int callMode = 0;
    /**
     * pendingStatI through pendingStatL are flags, each flushed into a single CallStatCollector
     * counter on the next talking-time refresh. L and K are raised by incoming video frames.
     */
    int pendingStatI = 0;
    int pendingStatJ = 0;
    private int pendingStatK = 0;
    private int pendingStatL = 0;
    private boolean audioSwitching = false;
    /**
     * Timestamp of the last voice-video share request, also used as its request id when the
     * response arrives.
     */
    private long voiceShareRequestTime = 0;
    /**
     * False only while a start-share request is waiting for its response.
     */
    private boolean voiceShareConfirmed = true;
    private boolean voiceShareState = false;
    private boolean voiceRecvState = false;
    boolean videoTalkStarted = false;
    private CaptureRender mCaptureRender = null;
    private CaptureView mCaptureView = null;
    /**
     * Static flag read by notifyMultiVideoStatus to decide whether to play the alert.
     */
    public static boolean isRemoteVideoOpen = false;
    /**
     * Topics returned by getSubscribedTopics. onTPFEvent reacts to the dual-SIM and network-change
     * topics.
     */
    private static final String[] TOPIC_NAMES = {"topic_dualsim_event", "GLOBAL_TOPIC_NETWORK_CHANGE", "topic_talk_room", "TOPIC_RECORD_GUILD_ERROR"};

    /**
     * Receives every notifyUi call: an op code, two int arguments, a string and an object, passed
     * through unchanged.
     */
    public interface UiListener {
        void onUiOperation(int i, int i2, int i3, String str, Object obj);
    }

    /**
     * Private, so getInstance is the only way to build the engine. The event center comes from the
     * service locator and may be null if that service is not registered.
     */
    private TalkRoomEngine() {
        this.mEventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
        this.handler = new Handler(Looper.getMainLooper(), this);
        this.uiListeners = new HashSet<>();
        this.headsetReceiver = new HeadsetPlugReceiver();
        this.headsetListener = new HeadsetStateListener(this);
    }

    public boolean canShareVideo() {
        // True only in call mode 1 with push enabled and a logged-in account.
        return this.callMode == 1 && PushManager.getInstance().isEnabled() && WxAccountManager.isLoggedIn();
    }

    public void setCallMode(int mode) {
        this.callMode = mode;
        // Only mode 1 is copied into the audio manager's stats. Switching back to 0 leaves
        // stats.callMode at 1.
        if (mode == 1) {
            VoipEngineHolder.getAudioManager().stats.callMode = 1;
        }
    }

    /** The Unity 3D talk started (1) or ended (0): the talk runs in the 3D call mode meanwhile. */
    public void setTalkState(int state) {
        setCallMode(state);
    }

    /** A room opened through a share link runs as a 3D talk too. */
    public void setShareRoomMode(boolean shareRoom) {
        setCallMode(shareRoom ? 1 : 0);
    }

    /** The 3D talk's session ended: the normal call mode, no video share notice pending. */
    public void resetSession() {
        setCallMode(0);
        resetVideoShareNotify();
    }

    /** The talk entered (or left) the 3D scene: the talk screens hear it (3355; 1 closes the normal one). */
    public void updateSceneMode(boolean within3dScene, int sceneId) {
        notifyUi(3355, within3dScene ? 1 : 0, sceneId, null, null);
    }

    public boolean isHeadsetOn() {
        return this.headsetOn;
    }

    /**
     * Creates the single instance lazily under the class lock, so concurrent first calls get the
     * same object.
     */
    public static TalkRoomEngine getInstance() {
        synchronized (TalkRoomEngine.class) {
            if (sInstance == null) {
                sInstance = new TalkRoomEngine();
            }
        }
        return sInstance;
    }

    /**
     * Looks the room up by the audio manager's current group id. A null result is only logged, so
     * every caller must handle null.
     */
    public TalkRoom getCurrentTalkRoom() {
        TalkRoom talkRoom = TalkRoomManager.getInstance().getTalkRoom(VoipEngineHolder.getAudioManager().getGroupId());
        if (talkRoom == null) {
            Log.d(LOG_TAG, "current talk room is null");
        }
        return talkRoom;
    }

    public TalkRoomMember getCurrentVideoShareMember() {
        TalkRoom talkRoom = getCurrentTalkRoom();
        if (talkRoom != null) {
            // Passes true, whereas showVideoShareNotification asks the room with false; the two
            // queries can name different members.
            return talkRoom.getVideoShareMember(true);
        }
        Log.w(LOG_TAG, "getCurrentVideoShareMember null caused by null room");
        return null;
    }

    public EventCenter getEventCenter() {
        return this.mEventCenter;
    }

    /**
     * Must be paired with unregisterHeadsetReceiver on the same application context.
     */
    public void registerHeadsetReceiver() {
        this.headsetReceiver.register(PhoneBookUtils.APPLICATION_CONTEXT, this.headsetListener);
    }

    public void unregisterHeadsetReceiver() {
        this.headsetReceiver.unregister(PhoneBookUtils.APPLICATION_CONTEXT);
    }

    public boolean isCurrentTalkRoomFull() {
        TalkRoom talkRoom = getCurrentTalkRoom();
        if (talkRoom != null) {
            int talkroomStype = (int) talkRoom.getRoomIdLong();
            int talkRoomMaxMember = TalkRoomManager.getInstance().getMemberLimit(talkRoom.getGroupId());
            // The member count depends on VoipUtil.shouldShowVoipGuide: either the other members
            // or the members without special ones. With a limit of 9 and a count of 9, the room is
            // full.
            int talkroomCurMemSize = VoipUtil.shouldShowVoipGuide() ? talkRoom.getOtherMembers().size() : talkRoom.getMembersWithoutSpecial().size();
            Log.d(LOG_TAG, "isCurrentTalkRoomFull talkroomCurMemSize: ", Integer.valueOf(talkroomCurMemSize), " talkroomMaxMember: ", Integer.valueOf(talkRoomMaxMember));
            return talkroomCurMemSize >= talkRoomMaxMember;
        }
        // A missing room counts as not full.
        return false;
    }

    public static String getCurrentGroupId() {
        return VoipEngineHolder.getAudioManager().getGroupId();
    }

    public boolean isInCall() {
        return VoipEngineHolder.getAudioManager().isInCall();
    }

    public int getCurrentState() {
        return VoipEngineHolder.getAudioManager().getState();
    }

    /**
     * Returns the self member's reason code. It returns 0 when the room, the self member or its
     * info is missing, so 0 cannot tell a real code of zero from a missing room.
     */
    public int getMySelfReason(String groupId) {
        int reason = 0;
        TalkRoom talkRoom = TalkRoomManager.getInstance().getTalkRoom(groupId);
        if (talkRoom != null) {
            TalkRoomMember member = talkRoom.getSelfMember();
            if (member != null && member.getMemberInfo() != null) {
                reason = member.getMemberInfo().reasonCode;
            }
            Log.w(LOG_TAG, "getMySelfReason groupId: ", groupId, " reason: ", Integer.valueOf(reason));
            return reason;
        }
        Log.w(LOG_TAG, "getMySelfReason talkRoom is null groupId: ", groupId);
        return 0;
    }

    public boolean isRoomIdleOrMissing(String groupId) {
        TalkRoom talkRoom = TalkRoomManager.getInstance().getTalkRoom(groupId);
        if (talkRoom != null) {
            TalkRoomMember member = talkRoom.getSelfMember();
            // True when the room is missing, when there is no self member, or when the self state
            // is 20.
            return member == null || 20 == member.getState();
        }
        return true;
    }

    public boolean isCurrentRoomReady() {
        TalkRoom talkRoom = getCurrentTalkRoom();
        if (talkRoom == null) {
            return false;
        }
        return talkRoom.isReady();
    }

    public TalkRoomMember getCurrentSelfMember() {
        TalkRoom talkRoom = getCurrentTalkRoom();
        if (talkRoom == null) {
            return null;
        }
        return talkRoom.getSelfMember();
    }

    public int getSelfState() {
        TalkRoomMember callLogEntry = getCurrentSelfMember();
        if (callLogEntry == null) {
            return 0;
        }
        return callLogEntry.getState();
    }

    public void addUiListener(UiListener listener) {
        if (listener == null) {
            return;
        }
        this.uiListeners.add(listener);
    }

    /**
     * Removes the listener rather than adding it; a null listener is ignored.
     */
    public void setListener(UiListener listener) {
        if (listener == null) {
            return;
        }
        this.uiListeners.remove(listener);
    }

    public static boolean isInTalkUi() {
        String topActivityName = PhoneBookUtils.getTopActivityName();
        // True only when the top activity is VoipMainActivity or ContactSelectListActivity. An
        // empty name gives false.
        if (StringUtils.isEmpty(topActivityName) || !topActivityName.contentEquals(VoipMainActivity.class.getName())) {
            return !StringUtils.isEmpty(topActivityName) && topActivityName.contentEquals(ContactSelectListActivity.class.getName());
        }
        return true;
    }

    public boolean showCallingNotify(String title, String content) {
        return showCallNotification(title, content, null, 0L, false);
    }

    /**
     * Returns true only when a notification was built or re-shown. Each gate below returns false
     * before any state changes, except the throttle update that follows.
     */
    public boolean showCallNotification(String title, String content, String subtext, long timeElaps, boolean force) {
        // Shows only while ringing or while the call screen is paused.
        if (!CallState.getInstance().ringing && !NotificationHelper.voipScreenPaused) {
            return false;
        }
        if (StringUtils.isEmpty(title) || StringUtils.isEmpty(content)) {
            return false;
        }
        // Stays silent while the calllog notification is showing or while a talk screen is on top.
        if (CalllogNotifyController.getInstance().isYqNotifyShowing() || isInTalkUi()) {
            return false;
        }
        if (!PhoneBookUtils.isScreenOn()) {
            return false;
        }
        long now = System.currentTimeMillis();
        // force skips the throttle. For example, a non-forced call at now=5000 with
        // notifyNextTime=8000 returns false.
        if (!force && now < this.notifyNextTime) {
            return false;
        }
        // A timeElaps more than one second ahead of now becomes the new throttle limit.
        // updateVideoShareNotification passes Long.MAX_VALUE, so non-forced calls are refused
        // until resetVideoShareNotify sets the limit back to 0.
        if (1000 + now < timeElaps) {
            this.notifyNextTime = timeElaps;
        }
        Resources res = PhoneBookUtils.APPLICATION_CONTEXT.getResources();
        try {
            // Rebuilds the notification when none is cached or the cache is older than 300000 ms
            // (five minutes). Otherwise the cached one is re-shown with the new title and content.
            if (this.notification == null || this.notificationTime < System.currentTimeMillis() - 300000) {
                this.notificationTime = System.currentTimeMillis();
                Bitmap bitmap = null;
                try {
                    bitmap = ((BitmapDrawable) PhoneBookUtils.APPLICATION_CONTEXT.getResources().getDrawable(2131166385)).getBitmap();
                } catch (Exception ignored) {
                    // the icon is loaded again from res below
                } finally {
                    // If the first load threw, the icon is loaded again. An exception from this
                    // second load goes to the outer catch.
                    if (bitmap == null) {
                        bitmap = ((BitmapDrawable) res.getDrawable(2131166385)).getBitmap();
                    }
                }
                this.notification = CalllogNotifyController.getInstance().createNotificationFull(bitmap, title, content, true, 268435456);
                return true;
            }
            CalllogNotifyController.getInstance().showNotificationWithMode(this.notification, title, content, true);
            return true;
        } catch (Exception e) {
            Log.w(LOG_TAG, "showCallingTimeNotify: ", title, " err: ", e);
            // On failure a notification is built without an icon, the cache is dropped so the next
            // call rebuilds, and the caller gets false.
            CalllogNotifyController.getInstance().createNotificationFull(null, title, content, true, 268435456);
            this.notification = null;
            return false;
        }
    }

    @Override
    public void onCallNotifyCleared() {
        CalllogNotifyController.getInstance().cancelCallNotification(true);
        // Dropping the cache makes the next showCallNotification rebuild the notification instead
        // of re-showing a cancelled one.
        this.notification = null;
    }

    public static boolean isSpeakerOn() {
        return VoipEngineHolder.getAudioManager().isSpeakerOn();
    }

    public static boolean isMicOn() {
        return VoipEngineHolder.getAudioManager().isMicOn();
    }

    /**
     * Self with the mic off is reported as not talking. Others need state 10 and active voice.
     */
    public static boolean isMemberTalking(TalkRoomMember member) {
        if (member == null) {
            return false;
        }
        if (member.isMySelf() && !isMicOn()) {
            return false;
        }
        return 10 == member.getState() && VoipEngineHolder.getAudioManager().isMemberVoiceActive(member.getMemberId());
    }

    public void switchSpeaker(boolean bOn, boolean sysCmd) {
        Log.d(LOG_TAG, "switchSpeaker", "speakerOn", Boolean.valueOf(bOn), "isTalking", Boolean.valueOf(sysCmd), " isHeadSetOn: ", Boolean.valueOf(isHeadsetOn()));
        VoipEngineHolder.getAudioManager().switchSpeaker(bOn, sysCmd);
        // Op 3336 carries the speaker state read back from the audio manager (1 on, 0 off), not
        // the value that was requested.
        notifyUi(3336, isSpeakerOn() ? 1 : 0, 0, null, null);
    }

    public void setSpeakerOn(boolean b) {
        Log.d(LOG_TAG, "switchSpeaker", "speakerOn", Boolean.valueOf(b), " isHeadSetOn: ", Boolean.valueOf(isHeadsetOn()));
        VoipEngineHolder.getAudioManager().setSpeakerOn(b);
        notifyUi(3336, isSpeakerOn() ? 1 : 0, 0, null, null);
    }

    public void toggleSpeaker() {
        // Reports stat 663 with the text "roomId,roomKey" before flipping the speaker through
        // setSpeakerOn.
        StatReporter.reportString(663, 3, new StringBuffer().append(VoipEngineHolder.getAudioManager().getRoomId()).append(",").append(VoipEngineHolder.getAudioManager().getRoomKey()).toString());
        setSpeakerOn(isSpeakerOn() ? false : true);
    }

    private void resumeSpeaker() {
        // Logs the device speakerphone flag and mode before and after the resume, so any route
        // change shows up in the log.
        Log.d(LOG_TAG, "before resumeSpeaker", Boolean.valueOf(VoipEngineHolder.getDeviceManager().isSpeakerphoneOn()), Integer.valueOf(VoipEngineHolder.getDeviceManager().getMode()));
        VoipEngineHolder.getAudioManager().resumeSpeaker();
        Log.d(LOG_TAG, "after resumeSpeaker", Boolean.valueOf(VoipEngineHolder.getDeviceManager().isSpeakerphoneOn()), Integer.valueOf(VoipEngineHolder.getDeviceManager().getMode()));
    }

    public void setMicOn(boolean b) {
        Log.d(LOG_TAG, "switchMic", Boolean.valueOf(b));
        VoipEngineHolder.getAudioManager().setMicOn(b);
        // Op 3337 carries the mic state read back after the change.
        notifyUi(3337, isMicOn() ? 1 : 0, 0, null, null);
    }

    public void toggleMic() {
        setMicOn(!isMicOn());
    }

    public static boolean isTalkingNow() {
        return VoipEngineHolder.getAudioManager().isTalking();
    }

    public static boolean isInAnyCallMode() {
        // True when any of the four device checks is connected and the audio manager is not in
        // speaker-only mode.
        return (isDeviceConnected() || isHeadsetConnected() || isWiredHeadsetConnected() || isBluetoothConnected()) && !isSpeakerOnlyMode();
    }

    public static boolean isDeviceConnected() {
        return VoipEngineHolder.getAudioManager().isDeviceConnected();
    }

    public static boolean isHeadsetConnected() {
        return VoipEngineHolder.getAudioManager().isHeadsetConnected();
    }

    public static boolean isBluetoothConnected() {
        return VoipEngineHolder.getAudioManager().isBluetoothConnected();
    }

    public static boolean isWiredHeadsetConnected() {
        return VoipEngineHolder.getAudioManager().isWiredHeadsetConnected();
    }

    public static boolean isSpeakerOnlyMode() {
        return VoipEngineHolder.getAudioManager().isSpeakerOnlyMode();
    }

    public static boolean setCurrentRoomNotify(boolean on) {
        return TalkRoomManager.getInstance().setRoomNotify(VoipEngineHolder.getAudioManager().getGroupId(), on);
    }

    /**
     * Picks the first case that holds: talking shows the formatted duration; audio switching, a
     * multi-member or single room without other members, and self not yet entered (caller and
     * callee texts differ) each show a string resource; otherwise it returns an empty string.
     */
    public static String getStatusText() {
        if (VoipEngineHolder.getAudioManager().isTalking()) {
            return PhoneBookUtils.formatDuration((int) VoipEngineHolder.getAudioManager().getTalkingDuration());
        }
        if (getInstance().isAudioSwitching()) {
            return PhoneBookUtils.getString(2131626008);
        }
        if ((getInstance().isMultiMemberRoom() || getInstance().isSingleCallRoom()) && getInstance().isOnlyWxCardMember()) {
            return PhoneBookUtils.getString(2131626029);
        }
        if (getInstance().getSelfState() != 10) {
            return PhoneBookUtils.getString(isSelfCaller() ? 2131626021 : 2131625178);
        }
        return "";
    }

    public static boolean isCurrentRoomNotify() {
        return !TalkRoomManager.getInstance().isTalkRoomMuted(VoipEngineHolder.getAudioManager().getGroupId());
    }

    public static boolean isIdle() {
        return VoipEngineHolder.getAudioManager().getState() == 0;
    }

    public static boolean isSelfCaller() {
        return VoipEngineHolder.getAudioManager().isSelfCaller();
    }

    public void setSpeakerWithDefaultVolume(boolean speakerOn) {
        applySpeakerVolume(speakerOn, VoipEngineHolder.getAudioManager().getVolume());
    }

    /**
     * While ringing, pending tasks are cleared and the volume is ignored. While talking, a
     * negative volume is replaced by the current one and is then raised for speaker or lowered for
     * earpiece. In any other state nothing happens.
     */
    public static void applySpeakerVolume(boolean speakerOn, int volume) {
        if (VoipEngineHolder.getVoipEngine().isRinging()) {
            VoipEngineHolder.getVoipEngine().clearPendingTasks();
        } else if (VoipEngineHolder.getAudioManager().isTalking()) {
            if (volume < 0) {
                volume = VoipEngineHolder.getAudioManager().getVolume();
            }
            if (speakerOn) {
                VoipEngineHolder.getDeviceManager().raiseVolume(volume);
            } else {
                VoipEngineHolder.getDeviceManager().lowerVolume(volume);
            }
        }
    }

    /**
     * Returns -1 without a room, so none of the room-type checks below match.
     */
    public int getCurrentRoomType() {
        TalkRoom talkRoom = getCurrentTalkRoom();
        if (talkRoom == null) {
            return -1;
        }
        return talkRoom.getType();
    }

    public boolean isMultiMemberRoom() {
        // Calls getCurrentRoomType twice, and each call looks the room up again.
        return 2 == getCurrentRoomType() || 3 == getCurrentRoomType();
    }

    public boolean isSingleCallRoom() {
        return 1 == getCurrentRoomType();
    }

    public boolean isPrivateRoom() {
        return getCurrentRoomType() == 0;
    }

    public boolean isLargeRoom() {
        return 500 == getCurrentRoomType();
    }

    public boolean isCurrentRoomReadOnly() {
        TalkRoom talkRoom = getCurrentTalkRoom();
        if (talkRoom == null) {
            return false;
        }
        return talkRoom.isReadOnly();
    }

    public boolean hasStartedTalking() {
        return this.hasStarted;
    }

    @Override
    public void resetNetFlowToast() {
        super.resetNetFlowToast();
        Log.d(LOG_TAG, "onFirstStartTalking");
        // Marks the talk as started before the ring stops and before op 3334 and talk-room event
        // 13 go out, so hasStartedTalking is already true when listeners run.
        this.hasStarted = true;
        stopRing();
        notifyUi(3334, 0, 0, null, null);
        notifyTalkRoomEvent13();
    }

    public void showNewPhotoNotify2(int type) {
        Log.d(LOG_TAG, "showNewPhotoNotify()...");
        notifyUi(3349, type, 0, null, null);
    }

    public void setAutoAccept(boolean auto) {
        this.autoAccept = auto;
    }

    public boolean isAutoAccept() {
        return this.autoAccept;
    }

    public void setRingWaitFlag(boolean flag) {
        this.ringWaitFlag = flag;
    }

    public boolean isRingWaitFlag() {
        return this.ringWaitFlag;
    }

    /**
     * Each guard below returns without ringing: auto-accept, a callee already in the room, a
     * caller already talking, a ring already playing, or a room type outside 0, 1, 2, 3 and 500.
     */
    public void startRing() {
        if (this.autoAccept) {
            Log.w(LOG_TAG, "startRing mIsAutoAccept return");
            return;
        }
        if (!isSelfCaller() && isSelfEnterRoom()) {
            Log.w(LOG_TAG, "startRing isSelfEnterRoom return");
            return;
        }
        if (isSelfCaller() && isTalkingNow()) {
            Log.w(LOG_TAG, "startRing isTalking return");
            return;
        }
        if (VoipEngineHolder.getVoipEngine().isRinging()) {
            Log.w(LOG_TAG, "startRing isRinging return");
            return;
        }
        if (!isMultiMemberRoom() && !isSingleCallRoom() && !isPrivateRoom() && !isLargeRoom()) {
            Log.w(LOG_TAG, "startRing room type return");
            return;
        }
        // For a callee, the inviter's phone and the "tr:"+groupId key are checked with
        // NoDisturbManager. Ringing is skipped only when the contact is found and both keys
        // disallow sound. An unknown inviter still rings.
        if (!VoipEngineHolder.getAudioManager().isSelfCaller()) {
            int fromUuid = TalkRoomManager.getInstance().getInviterUuid(VoipEngineHolder.getAudioManager().getGroupId(), WxAccountManager.getUuid());
            WecallContactInfo wecall = ContactEngine2.getInstance().getWecallInfoById(fromUuid);
            if (wecall != null) {
                String phone = wecall.getPhone();
                Log.w(LOG_TAG, "startRing phone: ", phone, " fromUuid: ", Integer.valueOf(fromUuid));
                if (!NoDisturbManager.getInstance().shouldPlayAndVibrate(phone) && !NoDisturbManager.getInstance().shouldPlayAndVibrate("tr:" + VoipEngineHolder.getAudioManager().getGroupId())) {
                    Log.w(LOG_TAG, "startRing NoDisturbManager is true");
                    return;
                }
            }
        }
        // Self in state 1 rings with playRingtone(true). Otherwise the ring plays with false only
        // when every other member is waiting, which also sends op 3335. If neither holds, nothing
        // rings even though "startRing" is logged.
        if (1 == getSelfState()) {
            Log.w(LOG_TAG, "startRing getSelfState STATE_WAIT");
            VoipEngineHolder.getVoipEngine().playRingtone(true);
            this.mEventCenter.triggerEvent("globalevent_talkroom_in_ringing", 0, 0, 0, Integer.valueOf(0));
        } else if (isAllOtherMembersWaiting()) {
            Log.w(LOG_TAG, "startRing isAllOtherMemberWaiting or isTalkRoomOnlyWxCard");
            VoipEngineHolder.getVoipEngine().playRingtone(false);
            notifyUi(3335, 2131626021, 0, null, null);
            this.mEventCenter.triggerEvent("globalevent_talkroom_in_ringing", 0, 0, 0, Integer.valueOf(0));
        }
        Log.d(LOG_TAG, "startRing");
    }

    public void sendStartTipRing(boolean invite, int resId) {
        // Dropping any pending tip ring first means only the latest request plays. An invite waits
        // 500 ms, anything else plays at once.
        this.handler.removeMessages(101);
        Message msg = this.handler.obtainMessage();
        msg.what = 101;
        msg.arg1 = resId;
        this.handler.sendMessageDelayed(msg, invite ? 500L : 0L);
    }

    /**
     * True only when there is at least one other member, the audio is not talking, no non-WxCard
     * other member is in state 10, and self is in state 10.
     */
    public boolean isAllOtherMembersWaiting() {
        TalkRoom talkRoom = getCurrentTalkRoom();
        if (talkRoom == null) {
            return false;
        }
        List<TalkRoomMember> tempList = talkRoom.getOtherMembers();
        if (tempList == null) {
            return false;
        }
        // For example, with others A in state 1 and B a WxCard in state 10, self in 10 and not
        // talking, ret stays true because B is skipped.
        boolean ret = tempList.size() > 0 && !isTalkingNow();
        Iterator<TalkRoomMember> it = tempList.iterator();
        while (true) {
            if (it.hasNext()) {
                TalkRoomMember member = it.next();
                if (member != null && !member.isWxCard() && 10 == member.getState()) {
                    ret = false;
                    break;
                }
            } else {
                break;
            }
        }
        return ret && 10 == getSelfState();
    }

    public boolean isOnlyWxCardMember() {
        TalkRoom talkRoom = getCurrentTalkRoom();
        if (talkRoom == null) {
            return false;
        }
        // True when the room has no other members at all and self is not in state 1.
        return talkRoom.getOtherMembers().size() == 0 && 1 != getSelfState();
    }

    public boolean isSelfEnterRoom() {
        // Any exception from the room lookup is logged and treated as not entered.
        try {
            return 10 == getSelfState();
        } catch (Exception e) {
            Log.w(LOG_TAG, "isSelfEnterRoom err: ", e);
            return false;
        }
    }

    /**
     * Returns false, not true, when the room or its member list is missing. Otherwise it is true
     * only if no non-WxCard member, self included, has entered.
     */
    public boolean isNoMemberEnter() {
        TalkRoom talkRoom = getCurrentTalkRoom();
        if (talkRoom == null) {
            Log.d(LOG_TAG, "isNoMemberEnter", "null == talkRoom");
            return false;
        }
        List<TalkRoomMember> tempList = talkRoom.getAllMembers();
        if (tempList == null) {
            Log.d(LOG_TAG, "isNoMemberEnter", "null == tempList");
            return false;
        }
        for (TalkRoomMember member : tempList) {
            if (!member.isWxCard() && member.hasEntered()) {
                Log.d(LOG_TAG, "isNoMemberEnter", "member name", member.getDisplayName());
                return false;
            }
        }
        Log.d(LOG_TAG, "isNoMemberEnter", true);
        return true;
    }

    public boolean isTvSubscribed() {
        return this.isTvSubscribe;
    }

    private boolean shouldSubscribeTv() {
        // The TV subscription applies only to a multi-member room in state 2 where no member has
        // entered yet.
        return isMultiMemberRoom() && 2 == getCurrentState() && isNoMemberEnter();
    }

    public void notifyMemberChange(int why, HashSet<TalkRoom.MemberSnapshot> changedMemIds) {
        // A null or empty set sends nothing. Otherwise why becomes the event code on the talk-room
        // topic.
        if (changedMemIds == null || changedMemIds.size() < 1) {
            return;
        }
        Log.d(LOG_TAG, "notifyMemberChange", Integer.valueOf(why), changedMemIds);
        this.mEventCenter.triggerEvent("topic_talk_room", why, 0, 0, changedMemIds);
    }

    public void notifyTalkRoomEvent12() {
        this.mEventCenter.triggerEvent("topic_talk_room", 12, 0, 0, null);
    }

    public void notifyTalkRoomEvent3() {
        this.mEventCenter.triggerEvent("topic_talk_room", 3, 0, 0, null);
    }

    public void notifyTalkRoomEvent13() {
        this.mEventCenter.triggerEvent("topic_talk_room", 13, 0, 0, null);
    }

    /**
     * Calls every registered listener in HashSet order, which is unspecified. The op code itself
     * is not logged.
     */
    final void notifyUi(int opCode, int arg1, int arg2, String str, Object obj) {
        Log.v(LOG_TAG, "doUIOperation opCode", "arg1", Integer.valueOf(arg1), "arg2", Integer.valueOf(arg2), "str", str, "obj", obj);
        HashSet<UiListener> listeners = this.uiListeners;
        if (listeners == null) {
            Log.w(LOG_TAG, "doUIOperation is null");
            return;
        }
        for (UiListener listener : listeners) {
            listener.onUiOperation(opCode, arg1, arg2, str, obj);
        }
    }

    /**
     * Puts every per-call flag and counter back to its default and clears all busy countdowns. The
     * cached fpsValue, lastSharerId and notifyNextTime are left as they are.
     */
    private void resetState() {
        this.isTvSubscribe = false;
        this.hasStarted = false;
        this.autoAccept = false;
        this.tvShowing = false;
        this.audioRouteState = -1;
        this.savedSpeakerState = -1;
        this.ringWaitFlag = false;
        this.audioSwitching = false;
        this.headsetOn = false;
        this.pendingStatI = 0;
        this.pendingStatJ = 0;
        this.pendingStatL = 0;
        this.pendingStatK = 0;
        this.isWatched = true;
        this.shouldEvaluateFps = null;
        this.busyTimers.clear();
        setCallMode(0);
    }

    @Override
    protected void onRecordAuthRetry() {
        Log.w(LOG_TAG, "hangupForDeviceAuthority talkroom is null group: ", VoipEngineHolder.getAudioManager().getGroupId(), " roomId: ", VoipEngineHolder.getAudioManager().getRoomId(), " roomKey: ", VoipEngineHolder.getAudioManager().getRoomKey());
        // The stop status 102 is recorded before the hangup with reason 100. Op 3351 then tells
        // the UI.
        CallStatCollector.instance.setStopStatus(102);
        VoipEngineHolder.getAudioManager().hangup(VoipEngineHolder.getAudioManager().getGroupId(), VoipEngineHolder.getAudioManager().getRoomId(), VoipEngineHolder.getAudioManager().getRoomKey(), 100, true);
        notifyUi(3351, 0, 0, null, null);
    }

    @Override
    public void onRoomCreated(String groupId) {
        Log.d(LOG_TAG, "onCreateRoom", "groupId", groupId);
    }

    @Override
    public void onChannelOpening(int channelId) {
        Log.d(LOG_TAG, "onOpeningChannel", "errCode", Integer.valueOf(channelId));
    }

    @Override
    public void onInitSuccess() {
        Log.d(LOG_TAG, "onInitSeccess");
        // A successful init tries to ring, and startRing's own guards decide whether anything
        // plays.
        getInstance().startRing();
    }

    @Override
    public void onRoomRefreshed(boolean force, String groupId) {
        Log.d(LOG_TAG, "onRoomRefresh", "updateAll", Boolean.valueOf(force), "groupId", groupId);
    }

    @Override
    public void onMemberChange(String groupId, TalkRoom talkroom) {
        Log.d(LOG_TAG, "onMemberChange", "groupId", groupId, VoipEngineHolder.getAudioManager().getGroupId());
        // Only changes for the group the audio manager is in are handled.
        if (!StringUtils.isStringsEqual(groupId, VoipEngineHolder.getAudioManager().getGroupId())) {
            Log.w(LOG_TAG, "onMemberChange groupId is not same");
            return;
        }
        this.isTvSubscribe = shouldSubscribeTv();
        // A ring held back by the wait flag starts once the room is read-only.
        if (isCurrentRoomReadOnly() && isRingWaitFlag()) {
            getInstance().startRing();
        }
        // Order: share video, then multi-video, then busy countdowns, all from the same room
        // snapshot.
        notifyVideoStatusChanged(talkroom);
        notifyMultiVideoStatus(talkroom);
        updateBusyStatus(talkroom);
    }

    /**
     * For each tracked member found in the room: a busy member with a negative timer starts a
     * 15-tick countdown. A member that is neither busy nor in state 1 is removed. Both cases send
     * op 3354 with arg1 0. Members absent from the room are left untouched.
     */
    private void updateBusyStatus(TalkRoom talkroom) {
        for (int i = 0; i < this.busyTimers.size(); i++) {
            TalkRoomMember member = talkroom.getMember(this.busyTimers.keyAt(i));
            if (member != null) {
                Integer timer = this.busyTimers.valueAt(i);
                if (timer != null) {
                    if (member.isBusy()) {
                        if (timer.intValue() < 0) {
                            this.busyTimers.setValueAt(i, 15);
                            notifyUi(3354, 0, member.getUuid(), "", null);
                            Log.d(LOG_TAG, "notifyBusyStatusChanged 15", Integer.valueOf(member.getUuid()));
                        }
                    } else if (member.getState() != 1) {
                        this.busyTimers.removeAt(i);
                        notifyUi(3354, 0, member.getUuid(), "", null);
                        Log.d(LOG_TAG, "notifyBusyStatusChanged remove", Integer.valueOf(member.getUuid()));
                        // Removing shifts later entries down, so the index steps back to visit the
                        // entry that moved into this slot.
                        i--;
                    }
                }
            }
        }
    }

    /**
     * Starts tracking at -1, waiting for a busy report. A member already counted as busy is
     * skipped, while a tracked one that is not busy is reset to -1.
     */
    public void addMemberBusyTimer(TalkRoomMember member) {
        if (member != null && !isMemberBusy(member)) {
            Log.d(LOG_TAG, "addMemberBusyTimer", Integer.valueOf(member.getUuid()));
            this.busyTimers.put(member.getUuid(), -1);
        }
    }

    /**
     * State 1 always counts as busy. A busy member counts only while its countdown is positive: -1
     * gives false, 15 gives true.
     */
    public boolean isMemberBusy(TalkRoomMember member) {
        if (member == null) {
            return false;
        }
        if (member.getState() == 1) {
            return true;
        }
        if (!member.isBusy()) {
            return false;
        }
        Integer timer = this.busyTimers.get(member.getUuid());
        return timer != null && timer.intValue() > 0;
    }

    private void resetVideoShareNotify() {
        this.lastSharerId = 0;
        this.notifyNextTime = 0;
    }

    /**
     * Shows the share alert only when remote share is on, a room exists and another member is
     * sharing.
     */
    public void showVideoShareNotification() {
        if (!VideoStatusManager.getInstance().isRemoteShareOn()) {
            Log.w(LOG_TAG, "showVedioShareNotification ignored: not isRemoteVideoShare");
            return;
        }
        TalkRoom talkRoom = getCurrentTalkRoom();
        if (talkRoom == null) {
            Log.w(LOG_TAG, "showVedioShareNotification ignored: exit room[null]");
            return;
        }
        TalkRoomMember sharer = talkRoom.getVideoShareMember(false);
        if (sharer == null) {
            Log.w(LOG_TAG, "showVedioShareNotification ignored: no other share");
            return;
        }
        updateVideoShareNotification(sharer, true);
    }

    private void updateVideoShareNotification(TalkRoomMember sharer, boolean show) {
        // A hide request only clears the sharer id and the throttle.
        if (!show) {
            resetVideoShareNotify();
            return;
        }
        if (sharer == null) {
            return;
        }
        Context context = PhoneBookUtils.APPLICATION_CONTEXT;
        boolean showHeadsUp = true;
        String text = context.getString(2131625973, sharer.getDisplayName());
        // Forced, with Long.MAX_VALUE as the throttle time, so it bypasses the throttle and then
        // blocks non-forced notifications. The status-bar text and alert follow only when a
        // notification was shown and the sharer differs from the last one.
        if (showCallNotification(text, PhoneBookUtils.APPLICATION_CONTEXT.getString(R.string.app_name), text, Long.MAX_VALUE, true)
                && this.lastSharerId != sharer.getUuid()) {
            if (PhoneBookUtils.getSDKVersion() < 20) {
                showHeadsUp = false;
            }
            if (!PhoneBookUtils.inPhonebook) {
                VoipStatusBarManager.getInstance().updateText(text, 1002);
            }
            AlertPlayer.playAlert();
        }
    }

    private void notifyVideoStatusChanged(TalkRoom talkroom) {
        // Runs only after self has entered, and refreshes the receive flag before looking at the
        // room.
        if (!isSelfEnterRoom()) {
            Log.w(LOG_TAG, "notifyVideoStatusChanged not enter");
            return;
        }
        checkVoiceVideoRecv();
        if (talkroom == null) {
            Log.w(LOG_TAG, "notifyVideoStatusChanged null TalkRoom");
            return;
        }
        TalkRoomMember sharer = talkroom.getVideoShareMember(true);
        if (sharer == null) {
            // With no sharer, local video is closed if no share request is pending and two-way
            // video is not on. The status bar names the last sharer, or an empty name if that
            // member is gone.
            if (checkVoiceVideoShareFlag() && !VideoStatusManager.getInstance().isBothVideoOn()) {
                VideoStatusManager.getInstance().setLocalVideoClose();
            }
            if (VideoStatusManager.getInstance().isRemoteShareOn()) {
                String name = "";
                TalkRoom currentRoom = TalkRoomManager.getInstance().getTalkRoom(VoipEngineHolder.getAudioManager().getGroupId());
                if (currentRoom != null) {
                    TalkRoomMember lastSharer = currentRoom.getMember(this.lastSharerId);
                    if (lastSharer != null) {
                        name = lastSharer.getDisplayName();
                    }
                }
                VoipStatusBarManager.getInstance().updateText(PhoneBookUtils.APPLICATION_CONTEXT.getString(2131625779, name), 1002);
            }
            if (!VideoStatusManager.getInstance().isRemoteVideoOn()) {
                VideoStatusManager.getInstance().setRemoteVideoClose();
            }
            // Clearing the sharer id lets the next sharer trigger a fresh notification.
            resetVideoShareNotify();
            Log.d(LOG_TAG, "notifyVideoStatusChanged null TalkRoomMember, no share");
            return;
        }
        Log.i(LOG_TAG, "notifyVideoStatusChanged: ", TalkRoomMember.describe(sharer));
        // Two-way video talk takes precedence, so share changes are ignored while it is on.
        if (VideoStatusManager.getInstance().isBothVideoOn()) {
            Log.w(LOG_TAG, "notifyVideoStatusChanged video talk");
            return;
        }
        // Self sharing closes remote video and opens local. A remote sharer closes local and opens
        // remote, and the notification fires only on a change of sharer before the id is
        // remembered.
        if (sharer.isMySelf()) {
            VideoStatusManager.getInstance().setRemoteVideoClose();
            resetVideoShareNotify();
            VideoStatusManager.getInstance().setLocalVideoOpen(true);
            notifyUi(3347, 2, 0, null, null);
        } else {
            VideoStatusManager.getInstance().setLocalVideoClose();
            VideoStatusManager.getInstance().setRemoteVideoOpen(true);
            VoipStatusBarManager.getInstance().updateText(PhoneBookUtils.APPLICATION_CONTEXT.getString(2131625778, sharer.getDisplayName()), 1000);
            if (this.lastSharerId != sharer.getUuid()) {
                updateVideoShareNotification(sharer, true);
            }
            this.lastSharerId = sharer.getUuid();
            notifyUi(3345, 2, 0, null, null);
        }
    }

    private void notifyMultiVideoStatus(TalkRoom talkroom) {
        // Needs multi-video enabled and self in the room; otherwise only a log line.
        if (DebugConfig.multiVideoEnabled && isSelfEnterRoom()) {
            if (talkroom == null) {
                Log.w(LOG_TAG, "notifyMultiVideoStatusChanged null TalkRoom");
                return;
            }
            String openerName = talkroom.getVideoOpenerName();
            if (openerName != null) {
                Log.d(LOG_TAG, "notifyMultiVideoStatusChanged remote open");
                // A local share wins over remote multi-video, so nothing else runs and isWatched
                // keeps its old value.
                if (VideoStatusManager.getInstance().isLocalShareOn()) {
                    Log.w(LOG_TAG, "notifyMultiVideoStatusChanged sharing");
                    return;
                }
                if (!VideoStatusManager.getInstance().isRemoteVideoOn()) {
                    VoipStatusBarManager.getInstance().updateText(PhoneBookUtils.APPLICATION_CONTEXT.getString(2131625777, openerName), 1001);
                    // The alert is skipped only when isRemoteVideoOpen is set and the app is in
                    // the phonebook.
                    if (!isRemoteVideoOpen || !PhoneBookUtils.inPhonebook) {
                        AlertPlayer.playAlert();
                    }
                }
                // Remote video is opened or closed here only while no remote share is on.
                if (!VideoStatusManager.getInstance().isRemoteShareOn()) {
                    VideoStatusManager.getInstance().setRemoteVideoOpen(false);
                }
                CallStatCollector.instance.handleOtherVideoTalk(true);
            } else {
                if (!VideoStatusManager.getInstance().isRemoteShareOn()) {
                    VideoStatusManager.getInstance().setRemoteVideoClose();
                }
                CallStatCollector.instance.handleOtherVideoTalk(false);
            }
            TalkRoomMember selfMember = talkroom.getSelfMember();
            // False when there is no self member.
            this.isWatched = selfMember != null && selfMember.isWatching();
            Log.d(LOG_TAG, "notifyMultiVideoStatusChanged isWatched", Boolean.valueOf(this.isWatched));
            return;
        }
        Log.w(LOG_TAG, "notifyMultiVideoStatusChanged not enter");
    }

    public void notify3DTalkStatusChanged(String groupId) {
        Log.d("WXCTalkRPCMgr", "notify3DTalkStatusChanged", groupId);
        update3DTalkStatus(TalkRoomManager.getInstance().getTalkRoom(groupId));
    }

    /**
     * The mode changes only with push enabled, the audio talking, room info with a range present,
     * and a talk mode that differs from callMode.
     */
    private void update3DTalkStatus(TalkRoom talkroom) {
        // A missing talkroom is ignored.
        if (talkroom == null) {
            return;
        }
        Log.d("WXCTalkRPCMgr", "notify3DTalkStatusChanged", talkroom.getTalkMode(), Integer.valueOf(this.callMode), Boolean.valueOf(isTalkingNow()));
        if (!PushManager.getInstance().isEnabled()) {
            return;
        }
        if (isTalkingNow() && talkroom.getRoomInfo() != null && talkroom.getRoomInfo().range != null && talkroom.getTalkMode() != this.callMode) {
            setCallMode(talkroom.getTalkMode());
            // 3D audio is enabled only for talk mode 1, and op 3355 carries the new mode.
            ThreeDAudioController.getInstance().setEnabled(talkroom.getTalkMode() == 1, false);
            notifyUi(3355, talkroom.getTalkMode(), 0, null, null);
        }
    }

    @Override
    public void onError(int errorCode) {
        Log.d(LOG_TAG, "onErr", "errCode", Integer.valueOf(errorCode));
    }

    @Override
    public void onActivityStarted(Activity activity) {
        super.onActivityStarted(activity);
        // Restarts the 3.5 s delay-hint timer, so only the last start within that window produces
        // op 3340.
        if (DebugConfig.delayHintEnabled) {
            this.handler.removeMessages(104);
            this.handler.sendEmptyMessageDelayed(104, 3500L);
        }
    }

    @Override
    public void onEnterRoom(String groupId) {
        Log.d(LOG_TAG, "onEnterRoom", "groupId", groupId);
    }

    @Override
    public void onExitRoom(String groupId, boolean forceRelogin) {
        Log.d(LOG_TAG, "onExitRoom", "groupId", groupId);
        // Per-call state is cleared and the audio manager's talk-room listener is detached.
        resetState();
        VoipEngineHolder.getAudioManager().setTalkRoomListener(null);
    }

    @Override
    public void onModifyGroupInfo(String groupId, int errCode) {
        Log.d(LOG_TAG, "onModifyGroupInfo", "groupId", groupId, "errCode", Integer.valueOf(errCode));
    }

    @Override
    public void onStateChanged(int state) {
        Log.d(LOG_TAG, "onStateChanged", "state", Integer.valueOf(state));
        // Only ever sets the flag to true here. For state 0, resetState below sets it back to
        // false.
        if (shouldSubscribeTv()) {
            this.isTvSubscribe = true;
        }
        switch (state) {
            case 0:
                // State 0 ends the call: state is reset, Bluetooth stops and device monitoring is
                // detached.
                resetState();
                VoipEngineHolder.getDeviceManager().stopBluetooth();
                VoipEngineHolder.getDeviceManager().removeListener(this);
                VoipEngineHolder.getDeviceManager().stopMonitor();
                break;
            case 1:
            // States 1 and 3 start device monitoring with this engine as listener. State 2 does
            // the same and also arms the delay-hint timer.
            case 3:
                VoipEngineHolder.getDeviceManager().startMonitor();
                VoipEngineHolder.getDeviceManager().addListener(this);
                break;
            case 2:
                if (DebugConfig.delayHintEnabled) {
                    this.handler.removeMessages(104);
                    this.handler.sendEmptyMessageDelayed(104, 3500L);
                }
                VoipEngineHolder.getDeviceManager().startMonitor();
                VoipEngineHolder.getDeviceManager().addListener(this);
                break;
        }
        Log.d(LOG_TAG, "mIsTVSubscribe", Boolean.valueOf(this.isTvSubscribe));
    }

    @Override
    public void onSelfHoldOnBegin() {
        Log.d(LOG_TAG, "onSelfHoldOnBegin");
        // Sets the shared call-state flag, then op 3341 and talk-room event 5 with the own uuid.
        // onSelfHoldOnEnd undoes each step.
        CallState.getInstance().enabled = true;
        notifyUi(3341, 0, 0, null, null);
        this.mEventCenter.triggerEvent("topic_talk_room", 5, 0, WxAccountManager.getUuid(), null);
    }

    @Override
    public void onMySysCallEnd(boolean isTalkingBefore) {
        Log.d(LOG_TAG, "onMySysCallEnd", "b", Boolean.valueOf(isTalkingBefore));
        // Op 3342 carries 1 if the user was talking before. Event 6 carries the inverse, 1 if not
        // talking.
        notifyUi(3342, isTalkingBefore ? 1 : 0, 0, null, null);
        EventCenter eventCenter = this.mEventCenter;
        eventCenter.triggerEvent("topic_talk_room", 6, !isTalkingBefore ? 1 : 0, WxAccountManager.getUuid(), null);
    }

    @Override
    public void onSelfHoldOnEnd() {
        Log.d(LOG_TAG, "onSelfHoldOnEnd");
        CallState.getInstance().enabled = false;
        notifyUi(3343, 0, 0, null, null);
        this.mEventCenter.triggerEvent("topic_talk_room", 7, 0, WxAccountManager.getUuid(), null);
    }

    @Override
    public void onAudioStatChange(int audioStat) {
        Log.d(LOG_TAG, "onAudioStatChange:" + audioStat);
        switch (audioStat) {
            case 2:
                // Stat 2 is ignored below SDK 14. While talking it reports and sends op 3339. A
                // callee not talking reports and sends op 3338. A caller not talking gets nothing.
                if (PhoneBookUtils.getSDKVersion() < 14) {
                    return;
                }
                if (isTalkingNow()) {
                    StatReporter.reportCount(897, 3, 1);
                    notifyUi(3339, 0, 0, null, null);
                    return;
                } else {
                    if (!isSelfCaller()) {
                        StatReporter.reportCount(835, 3, 1);
                        notifyUi(3338, 0, 0, null, null);
                        return;
                    }
                    return;
                }
            case 3:
                // Bluetooth starts one second later through message 102, which also saves the
                // speaker state.
                this.handler.sendEmptyMessageDelayed(102, 1000L);
                return;
            case 4:
                // Stops Bluetooth and restores the speaker state saved by message 102, if any was
                // saved.
                VoipEngineHolder.getDeviceManager().stopBluetooth();
                int i = this.savedSpeakerState;
                if (i != -1) {
                    switchSpeaker(i > 0, isTalkingNow());
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onRefreshTalkingTime(boolean showTime, int time) {
        Log.v(LOG_TAG, "refreashTalkingTime", "isRefreash", Boolean.valueOf(showTime), "time", Integer.valueOf(time), Integer.valueOf(this.pendingStatI), Integer.valueOf(this.pendingStatJ), Integer.valueOf(this.pendingStatK), Integer.valueOf(this.pendingStatL));
        notifyUi(3333, showTime ? 1 : 0, time, null, null);
        // Each pending flag adds exactly one to its counter however large it is: pendingStatL at 5
        // adds 1 to hangupCount and goes back to 0.
        if (this.pendingStatI > 0) {
            CallStatCollector.instance.pauseCount++;
            this.pendingStatI = 0;
        }
        if (this.pendingStatJ > 0) {
            CallStatCollector.instance.resumeCount++;
            this.pendingStatJ = 0;
        }
        if (this.pendingStatK > 0) {
            CallStatCollector.instance.switchCount++;
            this.pendingStatK = 0;
        }
        if (this.pendingStatL > 0) {
            CallStatCollector.instance.hangupCount++;
            this.pendingStatL = 0;
        }
        // Each refresh takes one tick off every countdown. A timer of 15 reaches 0 after 15
        // refreshes, is removed and sends op 3354 with arg1 1. A waiting -1 just grows more
        // negative and never expires here.
        int i = 0;
        while (i < this.busyTimers.size()) {
            Integer left = this.busyTimers.valueAt(i);
            if (left != null) {
                Integer left2 = Integer.valueOf(left.intValue() - 1);
                if (left2.intValue() == 0) {
                    Integer userId = this.busyTimers.keyAt(i);
                    this.busyTimers.removeAt(i);
                    notifyUi(3354, 1, userId.intValue(), "", null);
                    Log.d(LOG_TAG, "notifyBusyStatusChanged 0", userId);
                    // Steps back because removeAt shifted the next entry into this index.
                    i--;
                } else {
                    this.busyTimers.setValueAt(i, left2);
                }
            }
            i++;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        Log.d(LOG_TAG, "handleMessage", Integer.valueOf(msg.what));
        // 101 plays the tip sound through the current speaker route. 102 starts Bluetooth, saves
        // the speaker state and turns the speaker off. 104 sends the delay hint. 105 resumes the
        // speaker only while talking.
        switch (msg.what) {
            case 101:
                if (msg.arg1 > 0) {
                    PlayerEngine.getInstance().playResource(msg.arg1, VoipEngineHolder.getAudioManager().isSpeakerOn(), null);
                }
                Log.d(LOG_TAG, "MSG_CODE_START_TIP_RING");
                break;
            case 102:
                Log.d(LOG_TAG, "handleMessage:MSG_CODE_START_BLUETOOTH");
                VoipEngineHolder.getDeviceManager().startBluetooth();
                this.savedSpeakerState = isSpeakerOn() ? 1 : 0;
                switchSpeaker(false, isTalkingNow());
                break;
            case 104:
                notifyUi(3340, 0, 0, null, null);
                break;
            case 105:
                if (isTalkingNow()) {
                    resumeSpeaker();
                    break;
                }
                break;
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }

    public void setAudioSwitching(boolean switching) {
        this.audioSwitching = switching;
    }

    public boolean isAudioSwitching() {
        return this.audioSwitching;
    }

    @Override
    public void onTPFEvent(String keyId, int stat, int arg1, int arg2, Object obj) {
        super.onTPFEvent(keyId, stat, arg1, arg2, obj);
        Log.d(LOG_TAG, "onTPFEvent", keyId, Integer.valueOf(stat), Integer.valueOf(arg1), Integer.valueOf(arg2), obj);
        // A dual-SIM event with stat 3 and arg1 0 during a talk schedules a speaker resume after
        // 900 ms, replacing any one already pending.
        if ("topic_dualsim_event".equals(keyId) && stat == 3 && arg1 == 0 && isTalkingNow()) {
            this.handler.removeMessages(105);
            this.handler.sendEmptyMessageDelayed(105, 900L);
        }
        // Network-change stat 21 is forwarded to the UI as op 3353 with its arguments.
        if ("GLOBAL_TOPIC_NETWORK_CHANGE".equals(keyId) && stat == 21) {
            notifyUi(3353, arg1, arg2, null, obj);
        }
    }

    @Override
    public void onAudioDataReceived(byte[] data, int bytesRead, int flag) {
    }

    @Override
    protected String getNotificationText() {
        return null;
    }

    @Override
    protected String getCustomTitle() {
        return null;
    }

    @Override
    protected String[] getSubscribedTopics() {
        return TOPIC_NAMES;
    }

    public void onCaptureEnabledChanged(boolean enabled) {
    }

    @Override
    public void onRemoteVideoStatusChanged(int remoteVideoState) {
        // Forwards the remote video state unchanged as op 3345.
        notifyUi(3345, remoteVideoState, 0, null, null);
    }

    @Override
    public void onPeerAbilityChanged(int ability) {
        notifyUi(3346, ability, 0, null, null);
    }

    /**
     * Read in notifyVideoStatusChanged to avoid closing local video while a start request is still
     * waiting for its answer.
     */
    private boolean checkVoiceVideoShareFlag() {
        Log.d(LOG_TAG, "isVoiceVideoShareRespConfirmed: ", Boolean.valueOf(this.voiceShareConfirmed));
        return this.voiceShareConfirmed;
    }

    /**
     * The current time serves as request id. Starting a share leaves it unconfirmed until the
     * response; stopping is confirmed at once.
     */
    public void requestVoiceVideoShare(boolean flag) {
        this.voiceShareRequestTime = System.currentTimeMillis();
        this.voiceShareConfirmed = !flag;
        VoipEngineHolder.getAudioManager().requestVoiceVideoShare(this.voiceShareRequestTime, flag);
    }

    public void setVideoTalkActive(boolean active) {
        VoipEngineHolder.getAudioManager().setVideoTalkActive(active);
        CallStatCollector.instance.handleSelfVideoTalk(active);
    }

    public void checkVoiceVideoShare() {
        boolean flag = VoipEngineHolder.getAudioManager().isVoiceVideoSharing();
        // Only changes are logged, but the new value is always stored.
        if (flag != this.voiceShareState) {
            Log.i(LOG_TAG, "checkVoiceVideoShare: ", Boolean.valueOf(flag));
        }
        this.voiceShareState = flag;
    }

    public void checkVoiceVideoRecv() {
        boolean flag = VoipEngineHolder.getAudioManager().isVoiceVideoReceiving();
        if (flag != this.voiceRecvState) {
            Log.i(LOG_TAG, "checkVoiceVideoRecv: ", Boolean.valueOf(flag));
        }
        this.voiceRecvState = flag;
    }

    @Override
    public void onVoiceVideoShareResp(long requestId, int errorCode, boolean destSupportVoiceVideoShare) {
        // Responses carrying an older request id are dropped.
        if (requestId != this.voiceShareRequestTime) {
            Log.w(LOG_TAG, "onVoiceVideoShareResp bad requestCode: ", Long.valueOf(requestId), Long.valueOf(this.voiceShareRequestTime));
            return;
        }
        this.voiceShareConfirmed = true;
        checkVoiceVideoShare();
        if (errorCode != 0) {
            Log.w(LOG_TAG, "onVoiceVideoShareResp bad responseCode: ", Integer.valueOf(errorCode));
            // A failed start is undone by a stop request, which stamps a new id and marks the
            // state confirmed. For example, a response to id 1000 with error 5 issues stop id
            // 1001.
            requestVoiceVideoShare(false);
        } else {
            // On success, op 3347 carries 2 if the peer supports voice-video share, otherwise 0.
            notifyUi(3347, destSupportVoiceVideoShare ? 2 : 0, 0, null, null);
        }
    }

    @Override
    public void onVoiceVideoTalkResp(long requestId, int errorCode, boolean destSupportVideoTalk) {
        if (errorCode != 0) {
            Log.w(LOG_TAG, "onVoiceVideoTalkResp bad responseCode: ", Integer.valueOf(errorCode));
        }
    }

    @Override
    public void onStatsUpdate(int width, int height, int outLen, int[] data) {
        // Forwarded when either dimension is positive. Zero or negative in both only logs.
        if (width > 0 || height > 0) {
            notifyUi(3348, width, height, null, data);
        } else {
            Log.w(LOG_TAG, "onVideoDecodeReady w:", Integer.valueOf(width), " h:", Integer.valueOf(height), " outLen:", Integer.valueOf(outLen), " dataLen:", Integer.valueOf(data != null ? data.length : 0));
        }
    }

    @Override
    public void onVideoFrameReady(VideoFrameSource.Frame frame) {
        if (frame == null) {
            Log.w(LOG_TAG, "onVideoDecodeReady2", frame);
            return;
        }
        if (frame.w <= 0 && frame.h <= 0) {
            Log.w(LOG_TAG, "onVideoDecodeReady2 w:", Integer.valueOf(frame.w), " h:", Integer.valueOf(frame.h), " outLen:", Integer.valueOf(frame.outLength), " dataLen:", Integer.valueOf(frame.frameData != null ? frame.frameData.length : 0), Integer.valueOf(frame.ssrc));
            return;
        }
        // Frames with a non-negative ssrc mark a pending stat: widths over 200 set L, others set
        // K. Every frame that passes the size check goes to the UI as op 3350.
        if (frame.ssrc >= 0) {
            if (frame.w > 200) {
                this.pendingStatL++;
            } else {
                this.pendingStatK++;
            }
        }
        notifyUi(3350, 0, 0, null, frame);
    }

    public boolean isTvShowing() {
        return this.tvShowing;
    }

    public void setTvShowing(boolean show) {
        this.tvShowing = show;
    }

    @Override
    public void onAudioStateChanged(boolean enabled, boolean fromSystem) {
        setSpeakerOn(enabled);
    }

    public void setVideoTalkStarted(boolean show) {
        this.videoTalkStarted = show;
        // Starting a video talk sets the collector's error code to 1. Stopping leaves it
        // unchanged.
        if (this.videoTalkStarted) {
            CallStatCollector.instance.errorCode = 1;
        }
    }

    public boolean isVideoTalkStarted() {
        return this.videoTalkStarted;
    }

    /**
     * fpsValue is the max CPU frequency divided by 1000, doubled for more than two cores. For
     * example, 1800000 with 4 cores gives 3600, above the default limit of 3000, so the result is
     * false.
     */
    public boolean shouldEvaluateFps() {
        if (this.fpsValue == null) {
            int cpuCount = PermActivityUtil.getCpuCoreCount();
            int realCpuCount = cpuCount < 1 ? 1 : cpuCount;
            String cpuStr = String.valueOf(PermActivityUtil.getMaxCpuFreq());
            this.fpsValue = Integer.parseInt(cpuStr) / 1000;
            if (realCpuCount > 2) {
                this.fpsValue = Integer.valueOf(this.fpsValue.intValue() * 2);
            }
        }
        if (this.shouldEvaluateFps == null) {
            // True only if the evaluation count in config is still zero or less and the score is
            // within the configured maximum. The result is cached until resetState.
            boolean hasNotEvaluated = ConfigFactory.getInstance().getDataConfig().getInt(ConfigKeys.Video.FPS_EVALUATED_COUNT, 0) <= 0;
            int max = ConfigFactory.getInstance().getDataConfig().getInt(ConfigKeys.Video.FPS_MAX_CPU_FREQ, 3000);
            boolean shouldEvaluateFps = hasNotEvaluated && this.fpsValue.intValue() <= max;
            Log.d(LOG_TAG, "FrameEvaluate shouldEvaluFps", this.fpsValue, Boolean.valueOf(hasNotEvaluated), Integer.valueOf(max), Boolean.valueOf(shouldEvaluateFps));
            this.shouldEvaluateFps = Boolean.valueOf(shouldEvaluateFps);
        }
        return this.shouldEvaluateFps.booleanValue();
    }

    /**
     * The 320x240 render is created when none is held; endVideoTalk releases and drops it. If
     * start fails, the render is released and dropped, and 3352 tells the UI.
     */
    public void startVideoTalk() {
        if (this.mCaptureRender == null) {
            this.mCaptureRender = new CaptureRender(320, 240, null);
        }
        int result = this.mCaptureRender.start(this.captureCallback, true);
        Log.d(LOG_TAG, "startVideoTalk", Integer.valueOf(result));
        if (result < 0) {
            try {
                this.mCaptureRender.stopCapture();
                this.mCaptureRender.release();
            } catch (Throwable th) {
            }
            this.mCaptureRender = null;
            notifyUi(3352, 0, 0, null, null);
            return;
        }
        // Removes any capture view left from an earlier talk. A failure, for example when none is
        // attached, is only logged.
        try {
            ((WindowManager) PhoneBookUtils.APPLICATION_CONTEXT.getSystemService("window")).removeView(this.mCaptureView);
            Log.i(LOG_TAG, "endVideoTalk detachCaptureView");
        } catch (Throwable th2) {
            Log.w(LOG_TAG, "endVideoTalk detachCaptureView err: ", th2);
        }
        try {
            // The capture view is attached as a 1x1 window with its visibility disabled. A failure
            // is logged, and capture still starts with the view that was created.
            this.mCaptureView = new CaptureView(PhoneBookUtils.APPLICATION_CONTEXT);
            this.mCaptureView.setVisibilityEnabled(false, 0);
            WindowManager.LayoutParams mParams = new WindowManager.LayoutParams();
            mParams.width = 1;
            mParams.height = 1;
            mParams.gravity = 85;
            mParams.type = 2038;
            mParams.flags |= 24;
            ViewUtils.setWindowTitle(mParams, CaptureView.class.getCanonicalName());
            ((WindowManager) PhoneBookUtils.APPLICATION_CONTEXT.getSystemService("window")).addView(this.mCaptureView, mParams);
            Log.i(LOG_TAG, "startVideoTalk attachCaptureViewToWindow");
        } catch (Throwable th3) {
            Log.w(LOG_TAG, "startVideoTalk attachCaptureViewToWindow err: ", th3);
        }
        this.mCaptureRender.setCaptureView(this.mCaptureView);
        this.mCaptureRender.startCapture();
        VideoStatusManager.getInstance().setLocalVideoOpen(false);
        setVideoTalkActive(true);
        // Local video is opened, video talk is marked active, and the started flag is cleared
        // after the capture begins.
        this.videoTalkStarted = false;
    }

    /**
     * Every step is attempted even if an earlier one throws: a null render or a view that was
     * never attached is only logged.
     */
    public void endVideoTalk() {
        Log.d(LOG_TAG, "endVideoTalk");
        try {
            this.mCaptureRender.stopCapture();
            this.mCaptureRender.release();
        } catch (Throwable t) {
            Log.d(LOG_TAG, "endVideoTalk stop capture error:" + t.toString());
        }
        this.mCaptureRender = null;
        try {
            ((WindowManager) PhoneBookUtils.APPLICATION_CONTEXT.getSystemService("window")).removeView(this.mCaptureView);
            Log.i(LOG_TAG, "endVideoTalk detachCaptureView");
        } catch (Throwable th) {
            Log.w(LOG_TAG, "endVideoTalk detachCaptureView err: ", th);
        }
        // Local video is left open while a local share is still on.
        if (!VideoStatusManager.getInstance().isLocalShareOn()) {
            VideoStatusManager.getInstance().setLocalVideoClose();
        }
        setVideoTalkActive(false);
        this.videoTalkStarted = false;
    }

    public void endCall() {
        notifyUi(3339, 0, 0, null, null);
    }

    /**
     * Releases only the render resources. The render object is kept, unlike in endVideoTalk.
     */
    public void releaseCaptureRender() {
        if (this.mCaptureRender != null) {
            this.mCaptureRender.releaseRender();
        }
    }

    /**
     * Returns false for a negative id, a missing room or an unknown member, and true once the
     * request is sent.
     */
    public boolean requestLargeVideo(int memberId) {
        Log.d(LOG_TAG, "requesLargeVideo", Integer.valueOf(memberId));
        if (memberId < 0) {
            return false;
        }
        TalkRoom talkRoom = getCurrentTalkRoom();
        if (talkRoom == null) {
            Log.d(LOG_TAG, "requesLargeVideo room null", Integer.valueOf(memberId));
            return false;
        }
        TalkRoomMember member = talkRoom.getMember(memberId);
        if (member == null) {
            Log.d(LOG_TAG, "requesLargeVideo member invalid", Integer.valueOf(memberId));
            return false;
        }
        VoipEngineHolder.getAudioManager().requestLargeVideo(member, 0);
        return true;
    }

    public void updateVideoShareInfo(boolean enabled, int bitRate) {
        TalkRoom talkRoom = TalkRoomManager.getInstance().getTalkRoom(VoipEngineHolder.getAudioManager().getGroupId());
        if (talkRoom == null) {
            return;
        }
        // The call mode changes even when the room has no info, in which case nothing is sent.
        setCallMode(enabled ? 1 : 0);
        VoiceGroupProto.CacheRecord record = talkRoom.getRoomInfo();
        if (record == null) {
            return;
        }
        if (record.range == null) {
            record.range = new VoiceGroupProto.IntRange();
        }
        // The range stores the bit rate as start and the call mode as end. For example, enabled
        // with bitRate 300 gives the range 300 to 1.
        record.range.start = bitRate;
        record.range.end = this.callMode;
        VoipEngineHolder.getAudioManager().updateRoomInfo(talkRoom.getGroupId(), record);
    }

    /**
     * Fixed plugin version number reported to callers.
     */
    public static int getPluginVersion() {
        return 90100;
    }

    @Override
    public boolean shouldShowUi() {
        return false;
    }

    @Override
    public boolean shouldKeepAlive() {
        return false;
    }
}
