/*
 * Drives the one-to-one voice call screen from a single lazily created instance, turning audio
 * manager and talk room callbacks into numbered UI state updates passed to onStateChanged. A
 * shared mDataIntent collects the extras the screen reads, such as prompt text, tone, speaker, mic
 * and room info. buildStateIntent fills it for each UI state and clear() empties it when the call
 * ends. Member updates are compared against the last recorded snapshots, so only changed members
 * trigger enter or exit handling, and an exit goes through handleMemberExit to closeUI. Handler
 * message 256 acts as a close timer: it is armed when the activity starts and cancelled once
 * talking begins, a member leaves or the call is cleared. The speaker state is saved before a
 * headset or Bluetooth forces the speaker off, and restored when that ends.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.wxapi.WXEntryActivity;
import com.tencent.wecall.talkroom.controller.SingleVoipActivity;
import com.tencent.wecall.talkroom.model.TalkRoom;
import com.tencent.wecall.voip.model.HeadsetPlugReceiver;

import java.util.Collection;
import java.util.HashMap;

public class SingleVoipEngine extends BaseTalkRoomEngine {
    private static final String TAG = "SingleVoipEngine";
    /**
     * The single shared instance, created on the first getInstance call; no code here resets it.
     */
    private static SingleVoipEngine inst;
    /**
     * Member snapshots seen on the previous member update, which handleMemberChange uses to skip
     * members whose snapshot has not changed. clear() empties it, so a new call starts with no
     * known members.
     */
    private HashMap<Integer, TalkRoom.MemberSnapshot> curMemberStates = new HashMap<>();
    private HeadsetPlugReceiver headsetPlugReceiver = null;
    /**
     * Speaker state saved when a headset connects: 1 for on, 0 for off, and -1 while nothing has
     * been saved, in which case a disconnect restores nothing.
     */
    private int prevSpeakerState = -1;
    /**
     * Value returned by getDisplayMode, which the fragments show as the signal level. It starts at
     * 3, and initData and resetDisplayMode set it back to 3.
     */
    private int signalLevel = 3;
    /**
     * Animation duration cached by getThemeColor, with -1 meaning not yet computed. The field is
     * static, so the duration is computed once per process.
     */
    private static int animDuration = -1;

    /**
     * Both the synchronized modifier and the inner block lock on the class, so concurrent first
     * calls create exactly one instance.
     */
    public static synchronized SingleVoipEngine getInstance() {
        SingleVoipEngine singleVoipEngine;
        synchronized (SingleVoipEngine.class) {
            if (inst == null) {
                inst = new SingleVoipEngine();
            }
            singleVoipEngine = inst;
        }
        return singleVoipEngine;
    }

    private SingleVoipEngine() {
        this.headsetPlugReceiver = new HeadsetPlugReceiver();
    }

    public static void jumpToQQMailForCurrentGroup(Activity activity) {
        long mailID = TalkRoomManager.getInstance().getMailID(getCurrentGroupID());
        // A mail ID of 0 means the current group has no linked mail, so nothing is opened.
        if (0 == mailID) {
            return;
        }
        jumpToQQMail(activity, mailID);
    }

    public static void jumpToQQMail(Activity activity, long mailID) {
        // When the package is installed, the URL comes from formatting a string resource with the
        // mail ID and is launched from the application context. Otherwise a message dialog is
        // shown on the given activity.
        if (PhoneBookUtils.isAppInstalled("com.tencent.androidqqmail")) {
            String url = String.format(getString(2131625286), new Object[]{Long.valueOf(mailID)});
            Log.d(TAG, "jumpToQQMail", Long.valueOf(mailID), url);
            Intent intent = new Intent();
            intent.addCategory("android.intent.category.DEFAULT");
            intent.setData(Uri.parse(url));
            intent.addFlags(268435456);
            PhoneBookUtils.APPLICATION_CONTEXT.startActivity(intent);
            return;
        }
        DialogUtil.showMessageDialog(
                activity, "",
                getString(2131625285),
                getString(2131623948),
                "", null,
                true);
    }

    /**
     * Returns an empty string when the current activity is not a SingleVoipActivity, including
     * when it is null.
     */
    public String getStatusString() {
        String status = "";
        if (this.mActivity instanceof SingleVoipActivity) {
            status = ((SingleVoipActivity) this.mActivity).getStatusString();
        }
        Log.v(TAG, "getStatusString", this.mActivity, status);
        return status;
    }

    public void setPromptInfoRes(int stringID) {
        setPromptInfo(getString(stringID));
    }

    /**
     * Writes straight into mDataIntent. Callers reach this only after the state Intent exists.
     */
    public void setExtraPromptTone(int toneID) {
        this.mDataIntent.putExtra("extra_key_extra_prompt_tone", toneID);
    }

    /**
     * A null prompt is ignored and leaves the previous prompt in place, while an empty string
     * overwrites it. mDataIntent is created here on first use, so calling this before
     * setExtraPromptTone guarantees the Intent exists.
     */
    public void setPromptInfo(String prompt) {
        if (prompt == null) {
            return;
        }
        if (this.mDataIntent == null) {
            this.mDataIntent = new Intent();
        }
        this.mDataIntent.putExtra("extra_key_promtp_info", prompt);
    }

    public static void reportStat(int statCode) {
        StatReporter.report(statCode, 3, 1);
    }

    /**
     * Mutates and returns the shared mDataIntent rather than a copy. notifyIntent extras are
     * merged first, so the state-specific values below win on duplicate keys. States other than 1
     * to 3, such as 4 from closeUI, add no state extras but keep whatever prompt is already set.
     */
    public Intent buildStateIntent(Intent notifyIntent, int uiState) {
        if (this.mDataIntent == null) {
            this.mDataIntent = new Intent();
        }
        if (notifyIntent != null) {
            this.mDataIntent.putExtras(notifyIntent);
        }
        switch (uiState) {
            case 1:
                setPromptInfoRes(2131626021);
                this.mDataIntent.putExtra("extra_key_can_show_net_flow", false);
                break;
            case 2:
                // State 2 clears the prompt with an empty string, because setPromptInfo ignores
                // null.
                setPromptInfo("");
                this.mDataIntent.putExtra("extra_key_speaker_on", isSpeakerOn());
                this.mDataIntent.putExtra("extra_key_mic_mute", isMicMute());
                this.mDataIntent.putExtra("extra_key_can_show_net_flow", true);
                break;
            case 3:
                setPromptInfoRes(2131626008);
                this.mDataIntent.putExtra("extra_key_can_show_net_flow", false);
                break;
        }
        // Room display info is added only when the manager knows the current group. Otherwise the
        // head URL and info extras from earlier calls stay as they are.
        TalkRoom room = TalkRoomManager.getInstance().getTalkRoom(getCurrentGroupID());
        if (room != null) {
            this.mDataIntent.putExtra("extra_key_head_url", room.getHeadUrl());
            this.mDataIntent.putExtra("extra_key_main_info", room.getMainInfo());
            this.mDataIntent.putExtra("extra_key_sub_info", room.getSubInfo());
            this.mDataIntent.putExtra("extra_key_extra_info", room.getExtraInfo());
        }
        return this.mDataIntent;
    }

    public static void startSingleVoipActivity() {
        Intent intent = new Intent();
        intent.setAction("com.tencent.pb.voip.single");
        intent.addFlags(268435456);
        PhoneBookUtils.APPLICATION_CONTEXT.startActivity(intent);
    }

    /**
     * Binds the audio manager to TalkRoomEngine's instance and registers this engine's listeners
     * before launching, so both are in place when the activity starts. A null intent is logged and
     * ignored.
     */
    public static void startMailSingleVoipActivity(Intent intent) {
        if (intent == null) {
            Log.w(TAG, "startMailSingleVoipActivity", "null == intent");
            return;
        }
        VoipEngineHolder.getAudioManager().bindEngine(TalkRoomEngine.getInstance());
        getInstance().registerListeners();
        intent.setAction("com.tencent.pb.voip.single");
        intent.addFlags(268435456);
        intent.addCategory("android.intent.category.DEFAULT");
        PhoneBookUtils.APPLICATION_CONTEXT.startActivity(intent);
    }

    public static void startSingleVoip(Activity callerActivity, String talkRoomID) {
        VoipEngineHolder.getAudioManager().startSingleTalk(callerActivity, talkRoomID, false);
    }

    public static void startMailVoip(String groupID, boolean isSpeakerOn, boolean showMailTitle) {
        // The Intent is the shared mDataIntent, preset for the outgoing state 1. Entry 1 is read
        // back in onActivityStarted.
        Intent intent = getInstance().buildStateIntent(null, 1);
        intent.putExtra("extra_key_group_id", groupID);
        intent.putExtra("extra_key_speaker_on", isSpeakerOn);
        intent.putExtra("extra_key_show_title", showMailTitle);
        intent.putExtra("extra_key_extra_entry", 1);
        startMailSingleVoipActivity(intent);
        Log.d(TAG, "startMailVoip groupID: ", groupID, " isSpeakerOn: ", Boolean.valueOf(isSpeakerOn), " showMailTitle: ", Boolean.valueOf(showMailTitle));
    }

    /**
     * Returns true only when the top activity's name equals the class name of SingleVoipActivity
     * or WXEntryActivity. A null or empty name gives false.
     */
    public static boolean isSpecialTopActivity() {
        String topActivity = PhoneBookUtils.getTopActivityName();
        Log.v(TAG, "isSpecialTopActivity", topActivity);
        if (StringUtils.isNullOrEmpty(topActivity)) {
            return false;
        }
        if (topActivity.contentEquals(SingleVoipActivity.class.getName())) {
            return true;
        }
        if (topActivity.contentEquals(WXEntryActivity.class.getName())) {
            return true;
        }
        return false;
    }

    public static boolean isCurrentRoomActive() {
        return TalkRoomManager.getInstance().isRoomActive(getCurrentGroupID());
    }

    public static String getCurrentGroupID() {
        return VoipEngineHolder.getAudioManager().getCurrentGroupID();
    }

    /**
     * Ends the call with status 1 and reason 100, the path both fragments' hang-up buttons take.
     */
    public void finish() {
        finishWithStatus(1, 100);
    }

    /**
     * Leaves the room first and only then closes the UI, so the exit reaches the audio manager
     * before clear() unregisters listeners and resets call state.
     */
    public void finishWithStatus(int status, int reason) {
        VoipEngineHolder.getAudioManager().exitTalkRoom(getCurrentGroupID(), status, reason);
        closeUI(true);
    }

    /**
     * An instant close sends update 16384 with arg1 4 and the state-4 intent, which keeps the
     * current prompt. A non-instant close sends 4096 with arg1 2. Either way, a 4096 update with
     * arg1 1 and 8500 follows. clear() runs last, so the state intent is built while its extras
     * still hold the call's values.
     */
    public void closeUI(boolean instant) {
        Log.d(TAG, "closeUI", Boolean.valueOf(instant));
        if (instant) {
            onStateChanged(16384, 4, 0, null, buildStateIntent(null, 4));
        } else {
            onStateChanged(4096, 2, 0, null, null);
        }
        scheduleCloseUI();
        clear();
    }

    public static boolean isSpeakerOn() {
        return VoipEngineHolder.getAudioManager().isSpeakerOn();
    }

    public void toggleSpeaker() {
        setSpeakerOn(!isSpeakerOn());
    }

    /**
     * Applies the request through the audio manager, then reads the state back instead of trusting
     * the argument. It stores that state in mDataIntent and sends update 12288 with arg1 1 for on
     * or 0 for off. mDataIntent must exist before this is called.
     */
    public void setSpeakerOn(boolean newSpeakerState) {
        Log.d(TAG, "switchSpeaker", "speakerOn", Boolean.valueOf(newSpeakerState), Boolean.valueOf(isCurrentGroupFlagSet()));
        VoipEngineHolder.getAudioManager().setSpeakerOn(newSpeakerState, isCurrentGroupFlagSet());
        int extra1 = 0;
        this.mDataIntent.putExtra("extra_key_speaker_on", isSpeakerOn());
        int i = 12288;
        if (isSpeakerOn()) {
            extra1 = 1;
        }
        onStateChanged(i, extra1, 0, null, null);
    }

    public static boolean isMicMute() {
        return VoipEngineHolder.getAudioManager().isMicMute();
    }

    public void toggleMic() {
        setMicMute(!isMicMute());
    }

    /**
     * Follows the same pattern as setSpeakerOn: the read-back mute state goes into mDataIntent,
     * and update 8192 carries 1 when muted and 0 otherwise.
     */
    public void setMicMute(boolean newMicState) {
        Log.d(TAG, "switchMic", Boolean.valueOf(newMicState));
        VoipEngineHolder.getAudioManager().setMicMute(newMicState);
        int extra1 = 0;
        this.mDataIntent.putExtra("extra_key_mic_mute", isMicMute());
        int i = 8192;
        if (isMicMute()) {
            extra1 = 1;
        }
        onStateChanged(i, extra1, 0, null, null);
    }

    public static String getString(int stringID) {
        return PhoneBookUtils.APPLICATION_CONTEXT.getString(stringID);
    }

    /**
     * The delay is the cached duration returned by getThemeColor, and a null cb is never posted.
     */
    public static void runWithCallback(Fragment fragment, boolean startAnim, Runnable cb) {
        AnimationUtil.commitFragmentAnimChange(fragment, 2130772027, 2130772031, !startAnim, true);
        // run the callback once the fragment animation has finished
        if (cb != null) ThreadPool.postDelayed(cb, getThemeColor());
    }

    /**
     * Sends update 24576 with arg1 1; both call fragments call this from their minimize button.
     */
    public void doUiMinimum() {
        Log.d(TAG, "doUIMinimum");
        onStateChanged(24576, 1, 0, null, null);
    }

    public static boolean isHeadsetOnline() {
        return VoipEngineHolder.getAudioManager().isHeadsetOnline();
    }

    public int getDisplayMode() {
        return this.signalLevel;
    }

    /**
     * Stores volume as the new signal level and sends update 32768 carrying it, so getDisplayMode
     * returns the same value the UI was sent.
     */
    public void setDisplayMode(int uiState, int volume, boolean isInit) {
        this.signalLevel = volume;
        onStateChanged(32768, this.signalLevel, 0, null, null);
    }

    /**
     * Sends a 4096 update with arg1 1 and arg2 8500; closeUI calls this after its own close
     * update.
     */
    private void scheduleCloseUI() {
        onStateChanged(4096, 1, 8500, null, null);
    }

    /**
     * Returns the duration of the animation resource that runWithCallback also uses. It is
     * computed on the first call and read from animDuration afterwards.
     */
    private static int getThemeColor() {
        if (animDuration < 0) {
            animDuration = (int) AnimationUtil.getAnimDuration(PhoneBookUtils.APPLICATION_CONTEXT, 2130772031);
        }
        return animDuration;
    }

    private static boolean isCurrentGroupFlagSet() {
        return TalkRoomManager.getInstance().isFlagSet(getCurrentGroupID(), false);
    }

    @Override
    public boolean shouldShowUi() {
        return VoipEngineHolder.getAudioManager().shouldShowUi();
    }

    private void showReconnectPrompt() {
        setPromptInfoRes(2131624832);
        setExtraPromptTone(2131558441);
    }

    /**
     * Maps a leaving member's reason code to a prompt and a tone. Codes 1 and 2 use the reconnect
     * prompt, codes 3 to 6, 8 and 201 share one pair, and 101 has its own pair. Any other code
     * sets only a prompt, leaving any earlier tone extra in mDataIntent; reason 7, for example,
     * takes the default branch.
     */
    private void handleMemberReason(int reason) {
        Log.d(TAG, "processMemberReasonChanged", Integer.valueOf(reason));
        switch (reason) {
            case 1:
            case 2:
                showReconnectPrompt();
                return;
            case 3:
            case 4:
            case 5:
            case 6:
            case 8:
            case 201:
                setPromptInfoRes(2131624833);
                setExtraPromptTone(2131558442);
                return;
            case 101:
                setPromptInfoRes(2131624834);
                setExtraPromptTone(2131558424);
                return;
            default:
                setPromptInfoRes(2131626019);
                return;
        }
    }

    private void handleMemberChange(String groupID, TalkRoom talkRoom) {
        int talkingMemberCount = talkRoom.getActiveMembers().size();
        // A one-to-one call expects one or two active members. Zero, or more than two, ends the
        // call through finish() without processing any snapshots.
        if (talkingMemberCount < 1 || talkingMemberCount > 2) {
            Log.w(TAG, "doMemberChange", "too manay memebers");
            finish();
            return;
        }
        // only members whose state differs from the last known one are handled
        Collection<TalkRoom.MemberSnapshot> remoteMembers = talkRoom.getMemberSnapshots(true).values();
        // Drops every snapshot equal to one recorded last time, relying on MemberSnapshot
        // equality. For example, if only the remote member moved to state 20, only that snapshot
        // is left to handle.
        remoteMembers.removeAll(this.curMemberStates.values());
        for (TalkRoom.MemberSnapshot member : remoteMembers) {
            Log.d(TAG, "doMemberChange", member);
            switch (member.getState()) {
                case 10:
                    // A remote member entering moves the UI to state 3 with its intent; the local
                    // member entering changes nothing here.
                    if (!member.isSelf()) {
                        onStateChanged(16384, 3, 0, null, buildStateIntent(null, 3));
                        Log.d(TAG, "doMemberChange", "STATE_ENTER",
                                member.getName(),
                                member.getUuid(),
                                member.getFlags(),
                                member.getReason()
                        );
                    }
                    break;
                case 0:
                case 20:
                    // Only a remote member's exit sets a reason prompt. For either member, the
                    // exit is checked against the current group and the close timer is cancelled.
                    if (!member.isSelf()) {
                        handleMemberReason(member.getCode());
                    }
                    handleMemberExit(groupID);
                    this.mHandler.removeMessages(256);
                    Log.d(TAG, "doMemberChange STATE_EXIT",
                            member.getName(),
                            member.getUuid(),
                            WxAccountManager.getUin(),
                            member.getFlags(),
                            member.getReason()
                    );
                    break;
                default:
                    break;
            }
        }
        // Records the latest snapshots by key, so the next update is compared against them;
        // entries whose keys are absent from this update remain.
        this.curMemberStates.putAll(talkRoom.getMemberSnapshots(true));
    }

    /**
     * Resets everything tied to one call. The mDataIntent must already exist here, because
     * replaceExtras is called on it.
     */
    private void clear() {
        this.curMemberStates.clear();
        stopRing();
        unregisterListeners();
        onCallNotifyCleared();
        this.mHandler.removeMessages(256);
        this.mDataIntent.replaceExtras((Bundle) null);
    }

    /**
     * Removes any pending 256 before posting a new one, so at most one close timeout is queued;
     * when it fires, handleMessage ends the call with reason 119.
     */
    private void resetCloseTimer() {
        this.mHandler.removeMessages(256);
        this.mHandler.sendEmptyMessageDelayed(256, closeTimeoutMs);
    }

    /**
     * Acts only for the current group. When the local side left and the audio manager state is not
     * 3, the exit reason picks a network stat and a client stop status: 104 gives -1602 and 325, 2
     * gives -1603 and 326, and anything else gives -1604 and 328. The UI then closes and the
     * reason is returned. When the other member left, stop status 331 is set and the call is
     * finished with 200. Otherwise 100 is returned and nothing is done.
     */
    private int handleMemberExit(String remoteGroupID) {
        String currentGroupID = VoipEngineHolder.getAudioManager().getCurrentGroupID();
        if (StringUtils.isStringsEqual(remoteGroupID, currentGroupID)) {
            int revReason;
            if (TalkRoomManager.getInstance().isMySelfExit(currentGroupID) && VoipEngineHolder.getAudioManager().getState() != 3) {
                revReason = TalkRoomManager.getInstance().getExitReason(currentGroupID);
                int stopstatus;
                int stopstatusClient;
                if (revReason == 104) {
                    stopstatus = -1602;
                    stopstatusClient = 325;
                } else if (revReason == 2) {
                    stopstatus = -1603;
                    stopstatusClient = 326;
                } else {
                    stopstatus = -1604;
                    stopstatusClient = 328;
                }
                Log.w(TAG, "uploadExitStatus isMySelfExit finish ", "stopstatus", Integer.valueOf(stopstatus), Integer.valueOf(stopstatusClient), remoteGroupID, " reason: ", Integer.valueOf(revReason));
                CallStatCollector.sendNetSceneStat(stopstatus);
                VoipEngineHolder.getAudioManager().statCollector.setStopStatus(stopstatusClient);
                closeUI(true);
                return revReason;
            }
            if (TalkRoomManager.getInstance().isOtherMemberExit(remoteGroupID)) {
                Log.w(TAG, "uploadExitStatus isOtherMemExit");
                VoipEngineHolder.getAudioManager().statCollector.setStopStatus(331);
                revReason = 200;
                finishWithStatus(200, 200);
                return revReason;
            }
        }
        return 100;
    }

    private void initData() {
        this.signalLevel = 3;
    }

    private void resetDisplayMode() {
        this.signalLevel = 3;
    }

    @Override
    public void onRoomCreated(String talkRoomID) {
        Log.d(TAG, "onCreateRoom", talkRoomID);
    }

    @Override
    public void onChannelOpening(int code) {
        Log.d(TAG, "onOpeningChannel", Integer.valueOf(code));
    }

    @Override
    public void onInitSuccess() {
        Log.d(TAG, "onInitSeccess");
        // SingleVoipOutCallFragment answers update 28672 with arg1 1 by applying its speaker
        // choice and starting the ring-back tone.
        onStateChanged(28672, 1, 0, null, null);
    }

    @Override
    public void onRoomRefreshed(boolean  success, String talkRoomID) {
        Log.d(TAG, "onRoomRefresh", Boolean.valueOf(success), talkRoomID);
    }

    @Override
    public void onMemberChange(String groupID, TalkRoom talkRoom) {
        Log.v(TAG, "onMemberChange", groupID, talkRoom);
        // Updates for another group, with an empty ID or with a missing room are only logged.
        if (TextUtils.isEmpty(groupID) || talkRoom == null || !TextUtils.equals(groupID, getCurrentGroupID())) {
            Log.d(TAG, "onMemberChange", "groupId", groupID, "room", talkRoom, "getCurrentGroupID", getCurrentGroupID());
        } else {
            handleMemberChange(groupID, talkRoom);
        }
    }

    @Override
    public void onError(int errorCode) {
        Log.d(TAG, "onErr", Integer.valueOf(errorCode));
    }

    @Override
    public void onEnterRoom(String groupID) {
        Log.d(TAG, "onEnterRoom", groupID);
    }

    @Override
    public void onExitRoom(String groupID, boolean isManualCancel) {
        Log.d(TAG, "onExitRoom", groupID, Boolean.valueOf(isManualCancel));
        // Closes the UI at once, whether or not the exit was a manual cancel.
        closeUI(true);
    }

    @Override
    public void onStateChanged(int state) {
        Log.d(TAG, "onStateChanged", Integer.valueOf(state));
    }

    @Override
    public void onSelfHoldOnBegin() {
        Log.d(TAG, "onSelfHoldOnBegin");
    }

    @Override
    public void onMySysCallEnd(boolean isHoldOn) {
        Log.d(TAG, "onMySysCallEnd", Boolean.valueOf(isHoldOn));
    }

    @Override
    public void onSelfHoldOnEnd() {
        Log.d(TAG, "onSelfHoldOnEnd");
    }

    @Override
    public void onAudioDataReceived(byte[] audioData, int length, int channelCount) {
    }

    @Override
    public void onModifyGroupInfo(String groupID, int mode) {
        Log.d(TAG, "onModifyGroupInfo", groupID, Integer.valueOf(mode));
    }

    @Override
    public void onRefreshTalkingTime(boolean isActive, int seconds) {
        // Posts the time to mHandler instead of updating directly, so handleMessage formats it and
        // sends update 20480 on the handler's thread. arg1 is 1 while active and arg2 holds the
        // seconds.
        Message message = this.mHandler.obtainMessage();
        message.what = 20480;
        int extra1 = 0;
        if (isActive) {
            extra1 = 1;
        }
        message.arg1 = extra1;
        message.arg2 = seconds;
        this.mHandler.sendMessage(message);
    }

    @Override
    public void onVoiceVideoTalkResp(long j, int i, boolean z) {
    }

    @Override
    public void onVoiceVideoShareResp(long j, int i, boolean z) {
    }

    @Override
    public boolean handleMessage(Message msg) {
        boolean handled = false;
        switch (msg.what) {
            // Close timeout: shows the reconnect prompt, then ends the call with status 0 and
            // reason 119.
            case 256:
                showReconnectPrompt();
                finishWithStatus(0, 119);
                handled = true;
                break;
            case 257:
                Log.d(TAG, "handleMessage:MSG_CODE_START_BLUETOOTH");
                VoipEngineHolder.getDeviceManager().startBluetooth();
                // Saves the speaker state in engineState before forcing the speaker off for
                // Bluetooth, so that state 4 in onAudioStatChange can restore it.
                this.engineState = isSpeakerOn() ? 1 : 0;
                setSpeakerOn(false);
                handled = true;
                break;
            case 20480:
                handled = true;
                // The seconds in arg2 are formatted once. The text goes out as update 20480, which
                // SingleVoipTalkingFragment shows as its prompt when arg1 is 1, and it also builds
                // the notification title.
                String formatedTime = PhoneBookUtils.formatDuration(msg.arg2);
                onStateChanged(20480, msg.arg1, 0, formatedTime, null);
                updateNotifyTitle(formatGroupTitle(formatedTime));
                break;
        }
        // Messages not handled above fall through to the base handler.
        if (handled || super.handleMessage(msg)) {
            return true;
        }
        return false;
    }

    /**
     * On connect, saves the speaker state and turns the speaker off when the group flag is set or
     * a headset is online. On disconnect, restores the saved state only when one of those two
     * conditions still holds and a state was saved; for example, a saved 1 turns the speaker back
     * on.
     */
    @Override
    public void onVideoStateChanged(boolean isConnected) {
        Log.d(TAG, "onHeadsetState" + isConnected);
        if (isConnected) {
            this.prevSpeakerState = isSpeakerOn() ? 1 : 0;
            if (isCurrentGroupFlagSet()) {
                setSpeakerOn(false);
                return;
            } else if (isHeadsetOnline()) {
                setSpeakerOn(false);
                return;
            } else {
                return;
            }
        }
        if (!isCurrentGroupFlagSet() && !isHeadsetOnline()) {
            return;
        }
        if (this.prevSpeakerState != -1) {
            setSpeakerOn(this.prevSpeakerState > 0);
        }
    }

    @Override
    public void onAudioStatChange(int state) {
        Log.d(TAG, "onAudioStatChange:" + state);
        switch (state) {
            // State 2 ends the call with stat 897 only on SDK 14 or later and only when the
            // current group's flag is set; otherwise it is ignored.
            case 2:
                if (PhoneBookUtils.getSDKVersion() >= 14) {
                    if (isCurrentGroupFlagSet()) {
                        StatReporter.report(897, 3, 1);
                        finish();
                        return;
                    }
                    return;
                }
                return;
            case 3:
                // State 3 starts Bluetooth through message 257 after 1000 ms rather than at once.
                this.mHandler.sendEmptyMessageDelayed(257, 1000);
                return;
            case 4:
                VoipEngineHolder.getDeviceManager().stopBluetooth();
                // State 4 stops Bluetooth and restores the speaker state saved by message 257; -1
                // means none was saved.
                if (this.engineState != -1) {
                    setSpeakerOn(this.engineState > 0);
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        super.onActivityStarted(activity);

        VoipAdapterUtil.refreshVoipSetting();

        int entry = 1;
        // Only a SingleVoipActivity host is accepted; any other activity throws
        // NullPointerException.
        if (!(activity instanceof SingleVoipActivity)) {
            throw new NullPointerException(StringUtils.formatArgs("SingleVoipEngine", "onUICreated", "invalid activity"));
        }
        Intent hostIntent = this.mActivity.getIntent();

        if (hostIntent != null) {
            // The entry state comes from the host intent and defaults to 1 when missing;
            // startMailVoip always stores 1.
            entry = hostIntent.getIntExtra("extra_key_extra_entry", 1);
        }
        Log.d(TAG, "onUICreated", activity, "entry", Integer.valueOf(entry));
        initData();
        // The entry becomes arg1 of update 16384, the same action later used for states 2, 3 and
        // 4.
        onStateChanged(16384, entry, 0, null, Integer.valueOf(0));
        resetCloseTimer();
        // onUiDestroyed undoes these registrations: the headset receiver, the device listener and
        // the device.
        this.headsetPlugReceiver.register(PhoneBookUtils.APPLICATION_CONTEXT, this);
        VoipEngineHolder.getDeviceManager().initDevice();
        VoipEngineHolder.getDeviceManager().addListener(this);
    }

    /**
     * Reverses onActivityStarted. It also stops Bluetooth, restores the audio configuration and
     * puts the signal level back to 3.
     */
    @Override
    public void onUiDestroyed(Activity activity) {
        Log.d(TAG, "onUIDestroy");
        super.onUiDestroyed(activity);
        this.headsetPlugReceiver.unregister(PhoneBookUtils.APPLICATION_CONTEXT);
        VoipEngineHolder.getDeviceManager().stopBluetooth();
        VoipEngineHolder.getDeviceManager().removeListener(this);
        VoipEngineHolder.getDeviceManager().releaseDevice();
        resumeAudioConfig();
        resetDisplayMode();
    }

    /**
     * Cancels the close timeout and moves the UI to state 2, whose intent carries the current
     * speaker and mic state and an empty prompt.
     */
    @Override
    public void resetNetFlowToast() {
        super.resetNetFlowToast();
        Log.d(TAG, "doStartTalking");
        this.mHandler.removeMessages(256);
        onStateChanged(16384, 2, 0, null, buildStateIntent(null, 2));
    }

    @Override
    protected void onRecordAuthRetry() {
        Log.d(TAG, "hangupForDeviceAuthority");
        onStateChanged(36864, 0, 0, null, null);
    }

    @Override
    protected String getCustomTitle() {
        return TalkRoomManager.getInstance().getExtraTag(getCurrentGroupID());
    }

    @Override
    protected String getNotificationText() {
        String owner = TalkRoomManager.getInstance().getOwnerName(getCurrentGroupID());
        // A missing owner name is formatted as an empty string rather than the text "null".
        if (owner == null) {
            owner = "";
        }
        return String.format(getString(2131625972), owner);
    }

    public String formatGroupTitle(String formatedTime) {
        return String.format(getString(2131624835), TalkRoomManager.getInstance().getOwnerName(getCurrentGroupID()), formatedTime);
    }

    @Override
    public boolean shouldKeepAlive() {
        return false;
    }
}
