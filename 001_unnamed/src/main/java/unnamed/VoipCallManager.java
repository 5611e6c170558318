/*
 * Sets up and runs one-to-one VoIP calls and rings for them. Outgoing calls go from
 * startCallWithConfirm, startContactCall or dial through startCallInternal to startVoipActivity,
 * which opens VoipMainActivity; doVoipCall then asks the engine to dial. Incoming invites come
 * through onInviteReceived into doTaskCallin. It either acks and rejects them through voipService,
 * or opens the activity and acks them as taken. Most other methods pass straight through to the
 * shared voipService. Ringing started by startRing runs until clearPendingTasks. forcedSignal and
 * signalCount hold the peer's signal level, which sendVoipSignal and onRecvTransportData exchange
 * and which overrides getNetQuality.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.text.TextUtils;

import com.google.protobuf.nano.MessageNano;
import com.tencent.pb.common.network.NetworkUtil;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.contact.model.ContactAbstract;
import com.tencent.pb.intercept.common.InterceptDefine;
import com.tencent.pb.setting.config.VoipCallConfigMgr;
import com.tencent.wecall.voip.controller.VoipContext;
import com.tencent.wecall.voip.controller.VoipMainActivity;

import java.util.Timer;

/**
 * Implements VoipVideoService so the video layer can send frames through this class. Every frame
 * call is handed on to voipService.
 */
public class VoipCallManager implements VoipVideoService {
    /**
     * Created on first vibrating startRing and cleared by clearPendingTasks.
     */
    private Timer ringTimer = null;
    /**
     * Last signal status code the peer sent through handleVoipSignal. While it is null,
     * getNetQuality reports the engine's own value. setForcedSignal clears it for null or 20, and
     * finishCallCleanup clears it too.
     */
    private Integer forcedSignal = null;
    /**
     * Goes up by one for each signal sendVoipSignal sends and is halved for each one received.
     * Once it is above 2, getNetQuality reports level 1 while forcedSignal is set. It goes back to
     * 0 only when forcedSignal is cleared.
     */
    private int signalCount = 0;
    /**
     * Public engine wrapper that nearly every call operation here goes through, including the raw
     * protocol context read in acceptCall, doTaskCallin and stopCallWithReason.
     */
    public VoipCallManager2 voipService = new VoipCallManager2();
    /**
     * Built once on the application context; startRing, clearPendingTasks, isRinging and the
     * deprecated sound methods all share this player.
     */
    private RingtonePlayer ringtonePlayer = new RingtonePlayer(
            PhoneBookUtils.APPLICATION_CONTEXT);

    @Override
    protected void finalize() throws Throwable {
        // Stops the engine wrapper when the collector finalizes this manager. The collector runs
        // this at no set time, so ending a call must not depend on it.
        voipService.stop();
        voipService = null;
        super.finalize();
    }

    public int getCallState() {
        return voipService.getEngineStats();
    }

    /**
     * Opens the call screen as an outgoing call with direct leave-message set. It does not
     * auto-accept, is not marked as from the app and is not video-direct, and the video-invite
     * flag comes from DebugConfig.videoCallFlag. Unlike startCallInternal, it skips the
     * busy-engine and network checks.
     */
    public boolean openVoiceMsg(Context context, String phoneAreaCode,
                                      String phoneNum, int phoneUuid, String contactName,
                                      String contactHeadUrl) {
        return startVoipActivity(context, phoneAreaCode, phoneNum, phoneUuid, true, DebugConfig.videoCallFlag,
                false, true, contactName,
                contactHeadUrl, false, false);
    }

    public boolean startCallWithConfirm(final Context context, final String phoneNum, final int uMsgSource) {
        String[] confirmItems = new String[] {
                PhoneBookUtils.getString(R.string.phone_book_calling_audio_call),
                PhoneBookUtils.getString(R.string.phone_book_calling_video_call)
        };
        // The chooser appears only when the config value (default 1) is 0 and the number passes
        // checkWecallFlagByNumber with flag 4; in every other case the call starts as audio.
        if (ConfigFactory.getInstance().getDataConfig().getInt(ConfigKeys.Data.CALL_TYPE_CHOICE, 1) == 0
                && ContactEngine2.getInstance().checkWecallFlagByNumber(phoneNum, 4)) {
            // Item index 0 is the audio call and index 1 the video call, so choosing index 1
            // starts a video-direct call. The method returns true as soon as the dialog is shown,
            // and cancelling does nothing.
            DialogUtil.showListDialog(context, null, confirmItems, new DialogUtil.ChoiceDialogListener(confirmItems) {

                @Override
                public void onSelected(int which) {
                    startContactCall(context, phoneNum, which == 1);
                }

                @Override
                public void onCanceled() {

                }
            });
            return true;
        } else {
            // Counts the direct start under stat key 945 when the source is 7 and 947 otherwise,
            // with the source as the second argument and a count of 1.
            StatReporter.addCount(uMsgSource == 7 ? 945 : 947,
                    uMsgSource,
                    1);
            return startContactCall(context, phoneNum, false);
        }

    }

    public boolean startContactCall(final Context context, final String phoneNum, final boolean videoDirect) {
        //检查当前的语音对讲状态
        if (VoipEngineHolder.getAudioManager().isBusy()) {
            // Returns true after the toast because the case has been handled for the user. The
            // other true return is the no-network dialog; failures that show nothing, and the
            // self-call toast, return false.
            Log.d("robin:MicroMsg.Voip", "startVoipCall SubCoreVoip.getTalkRoomService().isWorking is true");
            ToastUtil.showToast(PhoneBookUtils.APPLICATION_CONTEXT.getString(2131624041),
                    1);
            return true;
        }

        // A call needs a positive uid and a non-null contact. The lookup creates the contact with
        // an empty area code when the number is unknown.
        int wecallUid = ContactEngine2.getInstance().getWecallUidByPhone(phoneNum);
        ContactAbstract contact = ContactEngine2.getInstance().getOrCreateContactByPhone("", phoneNum);
        if (wecallUid <= 0 || contact == null) {
            Log.d("robin:MicroMsg.Voip", "startVoipCall no valid ContactAbstract ");
            return false;
        }
        if (!WxAccountManager.isBindMobile()) {
            return false;
        } else if (!NetworkUtil.isNetworkConnected() && WxAccountManager.isLoggedIn() && WxAccountManager
                .isBindMobile()) {
            // The bind check above has already passed here, so this branch needs only offline and
            // logged in. Offline while logged out falls through to startCallInternal, which
            // returns false on its own network check.
            Log.d("robin:MicroMsg.Voip", "startVoipCall no network");
            showNoNetworkDialog(context, phoneNum);
            // The failure code -1007 goes to the engine's reporter before the dialog result is
            // known.
            VoipEngineHolder.getVoipEngine().reportCallFailed(-1007);
            return true;
        }
        // Calling your own uid is refused with a toast and returns false.
        boolean isSelfCall = (WxAccountManager.getWecallUid() == wecallUid);
        if (isSelfCall) {
            ToastUtil.showIconToast(context.getString(2131625924), 2);
            return false;
        }
        // Area code, display name and head URL come from the contact record, and the call is
        // marked as not from the app.
        return startCallInternal(context, contact.getPhoneArea(), phoneNum, wecallUid, contact.getDisplayName(), contact.getHeadUrl(), false, videoDirect);
    }

    private void showNoNetworkDialog(final Context context, final String phoneNum) {
        // Shows nothing for a null context or an empty number, since the confirm action needs both
        // to build the tel: intent.
        if (StringUtils.isNullOrEmpty(phoneNum) || context == null) {
            return;
        }
        DialogUtil.showDialog(context, context.getString(R.string.phone_book_no_network2), context.getString(2131625064),
                context.getString(2131624102),
                context.getString(2131625063), new DialogUtil.DialogConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // ACTION_CALL places the call through the system phone app without asking
                        // again, which Android allows only with the CALL_PHONE permission.
                        Intent it = new Intent(Intent.ACTION_CALL, Uri
                                .parse("tel:" + phoneNum));
                        context.startActivity(it);
                    }
                }, false, new DialogUtil.DialogBackKeyListener() {

                    @Override
                    public void onBackKey() {

                    }
                });
        // The config flag is set right after the dialog is asked for, not in onConfirm, so it
        // records that the dialog appeared, whichever button is pressed.
        ConfigFactory.getInstance().getConfig()
                .setBoolean("DID_SHOW_NETWORK_FAIL_SYSTOM_CALL_DLG", true);
    }

    public boolean dial(Context context, String phoneAreaCode, String phoneNum, int phoneUuid, String contactName, String contactHeadUrl) {
        // Audio-only outgoing call, not marked as from the app; it goes through the same checks as
        // startCallInternal.
        return startCallInternal(context, phoneAreaCode, phoneNum, phoneUuid, contactName, contactHeadUrl, false, false);
    }

    /**
     * Returns false when the number is null, the engine is already working, or the device is
     * offline. A null context becomes the application context, which startVoipActivity can still
     * use because it adds FLAG_ACTIVITY_NEW_TASK.
     */
    public boolean startCallInternal(Context context, String phoneAreaCode,
                                     String phoneNum, int phoneUuid, String contactName,
                                     String contactHeadUrl, boolean fromApp, boolean isVideoDirect) {
        Log.d("robin:MicroMsg.Voip", "startVoipCall phoneNum=" + phoneNum + " phoneUuid="
                + phoneUuid);
        // Only null stops the call here; an empty string goes on to startVoipActivity.
        if (phoneNum == null || voipService.isWorking()) {
            Log.d("robin:MicroMsg.Voip", "startVoipCall return:phonenum empty or isworking");
            return false;
        }
        if (context == null) {
            context = PhoneBookUtils.APPLICATION_CONTEXT;
        }
        if (!NetworkUtil.isNetworkConnected()) {
            Log.d("robin:MicroMsg.Voip", "startVoipCall no network");
            return false;
        }
        // Asks the contact engine to check the number's registration before the call screen opens.
        ContactEngine2.getInstance().checkRegisterWecallByPhone2(phoneNum);
        return startVoipActivity(context, phoneAreaCode, phoneNum, phoneUuid, true, DebugConfig.videoCallFlag, false, false, contactName, contactHeadUrl, fromApp, isVideoDirect);
    }

    public boolean isInCall() {
        return voipService.isWorking();
    }

    public void setEngineListener(VoipListener enterRoomContainer, boolean isRecordVoice) {
        // Hands the engine its callback and whether voice should be recorded; both are kept by
        // voipService, not here.
        voipService.setCallBack(enterRoomContainer, isRecordVoice);
    }

    public void registerActivity(Context context, boolean isForeground) {
        // Tells the engine which activity context to use and whether it is in the foreground.
        voipService.setContext(context, isForeground);
    }

    public void doVoipCall(boolean isFlagUseVideo, String phoneNumber, int uuid) {
        Log.d("robin:MicroMsg.Voip", "doVoipCall isVideoCall: " + isFlagUseVideo + " uuid="
                + uuid + " phoneNum=" + phoneNumber);

        // A second dial while a call is running is dropped without telling the caller, because the
        // method returns nothing.
        if (voipService.isWorking()) {
            Log.d("robin:MicroMsg.Voip", " doVoip With Working State Ignored");
            return;
        }

        // Resets the engine's startup state first, then stores the peer's number and uuid, then
        // places the call, in that order.
        voipService.resetStartup();

        voipService.setPhoneInfo(phoneNumber, uuid);


        // Call type 1 and command 0 are fixed for this path; startEngineCall decides whether video
        // is really on.
        startEngineCall(phoneNumber, uuid, 1, 0, isFlagUseVideo);
    }

    public void finishCallCleanup() {

        // Called when a call ends: resets the engine's startup state and drops any forced signal.
        // setForcedSignal(null) also puts signalCount back to 0.
        voipService.resetStartup();

        setForcedSignal(null, true);

    }

    public int cancelCall(int roomSize) {
        int arg = voipService.cancelCall(roomSize);
        return arg;
    }

    public void cancelCallTimeout(VoipContext.EmCancelTimeoutReason timeoutReason) {
        voipService.cancelCallTimeout(timeoutReason);
    }

    public int cancelCallByPhoneInter() {
        return voipService.cancelCallByPhoneInter();
    }

    public int acceptCall(int roomSize) {
        // Both timestamps are saved before the engine accepts, so the talking and waiting times
        // start at the user's accept and not when the engine answers.
        CallLog2.saveTalkingBeginTime();
        voipService.voipContext.protocol
                .setWaitBeginTime(System.currentTimeMillis());
        int arg = voipService.acceptCall(roomSize);
        return arg;
    }

    public int rejectCall(int roomSize) {
        int arg = voipService.rejectCall(roomSize);
        return arg;
    }

    public int hangUp(int roomSize, int callOutType) {
        int arg = voipService.hangUp(roomSize, callOutType);
        return arg;
    }

    public int hangUpByPhoneRecordAuth(int roomSize) {
        int arg = voipService.hangUpByPhoneRecordAuth(roomSize);
        return arg;
    }

    public int holdForSysCall() {
        int arg = voipService.holdForSysCall();
        return arg;
    }

    public int hangUpByPhoneInter() {
        int arg = voipService.hangUpByPhoneInter();
        return arg;
    }

    /**
     * vibrate picks the tone as well as vibration. Without it the default dialing tone plays. With
     * it the contact's own ringtone is tried first, then the global ringtone.
     */
    public void playRingtone(boolean vibrate) {
        if (!vibrate) {
            playRingtoneRes(R.raw.defaultdialing, vibrate);
            return;
        }

        if (playContactRingtone(vibrate)) {
            return;
        }

        if (playGlobalRingtone(vibrate)) {
            return;
        }

        // Reached only if playGlobalRingtone returns false, which needs both its URI attempt and
        // its resource fallback to fail; then nothing plays.
        Log.w("robin:MicroMsg.Voip", "assert failed: playGlobalRingtone always return true");
    }

    private boolean playContactRingtone(boolean vibrate) {
        Log.d("robin:MicroMsg.Voip", "playContactRingtone");
        try {
            // Looks up the contact of the current peer number, creating an entry with an empty
            // area code if it is missing.
            ContactAbstract contact = ContactEngine2.getInstance()
                    .getOrCreateContactByPhone("", getPeerPhoneNumber());
            // Id 0 means no saved contact, so there is no custom ringtone; the global ringtone is
            // used instead.
            if (contact.mContactId == 0) {
                return false;
            }
            String uri = contact.getRingtone();
            if (TextUtils.isEmpty(uri)) {
                return false;
            }
            startRing(Uri.parse(uri), -1, vibrate);
            return true;
        } catch (Exception e) {
            // Any error, including a null contact or startRing's IllegalArgumentException for a
            // bad URI, returns false so that the global ringtone is tried.
            Log.w("robin:MicroMsg.Voip", "playContactRingtone err", e);
            return false;
        }
    }

    private boolean playGlobalRingtone(boolean vibrate) {
        Log.d("robin:MicroMsg.Voip", "playGlobalRingtone");
        // Only IllegalArgumentException is caught below; anything else thrown by startRing reaches
        // playRingtone's caller. A null saved URI lands in the catch too, because startRing(null,
        // -1, ...) throws.
        Uri uri = VoipCallConfigMgr.getLocalRingtone();
        try {
            startRing(uri, -1, vibrate);
            return true;
        } catch (IllegalArgumentException e) {
            if (uri != null) {
                Log.d("robin:MicroMsg.Voip", "playGlobalRingtone bad uri: ", uri);
            }
            try {
                // Fallback by saved index: 1 passes resource id 0, and 2..ringtoneCount picks
                // ringtoneResIds[idx - 2], so index 2 takes element 0. Any other index, or a
                // failed array lookup, keeps defaultdialing.
                int idx = VoipCallConfigMgr.getRingtoneType();
                int resId = R.raw.defaultdialing;
                if (idx == 1) {
                    resId = 0;
                } else if (idx >= 2 && idx <= VoipCallConfigMgr.ringtoneCount) {
                    try {
                        resId = VoipCallConfigMgr.ringtoneResIds[idx - 2];
                    } catch (Exception e1) {
                        Log.w("robin:MicroMsg.Voip", "playGlobalRingtone err: ", e1);
                    }
                }
                // Plays the chosen resource; if even this throws, for example because the player
                // fails, the method returns false.
                playRingtoneRes(resId, vibrate);
                return true;
            } catch (Exception e1) {
                Log.w("robin:MicroMsg.Voip", "playGlobalRingtone err", e1);
                return false;
            }
        }
    }

    public void playRingtoneRes(int resId, boolean vibrate) {
        // A resource id of 0 or more plays that resource; a negative id makes startRing throw
        // IllegalArgumentException.
        startRing(null, resId, vibrate);
    }

    public void startRing(Uri uri, int ringResId, boolean vibrate) {
        // Direct PSTN calls skip ringing altogether when the debug flag is on; no vibration and no
        // sound start.
        if (DebugConfig.pstnDirectRingSkip && voipService.voipContext.isPstnDirectCall) {
            Log.w("robin:MicroMsg.Voip", "startRing ignore isVoipPstnTypeDirectCall");
            return;
        }
        int mode = ((AudioManager) PhoneBookUtils.APPLICATION_CONTEXT
                .getSystemService(Context.AUDIO_SERVICE)).getRingerMode();
        Log.d("robin:MicroMsg.Voip", "startRing uri:", uri, " res:", ringResId, ",mode:", mode);
        // In silent or vibrate ringer mode only, and only when vibrate is asked for, a repeating
        // vibration task starts. Sound playback below is still tried whatever the ringer mode is.
        if (mode == AudioManager.RINGER_MODE_SILENT
                || mode == AudioManager.RINGER_MODE_VIBRATE) {
            if (vibrate) {
                if (ringTimer == null) {
                    ringTimer = new Timer();
                }
                // Each call adds another task that runs at once and then every 3000 ms on the same
                // timer. Two starts without clearPendingTasks therefore vibrate twice per period.
                ringTimer.scheduleAtFixedRate(new VibrateTimerTask(this), 0,
                        3000L);
            }
        }

        // A URI takes priority over the resource id. For example, startRing(null, -1, true) in
        // normal ringer mode starts no timer, finds no URI and a negative id, and throws. With a
        // null player the method returns without playing or throwing.
        if (ringtonePlayer != null) {
            try {
                if (uri != null) {
                    ringtonePlayer.startRing(uri, vibrate, true);
                    return;
                } else if (ringResId >= 0) {
                    ringtonePlayer.playRingtone(ringResId, vibrate);
                    return;
                }
            } catch (Throwable t) {
                // playback failures fall through to the exception below
            }
            // The message shows both sources, so a failed URI play and a missing source give the
            // same exception type, which playGlobalRingtone relies on to fall back.
            throw new IllegalArgumentException(String.format("Bad uri: %1$s ringResId: %2$s", uri, ringResId));
        }
    }

    public void clearPendingTasks() {
        if (ringtonePlayer != null) {
            // Stops the ringtone and any vibration timer together, so one call ends both the sound
            // and the vibration that startRing began.
            ringtonePlayer.stop();
        }
        if (ringTimer != null) {
            // A cancelled java.util.Timer cannot take new tasks, so the field is cleared and the
            // next vibrating startRing makes a new one.
            ringTimer.cancel();
            ringTimer = null;
        }
    }

    /**
     * Puts the given text in the ongoing-call notice (e.g. "camera light on" while the video share
     * uses the flash): the voip notice, or the talk room's with talkRoom.
     */
    public void updateNotification(int textRes, boolean talkRoom) {
        String text = PhoneBookUtils.getString(textRes);
        com.tencent.wecall.calllog.controller.CalllogNotifyController.getInstance().createNotificationFull(
                null, text, text, talkRoom, android.app.PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public boolean isRinging() {
        // False when there is no player; otherwise the player's own ringing state.
        return ringtonePlayer != null && ringtonePlayer.isRinging();
    }

    @Deprecated
    public void startRingRes(int resId, boolean vibrate) {
        // Plays the resource once with no completion callback.
        startRingWithCallback(resId, vibrate, null);
    }

    @Deprecated
    public void startRingWithCallback(int resId, boolean vibrate, RingtonePlayer.PlaybackCallback callback) {
        // Ids of 0 or less are ignored without any sign, unlike startRing, which accepts 0 and
        // throws for negatives.
        if (ringtonePlayer != null && resId > 0) {
            ringtonePlayer.playSound(resId, vibrate, callback);
        }
    }

    public void vibrate2() {
        SoundVibrator rm = SoundVibrator.getInstance();
        // A single 100 ms vibration, separate from the repeating vibration startRing schedules.
        rm.vibrate(100L);
    }

    public int getRemoteStatus() {
        return voipService.getPhoneUuid();
    }

    public String getPeerPhoneNumber() {
        return voipService.getPhoneNumber();
    }

    public int handleCallRequest(CsProto.CmdList call) {
        // Hands a server command list to the engine and returns its result code.
        int result = voipService.syncWith(call);
        return result;
    }

    public int doSync() {
        return voipService.doSync();
    }

    public void setMuted(boolean mode) {
        voipService.setMuted(mode);
    }

    public boolean isVideoEnabled() {
        return voipService.isVideoEnabled();
    }

    public void setNetworkState(boolean on, int screenFlag) {
        voipService.setNetworkState(on, screenFlag);
    }

    public boolean isAudioEnabled() {
        return voipService.isAudioEnabled();
    }

    public boolean isCallConnected() {
        return voipService.isCallConnected();
    }

    public int getRoomState() {
        return voipService.getRoomState();
    }

    public boolean isCallActive() {
        return voipService.isAudioStarted();
    }

    public boolean isCallEnded() {
        return voipService.isVideoStarted();
    }

    private int getSignalStatusCode() {
        // The local code that sendVoipSignal sends: the engine's quality level turned into 22..25.
        return toRemoteConnStatus(voipService.getNetQuality());
    }

    // Maps a local net speed level (0..4) to the remote connection status code (22..25).
    public static int toRemoteConnStatus(int netQuality) {
        int status;
        // Levels 0 and 1 both map to 22, so 0 does not survive a round trip: 0 becomes 22, and
        // toNetSpeedLevel turns 22 into 1.
        switch (netQuality) {
            case 0:
            case 1:
                status = 22;
                break;
            case 2:
                status = 23;
                break;
            case 3:
                status = 24;
                break;
            case 4:
                status = 25;
                break;
            default:
                // Any other input, such as 7 or -1, is logged and gives 25. The assignment sits
                // inside the log arguments, so status is set before it is returned.
                Log.w("robin:MicroMsg.Voip", "assert fail: transformToRemoteConnStatus default ",
                        status = 25);
        }
        return status;
    }

    // Maps a remote connection status code (21..25) back to a net speed level (1..4).
    public static int toNetSpeedLevel(int status) {
        int level;
        switch (status) {
            // 21 is accepted here, though toRemoteConnStatus never produces it, and maps to level
            // 1 along with 22.
            case 21:
            case 22:
                level = 1;
                break;
            case 23:
                level = 2;
                break;
            case 24:
                level = 3;
                break;
            case 25:
                level = 4;
                break;
            default:
                // Unknown codes, such as 30, are logged and treated as level 4.
                Log.w("robin:MicroMsg.Voip", "assert fail: transformToNetSpeedLevel default ",
                        level = 4);
        }
        return level;
    }

    public int getNetQuality() {
        // Returns the engine's quality unless the peer has sent a signal. In that case the peer's
        // code becomes a level, capped at 1 once more than two signals have gone out unanswered.
        // For example, forcedSignal 24 with signalCount 1 gives 3, and with signalCount 3 gives 1.
        final int netQuality = voipService.getNetQuality();
        // The field is read once into a local so that a setForcedSignal(null) between the null
        // check and the use cannot cause a null unboxing.
        final Integer fs = forcedSignal;
        return fs != null
                ? limitNetSpeed(toNetSpeedLevel(fs))
                : netQuality;
    }

    private int limitNetSpeed(int level) {
        // Counts of 0, 1 or 2 keep the level; from 3 upward the level is forced down to 1.
        return signalCount <= 2 ? level : 1;
    }

    public void setForcedSignal(Integer signal, boolean acceptReport) {
        // Null and 20 both clear the override and reset the counter. Any other code replaces
        // forcedSignal but keeps signalCount, so the cap in limitNetSpeed still applies.
        if (signal == null || 20 == signal) {
            forcedSignal = null;
            signalCount = 0;
        } else {
            forcedSignal = signal;
        }
    }

    public int getNetUsage() {
        int arg = voipService.getNetUsage();
        return arg;
    }

    public boolean hasRoom() {
        boolean arg = voipService.hasRoom();
        return arg;
    }

    public int getCallStatus() {
        int arg = voipService.getCallStatus();
        return arg;
    }

    public boolean isCaller() {
        boolean arg = voipService.isCaller();
        return arg;
    }

    @Override
    public int convertFrameToRgb(byte[] arg0, int arg1, int arg2, int arg3,
                                int arg4, int[] arg5, int arg6) {
        // Passes the frame buffer and size arguments to voipService.sendVideoFrame and returns its
        // result code.
        int arg = voipService.sendVideoFrame(arg0, arg1, arg2, arg3, arg4,
                arg5);
        return arg;
    }

    public int sendEngineData(byte[] arg0, int arg1, int arg2, int arg3,
                              int arg4, byte[] arg5, int arg6, int arg7, int arg8,
                              int arg9) {
        // Passes all ten audio arguments straight to voipService.sendAudioFrame.
        int arg = voipService.sendAudioFrame(arg0, arg1, arg2, arg3,
                arg4, arg5, arg6, arg7, arg8, arg9);
        return arg;
    }

    @Override
    public int sendVideoFrame(byte[] arg0, int arg1, int arg2, int arg3, int arg4) {

        // The interface's sendVideoFrame goes to the engine's encodeVideoFrame with the same five
        // arguments.
        int arg = voipService.encodeVideoFrame(arg0, arg1, arg2, arg3,
                arg4);
        return arg;
    }

    @Override
    public int app2EngineDataEx(int arg1, int arg2, byte[] arg3, int arg4, int max_encode_frame_num) {
        // Passes through to the engine with the encode frame limit unchanged.
        int arg = voipService.app2EngineDataEx(arg1, arg2, arg3, arg4, max_encode_frame_num);
        return arg;
    }

    /** Local video stops; the 1:1 engine just gets no more frames, so there is nothing to tell it. */
    @Override
    public void stopSendVideo() {
    }

    public int getRecvBytes() {
        return voipService.getEngineStatus();
    }

    public int getSendBytes() {
        int arg = voipService.getEngineInfo();
        return arg;
    }

    public boolean setLoudspeaker(final boolean enable) {
        // Returns whatever the engine reports for switching the loudspeaker on or off.
        return voipService.setLoudspeaker(enable);
    }

    public void onInviteReceived(final CsProto.RecordEntry msgItem) {
        // Any exception from handling the invite is logged and not thrown. Acks or rejections
        // already sent before it are not undone.
        try {
            doTaskCallin(msgItem);
        } catch (Exception e) {
            Log.w("robin:MicroMsg.Voip", "onInviteNotify Failed e=" + e);
        }
    }

    public void reportVoipRequestStat(int key) {
        Log.d("addVoipRequestSingleStatics", key);
        // Each stat call here reports type 3 with the value as a decimal string; this one uses the
        // given key and the value "1".
        StatReporter.addStat(key, 3, "1");
    }

    public void reportCallFailed(int failId) {
        // Call failure codes go under key 2154; for example, failId -1007 is sent as "-1007".
        StatReporter.addStat(2154, 3,
                String.valueOf(failId));
    }

    public void reportAnswerFailed(int failId) {
        // Answer failure codes go under key 2155; doTaskCallin reports -1102 to -1106 here.
        StatReporter.addStat(2155, 3,
                String.valueOf(failId));
    }

    public void addVoipDeviceRecord(int siglevel) {
        // The signal level is reported under key 2156.
        StatReporter.addStat(2156, 3, String.valueOf(siglevel));
    }

    public void addConnectRecord(int type) {
        StatReporter.addStat(2160, 3, String.valueOf(type));
    }

    public void reportRespError(int type) {
        StatReporter.addStat(2161, 3, String.valueOf(type));
    }

    public void reportCallEvent20000(int errorCode) {
        // Keys 20000 to 20004 share this shape; doTaskCallin uses 20001 with codes -1300 to -1306.
        StatReporter.addStat(20000, 3, String.valueOf(errorCode));
    }

    public void reportCallEvent20001(int errorCode) {
        StatReporter.addStat(20001, 3, String.valueOf(errorCode));
    }

    public void reportCallEvent20002(int errorCode) {
        StatReporter.addStat(20002, 3, String.valueOf(errorCode));
    }

    public void reportCallEvent20003(int errorCode) {
        StatReporter.addStat(20003, 3, String.valueOf(errorCode));
    }

    public void reportCallEvent20004(int errorCode) {
        StatReporter.addStat(20004, 3, String.valueOf(errorCode));
    }

    public void onLongLinkLost(int arg3) {
        Log.d("robin:MicroMsg.Voip", "onLongLinkDisconnected");
        // The link-loss code is stored as the engine's dial reason; nothing else happens here.
        voipService.setDialReason(arg3);
    }



    private void startVoipActivityDefault(final Context context,
                                          final String phoneAreaCode, final String extraInfo,
                                          final int phoneUuid, final boolean isOutCall,
                                          final boolean isVideoCall,
                                          final boolean autoAccept,
                                          final boolean isDirectLeaveMsg, String contactName,
                                          String contactHeadUrl, boolean videoDirect) {
        // Same as startVoipActivity but never from the app, and the result is dropped, so callers
        // cannot tell whether the screen opened.
        startVoipActivity(context, phoneAreaCode, extraInfo, phoneUuid, isOutCall, isVideoCall, autoAccept,
                isDirectLeaveMsg, contactName, contactHeadUrl, false, videoDirect);
    }

    /**
     * isAccept: true===自动接听  false===需要手动接听
     */
    private boolean startVoipActivity(final Context context,
                                      final String phoneAreaCode, final String phoneNum,
                                      final int phoneUuid, final boolean isOutCall,
                                      final boolean isVideoCall,
                                      final boolean isAccept,
                                      final boolean isDirectLeaveMsg, String contactName,
                                      String contactHeadUrl, boolean fromApp, boolean videoDirect) {
        // Refuses to open the screen when voip is off in DebugConfig, the account is not logged in
        // and bound, or the number is null. After that it always sends the ringing event, starts
        // the call log, clears CallState and hands the intent over, then returns true.
        Log.d("robin:MicroMsg.Voip", "startVoipActivity phoneNum" + phoneNum + " phoneUuid=" + phoneUuid
                + " isOutCall=" + isOutCall + " isVideoCall=" + isVideoCall, "isAccept",
                isAccept, "isDirectLeaveMsg", isDirectLeaveMsg, "isVideoDirect", videoDirect);
        if (!DebugConfig.voipEnabled) {
            Log.d("robin:MicroMsg.Voip", "Voip is disabled");
            return false;
        }

        if (!(WxAccountManager.isLoggedIn() && WxAccountManager
                .isBindMobile())) {
            Log.w("robin:MicroMsg.Voip", "startVoipActivity Failed not registered");
            return false;
        }

        if (phoneNum == null) {
            Log.w("robin:MicroMsg.Voip", "startVoipActivity Failed phoneNum is null");
            return false;
        }

        EventCenter eventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
        // The ringing event and call-log start come before the activity launch, so listeners and
        // the log are ready when the screen starts.
        eventCenter.sendEvent("globalevent_voipcall_ringing", 0, 0, 0, null);

        CallLog2.initCallLog(phoneAreaCode, phoneNum, phoneUuid, isOutCall, videoDirect);

        Intent it = new Intent(context, VoipMainActivity.class);
        // Tells the activity whether the app was in the foreground, as the opposite of
        // NotificationHelper.sAppPaused.
        it.putExtra("extra_start_in_app", !NotificationHelper.sAppPaused);
        it.putExtra("phone_number", phoneNum);
        it.putExtra("phone_uuid", phoneUuid);
        it.putExtra("contact_name", contactName);
        it.putExtra("contact_head_url", contactHeadUrl);
        it.putExtra("is_callout", isOutCall);
        it.putExtra("extra_is_video_invite", isVideoCall);
        it.putExtra("extra_is_video_invite_direct", videoDirect);
        it.putExtra("is_accept", isAccept);
        it.putExtra("direct_leave_msg", isDirectLeaveMsg); //直接留言
        it.putExtra("extra_phone_area", phoneAreaCode);

        // NEW_TASK is required when context is not an Activity, as on the application-context
        // paths. SINGLE_TOP with CLEAR_TOP reuses a running VoipMainActivity instead of stacking a
        // second one.
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        CallState.getInstance().clear();
        VoipMainEngine.getInstance().startVoipActivityInternal(context, it, fromApp, false);
        // Counts the start under stat key 507 for outgoing calls and 508 for incoming ones.
        StatReporter.addStat(isOutCall ? 507 : 508, 3, "1");
        return true;
    }

    private int startEngineCall(String phonenum, int uuid, int calltype, int cmd, boolean isFlagUseVideo) {

        // Video is checked for the peer with flag 4, by uuid when it is not 0, else by phone
        // number when it is not empty, else left at 0.
        int enableVideo = 0;
        if (uuid != 0) {

            enableVideo = ContactEngine2.getInstance().checkWecallFlagById(uuid, 4) ? 1 : 0;
        } else if (phonenum != null && phonenum.length() > 0) {
            enableVideo = ContactEngine2.getInstance().checkWecallFlagByPhone("", phonenum, 4) ? 1 : 0;
        }

        // Video is on only when both the request and the peer flag allow it. For example,
        // isFlagUseVideo true with uuid 0 and an empty number gives 0.
        if (isFlagUseVideo && enableVideo == 1) {
            enableVideo = 1;
        } else {
            enableVideo = 0;
        }

        // The engine's return code is passed back; doVoipCall ignores it.
        int engineInfo = voipService.callOut(phonenum, uuid, 1, calltype, cmd, enableVideo);
        return engineInfo;
    }

    private boolean canVoipWork2() {
        // Incoming calls are taken only while the dual-SIM manager says it is idle.
        return DualSimManager.getInstance().isIdle();
    }


    private void doTaskCallin(final CsProto.RecordEntry msgItem) {

        // With no message there is no room to ack, so only the failure stats -1104 and -1300 are
        // reported.
        if (msgItem == null) {
            Log.w("robin:MicroMsg.Voip", "doTaskCallin Failed msgItem is null");
            reportAnswerFailed(-1104);
            reportCallEvent20001(-1300);
            return;
        }
        Log.d("robin:MicroMsg.Voip", "doTaskCallin msgItem=" + msgItem.msgId);

        CsProto.InviteInfo roomInfo = null;
        try {
            // A payload that fails to parse leaves roomInfo null, and the method returns below
            // without an ack or stats.
            roomInfo = CsProto.InviteInfo.parseFrom(msgItem.payload);
        } catch (Exception e) {
            Log.w("robin:MicroMsg.Voip", "MsgYTVoipInvite.parseFrom");
        }

        if (roomInfo == null) {
            Log.w("robin:MicroMsg.Voip", "doTaskCallin Failed roomInfo is null");
            return;
        }
        // The caller uuid comes from the message sequence and the number and area from
        // payloadInfo. The invite's label and extraText give the name and head URL, and its status
        // is deliverId, where 1 marks a video-direct call.
        int callerUuid = msgItem.sequence;
        String callerPhone = msgItem.payloadInfo.id;
        String phoneAreaCode = msgItem.payloadInfo.phoneArea;
        String contactName = roomInfo.label;
        String contactHeadUrl = roomInfo.extraText;
        int roomType = roomInfo.mode;
        int deliverId = roomInfo.status;
        final int roomId = roomInfo.roomId;
        long roomKey = roomInfo.roomKey;
        Log.d("robin:MicroMsg.Voip", "Voip Start incall", callerUuid, callerPhone, phoneAreaCode, roomId, roomKey, roomInfo.rank);

        //关闭双卡选择框
        DualSimSelectWindow.close();
        // No ack is sent for a bad room id, because there is no usable room to ack.
        if (roomId <= 0) {// 表明房间号异常
            reportAnswerFailed(-1105);
            Log.w("robin:MicroMsg.Voip", "doTaskCallin Failed since roomId is invalid");
            reportCallEvent20001(-1305);

            return;
        }

        // Blocking is checked before the duplicate checks, so a blocked caller is always acked
        // with 2, rejected with 8 and logged, even on a repeated invite.
        int intercepType = InterceptManager.checkCallType(callerPhone);
        if (intercepType != InterceptDefine.PbType.ENone.ordinal()) {
            Log.w("robin:MicroMsg.Voip", "doTaskCallin Failed intercepted", intercepType);
            voipService.sendAck(roomId, roomKey, 2, null, null, callerUuid, roomInfo.rank);
            voipService.rejectInvite(roomId, roomKey, callerUuid, callerPhone, 8);

            CallLog2.saveCallRecord(phoneAreaCode, callerPhone, callerUuid, roomKey, intercepType,
                    deliverId == 1);
            return;
        }

        // An invite from the caller already in the current call is only acked with 2: no reject,
        // no call record, no stats.
        if (VoipMainEngine.getInstance().isCurrentCall(callerUuid)) {
            Log.d("quinn", "samecaller");
            voipService.sendAck(roomId, roomKey, 2, null, null, callerUuid, roomInfo.rank);
            return;
        }

        // A room that is waiting for PSTN is acked and rejected with code 10 and nothing is
        // logged.
        if (voipService.isPstnWaiting(roomId)) {
            Log.w("robin:MicroMsg.Voip", "doTaskCallin Failed room has waiting for pstn roomid=" + roomId + ", roomKey=" + roomKey);
            voipService.sendAck(roomId, roomKey, 10, null, null, callerUuid, roomInfo.rank);
            voipService.rejectInvite(roomId, roomKey, callerUuid, callerPhone, 10);
            return;
        }

        // A repeated invite for a room already handled is acked with 2 and counted as a failure,
        // but not rejected again.
        if (voipService.isRoomHandled(roomId, roomKey)) {
            Log.w("robin:MicroMsg.Voip", "doTaskCallin Failed room has Handled roomid=" + roomId + ", roomKey=" + roomKey);
            voipService.sendAck(roomId, roomKey, 2, null, null, callerUuid, roomInfo.rank);
            reportAnswerFailed(-1106);
            reportCallEvent20001(-1306);
            return;
        }

        // Busy means the engine or the audio manager is working. The reject reason is 4 when the
        // engine is working and 9 when only the audio manager is.
        if (voipService.isWorking() || VoipEngineHolder.getAudioManager().isWorking()) {
            Log.w("robin:MicroMsg.Voip", "doTaskCallin Failed mVoipServiceEx.isWorking()");

            voipService.sendAck(roomId, roomKey, 2, null, null, callerUuid, roomInfo.rank);

            // The reject and the call record are skipped when the busy call is already with this
            // caller's uuid; only the ack and the stats go out.
            if (voipService.getPhoneUuid() != callerUuid) {
                int busyReason = voipService.isWorking()
                        ? 4
                        : 9;
                voipService.rejectInvite(roomId, roomKey, callerUuid, callerPhone, busyReason);

                CallLog2.saveCallRecord(phoneAreaCode, callerPhone, callerUuid, roomKey,
                        intercepType, deliverId == 1);
            }

            reportAnswerFailed(-1102);
            reportCallEvent20001(-1302);
            return;
        }

        if (!canVoipWork2()) {
            Log.w("robin:MicroMsg.Voip", "doTaskCallin Failed !canVoipWork()");

            // While dual-SIM is not idle, the invite is acked with 3, rejected with 2 and logged.
            voipService.sendAck(roomId, roomKey, 3, null, null, callerUuid, roomInfo.rank);
            voipService.rejectInvite(roomId, roomKey, callerUuid, callerPhone, 2);

            CallLog2.saveCallRecord(phoneAreaCode, callerPhone, callerUuid, roomKey, intercepType,
                    deliverId == 1);
            reportCallEvent20001(-1301);
            reportAnswerFailed(-1103);
            return;
        }

        boolean isAccept;
        // While a voice message is being recorded, other callers are rejected with 3. The caller
        // being recorded is accepted at once, and event 514 is sent on the extension topic before
        // the screen opens.
        if (VoiceMsgEngine.getInstance().getMsgType() != VoiceMsgEngine.msgTypeDefault) {
            if (VoiceMsgEngine.getInstance().getCallerUuid() != callerUuid) {
                Log.w("robin:MicroMsg.Voip", "doTaskCallin reject Voice recording");
                voipService.sendAck(roomId, roomKey, 2, null, null, callerUuid, roomInfo.rank);
                voipService.rejectInvite(roomId, roomKey, callerUuid, callerPhone, 3);

                CallLog2.saveCallRecord(phoneAreaCode, callerPhone, callerUuid, roomKey,
                        intercepType, deliverId == 1);
                return;
            } else {
                Log.w("robin:MicroMsg.Voip", "doTaskCallin auto accept");
                EventCenter eventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
                eventCenter.sendEvent("VOIP_EXT_EVENT_TOPIC", 514, 0, 0, null);
                isAccept = true;
            }
        } else {
            isAccept = false;
        }

        //增加一个陌生人存储
        ContactEngine2.getInstance().addStrangerWecall(callerUuid, phoneAreaCode, callerPhone, contactName, contactHeadUrl);
        //如果有保存则取出保存
        ContactAbstract contact = ContactEngine2.getInstance().getOrCreateContactByPhone(phoneAreaCode, callerPhone);
        // Stored contact name and avatar replace the invite's values only when they are non-empty;
        // the stranger entry above is added first.
        if (contact != null && !StringUtils.isNullOrEmpty(contact.getContactName())) {
            contactName = contact.getContactName();
        }
        if (contact != null && !StringUtils.isNullOrEmpty(contact.getAvatarUrl())) {
            contactHeadUrl = contact.getAvatarUrl();

        }
        // Engine state is reset before the new peer info and invite content are set. With area "1"
        // and number "234", setPhoneInfo gets "+1234".
        voipService.resetStartup();
        // 加上区号
        String fullAddr = StringUtils.isNullOrEmpty(phoneAreaCode) ? callerPhone
                : ("+" + phoneAreaCode + callerPhone);

        voipService.setPhoneInfo(fullAddr, callerUuid);

        // If the invite content is refused, the invite is acked with 4 and rejected with 5. The
        // peer info set just above stays in place.
        if (!voipService.setInviteContent(roomInfo, callerUuid, callerPhone)) {
            voipService.sendAck(roomId, roomKey, 4, null, null, callerUuid, roomInfo.rank);

            voipService.rejectInvite(roomId, roomKey, callerUuid, callerPhone, 5);

            Log.w("robin:MicroMsg.Voip", "doTaskCallin reject setInviteContent failed!");
            return;
        }

        Log.d("robin:MicroMsg.Voip", "doTaskCallin startVoipActivity type: ", roomType);
        // deliverId 1 sets both the video-invite and the video-direct flags, and any other value
        // clears both. Either way the call is incoming and uses the auto-accept choice made above.
        boolean isVideoDirectCall = (deliverId == 1);
        if (isVideoDirectCall) {
            startVoipActivityDefault(PhoneBookUtils.APPLICATION_CONTEXT, phoneAreaCode, callerPhone,
                    callerUuid, false, true,
                    isAccept, false,
                    contactName, contactHeadUrl, true);
        } else {
            startVoipActivityDefault(PhoneBookUtils.APPLICATION_CONTEXT, phoneAreaCode, callerPhone,
                    callerUuid, false, false,
                    isAccept, false,
                    contactName, contactHeadUrl, false);
        }
        // The room key is stored in the call log after the screen has been asked to open.
        CallLog2.setVoiceKey(roomKey);

        EventCenter eventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
        eventCenter.sendEvent("EVENT_NEW_IN_CALL", 0, 0, 0, null);

        Log.d("robin:MicroMsg.Voip", "eventcentr  new_in_call");

        // The accepting ack goes last, with code 1 and the protocol's peer id and capability info,
        // which setInviteContent has just processed.
        voipService.sendAck(roomId, roomKey, 1,
                voipService.voipContext.protocol.field_peerId,
                voipService.voipContext.protocol.field_capInfo, callerUuid, roomInfo.rank);
    }

    public void handleVideoEvent(int result) {
        // An accept status from the server goes to the engine's handleStatusAccept.
        voipService.handleStatusAccept(result);
    }

    public void sendCallInfo(int result, CsProto.AckedData sharedData) {
        // Sends the server's acked data with its result to the engine.
        voipService.handleStatusAckedData(result, sharedData);
    }

    public void handleStatusAcked(int result) {
        voipService.handleStatusAcked(result);
    }

    public void handleStatusReject(int result, int roomState) {
        voipService.handleStatusReject(result, roomState);
    }

    public void stopCallWithReason(int reason) {
        // Stop stat 51 is set before the cancel is handled, so it is already recorded when the
        // engine processes the cancel.
        voipService.voipContext.protocol.setVoipStopStat(51);
        voipService.handleStatusCancelInvite(reason);
    }

    public void setCallMode(int mode) {
        voipService.setCallMode(mode);

    }

    public void applyMediaConfig(int userId, CsProto.RelayData message) {

        // A null relay message is dropped here and does not reach the engine.
        if (message != null) {
            voipService.handleRelayData(userId, message);
        }
    }

    public void setEngineOption(int option, int userId) {
        // Forwards option and user id to the engine's handleStatusShutdown.
        voipService.handleStatusShutdown(option, userId);
    }

    public void handleNetworkConnected() {
        voipService.handleNetworkConnected();
    }

    public void handleNetworkChange() {
        voipService.handleNetworkChange();
    }

    public void sendVoipSignal() {
        try {
            // Signals are sent only while the engine context status is 6. At other times nothing
            // is sent and signalCount does not change.
            if (!isVoipMode()) {
                return;
            }
            CsProto.VersionedPayload2 node = new CsProto.VersionedPayload2();
            node.version = getSignalStatusCode();
            // Type 1 here matches case 1 in onRecvTransportData on the peer.
            sendTransportData(1, CsProto.VersionedPayload2.toByteArray(node));
            // Counted only after the send returns, so a send that throws does not push
            // getNetQuality toward the cap.
            signalCount++;
        } catch (Throwable e) {
            Log.w("robin:MicroMsg.Voip", "sendTransportDataVoipSignal err: ", e);
        }
    }

    //高级测试模式的传递信息逻辑代码
    public void sendBpmData(int log) {
        // Heart-rate data goes out as type 2, and only while sensor mode is on; any error is
        // logged and dropped.
        try {
            if (!VoipHeartBeatManager.getInstance().isSensorModeOn()) {
                Log.w("robin:MicroMsg.Voip", "sendTransportDataVoipBpm ModeOff, ignore");
                return;
            }
            AppProtos.TimeRange2 node = VoipHeartBeatManager.getInstance().buildTransportData(log);
            sendTransportData(2, MessageNano.toByteArray(node));
        } catch (Throwable e) {
            Log.w("robin:MicroMsg.Voip", "sendTransportDataVoipBpm err: ", e);
        }
    }

    private boolean isVoipMode() {
        return (6
                == voipService.voipContext.getStatusCode());
    }

    /**
     * Wraps the blob in a chunked payload with the type as its index and sends it raw through the
     * engine. A null blob is logged but still sent, and any error is logged, not thrown.
     */
    public void sendTransportData(int type, byte[] blob) {
        try {
            if (blob == null) {
                Log.w("robin:MicroMsg.Voip", "sendEngineTransportData null");
            }
            CsProto.ChunkedPayload node = new CsProto.ChunkedPayload();
            node.index = type;
            node.data = blob;
            voipService.sendRawData(CsProto.ChunkedPayload.toByteArray(node));
        } catch (Throwable e) {
            Log.w("robin:MicroMsg.Voip", "sendEngineTransportData err: ", e);
        }
    }


    public void onRecvTransportData(CsProto.ChunkedPayload node) {
        if (node == null) {
            Log.w("robin:MicroMsg.Voip", "onRecvEngineTransportData null");
            return;
        }
        // Types 1 and 2 match the senders above; any other index is logged and ignored.
        switch (node.index) {
            case 1:
                handleVoipSignal(node);
                break;
            case 2:
                handleBpmData(node);
                break;
            default:
                Log.w("robin:MicroMsg.Voip", "onRecvEngineTransportData unkown type: ", node.index);
                break;
        }
    }

    private void handleVoipSignal(CsProto.ChunkedPayload node) {
        try {
            // A payload that fails to parse leaves forcedSignal and signalCount unchanged.
            CsProto.VersionedPayload2 signal = CsProto.VersionedPayload2.parseFrom(node.data);
            // Storing 20 clears the override and resets the counter. Any other code becomes the
            // forced signal.
            setForcedSignal(signal.version, true);
            Log.i("robin:MicroMsg.Voip", "handleTransportDataVoipSignal: ", signal.version);
            // Each signal received halves the count of unanswered sends. For example, 5 sends give
            // 5, which sets the cap; one reply brings it to 2, which lifts it.
            signalCount /= 2;
        } catch (Throwable e) {
            Log.w("robin:MicroMsg.Voip", "handleTransportDataVoipSignal err: ", e);
        }
    }

    private void handleBpmData(CsProto.ChunkedPayload node) {
        try {
            AppProtos.TimeRange2 data = AppProtos.TimeRange2.parseFrom(node.data);
            // Parsed data goes to the heart-rate manager; parse errors are logged and the data is
            // dropped.
            VoipHeartBeatManager.getInstance().updateTransportData(data);
        } catch (Throwable e) {
            Log.w("robin:MicroMsg.Voip", "handleTransportDataVoipBpm err: ", e);
        }
    }
}
