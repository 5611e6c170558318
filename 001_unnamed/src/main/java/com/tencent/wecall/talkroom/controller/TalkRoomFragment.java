/*
 * Runs the in-call screen of a multi-party voice room. It reads room, member and video state from
 * engine singletons, draws buttons, status and tip text, the member list, the video and share
 * layout and an optional play item, and sends user taps back to the audio manager and engine.
 * onCreate joins the room and parses arguments, onCreateView inflates, binds and initialises
 * views, and clearFragment or finish2 tear the room down. Engine events arrive as numeric opcodes
 * in onUiOperation, and member changes are diffed against the lastMembers snapshot to build toasts
 * and rings. Control enable state lives in enableStatus and changes only through
 * onCtrlBtnEnableStatusChanged, which also drives camera controls and facetime visibility.
 */
package com.tencent.wecall.talkroom.controller;

import android.support.v4.app.Fragment;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.android.hms.base.R;
import com.tencent.pb.camera.controller.GalleryPageActivity;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.view.CustomToast;
import com.tencent.pb.common.view.TalkRoomMemberDisplayView;
import com.tencent.pb.multi.controller.MultiGameActivity;
import com.tencent.pb.multi.util.MultiActivityListUtil;
import com.tencent.wecall.calllog.controller.CalllogNotifyController;
import com.tencent.wecall.contact.view.PhotoImageView;
import com.tencent.wecall.talkroom.model.TalkRoom;
import com.tencent.wecall.voip.video.FacetimeLayout;
import com.tencent.wecall.voip.video.VideoStatusManager;
import com.tencent.wecall.voip.view.VoipButton;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.WxAccountManager;
import unnamed.ApkDownloadHelper;
import unnamed.TalkRoomMember;
import unnamed.CallSessionTracker;
import unnamed.CallState;
import unnamed.CallStatCollector;
import unnamed.ConfigFactory;
import unnamed.ConfigKeys;
import unnamed.ContactEngine2;
import unnamed.DebugConfig;
import unnamed.EventCenter;
import unnamed.GameAccessCallback;
import unnamed.GroupIdUtil;
import unnamed.HiddenViewController;
import unnamed.HideViewTask;
import unnamed.LockscreenDialContactManager;
import unnamed.PlayItem;
import unnamed.CallRecordItem;
import unnamed.GameItem;
import unnamed.PermActivityUtil;
import unnamed.PhoneStateUtil;
import unnamed.PushManager;
import unnamed.QcMsgEngine;
import unnamed.ServiceLocator;
import unnamed.SharedPhotoEngine;
import unnamed.StatReporter;
import unnamed.StringUtils;
import unnamed.TalkRoomDialogListener;
import unnamed.TalkRoomEngine;
import unnamed.FacetimeController;
import unnamed.FacetimeControllerCallback;
import unnamed.TalkRoomListener;
import unnamed.TalkRoomManager;
import unnamed.TalkRoomObserver;
import unnamed.TalkRoomUiHandler;
import unnamed.ToastUtil;
import unnamed.TalkRoomFacetimeController;
import unnamed.ViewUtils;
import unnamed.VoipAdapterUtil;
import unnamed.VoipEngineHolder;
import unnamed.VoipStatusBarManager;
import unnamed.VoipUtil;
import unnamed.WxTalkRpcManager;

/**
 * The fragment is its own click listener, APK download callback, engine UI listener and facetime
 * callback. Each of these paths ends in the private helpers below, and they all share the view
 * fields and the state flags.
 */
public class TalkRoomFragment extends Fragment implements View.OnClickListener, ApkDownloadHelper.DownloadCallback,
        TalkRoomEngine.UiListener, FacetimeControllerCallback {

    /**
     * Read once from DebugConfig. Only isVideoShareChanged checks it, to decide whether to log
     * every comparison.
     */
    private static final boolean verboseLog = DebugConfig.LOG_ENABLED;
    /**
     * Member snapshots from the previous processMemberChanged call, keyed by uuid. It stays null
     * until the first call, and a null value makes the diff and reason checks return early, so the
     * first pass never toasts or rings.
     */
    HashMap<Integer, TalkRoom.MemberSnapshot> lastMembers = null;
    private View mRootView;
    /**
     * 视频通话部分
     */
    private FacetimeLayout facetimeLayout;
    private FacetimeController facetimeController;
    private View topPanel;
    private View controlPanel;
    private View videoShareBtn;
    private View talk3DBtn;
    /**
     * Created at the end of onCreateView with the hosting TalkRoomActivity. onDestroy releases it
     * and clears the field.
     */
    private HiddenViewController overlayHelper;
    /**
     * Created lazily the first time a type 1 play item needs a download. isDownloadRelevant
     * compares incoming callbacks against this exact instance.
     */
    private ApkDownloadHelper downloader;
    private View mAcceptBtn = null;
    private View mHangupBtn = null;
    private View micBtn = null;
    private View speakerBtn = null;
    private View tvShareBtn = null;
    private TextView statusView;
    private TextView tipsView;
    private TextView tvTextView = null;
    private View playItemView = null;
    private PhotoImageView playItemIcon = null;
    private ImageView playItemBadge = null;
    private TextView playItemTitle = null;
    /**
     * Left, top, right and bottom padding of the play item, captured in bindView before any
     * background change. updatePlayItemStyle writes them back because setting a background
     * resource can change a view's padding.
     */
    private int[] playItemPadding = new int[4];
    private CustomToast toast;
    /**
     * Set once by clearFragment. After that, talk-time ticks are dropped and onStop no longer
     * posts a calling notification.
     */
    private boolean fragmentCleared = false;
    /**
     * Set by markDestroying. When true, onDestroy skips the room event and the calling
     * notification.
     */
    private boolean destroying = false;
    /**
     * Reset in initData and set when opcode 3334 arrives. clearFragment reads it to decide whether
     * to play the end ring and, when forced, whether to end the call.
     */
    private boolean talkStarted = false;
    /**
     * The `what` code of the outgoing-call timeout message. checkOutCallTimeOut posts it, and
     * clearFragment removes it so a timeout cannot fire after teardown.
     */
    private final int MSG_INVITE_TIMEOUT = 5;
    /**
     * Runs on the application main looper, so posting from engine threads is marshalled to the UI
     * thread. Messages used here: 0 (view refresh), 4 (talk time), MSG_INVITE_TIMEOUT, and the
     * re-posted opcodes 3345 to 3348.
     */
    private Handler mUIHandler = new TalkRoomUiHandler(this, PhoneBookUtils.APPLICATION_CONTEXT.getMainLooper());
    /**
     * Filled from the extra_auto_accept argument. When true, onViewReady accepts the call as soon
     * as views exist, and initView switches the speaker to speakerMode.
     */
    public boolean autoAccept = false;
    /**
     * Boxed to Long and passed to startInstallFromUri when a downloaded game APK is installed.
     */
    private long playGroupId;
    /**
     * Set when the outgoing-call timeout fires. It makes clearFragment play the end ring even
     * though talking never started, and is cleared once that ring is sent.
     */
    private boolean outCallTimedOut = false;
    /**
     * Starts from the CallState hold flag at construction. onHoldBegin and onHoldEnd toggle it,
     * and it blocks sharing in updateShareEnabled and feeds getAudioRouteMode.
     */
    private boolean onHold = CallState.getInstance().enabled;
    /**
     * Comes from the arguments or, failing that, from buildPlayInfo, and may stay null. Type 0
     * selects the start-game button, any other type uses the play item row, and id 0 is the only
     * case where the facetime layout can be shown.
     */
    private PlayInfo playInfo = null;
    private View syscallBtn;
    private View endBtnAlt;
    private View holdPanel;
    private TextView holdText;
    private View holdView;
    private TalkRoomMemberDisplayView memberView;
    private View mControlView;
    private DialogInterface.OnClickListener dialogListener = new TalkRoomDialogListener(this);
    private EventCenter mEventCenter = null;
    private int pendingAudioMode = -1;
    private View mStartGameBtn;
    /**
     * Null until the first onCtrlBtnEnableStatusChanged call. isCtrlButtonDisabled treats null as
     * disabled.
     */
    private EmEnableStatus enableStatus;
    private View talkVideoBtn;
    /**
     * Exists only when DebugConfig.VIDEO_TALK_ENABLED is set. Every use is null-checked.
     */
    private TalkRoomFacetimeController bannerView;
    /**
     * Local-share flag last applied by setVideoShareState. isVideoShareChanged compares it with
     * the live local share state.
     */
    private boolean lastVideoShare;
    /**
     * Filled from the second argument of setVideoShareState, which onUpdateShareVideoView passes
     * the remote share state. onPause turns voice video sharing off when it is set.
     */
    private boolean lastSelfShare;
    /**
     * From extra_speaker_mode, true by default. It is applied in initView when auto-accepting, or
     * when not yet talking.
     */
    public boolean speakerMode = true;
    /**
     * Set when the speaker button is tapped. Nothing in this class clears it.
     */
    public boolean switchPressed = false;
    /**
     * URI of an already downloaded game APK. When it is non-empty, a play item tap installs the
     * APK instead of starting a new download.
     */
    private String downloadUri;
    /**
     * Registered on the audio manager in joinTalkRoom and removed in leaveTalkRoom, so room events
     * stop reaching this fragment once it leaves.
     */
    private TalkRoomObserver.RoomListener downloadListener = new TalkRoomListener(this);

    /**
     * Static bridges like this one let helper classes in the package, such as the UI handler,
     * dialog and room listeners, game callback and hide task, reach private members. Each bridge
     * forwards its arguments unchanged.
     */
    public static String accessStringRes(TalkRoomFragment fragment, int resId) {
        return fragment.getStringRes(resId);
    }

    public static void accessUpdateView(TalkRoomFragment fragment) {
        fragment.updateView();
    }

    public static void accessUpdateFacetimeFrame(TalkRoomFragment fragment, int dataLen, int format, Object data) {
        fragment.updateFacetimeFrame(dataLen, format, data);
    }

    public static void accessShowStatusTips(TalkRoomFragment fragment, String tips) {
        fragment.showStatusTips(tips);
    }

    public static void accessRefreshShareVideoView(TalkRoomFragment fragment, boolean isSelfShare) {
        fragment.refreshShareVideoView(isSelfShare);
    }

    public static void accessHandleOutCallTimeOut(TalkRoomFragment fragment) {
        fragment.handleOutCallTimeOut();
    }

    public static void accessSetPlayItemState(TalkRoomFragment fragment, int state) {
        fragment.setPlayItemState(state);
    }

    public static FacetimeController accessFacetimeController(TalkRoomFragment fragment) {
        return fragment.facetimeController;
    }

    public static void accessShowStatusTipRes(TalkRoomFragment fragment, int id) {
        fragment.showStatusTipRes(id);
    }

    public static View accessTvShareBtn(TalkRoomFragment fragment) {
        return fragment.tvShareBtn;
    }

    public static void accessJoinGameAndFinish(TalkRoomFragment fragment) {
        fragment.joinGameAndFinish();
    }

    /**
     * Lets helpers post to or remove messages from the same handler the fragment uses for the
     * invite timeout and refreshes.
     */
    public static Handler accessUiHandler(TalkRoomFragment fragment) {
        return fragment.mUIHandler;
    }

    public static int accessAudioRouteMode(TalkRoomFragment fragment) {
        return fragment.getAudioRouteMode();
    }

    public static EmEnableStatus accessEnableStatus(TalkRoomFragment fragment) {
        return fragment.getEnableStatus();
    }

    public static View accessHoldView(TalkRoomFragment fragment) {
        return fragment.holdView;
    }

    public static void accessRefreshView(TalkRoomFragment fragment) {
        fragment.refreshView();
    }

    public static TextView accessTvTextView(TalkRoomFragment fragment) {
        return fragment.tvTextView;
    }

    /**
     * 获取资源
     */
    private String getStringRes(final int resId) {
        return PhoneBookUtils.APPLICATION_CONTEXT
                .getString(resId);
    }

    private String getFormattedString2(
            final int formatResId,
            final String value1,
            final String value2) {
        // Formats a resource with exactly two string arguments, in resource order. showShareDialog
        // and getGameTickerText use it.
        return PhoneBookUtils.APPLICATION_CONTEXT.getString(formatResId,
                value1, value2);
    }

    /**
     * 获取资源
     */
    private String getFormattedString(final int formatResId,
                                      final String value) {
        // One-argument version of the formatter above, also resolved through the application
        // context.
        return PhoneBookUtils.APPLICATION_CONTEXT.getString(formatResId,
                value);
    }

    /**
     * 加入TalkRoom
     */
    private void joinTalkRoom() {
        // Without a group id there is no room to show. finish2(false) clears state and closes the
        // activity, and this can happen during onCreate before any view is bound.
        if (TextUtils.isEmpty(VoipEngineHolder.getAudioManager().getGroupId())) {
            Log.w("TalkRoomFragment.corefee", "initTalkRoom finish");
            finish2(false);
            return;
        }
        // Registering the listener before onInitTalkRoom means room events can arrive as soon as
        // initialisation starts.
        VoipEngineHolder.getAudioManager().addRoomListener(downloadListener);
        onInitTalkRoom();
    }

    /**
     * Undoes joinTalkRoom and clears the shared CallState. Any exception is logged so
     * clearFragment can go on, for example when the member view has not been bound yet.
     */
    private void leaveTalkRoom() {
        try {
            TalkRoomEngine.getInstance();
            CallState.getInstance().clear();
            VoipEngineHolder.getAudioManager().removeRoomListener(downloadListener);
            onUninitTalkRoom();
            CalllogNotifyController.getInstance().setNotifyShown(false);
            memberView.stopUpdates();
        } catch (Exception e) {
            Log.w("TalkRoomFragment.corefee", "uninitTalkRoom ", e);
        }
    }

    private void onInitTalkRoom() {
    }

    private void onUninitTalkRoom() {
    }

    private void refreshView() {
        if (4 != TalkRoomEngine.getInstance().getCurrentState()) {
            return;
        }
        // Coalesces refreshes. A pending message 0 is dropped and a new one is posted 50 ms later,
        // so a burst of events produces one refresh. Nothing is posted unless the engine's current
        // state is 4.
        mUIHandler.removeMessages(0);
        mUIHandler.sendEmptyMessageDelayed(0, 50L);
    }

    private void updateShareEnabled(boolean forceEnable) {
        // The share button is enabled only when self state is 10, the room is not full and no hold
        // is active. forceEnable overrides all three; opcode 3334 passes "room not full" as that
        // override.
        boolean enabled = 10 == TalkRoomEngine.getInstance().getSelfState()
                && !TalkRoomEngine.getInstance().isCurrentTalkRoomFull()
                && !onHold;
        tvShareBtn.setEnabled(enabled || forceEnable);
    }

    private void setFacetimeVisibility(int visibility) {
        // The facetime layout can appear only when playInfo exists with id 0, and even then it is
        // GONE while any share runs. Every other case forces GONE, whatever visibility the caller
        // asked for.
        if (playInfo != null && playInfo.id == 0) {
            facetimeController.setLayoutVisibility(VideoStatusManager.getInstance().isAnyShareOn() ? View.GONE : visibility);
        } else {
            facetimeController.setLayoutVisibility(View.GONE);
        }
    }

    private void setPlayItemEnabled(boolean enabled) {
        if (playInfo == null) {
            return;
        }

        Log.d("TalkRoomFragment.corefee", "setPlayItemEnabled: ", enabled);

        // Type 0 uses the start-game button. Other types toggle the whole play item row: when
        // disabled, the badge is hidden and the icon is grayed.
        if (playInfo.type == 0) {
            mStartGameBtn.setEnabled(enabled);
        } else {
            playItemView.setEnabled(enabled);
            playItemIcon.setEnabled(enabled);
            if (enabled) {
                playItemBadge.setVisibility(View.VISIBLE);
            } else {
                playItemBadge.setVisibility(View.GONE);
            }
            playItemTitle.setEnabled(enabled);
            if (enabled) {
                playItemIcon.setNeedGray(false, true);
            } else {
                playItemIcon.setNeedGray(true, true);
            }
        }
    }


    /**
     * Joins snapshot names with commas, in the collection's iteration order. A null or empty
     * collection gives an empty string.
     */
    private String joinMemberNames(final Collection<TalkRoom.MemberSnapshot> collection) {
        StringBuilder strBuilder = new StringBuilder();
        if (null == collection || collection.isEmpty()) {
            return strBuilder.toString();
        }

        for (TalkRoom.MemberSnapshot roomMember : collection) {
            if (strBuilder.length() > 0) {
                strBuilder.append(",");
            }
            strBuilder.append(roomMember.getName());
        }
        return strBuilder.toString();
    }

    /**
     * Writes only the first iterated value, then, if there are more, appends a count suffix from a
     * format resource. For {"a","b","c"} the result is "a" followed by the resource formatted with
     * 3. HashSet order decides which name is first.
     */
    private String joinDistinctNames(final Collection<String> collection) {
        StringBuilder strBuilder = new StringBuilder();
        if (null == collection || collection.isEmpty()) {
            return strBuilder.toString();
        }

        Iterator<String> iter = collection.iterator();
        if (iter.hasNext()) {
            strBuilder.append(iter.next());
        }
        if (collection.size() > 1) {
            strBuilder.append(String.format(
                    getStringRes(2131625694), collection.size()));
        }

        return strBuilder.toString();
    }

    /**
     * Builds one formatted entry per key, with the key and its collapsed names, and joins entries
     * with ";". For example {K1:{x}, K2:{y,z}} gives "fmt(K1,x);fmt(K2,y+suffix 2)". A null map
     * gives an empty string.
     */
    private String buildChangedTips(HashMap<String, HashSet<String>> enterMemberSet) {
        StringBuilder strBuilder = new StringBuilder();
        if (null == enterMemberSet) {
            return strBuilder.toString();
        }

        for (Map.Entry<String, HashSet<String>> member : enterMemberSet.entrySet()) {
            if (strBuilder.length() > 0) {
                strBuilder.append(";");
            }
            strBuilder.append(String.format(getStringRes(2131625695),
                    member.getKey(), joinDistinctNames(member.getValue())));
        }

        return strBuilder.toString();
    }

    private HashMap<String, HashSet<String>> addToMultiMap(
            HashMap<String, HashSet<String>> multiMap,
            final String key,
            final String value) {
        // Null maps and empty keys or values are ignored and the map is returned as is, so callers
        // can chain without checks.
        if (null == multiMap
                || StringUtils.isNullOrEmpty(key)
                || StringUtils.isNullOrEmpty(value)) {
            return multiMap;
        }

        // The value set is created on first use of a key. Because it is a set, the same value
        // added twice under one key is stored once.
        HashSet<String> valueCollection = multiMap.get(key);
        if (null == valueCollection) {
            valueCollection = new HashSet<String>();
            multiMap.put(key, valueCollection);
        }

        valueCollection.add(value);
        return multiMap;
    }

    /**
     * Diffs the room's member snapshots against lastMembers to build the join, leave and reason
     * text shown in the toast and banner, pick a ring, and tell the engine about enter, quit and
     * hold changes. The new snapshot is stored at the end of every call that finds a room.
     */
    private void processMemberChanged() {
        final TalkRoom talkRoom = TalkRoomManager.getInstance()
                .getTalkRoom(VoipEngineHolder.getAudioManager().getGroupId());
        if (null == talkRoom) {
            return;
        }

        Log.d("TalkRoomFragment.corefee", "processMemberChanged", talkRoom.toString());
        // Kept untouched so it can become lastMembers and be handed to getReasonChangedTips.
        HashMap<Integer, TalkRoom.MemberSnapshot> memberMap = talkRoom.getMemberSnapshots(false);

        HashSet<TalkRoom.MemberSnapshot> memberEnterSet = new HashSet<TalkRoom.MemberSnapshot>();
        HashSet<TalkRoom.MemberSnapshot> memberQuitSet = new HashSet<TalkRoom.MemberSnapshot>();

        if (null != lastMembers && TalkRoomEngine.isTalkingNow()) {
            // A second, separate snapshot is taken because removeAll on a HashMap's values() view
            // removes entries from the map itself. Doing that on memberMap would lose members
            // before they are saved as lastMembers.
            HashMap<Integer, TalkRoom.MemberSnapshot> currentMembers = talkRoom.getMemberSnapshots(false);
            StringBuilder msgBuilder = new StringBuilder();
            Collection<TalkRoom.MemberSnapshot> changedMemberList = currentMembers.values();
            // What remains are snapshots with no equal in the previous round, judged by
            // MemberSnapshot equality. For example, a member whose state went from 10 to 20 stays
            // in the list, while an unchanged member is removed.
            changedMemberList.removeAll(lastMembers.values());
            HashMap<String, HashSet<String>> enterMemberSet = new HashMap<String, HashSet<String>>();
            // -1 means no ring. Each qualifying member below overwrites it, so the last one in
            // iteration order decides which ring plays.
            int ringResId = -1;
            StringBuilder toastMsgQuit = new StringBuilder();
            StringBuilder toastMsgEnter = new StringBuilder();
            for (TalkRoom.MemberSnapshot roomMember : changedMemberList) {
                switch (roomMember.getState()) {
                    // State 1 members already present in the previous snapshot are skipped. A new
                    // one is grouped under the display name of the room contact with the same
                    // uuid, unless that contact is self.
                    case 1: {
                        if (containsChangedMemberBefore(roomMember)) {
                            Log.w("TalkRoomFragment.corefee",
                                    "processMemberChanged TalkRoomMember.STATE_WAIT containsChangedMemberBefore: ",
                                    TalkRoom.MemberSnapshot.describeUuid(roomMember));
                            break;
                        }

                        TalkRoomMember contact = talkRoom.getMember(roomMember.getUuid());
                        if (null != contact && WxAccountManager.getSelfUuid() != contact.getUuid()) {
                            enterMemberSet = addToMultiMap(enterMemberSet, contact.getDisplayName(),
                                    roomMember.getName());
                        }
                        break;
                    }
                    // State 20 members are also collected for notifyMemberChange(4) and then fall
                    // through to the state 0 text.
                    case 20:
                        memberEnterSet.add(roomMember);
                        // fall through
                    case 0:
                        if (toastMsgEnter.length() > 0) {
                            toastMsgEnter.append(",");
                        }
                        toastMsgEnter.append(String.format(
                                getStringRes(2131625691),
                                roomMember.getName()));
                        // A ring plays only for another member moving from state 10 to 20. A
                        // brand-new member with no previous snapshot adds text but no ring.
                        if (!roomMember.isSelf() && isMemberEntering(roomMember)) {
                            ringResId = 2131558420;
                        }
                        break;
                    case 10:
                        if (toastMsgQuit.length() > 0) {
                            toastMsgQuit.append(",");
                        }

                        // A member that reaches state 10 with the hold-end reason goes only into
                        // the quit set. It gets no text and no ring.
                        if (isMemberHoldEnd(roomMember)) {
                            memberQuitSet.add(roomMember);
                            break;
                        }
                        if (!roomMember.isSelf()) {
                            toastMsgQuit.append(String
                                    .format(getStringRes(2131625690),
                                            roomMember.getName()));
                        }
                        // Every non-self member that leaves without the hold-end reason selects
                        // the leave ring.
                        if (!roomMember.isSelf() && !isMemberHoldEnd(roomMember)) {
                            ringResId = 2131558419;
                        }
                        break;
                    default:
                        break;
                }
            }

            // The visible message is the grouped state 1 tips, then a space, then the reason tips
            // from getReasonChangedTips. Either part may be empty.
            msgBuilder.append(buildChangedTips(enterMemberSet));
            if (msgBuilder.length() > 0) {
                msgBuilder.append(" ");
            }
            msgBuilder.append(getReasonChangedTips(memberMap.values()));

            // Checked again because the calls above can take time. While a hold is active the
            // toast is hidden rather than shown, and the ring is still requested.
            if (TalkRoomEngine.isTalkingNow()) {
                if (ringResId > 0) {
                    TalkRoomEngine.getInstance().sendStartTipRing(true, ringResId);
                }

                if (CallState.getInstance().enabled) {
                    ViewUtils.setVisibility(toast, View.INVISIBLE);
                } else {
                    showToast(msgBuilder.toString());
                    if (null != bannerView) {
                        bannerView.showToast(msgBuilder.toString());
                    }
                }
            }

            // Engine change code 4 is sent with the members that reached state 20, and code 9 with
            // the hold-end quitters. Nothing is sent when a set is empty.
            if (memberEnterSet.size() > 0) {
                TalkRoomEngine.getInstance()
                        .notifyMemberChange(4, memberEnterSet);
            }

            if (memberQuitSet.size() > 0) {
                TalkRoomEngine.getInstance()
                        .notifyMemberChange(9, memberQuitSet);
            }
        }

        // Stored even when the diff was skipped, so the next call compares against the newest room
        // state.
        lastMembers = memberMap;
    }

    private boolean isMemberHoldEnd(TalkRoom.MemberSnapshot member) {
        boolean isMemberHoldEnd = false;
        // Needs a previous snapshot of the same uuid. A member first seen this round is never
        // treated as a hold end.
        if (null != member && null != lastMembers) {
            TalkRoom.MemberSnapshot lastSate = lastMembers.get(member.getUuid());
            if (null == lastSate) {
                return false;
            }
            isMemberHoldEnd = (10 == member.getState()
                    && TalkRoom.EmMemberChangedReason.EM_VOICE_SYS_CALL_HOLD_END == member.getReason());
        }

        return isMemberHoldEnd;
    }

    private boolean isMemberEntering(TalkRoom.MemberSnapshot member) {
        boolean isMemberEntering = false;
        if (null != member && null != lastMembers) {
            TalkRoom.MemberSnapshot lastSate = lastMembers.get(member.getUuid());
            if (null == lastSate) {
                return false;
            }
            // True only for a move from state 10 in the last snapshot to state 20 now. Example:
            // last state 10, current state 20 gives true; last state 0, current state 20 gives
            // false.
            isMemberEntering = (10 == lastSate.getState()
                    && 20 == member.getState());

        }

        return isMemberEntering;
    }

    private boolean containsChangedMemberBefore(TalkRoom.MemberSnapshot member) {
        // A null member counts as already seen, so the caller skips it. With no snapshot yet,
        // every member counts as new.
        if (null == member) {
            return true;
        }
        if (null == lastMembers) {
            return false;
        }

        return lastMembers.keySet().contains(member.getUuid());
    }

    /**
     * While a hold is active, an empty string is returned and no hold notification is sent.
     */
    private String getReasonChangedTips(final Collection<TalkRoom.MemberSnapshot> collection) {
        if (CallState.getInstance().enabled) {
            Log.w("TalkRoomFragment.corefee", "getReasonChangedTips isHoldOn");
            return "";
        }

        StringBuilder strBuilder = new StringBuilder();
        // Needs both a current collection and a non-empty previous snapshot. Otherwise no reason
        // has changed and the result is empty.
        if (null == collection || collection.size() < 1
                || null == lastMembers || lastMembers.size() < 1) {
            return strBuilder.toString();
        }

        HashSet<TalkRoom.MemberSnapshot> holdMemberSet = new HashSet<TalkRoom.MemberSnapshot>(collection.size());
        HashSet<TalkRoom.MemberSnapshot> forceMemberSet = new HashSet<TalkRoom.MemberSnapshot>(collection.size());
        HashSet<TalkRoom.MemberSnapshot> gameMemberSet = new HashSet<TalkRoom.MemberSnapshot>(collection.size());
        boolean isGame = false;
        for (TalkRoom.MemberSnapshot currentOne : collection) {
            // Members without a previous snapshot are skipped, because a reason change needs two
            // sides to compare.
            TalkRoom.MemberSnapshot lastOne = lastMembers.get(currentOne.getUuid());
            if (null == lastOne) {
                continue;
            }

            TalkRoom.EmMemberChangedReason reason = currentOne.getReason();
            if (isSimpleMemberChanged(currentOne, lastOne)) {
                if (TalkRoom.EmMemberChangedReason.EM_VOICE_SYS_CALL_HOLD_BEGIN == reason) {
                    holdMemberSet.add(currentOne);
                } else if (TalkRoom.EmMemberChangedReason.EM_QUIT_DEVICE_AUDIO_INTERRUPT == reason) {
                    forceMemberSet.add(currentOne);
                } else if (TalkRoom.EmMemberChangedReason.EM_VOICE_GAME == reason) {
                    gameMemberSet.add(currentOne);
                }

                // Publishing the game topic depends on either side having the game reason, so a
                // member leaving a game also triggers it even though they are not added to
                // gameMemberSet.
                if (TalkRoom.EmMemberChangedReason.EM_VOICE_GAME == reason
                        || TalkRoom.EmMemberChangedReason.EM_VOICE_GAME == lastOne.getReason()) {
                    isGame = true;
                }
            }
        }

        if (isGame) {
            sendGameTopic();
        }

        // Game text has priority. When it is non-empty it is returned alone, and the hold and
        // interrupt parts, including the hold notification, are skipped.
        if (gameMemberSet.size() > 0) {
            String gameTickerText = getGameTickerText(gameMemberSet);
            if (!TextUtils.isEmpty(gameTickerText)) {
                Log.d("TalkRoomFragment.corefee", "getGameTickerText: ", gameTickerText);
                return gameTickerText;
            }
        }

        // Hold members get their names plus a fixed suffix, and the engine is notified with code 8
        // for them.
        if (holdMemberSet.size() > 0) {
            strBuilder.append(joinMemberNames(holdMemberSet));
            strBuilder.append(getStringRes(2131625699));
            TalkRoomEngine.getInstance()
                    .notifyMemberChange(8, holdMemberSet);
        }

        if (forceMemberSet.size() > 0) {
            if (strBuilder.length() > 0) {
                strBuilder.append(" ");
            }
            strBuilder.append(joinMemberNames(forceMemberSet));
            strBuilder.append(getStringRes(2131625692));
        }

        // The trim drops the separator space when only one of the two groups was present.
        return strBuilder.toString().trim();
    }

    /**
     * Counts as changed when exactly one side is null, when the reasons differ, or when both are
     * in a game and the codes differ. Example: last EM_VOICE_GAME with code 5, current
     * EM_VOICE_GAME with code 7, gives true; identical reason and code gives false.
     */
    private boolean isSimpleMemberChanged(TalkRoom.MemberSnapshot curell, TalkRoom.MemberSnapshot last) {
        if (null == curell && null == last) {
            return false;
        }

        if (null != curell && null == last) {
            return true;
        }

        if (null == curell && null != last) {
            return true;
        }

        if (false == curell.getReason().equals(last.getReason())) {
            Log.d("TalkRoomFragment.corefee", "isSimpleRoomMemberChanged diff reason");
            return true;
        }

        if (TalkRoom.EmMemberChangedReason.EM_VOICE_GAME.equals(last.getReason())) {
            if (curell.getCode() != last.getCode()) {
                Log.d("TalkRoomFragment.corefee", "isSimpleRoomMemberChanged diff gameId[updated/last]: ", curell.getCode(), last.getCode());
                return true;
            }

        }

        return false;

    }

    /**
     * Publishes event 14 on the topic_talk_room_game topic through the EventCenter found by name
     * in ServiceLocator.
     */
    private void sendGameTopic() {
        ((EventCenter) ServiceLocator.getService("EventCenter"))
                .publish("topic_talk_room_game", 14, 0, 0, null);
    }

    /**
     * Builds the game ticker text for members whose reason turned to game. Self is left out, and
     * others are grouped by the game id in their current room contact.
     */
    private String getGameTickerText(final HashSet<TalkRoom.MemberSnapshot> collection) {
        if (null == collection || collection.isEmpty()) {
            Log.w("TalkRoomFragment.corefee", "getGametickerText empty HashSet<TalkRoom.MemberSnapshot>");
            return "";
        }

        try {
            // key: gameId, value: 在玩该游戏的成员
            SparseArray<ArrayList<TalkRoomMember>> contacts = new SparseArray<ArrayList<TalkRoomMember>>();
            int totalOthers = 0;
            for (TalkRoom.MemberSnapshot roomMember : collection) {
                if (roomMember.isSelf()) {
                    continue;
                }

                // Per-member failures, such as a contact with no match in the current room, are
                // logged and skipped so one bad entry does not drop the whole ticker.
                try {
                    TalkRoomMember contact = TalkRoomEngine.getInstance().getCurrentTalkRoom()
                            .getMember(roomMember.getUuid());
                    if (null == contact.getGameInfo()) {
                        continue;
                    }

                    int gameId = contact.getGameInfo().gameId;
                    if (null == contacts.get(gameId)) {
                        contacts.put(gameId, new ArrayList<TalkRoomMember>());
                    }

                    contacts.get(gameId).add(contact);
                    ++totalOthers;
                } catch (Exception e) {
                    Log.w("TalkRoomFragment.corefee", "getGametickerText err: ", e);
                }
            }

            // Size is the number of distinct game ids among other members. If none of them has
            // game info, there is nothing to show.
            int size = contacts.size();
            if (size == 0) {
                Log.w("TalkRoomFragment.corefee", "getGametickerText empty SparseArray<HashSet<TalkRoomMember>>");
                return "";
            }

            StringBuilder playersLabel = new StringBuilder();
            String highlighytPromptRes = getStringRes(2131625396);
            String gameName = null;
            int playerCount = 0;
            // Only the first game name found is used. Tracing the loop: with a single player A the
            // label is "A". With A and B it is "A", then "B", then a suffix formatted with
            // totalOthers, and the labelled break stops all further iteration.
            hasplayed:
            for (int index = 0; index != size; ++index) {
                for (TalkRoomMember curPlayer : contacts.valueAt(index)) {
                    if (null == gameName) {
                        gameName = MultiActivityListUtil.getPlayGameName(curPlayer);
                    }

                    playersLabel.append(curPlayer.getDisplayName());
                    ++playerCount;
                    if (1 < playerCount) {
                        playersLabel.append(getFormattedString(2131624419,
                                String.valueOf(totalOthers)));
                        break hasplayed;
                    }
                    if (1 == playerCount || playerCount >= totalOthers) {
                        continue;
                    }
                    playersLabel.append(highlighytPromptRes);
                }
            }

            String playersLabelStr = playersLabel.toString();
            // Four formats are possible: with or without a known game name, each in a form for one
            // game id or for several. Any exception gives an empty string, which makes the caller
            // fall back to the hold and interrupt text.
            if (TextUtils.isEmpty(gameName)) {
                if (1 < size) {
                    return getFormattedString(2131624584,
                            playersLabelStr);
                } else {
                    return getFormattedString(2131624583,
                            playersLabelStr);
                }
            } else {
                if (1 < size) {
                    return getFormattedString2(2131624586,
                            playersLabelStr, gameName);
                } else {
                    return getFormattedString2(2131624585,
                            playersLabelStr, gameName);
                }
            }
        } catch (Exception e) {
            Log.w("TalkRoomFragment.corefee", "getGameTickerText err: ", e);
            return "";
        }
    }

    /**
     * The talk time (seconds, from the engine's refresh 3333) is posted as handler message 4 only
     * when it is to be shown, not cleared, not on hold and in room state 4.
     */
    private void sendTipMessage(boolean showTime, int seconds) {
        if (fragmentCleared || !showTime
                || CallState.getInstance().enabled
                || 4 != TalkRoomEngine
                .getInstance().getCurrentState()) {
            return;
        }

        // The message carries the already formatted duration as obj, so the handler only has to
        // display it.
        String tipMsg = PhoneBookUtils.formatDuration(seconds);
        Message msg = mUIHandler.obtainMessage();
        msg.what = 4;
        msg.obj = tipMsg;
        mUIHandler.sendMessage(msg);
    }

    private void showStatusTips(String tips) {
        // The text is stored in CallState before the view check, so it is kept even while the
        // status view is not bound.
        CallState.getInstance().setStatePromptText(tips);

        if (null == statusView) {
            Log.w("TalkRoomFragment.corefee", "showStatusTips mStatusView is null");
            return;
        }

        statusView.setVisibility(View.VISIBLE);
        statusView.setText(tips);
    }

    private void showStatusTipRes(int id) {
        showStatusTips(getStringRes(id));
    }

    // 设置TIPS文字显示的层级和位置
    private void updateTipLayout(boolean alone) {
        // addRule(rule, 0) removes a rule, so each branch clears what the other one set.
        RelativeLayout.LayoutParams tipsLayout =
                (RelativeLayout.LayoutParams) tipsView.getLayoutParams();
        if (tipsLayout == null) {
            return;
        }

        // Alone, or with no play item, the tip is pinned to the parent top with a 15 dp margin.
        // Otherwise it aligns with the top of the status view (the id bound to statusView in
        // bindView), 50 dp down when playInfo.id is 0 and 30 dp otherwise.
        if (alone || playInfo == null) {
            tipsLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            tipsLayout.topMargin = PermActivityUtil.dip2px(15);
            tipsLayout.addRule(RelativeLayout.ALIGN_TOP, 0);
        } else {
            tipsLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);

            if (playInfo.id == 0) {
                tipsLayout.topMargin = PermActivityUtil.dip2px(50);
            } else {
                tipsLayout.topMargin = PermActivityUtil.dip2px(30);
            }

            tipsLayout.addRule(RelativeLayout.ALIGN_TOP, 2131231296);
        }
        tipsView.setLayoutParams(tipsLayout);
    }

    private void showTipText(String str) {
        // The alone layout is always applied here. Callers that want the tip under the status view
        // call updateTipLayout(false) afterwards.
        updateTipLayout(true);
        tipsView.setVisibility(View.VISIBLE);
        tipsView.setText(str);
    }

    private void updateStatusTips() {
        final TalkRoom talkRoom = TalkRoomManager
                .getInstance().getTalkRoom(VoipEngineHolder.getAudioManager().getGroupId());
        if (null == talkRoom) {
            return;
        }
        // When TV is subscribed, the status line depends on audio switching and the member mix.
        // Otherwise the inviter prompt is shown instead.
        if (TalkRoomEngine.getInstance().isTvSubscribed()) {
            boolean isMuted = TalkRoomEngine.getInstance().isAudioSwitching();

            if (isMuted) {
                showStatusTipRes(2131626008);
            } else if ((!TalkRoomEngine.getInstance().isMultiMemberRoom()
                    && !TalkRoomEngine.getInstance().isSingleCallRoom())
                    || !TalkRoomEngine.getInstance().isOnlyWxCardMember()) {
                if (TalkRoomEngine.getInstance().isAudioSwitching()) {
                    showStatusTipRes(2131626008);
                } else if (!TalkRoomEngine.getInstance().isAudioSwitching()) {
                    showStatusTipRes(2131626021);
                }
            } else {
                showStatusTipRes(2131626029);
            }

        } else {
            updateMemberPrompt();
        }

    }

    // 提示用户拨入和拨出
    private void updateMemberPrompt() {
        final TalkRoom talkRoom = TalkRoomManager
                .getInstance().getTalkRoom(VoipEngineHolder.getAudioManager().getGroupId());
        // Engine state 2 is the state in which updateView shows the accept and hangup buttons. No
        // prompt is built in any other state, or when the room or the inviter is unknown.
        if (2 != TalkRoomEngine
                .getInstance().getCurrentState()
                || null == talkRoom) {
            return;
        }
        int memberUuid = TalkRoomManager
                .getInstance()
                .getInviterUuid(VoipEngineHolder.getAudioManager().getGroupId(), WxAccountManager.getSelfUuid());
        if (memberUuid <= 0) {
            return;
        }
        TalkRoomMember contact = talkRoom.getMember(memberUuid);
        if (null == contact) {
            return;
        }

        int roomType = TalkRoomEngine.getInstance().getCurrentRoomType();
        // Room types 2 and 3 show an invitation tip even when self is the inviter. Type 1 and
        // other types return early for self. Type 1 and the final branch place the tip under the
        // status view.
        if (2 == roomType
                || 3 == TalkRoomEngine.getInstance()
                .getCurrentRoomType()) {
            showTipText(getInvitedTip(contact, WxAccountManager.getSelfUuid() == memberUuid));
        } else if (1 == TalkRoomEngine
                .getInstance().getCurrentRoomType()) {
            if (WxAccountManager.getSelfUuid() == memberUuid) {
                return;
            }

            showTipText(String.format(getStringRes(2131625693),
                    contact.getDisplayName()));
            updateTipLayout(false);
        } else {
            if (WxAccountManager.getSelfUuid() == memberUuid) {
                return;
            }

            showStatusTipRes(2131625178);
            // With auto-accept the inviter tip is skipped because the call is accepted right away.
            // The status tip is still set.
            if (!autoAccept) {
                showTipText(String.format(getStringRes(2131625696),
                        contact.getDisplayName()));
                updateTipLayout(false);
            }
        }
    }

    /**
     * Chooses one of four tips: room type 3 or another type, crossed with self or another inviter.
     * The names are filled into the other-inviter forms. Failures give an empty tip.
     */
    private String getInvitedTip(TalkRoomMember member, boolean isSelf) {
        try {
            String invitedTip = "";
            if (isSelf) {
                if (3 == TalkRoomEngine.getInstance()
                        .getCurrentRoomType()) {
                    invitedTip = getStringRes(2131625689);
                } else {
                    invitedTip = getStringRes(2131625701);
                }
            } else {
                if (3 == TalkRoomEngine.getInstance()
                        .getCurrentRoomType()) {
                    invitedTip = String.format(getStringRes(2131625688),
                            member.getDisplayName());
                } else {
                    invitedTip = String.format(getStringRes(2131625700),
                            member.getDisplayName());
                }
            }

            return invitedTip;
        } catch (Exception e) {
            Log.w("TalkRoomFragment.corefee", "getTvInvitedTip err: ", e);
            return "";
        }
    }

    private void showShareDialog() {
        final TalkRoom talkRoom = TalkRoomManager
                .getInstance().getTalkRoom(VoipEngineHolder.getAudioManager().getGroupId());
        int[] contactIds = null;
        if (null != talkRoom) {
            // Only active members are preselected when VoipUtil.shouldShowVoipGuide is true.
            // Otherwise all members are preselected.
            contactIds = VoipUtil.shouldShowVoipGuide() ? talkRoom.getActiveMemberUuids()
                    : talkRoom.getMemberUuids();
        }

        if (null == talkRoom) {
            return;
        }
        String sessionId = talkRoom.getGroupId();
        String invitedMessage = getStringRes(2131624715);
        String title = getStringRes(2131624716);
        String inviteText = getStringRes(2131625046);
        String inviteUrl = talkRoom.getSharedUrl();

        int gameId = -1;
        int mediaType = 0;
        // Types 1 to 3 replace the default texts with play-item texts and use the item's desc as
        // the title. mediaType equals playInfo.type for these three and stays 0 otherwise. gameId
        // is filled only for type 1.
        if (playInfo != null) {
            if (playInfo.type == 2) {
                mediaType = 2;
                invitedMessage = getStringRes(2131624718);
                inviteText = getFormattedString2(2131625811, playInfo.title, inviteUrl);
                title = playInfo.desc;
            } else if (playInfo.type == 3) {
                mediaType = 3;
                invitedMessage = getStringRes(2131624345);
                inviteText = getFormattedString2(2131625811, playInfo.title, inviteUrl);
                title = playInfo.desc;
            } else if (playInfo.type == 1) {
                mediaType = 1;
                invitedMessage = getFormattedString(2131624709, playInfo.title);
                inviteText = getFormattedString2(2131625239,
                        playInfo.title, inviteUrl);
                gameId = playInfo.id;
                title = playInfo.desc;
            }
        }

        String url = null;
        // The share image is the item icon URL, except for type 3, which passes a fixed string
        // instead. It stays null with no play item.
        if (null != playInfo) {
            if (playInfo.type == 3) {
                url = "R.drawable.custom_tv_banner_samll";
            } else {
                url = playInfo.iconUrl;
            }
        }

        // 1234 is the request code handed to the share screen.
        ContactEngine2.startShareTalk(getActivity(), 1234,
                contactIds, sessionId, talkRoom.getDisplayRoomName(), invitedMessage, title, url,
                inviteText, true, gameId, mediaType);
    }

    private void initData() {
        mEventCenter = (EventCenter) ServiceLocator
                .getService("EventCenter");
        // The mic state is set on only if a talk is already running with the mic on. A fresh room
        // therefore starts with the mic off.
        VoipEngineHolder.getAudioManager().setMicState((TalkRoomEngine.isTalkingNow()) && (VoipEngineHolder
                .getAudioManager().isMicOn()));
        // joinTalkRoom may call finish2 before any view exists. That is why the teardown helpers
        // catch their own exceptions.
        joinTalkRoom();
        talkStarted = false;
    }

    /**
     * Inflated with a null parent. The root is cached in mRootView because bindView and the
     * facetime setup look up children from it.
     */
    private View initLayout(LayoutInflater inflater) {
        mRootView = inflater.inflate(2131427642, null);
        return mRootView;
    }

    private void bindView() {
        // Must run after initLayout. The ids found here are the same ids that onClick and
        // updateTipLayout compare against.
        memberView = (TalkRoomMemberDisplayView) mRootView
                .findViewById(2131231958);
        statusView = (TextView) mRootView.findViewById(2131231296);
        tipsView = (TextView) mRootView.findViewById(2131231297);
        mHangupBtn = mRootView.findViewById(2131232181);
        mAcceptBtn = mRootView.findViewById(2131232169);
        micBtn = mRootView.findViewById(2131232193);
        speakerBtn = mRootView.findViewById(2131232203);
        speakerBtn.setSelected(true);
        tvShareBtn = mRootView.findViewById(2131232170);
        toast = (CustomToast) mRootView.findViewById(2131231900);
        mControlView = mRootView.findViewById(2131230895);
        holdView = mRootView.findViewById(2131232240);
        syscallBtn = mRootView.findViewById(2131231738);
        endBtnAlt = mRootView.findViewById(2131231189);
        holdPanel = mRootView.findViewById(2131231921);
        holdText = (TextView) mRootView.findViewById(2131231920);
        mStartGameBtn = mRootView.findViewById(2131232204);
        tvTextView = (TextView) mRootView.findViewById(2131231861);
        playItemView = mRootView.findViewById(2131231668);
        playItemIcon = (PhotoImageView) mRootView
                .findViewById(2131231665);
        playItemBadge = (ImageView) mRootView
                .findViewById(2131231666);
        playItemTitle = (TextView) mRootView.findViewById(2131231669);
        // Captured before updatePlayItemStyle can change the background, so the original padding
        // can be restored later.
        playItemPadding[0] = playItemView.getPaddingLeft();
        playItemPadding[1] = playItemView.getPaddingTop();
        playItemPadding[2] = playItemView.getPaddingRight();
        playItemPadding[3] = playItemView.getPaddingBottom();

        // The facetime view must be initialised before the video talk button, because
        // initVideoTalkButton uses facetimeController and facetimeLayout.
        initFacetimeView();

        /**
         * 绑定视频通话界面控件
         */
        initVideoTalkButton();
    }

    private void initFacetimeView() {
        facetimeLayout = (FacetimeLayout) mRootView.findViewById(2131231210);
        topPanel = mRootView.findViewById(2131231573);
        controlPanel = mRootView.findViewById(2131230895);
        // Which FacetimeController flag bits are set depends on the layout mode and on playInfo.
        // playInfo is already parsed because onCreate runs before onCreateView.
        facetimeController = new FacetimeController(getActivity(), facetimeLayout);
        facetimeController.setFlags(11);
        if (!WxAccountManager.isSimpleLayout()) {
            facetimeController.addFlags(32);
        }
        if (playInfo != null && playInfo.id == 0) {
            if (!WxAccountManager.isSimpleLayout()) {
                facetimeController.removeFlags(60);
            }
        } else {
            facetimeController.addFlags(20);
        }

        // The share and 3D buttons come from the facetime layout. Only the 3D button is wired to
        // this fragment's onClick here.
        videoShareBtn = facetimeLayout.getVideoShareBtn();
        talk3DBtn = facetimeLayout.get3DTalkBtn();
        if (null != talk3DBtn) {
            talk3DBtn.setOnClickListener(this);
        }

        facetimeController.setCallback(this);
        facetimeController.applyButtonVisibility(View.VISIBLE);
        updateFacetimeVisibility();

    }

    private void initVideoTalkButton() {
        if (!DebugConfig.VIDEO_TALK_ENABLED) {
            return;
        }
        if (null == bannerView) {
            // The banner is inserted at tvTextView's index. In a RelativeLayout earlier children
            // draw first, so the banner sits beneath that text.
            bannerView = new TalkRoomFacetimeController(getActivity());
            ((RelativeLayout) mRootView).addView(bannerView.getView(),
                    ((ViewGroup) mRootView).indexOfChild(tvTextView));
            bannerView.setClickListener(this);
            // A non-zero VIDEO_TALK_FLAG keeps the banner but leaves the video talk button unset.
            if (ConfigFactory.getInstance().getDataConfig().getInt(ConfigKeys.Prefs.VIDEO_TALK_FLAG, 0) != 0) {
                return;
            }
            facetimeController.addFlags(2);
            talkVideoBtn = facetimeLayout.getVideoTalkBtn();
            talkVideoBtn.setOnClickListener(this);
            ((VoipButton) talkVideoBtn).setPerservState(false);
            if (!WxAccountManager.isSimpleLayout()) {
                try {
                    RelativeLayout.LayoutParams layoutParams =
                            (RelativeLayout.LayoutParams) talkVideoBtn.getLayoutParams();
                    // Clearing LEFT_OF in the rules array and adding CENTER_HORIZONTAL moves the
                    // button to the middle. Layout failures are ignored so the call screen still
                    // opens.
                    layoutParams.getRules()[RelativeLayout.LEFT_OF] = 0;
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    talkVideoBtn.setLayoutParams(layoutParams);
                } catch (Throwable e) {
                }
            }
        }
    }

    private void initView() {
        mHangupBtn.setOnClickListener(this);
        mAcceptBtn.setOnClickListener(this);
        micBtn.setOnClickListener(this);
        micBtn.setSelected(true);
        speakerBtn.setOnClickListener(this);
        speakerBtn.setSelected(false);

        tvShareBtn.setOnClickListener(this);
        syscallBtn.setOnClickListener(this);
        endBtnAlt.setOnClickListener(this);

        // The fragment is registered with the engine before the first updateView, so opcodes sent
        // during setup reach it.
        TalkRoomEngine.getInstance().addUiListener(this);
        updateView();
        updateStatusTips();
        Log.d("TalkRoomFragment.corefee", "mAutoAccept", autoAccept, "isTalking",
                TalkRoomEngine.isTalkingNow(), "isSpeakerOn",
                TalkRoomEngine.isSpeakerOn(), "initSpeakerMode", speakerMode);
        // Auto-accept forces speakerMode through switchSpeaker. Otherwise an ongoing talk keeps
        // the engine's current speaker state, and a new call uses speakerMode.
        if (autoAccept) {
            TalkRoomEngine.getInstance().switchSpeaker(speakerMode, true);
        } else {
            TalkRoomEngine.getInstance().setSpeakerOn(TalkRoomEngine.isTalkingNow() ? TalkRoomEngine
                    .isSpeakerOn()
                    : speakerMode);
        }

        TalkRoomEngine.getInstance().setMicOn(
                VoipEngineHolder.getAudioManager().isMicOn());

        updateInitPlayItemLayout();
        // DISABLED_INIT is requested, but resolveEnableStatus replaces it with a hold or camera
        // status when one applies.
        onCtrlBtnEnableStatusChanged(getEnableStatus(), EmEnableStatus.DISABLED_INIT);
        // An outgoing call starts the 45 s invite timeout. An incoming call starts ringing.
        if (VoipEngineHolder.getAudioManager().isOutgoing()) {
            checkOutCallTimeOut();
        } else {
            TalkRoomEngine.getInstance().startRing();
        }
    }

    private void updateView() {
        final TalkRoom talkRoom = TalkRoomManager
                .getInstance().getTalkRoom(VoipEngineHolder.getAudioManager().getGroupId());
        if (null == talkRoom) {
            // With no room, it returns without changing any view. Temporary group ids skip the
            // log.
            if (!GroupIdUtil.isTempGroupId(VoipEngineHolder.getAudioManager().getGroupId())) {
                Log.w("TalkRoomFragment.corefee", "updateView finish");
            }
            return;
        }

        Log.d("TalkRoomFragment.corefee", "updateView");
        // Member diffing runs before the buttons are updated, so toasts and rings follow every
        // refresh of the room view.
        processMemberChanged();
        updateShareEnabled(false);
        micBtn.setSelected(!VoipEngineHolder.getAudioManager().isMicOn());
        speakerBtn.setSelected(VoipEngineHolder.getAudioManager().isSpeakerOn());
        switch (TalkRoomEngine.getInstance().getCurrentState()) {
            // States 1 and 3 hide the status line and then fall through to the in-call buttons
            // used by state 4. State 2 shows accept and hangup with the mic and speaker hidden.
            case 1:
            case 3:
                statusView.setVisibility(View.INVISIBLE);
                // fall through
            case 4:
                showInCallButtons();
                micBtn.setVisibility(View.VISIBLE);
                speakerBtn.setVisibility(View.VISIBLE);
                break;
            case 2:
                micBtn.setVisibility(View.GONE);
                speakerBtn.setVisibility(View.GONE);
                mAcceptBtn.setVisibility(View.VISIBLE);
                mHangupBtn.setVisibility(View.VISIBLE);
                statusView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

        // With TV subscribed, the list shows active members once self has entered and all members
        // before. Otherwise all members are shown only for an incoming call that self has not
        // entered yet.
        if (TalkRoomEngine.getInstance().isTvSubscribed()) {
            Log.w("TalkRoomFragment.corefee", "updateView isTVSubscribe");
            if (TalkRoomEngine.getInstance().isSelfEnterRoom()) {
                memberView.updateMembers(talkRoom.getActiveMembers());
            } else {
                memberView.updateMembers(talkRoom.getAllMembers());
            }
        } else {
            boolean inCall = !VoipEngineHolder.getAudioManager().isOutgoing();
            boolean notEnter = !TalkRoomEngine.getInstance().isSelfEnterRoom();
            Log.w("TalkRoomFragment.corefee", "updateView inCall: ", inCall, " notEnter: ", notEnter);
            memberView.updateMembers(inCall && notEnter ? talkRoom.getAllMembers() : talkRoom.getActiveMembers());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The child controllers hold views, so they are torn down with the view hierarchy rather
        // than in onDestroy.
        if (null != facetimeController) {
            facetimeController.onDestroyView();
        }
        if (null != bannerView) {
            bannerView.onDestroy();
        }
    }

    @Override
    public void onDestroy() {
        Log.d("TalkRoomFragment.corefee", "onDestroy");
        // The fragment re-registers itself as the engine listener on destroy.
        TalkRoomEngine.getInstance().setListener(this);

        // Unless markDestroying was called, the room topic gets event 10 and a calling
        // notification keeps the call visible after the screen goes away.
        if (!destroying) {
            if (null != mEventCenter) {
                mEventCenter.publish("topic_talk_room", 10, 0, 0, null);
            }
            TalkRoomEngine.getInstance().showCallingNotify(TalkRoomEngine.getStatusText(), getStringRes(R.string.app_name));
        }

        if (null != overlayHelper) {
            overlayHelper.release();
            overlayHelper = null;
        }
        VideoStatusManager.getInstance().setRemoteVideoClose();
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Log.d("TalkRoomFragment.corefee", "onSaveInstanceState");
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Voip flags are reset unless the CallState muted flag is set, and then flag 1 is added
        // for this screen.
        if (!CallState.getInstance().muted) {
            VoipUtil.resetVoipFlag("TalkRoomEngine onEnterRoom");
        }
        VoipUtil.addVoipFlag(1L, "TalkRoomFragment onCreate");

        CallSessionTracker.begin();
        // initData joins the room before parseArguments runs, so playInfo is still null during the
        // join.
        initData();

        setHasOptionsMenu(true);

        // The screen is woken only when lock-screen dialling is off and the device is not on the
        // lock screen.
        if (!LockscreenDialContactManager.isEnabled() && !PhoneStateUtil.isLockScreen()) {
            PhoneStateUtil.wakeUpScreen();
            Log.d("TalkRoomFragment.corefee", "unLockAndLightOn2");
        }
        Log.d("TalkRoomFragment.corefee", "initTalkRoom,grp=", VoipEngineHolder.getAudioManager()
                .getGroupId());
        parseArguments();
        // Outgoing and incoming calls are reported under different stat ids.
        if (VoipEngineHolder.getAudioManager().isOutgoing()) {
            StatReporter.report(658, 3, 1);
        } else {
            StatReporter.report(659, 3, 1);
        }

        VoipAdapterUtil.refreshVoipSetting();
    }

    private void parseArguments() {
        final Bundle bundle = getArguments();
        // With no bundle, playInfo stays null and is built from the room below. A bundle without
        // extra_play_id gives a default PlayInfo (type 0, id 0), so the start-game button and the
        // facetime layout are used.
        if (null != bundle) {
            autoAccept = bundle.getBoolean("extra_auto_accept", false);
            speakerMode = bundle.getBoolean("extra_speaker_mode", true);
            if (bundle.containsKey("extra_play_id")) {
                // 解析PlayInfo
                try {
                    playInfo = new PlayInfo();
                    playInfo.type = bundle.getInt("extra_play_type");
                    playInfo.id = bundle.getInt("extra_play_id");
                    playInfo.iconUrl = bundle.getString("extra_play_icon");
                    playInfo.title = bundle.getString("extra_play_title");
                    playInfo.info = bundle.getString("extra_play_info");
                    playInfo.desc = bundle.getString("extra_play_desc");
                    Log.d("TalkRoomFragment.corefee", "initExtra did parse PlayInfo: ", playInfo);
                } catch (Exception e) {
                    Log.w("TalkRoomFragment.corefee", "initExtra parse EXTRA_PLAY_ err: ", e);
                    playInfo = null;
                }
            } else {
                playInfo = new PlayInfo();
            }

        }

        if (playInfo == null) {
            playInfo = buildPlayInfo();
        }
    }

    /**
     * Derives a PlayInfo from the current room's play item. It returns null for no room, room type
     * 0, no item, or an ended call record. Any exception, such as a failed cast when the item
     * class does not match the room type, also gives null.
     */
    private PlayInfo buildPlayInfo() {
        try {
            TalkRoom talkRoom = TalkRoomEngine.getInstance()
                    .getCurrentTalkRoom();
            if (null == talkRoom) {
                Log.w("TalkRoomFragment.corefee", "getPlayInfo null room");
                return null;
            } else if (0 == talkRoom
                    .getType()) {
                Log.d("TalkRoomFragment.corefee", "getPlayInfo nor room, ignored");
                return null;
            }

            PlayItem multiPlayItem =
                    MultiActivityListUtil.toMultiPlayItem(talkRoom.getRawPlayItem());
            if (null == multiPlayItem) {
                Log.w("TalkRoomFragment.corefee", "getPlayInfo null PlayItem");
                return null;
            } else if (multiPlayItem instanceof CallRecordItem) {
                if (((CallRecordItem) multiPlayItem).isEnded()) {
                    return null;
                }
            }

            PlayInfo playInfo = new PlayInfo();
            playInfo.id = multiPlayItem.getId();
            playInfo.type = multiPlayItem.getType();
            playInfo.iconUrl = multiPlayItem.getSmallIconUrl();
            playInfo.title = multiPlayItem.getTitle();
            playInfo.desc = multiPlayItem.getDetail();

            // Room type 1 stores the game package name in info. Types 2 and 3 store the first
            // entry of the record, unless it has ended.
            switch (talkRoom.getType()) {
                case 1:
                    playInfo.info = ((GameItem) multiPlayItem)
                            .getPackageName();
                    break;
                case 2:
                case 3: {
                    CallRecordItem shareItem = (CallRecordItem) multiPlayItem;
                    if (shareItem.isEnded()) {
                        Log.d("TalkRoomFragment.corefee",
                                "buildIntent TYPE_MULTI_PLAY_TV out of time, ignored");
                        return null;
                    }

                    playInfo.info = shareItem.getFirstEntry();
                    break;
                }
                default:
                    break;
            }

            Log.d("TalkRoomFragment.corefee", "getPlayInfo():", playInfo);
            return playInfo;
        } catch (Exception e) {
        }

        return null;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        Log.d("TalkRoomFragment.corefee", "onCreateView");
        super.onCreateView(inflater, container, savedInstanceState);

        // The order matters: views are inflated, then bound, then wired and refreshed, and only
        // then can auto-accept run.
        initLayout(inflater);
        bindView();
        initView();
        onViewReady();

        overlayHelper = new HiddenViewController(
                (TalkRoomActivity) getActivity(), mRootView);

        return mRootView;
    }

    private void onViewReady() {
        // Auto-accept runs here, after the views exist, because onAcceptClicked changes button
        // visibility.
        if (autoAccept) {
            onAcceptClickedView(mAcceptBtn);
        }
        TalkRoomEngine.getInstance().registerHeadsetReceiver();
    }

    @Override
    public void onStop() {
        Log.d("TalkRoomFragment.corefee", "onStop");
        super.onStop();
        // statusView can hold a duration such as "1:05" or "1:02:03". Those match the pattern and
        // are wrapped in a running-call format, while other text, or a default resource when it is
        // empty, is shown as is.
        String statusText = statusView.getText().toString();
        if (!fragmentCleared) {
            if (statusText.matches("\\d+:\\d{2}(:\\d{2})?")) {
                TalkRoomEngine.getInstance().showCallingNotify(
                        String.format(getStringRes(2131625708), statusText),
                        getStringRes(R.string.app_name));
            } else {
                TalkRoomEngine.getInstance().showCallingNotify(
                        StringUtils.isNullOrEmpty(statusText) ? getStringRes(2131625047) : statusText,
                        getStringRes(R.string.app_name));
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        Log.w("TalkRoomFragment.corefee", "onClick id: ", id);
        // The start-game button first asks PushManager for game access. A true result joins the
        // game at once; otherwise the GameAccessCallback created with this fragment is left to
        // act.
        if (id == 2131232204) {
            PushManager pushManager = PushManager
                    .getInstance();
            if (pushManager.requestGameAccess(getActivity(), new GameAccessCallback(this))) {
                joinGameAndFinish();
            }
            return;
        }

        // The ids match the views bound in bindView: both end buttons hang up, the play item
        // starts its activity, the syscall button opens the small view, the share button opens the
        // share dialog, and mic and speaker toggle through the engine.
        if (id == 2131231189
                || id == 2131232181) {
            onHangupClickedView(v);
        } else if (id == 2131231668) {
            startPlayActivity();
        } else if (id == 2131231738) {
            requestRoomState();
        } else if (id == 2131231956
                || id == 2131232170) {
            showShareDialog();
        } else if (id == 2131232169) {
            onAcceptClickedView(v);
        } else if (id == 2131232193) {
            TalkRoomEngine.getInstance().toggleMic();
        } else if (id == 2131232203) {
            // Marks that the user changed the speaker by hand.
            TalkRoomEngine.getInstance().toggleSpeaker();
            switchPressed = true;
        } else if (id == 2131232204) {
            startPlayActivity();
        } else if (id == 2131232219) {
            startVideoTalk();
        }
    }

    private void joinGameAndFinish() {
        // Needs the RPC manager to be available and a current room. Otherwise it returns with no
        // feedback.
        if (!WxTalkRpcManager.getInstance().isAvailable(getActivity())) {
            return;
        }
        TalkRoom talkRoom = TalkRoomEngine.getInstance().getCurrentTalkRoom();
        if (null == talkRoom) {
            return;
        }

        boolean allSupport = true;
        for (TalkRoomMember contact : talkRoom.getAllMembers()) {
            if (contact.isSelf() ||
                    (contact.getExpandFlags() & 0x100L) == 256L) {
                continue;
            }

            allSupport = false;
            break;
        }

        if (!allSupport) {
            VoipUtil.showVoipTip(2, 2131625705);
            return;
        }

        // Switches the talk, sets sendQuality to 1 in the call stats, and closes the activity.
        WxTalkRpcManager.getInstance().switchTalk(true, true);
        VoipEngineHolder.getAudioManager().callStat.sendQuality = 1;
        if (null != getActivity()) {
            getActivity().finish();
        }
    }

    private void startVideoTalk() {
        StatReporter.report(868, 3, 1);
        // A running share blocks video talk.
        if (VideoStatusManager.getInstance().isAnyShareOn()) {
            Log.w("TalkRoomFragment.corefee", "startVideoTalk is sharing");
            return;
        }
        TalkRoom talkRoom = TalkRoomEngine.getInstance().getCurrentTalkRoom();
        if (null == talkRoom) {
            return;
        }
        boolean isRequestSend = false;
        boolean isExpired = false;
        for (TalkRoomMember contact : talkRoom.getAllMembers()) {
            // Members without bit 0x40 (64) set isRequestSend. Members with the bit count for
            // isExpired only when their state is 10.
            if ((contact.getExpandFlags() & 0x40L) != 64L) {
                isRequestSend = true;
                continue;
            }

            if (contact.getState() == 10) {
                isExpired = true;
            }

        }
        // If any member lacks the bit, one event with code 128 is sent for the room.
        if (isRequestSend) {
            QcMsgEngine.getInstance().sendDuvEvent((int) talkRoom.getRoomIdLong(),
                    talkRoom.getRoomKey(), 128, talkRoom.getGroupId());
        }

        // Video is enabled on the banner only if at least one member has the bit and state 10.
        // Otherwise a tip is shown.
        if (!isExpired) {
            VoipUtil.showVoipTip(2, 2131625705);
            return;
        }

        if (null != bannerView) {
            bannerView.enableVideo();
        }
    }

    private void startPlayActivity() {
        if (null == playInfo) {
            return;
        }

        try {
            // Type 0 opens the game list, type 1 installs or launches a game, and type 2 opens a
            // TV channel dialog. Other types do nothing, and errors are logged.
            switch (playInfo.type) {
                case 0:
                    StatReporter.report(729, 3, 1);
                    startActivity(MultiGameActivity.createIntentWithPostFinish(false));
                    break;
                case 1:
                    String packageName = playInfo.info;
                    // When the game is not installed: a known APK URI is installed directly,
                    // otherwise a download starts and the item stays disabled until
                    // onRetryDownload enables it. A failed start shows a toast with the item
                    // title.
                    if (!MultiActivityListUtil.isGameInstalled(packageName)) {
                        if (TextUtils.isEmpty(downloadUri)) {
                            if (null == downloader) {
                                downloader = new ApkDownloadHelper(
                                        getActivity());
                            }

                            if (MultiActivityListUtil.startApkDownload(playInfo.type,
                                    playInfo.id, downloader, this, false)) {
                                Log.d("TalkRoomFragment.corefee", "startDownload succ");
                                setPlayItemState(0);
                            } else {
                                Log.w("TalkRoomFragment.corefee", "startDownload failed: ",
                                        playInfo);
                                String txt = getFormattedString(2131624573,
                                        playInfo.title);
                                ToastUtil.show(txt, 0);
                            }
                        } else {
                            MultiActivityListUtil.startInstallFromUri(getActivity(),
                                    Long.valueOf(playGroupId), downloadUri);
                        }
                    } else {
                        StatReporter.report(618, 3,
                                playInfo.id);
                        final Intent intent = MultiActivityListUtil
                                .obtainGameIntent(packageName);
                        // The game is installed but has no launch intent, so a toast is shown
                        // instead.
                        if (null != intent) {
                            startActivity(intent);
                        } else {
                            String txt = PhoneBookUtils.APPLICATION_CONTEXT
                                    .getString(2131624388);
                            ToastUtil.show(txt, 3);
                        }
                    }
                    break;
                case 2:
                    StatReporter.report(635, 3, 1);
                    MultiActivityListUtil.showTvChannelDialog(getActivity(), playInfo.id,
                            playInfo.info, null);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            Log.w("TalkRoomFragment.corefee", "startPlayActivity err: ", e);
        }

    }

    private void requestRoomState() {
        VoipEngineHolder.getAudioManager().showSmallView();
    }

    /**
     * Can run during onCreate through joinTalkRoom and finish2, before bindView. Throwables are
     * therefore caught and logged.
     */
    private void disableAllButtons() {
        try {
            setPlayItemState(0);
            onCtrlBtnEnableStatusChanged(getEnableStatus(), EmEnableStatus.DISABLED_FORCE);
            mAcceptBtn.setEnabled(false);
            mHangupBtn.setEnabled(false);
            micBtn.setEnabled(false);
            speakerBtn.setEnabled(false);
            tvShareBtn.setEnabled(false);
        } catch (Throwable e) {
            Log.w("TalkRoomFragment.corefee", "disableAllButton ", e);
        }
    }

    private void onHangupClickedView(View v) {
        onEndClicked();
    }

    private void onEndClicked() {
        Log.w("TalkRoomFragment.corefee", "onEndClicked");
        // An idle room that is ready shows one status tip, unless only card members are present.
        // Any switching or talking shows another tip.
        boolean isDtalking = TalkRoomEngine.getInstance().isAudioSwitching();
        boolean isTalking = TalkRoomEngine.isTalkingNow();
        if (!isDtalking && !isTalking
                && !!TalkRoomEngine.getInstance().isCurrentRoomReady()) {
            if (!TalkRoomEngine.getInstance().isOnlyWxCardMember()) {
                showStatusTipRes(2131626007);
            }
        } else {
            showStatusTipRes(2131626009);
        }

        if (null != bannerView) {
            bannerView.disableVideo();
        }

        final String currentGroupId = VoipEngineHolder.getAudioManager().getGroupId();
        // With no group id the room is already gone, so only local teardown runs.
        if (StringUtils.isNullOrEmpty(currentGroupId)) {
            Log.w("TalkRoomFragment.corefee", "onEndClicked currentGroupId is null");
            finish2(false);
            return;
        }

        if (VoipEngineHolder.getAudioManager().isCalling()) {
            StatReporter.report(661, 3, 1);
        }
        // Leaving is requested from the audio manager with 1 and 100. Screen teardown follows
        // later through finish2.
        VoipEngineHolder.getAudioManager().exitRoom(currentGroupId, 1, 100);
    }

    private void onAcceptClickedView(View v) {
        onAcceptClicked();
    }

    private void onAcceptClicked() {
        Log.w("TalkRoomFragment.corefee", "onAcceptClicked");
        // The accept button is hidden first so a second tap cannot accept twice.
        this.mAcceptBtn.setVisibility(View.GONE);
        if (TalkRoomEngine.getInstance().isTvSubscribed()) {
            showStatusTipRes(2131626029);
        } else {
            showStatusTipRes(2131626008);
        }

        // The invite tip is cleared by writing empty text.
        showTipText("");

        VoipEngineHolder.getAudioManager().acceptRoom(getActivity(),
                VoipEngineHolder.getAudioManager().getGroupId(), 1);
        showInCallButtons();

        // The shared CallState is cleared once the call is accepted.
        CallState.getInstance().clear();
    }

    /**
     * Puts the screen into its in-call shape and syncs the mic and speaker selection with the
     * audio manager, where a selected mic means muted.
     */
    private void showInCallButtons() {
        mAcceptBtn.setVisibility(View.GONE);
        mHangupBtn.setVisibility(View.VISIBLE);
        micBtn.setVisibility(View.VISIBLE);
        speakerBtn.setVisibility(View.VISIBLE);
        micBtn.setSelected(!VoipEngineHolder.getAudioManager().isMicOn());
        speakerBtn.setSelected(VoipEngineHolder.getAudioManager().isSpeakerOn());

        tvShareBtn.setVisibility(View.VISIBLE);
        this.updateShareEnabled(false);

        setFacetimeVisibility(View.VISIBLE);
    }

    private void onHoldBegin() {
        Log.d("TalkRoomFragment.corefee", "syscall", "holdonEnd");
        holdPanel.setVisibility(View.VISIBLE);
        holdText.setVisibility(View.VISIBLE);
        mControlView.setVisibility(View.INVISIBLE);
        statusView.setVisibility(View.INVISIBLE);
        ViewUtils.setVisibility(toast, View.INVISIBLE);

        // onHold must be set before getAudioRouteMode runs, because that method reads it to decide
        // whether the play item is enabled.
        onHold = true;
        setPlayItemState(getAudioRouteMode());
        // The new status comes from the current one. While the CallState hold flag is set,
        // resolveEnableStatus always yields DISABLED_ON_HOLD_BEGIN.
        onCtrlBtnEnableStatusChanged(getEnableStatus(), EmEnableStatus.DISABLED_ON_HOLD_BEGIN);
        this.updateShareEnabled(false);
    }

    private void onSyscallEnd(boolean syscallState) {
        if (syscallState) {
            syscallBtn.setEnabled(true);
        } else {
            syscallBtn.setEnabled(false);
        }
        Log.d("TalkRoomFragment.corefee", "syscall", "syscallEnd", syscallState);
    }

    private void onHoldEnd() {
        Log.d("TalkRoomFragment.corefee", "syscall", "holdonEnd");
        holdPanel.setVisibility(View.GONE);
        holdText.setVisibility(View.GONE);
        mControlView.setVisibility(View.VISIBLE);
        statusView.setVisibility(View.VISIBLE);

        onHold = false;
        setPlayItemState(getAudioRouteMode());
        // ENABLED_ON_HOLD_END applies only once the CallState hold flag is clear, and then only
        // when not talking. Otherwise the hold or camera status is used.
        onCtrlBtnEnableStatusChanged(getEnableStatus(), EmEnableStatus.ENABLED_ON_HOLD_END);
        this.updateShareEnabled(false);
    }

    /**
     * Tears down the room and screen state. leaveTalkRoom, disabling buttons and room release run
     * on every call, while the end ring, audio mode reset, session end and lock release run once,
     * guarded by fragmentCleared. Any Throwable is logged and the rest is skipped.
     */
    public void clearFragment(boolean force) {
        final String group;
        try {
            Log.d("TalkRoomFragment.corefee", "clearFragment", force);

            leaveTalkRoom();
            disableAllButtons();

            TalkRoomEngine.getInstance().unregisterHeadsetReceiver();

            if (!fragmentCleared) {
                fragmentCleared = true;
                if (talkStarted || outCallTimedOut) {
                    TalkRoomEngine.getInstance().sendStartTipRing(true,
                            2131558444);
                    outCallTimedOut = false;
                }

                final AudioManager am = (AudioManager) PhoneBookUtils.APPLICATION_CONTEXT
                        .getSystemService(Context.AUDIO_SERVICE);
                // The platform audio mode is put back to MODE_NORMAL when the call screen clears.
                am.setMode(AudioManager.MODE_NORMAL);
                Log.d("TalkRoomFragment.corefee", "clearFragment",
                        "setMode", AudioManager.MODE_NORMAL, am.getMode());

                CallSessionTracker.end();
                if (!LockscreenDialContactManager.isEnabled()) {
                    PhoneStateUtil.releaseLocks();
                    Log.d("TalkRoomFragment.corefee", "releaseLockAndLight2");
                }
            }

            // The engine call is ended only on a forced clear after talking started.
            if (force && talkStarted) {
                TalkRoomEngine.getInstance().endCall();
            }

            group = VoipEngineHolder.getAudioManager().getGroupId();
            // With a non-empty group, the room is cleared from the manager and released with its
            // id and key, and the audio manager is marked finished.
            if (!TextUtils.isEmpty(group)) {
                TalkRoomManager.getInstance().clearTalkRoom(VoipEngineHolder.getAudioManager().getGroupId());
                VoipEngineHolder.getAudioManager().releaseRoom(VoipEngineHolder.getAudioManager().getGroupId(),
                        VoipEngineHolder.getAudioManager().getRoomId(), VoipEngineHolder.getAudioManager().getRoomKey());
                VoipEngineHolder.getAudioManager().setFinished(true);
            }
            // Removed so the 45 s invite timeout cannot fire against a cleared room.
            mUIHandler.removeMessages(MSG_INVITE_TIMEOUT);

            VoipEngineHolder.getAudioManager().reset();

            TalkRoomEngine.getInstance().onCallNotifyCleared();
        } catch (Throwable e) {
            Log.w("TalkRoomFragment.corefee", "clearFragment: ", e);
        }
    }


    /**
     * afterDelay is used both as the force flag for clearFragment and as the delay flag for
     * closing the activity.
     */
    public void finish2(final boolean afterDelay) {
        try {
            Log.w("TalkRoomFragment.corefee", "finish delay: ", afterDelay);

            clearFragment(afterDelay);
            finishActivity(afterDelay);
        } catch (Throwable e) {
            Log.w("TalkRoomFragment.corefee", "finish: ", e);
        }
    }

    private void finishActivity(boolean afterDelay) {
        try {
            Log.w("TalkRoomFragment.corefee", "finishActivity getActivity(): ", getActivity(),
                    " delay: ", afterDelay);
            // Event 771 is published on the finish topic before the activity closes.
            mEventCenter.publish("EVENT_VOIP_FINISH_TOPIC",
                    771, 0, 0,
                    null);
            final Activity activity = getActivity();
            if (null != activity) {
                // A TalkRoomActivity host closes through finishTalkRoom(afterDelay). Any other
                // host is finished directly.
                if (activity instanceof TalkRoomActivity) {
                    ((TalkRoomActivity) activity).finishTalkRoom(afterDelay);
                } else {
                    activity.finish();
                }
            }
        } catch (Exception e) {
            Log.w("TalkRoomFragment.corefee", "finish activity: ", e);
        }
    }

    @Override
    public void onUiOperation(int what, int arg1, int arg2, String text, Object obj) {
        // Dispatches engine opcodes. 3333 carries the talk time, 3334 marks talking started, 3335
        // to 3343 update status, buttons, accept or end, and hold, and 3349 to 3355 handle member
        // tips and closing.
        switch (what) {
            case 3333:
                // arg1 > 0 means the time should be shown, and arg2 is the number of seconds.
                sendTipMessage(arg1 > 0, arg2);
                break;
            case 3334:
                updatePlayItemText();
                setPlayItemState(getAudioRouteMode());
                onCtrlBtnEnableStatusChanged(getEnableStatus(), EmEnableStatus.ENABLED_ON_START_TALKING);
                speakerBtn.setSelected(VoipEngineHolder.getAudioManager().isSpeakerOn());
                updateShareEnabled(!TalkRoomEngine.getInstance().isCurrentTalkRoomFull());
                showTipText("");
                // talkStarted is set last, after the play item, controls and share state have been
                // switched to talking.
                talkStarted = true;
                break;
            case 3335:
                showStatusTipRes(arg1);
                break;
            case 3336:
                speakerBtn.setSelected(arg1 > 0);
                break;
            case 3337:
                // A selected mic button means muted, so it is selected when arg1 is 0 or less.
                micBtn.setSelected(arg1 <= 0);
                break;
            case 3338:
                onAcceptClicked();
                break;
            case 3339:
                onEndClicked();
                break;
            case 3340:
                Log.d("TalkRoomFragment.corefee", "TALKROOM_OPCODE_AUTO_ACCEPT_FOR_TEST");
                onAcceptClicked();
                break;
            case 3341:
                onHoldBegin();
                break;
            case 3342:
                onSyscallEnd(arg1 > 0);
                break;
            case 3343:
                onHoldEnd();
                break;
            case 3345:
            case 3346:
            case 3347:
            case 3348:
                // These four opcodes are copied field for field into a Message and handed to
                // mUIHandler rather than handled inline.
                if (mUIHandler != null) {
                    Message msg = Message.obtain();
                    msg.what = what;
                    msg.arg1 = arg1;
                    msg.arg2 = arg2;
                    msg.obj = obj;
                    mUIHandler.sendMessage(msg);
                }
                break;
            case 3349:
                showMemberTip(arg1);
                break;
            case 3354:
                onMemberNotice(arg1, arg2);
                break;
            case 3355:
                // The activity is finished only when arg1 is 1 and the fragment is still attached.
                if (arg1 == 1 && getActivity() != null) {
                    getActivity().finish();
                }
                break;
            default:
                break;
        }
    }

    private void onMemberNotice(int type, int memberUuid) {
        // The member view is refreshed for every notice type. Only type 1 also shows a toast with
        // the member's display name.
        memberView.scheduleRefresh();
        if (type == 1) {
            TalkRoom talkRoom = TalkRoomManager.getInstance()
                    .getTalkRoom(VoipEngineHolder.getAudioManager().getGroupId());
            if (null == talkRoom) {
                return;
            }
            TalkRoomMember contact = talkRoom.getMember(memberUuid);
            if (null == contact) {
                return;
            }
            showToast(PhoneBookUtils.APPLICATION_CONTEXT.getString(2131625041, contact.getDisplayName()));
        }
    }

    private void showMemberTip(int memberUuid) {
        if (null == tvTextView) {
            return;
        }
        String name = "";
        TalkRoom talkRoom = TalkRoomManager.getInstance()
                .getTalkRoom(VoipEngineHolder.getAudioManager().getGroupId());
        if (null != talkRoom) {
            TalkRoomMember contact = talkRoom.getMember(memberUuid);
            if (null != contact) {
                name = contact.getDisplayName();
            }
        }
        // The status bar text is always updated under id 1001. An unknown member gives an empty
        // name.
        VoipStatusBarManager.getInstance().updateText(getString(2131625776, name), 1001);
        // The overlay text appears only while a share or video is on, and HideViewTask hides it
        // after 2 s.
        if (!VideoStatusManager.getInstance().isAnyShareOn()
                && !VideoStatusManager.getInstance().isAnyVideoOn()) {
            return;
        }
        tvTextView.setText(getString(2131625988, name));
        tvTextView.setVisibility(View.VISIBLE);
        hideTvTextDelayed();
    }

    private void hideTvTextDelayed() {
        mUIHandler.postDelayed(new HideViewTask(this), 2000L);
    }

    /**
     * Returns the play item state computed from three inputs: whether self entered the room,
     * whether local video is on and can be shared, and onHold. setPlayItemState disables for 0,
     * enables for 1 and ignores other values.
     */
    private int getAudioRouteMode() {
        return GroupIdUtil.calcPlayItemState(TalkRoomEngine.getInstance().isSelfEnterRoom(), VideoStatusManager
                .getInstance().isLocalVideoOn()
                && TalkRoomEngine.getInstance().canShareVideo(), onHold);
    }

    private void setPlayItemState(int state) {
        switch (state) {
            case 0:
                setPlayItemEnabled(false);
                break;
            case 1:
                setPlayItemEnabled(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        Log.d("TalkRoomFragment.corefee", "onResume");
        super.onResume();
        // Any pending calling notification is cleared when the screen comes back to the front.
        TalkRoomEngine.getInstance().onCallNotifyCleared();

        updatePlayItemText();
        this.setPlayItemState(getAudioRouteMode());

        // Control state is re-resolved on resume, because hold or talking may have changed while
        // the fragment was paused.
        onCtrlBtnEnableStatusChanged(getEnableStatus(),
                EmEnableStatus.ENABLED_ON_RESUME);

        this.updateShareEnabled(false);

        if (null != bannerView) {
            bannerView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Voice video sharing is switched off when the remote-share flag recorded in lastSelfShare
        // is set.
        if (this.lastSelfShare) {
            TalkRoomEngine.getInstance().requestVoiceVideoShare(false);
        }
    }

    /**
     * Defaults are type 0 and empty strings, and the id defaults to 0. A bare instance therefore
     * selects the start-game button and allows the facetime layout.
     */
    static class PlayInfo {
        int type = 0;
        int id;
        String iconUrl = "";
        String title = "";
        String info = "";
        String desc = "";

        /**
         * Used in log lines. iconUrl is left out.
         */
        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append("type: ").append(type);
            builder.append(" id: ").append(id);
            builder.append(" title: ").append(title);
            builder.append(" info: ").append(info);
            builder.append(" desc: ").append(desc);

            return builder.toString();
        }
    }

    private EmEnableStatus getEnableStatus() {
        return enableStatus;
    }

    private void updateFacetimeVisibility() {
        // Talking or a TV subscription asks for VISIBLE. setFacetimeVisibility can still force
        // GONE because of playInfo or an active share.
        if (TalkRoomEngine.isTalkingNow()) {
            setFacetimeVisibility(View.VISIBLE);
        } else if (TalkRoomEngine.getInstance().isTvSubscribed()) {
            setFacetimeVisibility(View.VISIBLE);
        } else {
            setFacetimeVisibility(View.INVISIBLE);
        }
    }

    private void updateCameraEnable() {
        if (null == facetimeController) {
            return;
        }

        // The four disabled statuses hide the camera controls. ENABLED_ON_START_TALKING shows
        // them, and during talking they follow canShareVideo. Any other case leaves them
        // unchanged.
        if (isCtrlButtonDisabled()) {
            facetimeController.setControlsVisible(false);
        } else {
            EmEnableStatus nextStatus = getEnableStatus();
            if (EmEnableStatus.ENABLED_ON_START_TALKING.equals(nextStatus)) {
                facetimeController.setControlsVisible(true);
            } else if (TalkRoomEngine.isTalkingNow()) {
                facetimeController.setControlsVisible(TalkRoomEngine.getInstance().canShareVideo());
            }
        }

    }

    private EmEnableStatus resolveEnableStatus(
            EmEnableStatus currentStatus) {
        // A hold always wins. While talking, the status is one of the two camera states depending
        // on canShareVideo. Otherwise the requested status is kept. Example: ENABLED_ON_RESUME
        // during a talk that cannot share video becomes DISABLED_CAMERA_ON_ALONE.
        if (CallState.getInstance().enabled) {
            return EmEnableStatus.DISABLED_ON_HOLD_BEGIN;
        } else if (TalkRoomEngine.isTalkingNow()) {
            if (TalkRoomEngine.getInstance().canShareVideo()) {
                return EmEnableStatus.ENABLED_CAMERA_BUTTON_ON_ACTIVE;
            } else if (!TalkRoomEngine.getInstance().canShareVideo()) {
                return EmEnableStatus.DISABLED_CAMERA_ON_ALONE;
            }
        }

        return currentStatus;
    }

    private boolean isCtrlButtonDisabled() {
        boolean ret = true;
        if (null == enableStatus) {
            return true;
        }

        // Only DISABLED, DISABLED_INIT, DISABLED_FORCE and DISABLED_ON_HOLD_BEGIN count as
        // disabled. DISABLED_CAMERA_ON_ALONE falls to the default case and counts as enabled here.
        switch (enableStatus) {
            case DISABLED:
            case DISABLED_INIT:
            case DISABLED_FORCE:
            case DISABLED_ON_HOLD_BEGIN:
                break;
            default:
                ret = false;
                break;
        }

        return ret;
    }

    public void onCtrlBtnEnableStatusChanged(EmEnableStatus lastValue,
                                             EmEnableStatus currentValue) {
        Log.d("TalkRoomFragment.corefee", "onCtrlBtnEnableStatusChagned: ", lastValue, currentValue);

        // lastValue is the caller's current status. On the first call it is null, so the resolved
        // value is always stored. Later calls do nothing when the resolved status equals the
        // current one.
        EmEnableStatus resolved = resolveEnableStatus(currentValue);
        if (resolved.equals(lastValue)) {
            return;
        }

        enableStatus = resolved;
        updateCameraEnable();
        updateFacetimeVisibility();
    }

    public void onRemoteVideoStatusChanged(int videoStatus) {
        Log.w("TalkRoomFragment.corefee", "onRemoteVideoStatusChanged: ", videoStatus);
        // Receiving stops when the remote side is idle, before the share view is re-checked.
        if (VideoStatusManager.getInstance().isRemoteIdle()) {
            facetimeLayout.stopRecv();
        }

        refreshShareVideoView(false);
    }

    private void updateFacetimeFrame(int dataLen, int format, Object data) {
        try {
            // The frame payload must be an int array. A wrong type is logged and the frame is
            // dropped.
            facetimeController.updateFrame(dataLen, format, (int[]) data);
        } catch (Exception e) {
            Log.w("TalkRoomFragment.corefee", "onRemoteVideoDataRecved err: ", e);
        }
    }

    @Override
    public boolean onDownloadStatusCheck(ApkDownloadHelper downloadHelper,
                                           long downloadId, int status) {
        // Ignores callbacks from other helpers or older downloads. Returns true only for a failed
        // status of the current download, after starting the failsafe path for the play item.
        if (!isDownloadRelevant(downloadHelper, downloadId, "onDownloadStatusChanged")) {
            return false;
        }
        Log.d("TalkRoomFragment.corefee", "onDownloadStatusChanged status: ", status);

        if (DownloadManager.STATUS_FAILED == status) {
            if (null != playInfo) {
                MultiActivityListUtil.startDownloadFailsafe(getActivity(), playInfo.type, playInfo.id);
            }
            return true;
        }

        return false;
    }

    @Override
    public void onRetryDownload(ApkDownloadHelper downloadHelper, long downloadId,
                                   String uriString) {
        // Logged as a completion. The URI is stored so the next play item tap installs instead of
        // downloading, and the item is enabled with its text updated.
        if (!isDownloadRelevant(downloadHelper, downloadId, "onDownloadStatusChanged")) {
            return;
        }
        Log.d("TalkRoomFragment.corefee", "onDownloadComplete id: ", downloadId,
                " uriString: ", uriString);

        downloadUri = uriString;
        setPlayItemState(1);
        updatePlayItemText();
    }

    private boolean isDownloadRelevant(ApkDownloadHelper downloadHelper, long downloadId,
                                       String reason) {
        Log.d("TalkRoomFragment.corefee", "checkDownloadHelper id: ", downloadId, " reason: ", reason);

        // Matches on both the helper instance and its current download id. With no downloader
        // created yet, any non-null helper is rejected.
        if (downloadHelper != downloader) {
            Log.d("TalkRoomFragment.corefee", "checkDownloadHelper diff downloader");
            return false;
        }

        if (downloadId != downloader.getDownloadId()) {
            Log.d("TalkRoomFragment.corefee", "checkDownloadHelper diff id");
            return false;
        }

        return true;
    }

    private void updateInitPlayItemLayout() {
        if (playInfo == null) {
            Log.d("TalkRoomFragment.corefee", "initPlayItemLayout null info");
            return;
        }

        // Type 0 shows only the start-game button and pushes it and the video share button 50 dp
        // apart, unless the layout is simple. Other types show the play item row.
        if (playInfo.type == 0) {
            ViewUtils.setVisibility(mStartGameBtn, View.VISIBLE);

            if (!WxAccountManager.isSimpleLayout()) {
                try {
                    RelativeLayout.LayoutParams summitBtnLayout =
                            (RelativeLayout.LayoutParams) mStartGameBtn.getLayoutParams();
                    summitBtnLayout.setMargins(0, 0, PermActivityUtil.dip2px(50), 0);
                    mStartGameBtn.setLayoutParams(summitBtnLayout);

                    RelativeLayout.LayoutParams shareBtnLayout =
                            (RelativeLayout.LayoutParams) videoShareBtn.getLayoutParams();
                    shareBtnLayout.setMargins(PermActivityUtil.dip2px(50), 0, 0, 0);
                    videoShareBtn.setLayoutParams(shareBtnLayout);

                } catch (Throwable e) {
                }
            }
            ViewUtils.setVisibility(playItemView, View.GONE);

            mStartGameBtn.setOnClickListener(this);
            return;
        } else {
            ViewUtils.setVisibility(mStartGameBtn, View.GONE);
            ViewUtils.setVisibility(playItemView, View.VISIBLE);
        }

        try {
            int size = MultiActivityListUtil
                    .getIconResId(playInfo.type,
                            MultiActivityListUtil.EmDrawableSize.SMALL);
            // The icon is loaded at the small size for the item type. The item starts disabled
            // until talking begins, and any failure hides the row.
            playItemIcon.setContact(playInfo.iconUrl, size);
            playItemView.setOnClickListener(this);
            playItemView.setVisibility(View.VISIBLE);
            updatePlayItemStyle();
            updatePlayItemText();
            setPlayItemState(0);
            adjustTipMargins();
            Log.d("TalkRoomFragment.corefee", "did initPlayItemLayout");
        } catch (Exception e) {
            Log.w("TalkRoomFragment.corefee", "initPlayItemLayout err: ", e);
            playItemView.setVisibility(View.GONE);
        }
    }

    private void updatePlayItemStyle() {
        if (playInfo == null) {
            return;
        } else if (playInfo.type == 0) {
            return;
        }

        try {
            // Type 3 gets a fixed background, no title drawable and no click handling. All
            // non-zero types then get their captured padding back.
            switch (playInfo.type) {
                case 3:
                    playItemView.setBackgroundResource(2131166619);
                    playItemTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    playItemView.setClickable(false);
                    break;
                default:
                    break;
            }

            playItemView.setPadding(playItemPadding[0], playItemPadding[1],
                    playItemPadding[2], playItemPadding[3]);
        } catch (Exception e) {
            Log.w("TalkRoomFragment.corefee", "updatePlayItemStyle err: ", e);
        }
    }

    private void updatePlayItemText() {
        if (playInfo == null) {
            return;
        } else if (playInfo.type == 0) {
            return;
        }

        String text = null;
        try {
            switch (playInfo.type) {
                case 0:
                    text = playInfo.title;
                    break;
                case 1:
                    // An installed game shows the open text. Otherwise the URI of an existing APK
                    // is looked up once, and the text depends on whether a downloaded APK exists.
                    String packageName = playInfo.info;
                    if (MultiActivityListUtil.isGameInstalled(packageName)) {
                        text = getStringRes(2131625238);
                    } else {
                        if (downloadUri == null) {
                            downloadUri = ApkDownloadHelper
                                    .getApkUriStringIfExist(packageName);
                        }
                        text = getStringRes((TextUtils.isEmpty(downloadUri)) ?
                                2131624435
                                :
                                2131624686);
                    }
                    break;
                case 2:
                case 3:
                    text = playInfo.title;
                    break;
                default:
                    break;
            }

            Log.d("TalkRoomFragment.corefee", "updatePlayItemText: ", text);
            // Empty text leaves the current title in place.
            if (!TextUtils.isEmpty(text)) {
                playItemTitle.setText(text);
            }
        } catch (Exception e) {
            Log.w("TalkRoomFragment.corefee", "updatePlayItemText err: ", e);
        }
    }

    /**
     * Control states passed to onCtrlBtnEnableStatusChanged. isCtrlButtonDisabled groups them into
     * disabled and enabled, and resolveEnableStatus may replace the requested value with a hold or
     * camera state.
     */
    public enum EmEnableStatus {
        DISABLED,
        DISABLED_INIT,
        DISABLED_FORCE,
        DISABLED_ON_HOLD_BEGIN,
        DISABLED_CAMERA_ON_ALONE,
        CHANGED,
        ENABLED,
        ENABLED_ON_HOLD_END,
        ENABLED_ON_RESUME,
        ENABLED_ON_ENTER_ROOM,
        ENABLED_ON_START_TALKING,
        ENABLED_CAMERA_BUTTON_ON_ACTIVE;
    }


    private void adjustTipMargins() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) statusView
                .getLayoutParams();
        params.setMargins(params.leftMargin, params.topMargin,
                params.rightMargin, params.bottomMargin);
        RelativeLayout.LayoutParams tipsParams =
                (RelativeLayout.LayoutParams) tipsView.getLayoutParams();
        // The tips and toast views get a 5 dp bottom margin. The status view keeps its margins and
        // is reassigned its params.
        tipsParams.setMargins(tipsParams.leftMargin, tipsParams.topMargin,
                tipsParams.rightMargin,
                PermActivityUtil.dip2px(5));
        RelativeLayout.LayoutParams toastParams = (RelativeLayout.LayoutParams) toast
                .getLayoutParams();
        toastParams.setMargins(toastParams.leftMargin, toastParams.topMargin,
                toastParams.rightMargin,
                PermActivityUtil.dip2px(5));
        statusView.setLayoutParams(params);
        tipsView.setLayoutParams(tipsParams);
        toast.setLayoutParams(toastParams);
    }

    /**
     * Null-safe so engine events before bindView, or after the view is gone, do not throw.
     */
    public void showToast(String txt) {
        if (toast != null) {
            toast.show(txt);
        }
    }

    public void showToastRes(int txtRes) {
        if (toast != null) {
            toast.show(getStringRes(txtRes));
        }
    }

    private void handleOutCallTimeOut() {
        // The timeout is ignored once talking has begun.
        if (VoipEngineHolder.getAudioManager().isTalking()) {
            Log.w("TalkRoomFragment.corefee", "handlerOutCallTimeOut is talk");
            return;
        }

        // The no-answer status is shown only when nobody in the group has responded. The dial
        // stat, stop status 504 and the exit with 0 and 119 are applied in every timeout case.
        if (!TalkRoomManager.getInstance().hasResponded(
                VoipEngineHolder.getAudioManager().getGroupId())) {
            showStatusTipRes(2131626020);
        }
        CallStatCollector.sendTalkRoomDialStat(-4005);
        VoipEngineHolder.getAudioManager().callStat.setStopStatus(504);
        // Lets clearFragment play the end ring even though talkStarted never became true.
        outCallTimedOut = true;
        VoipEngineHolder.getAudioManager().exitRoom(
                VoipEngineHolder.getAudioManager().getGroupId(), 0, 119);
        Log.w("TalkRoomFragment.corefee", "handlerOutCallTimeOut: ",
                VoipEngineHolder.getAudioManager().getGroupId());
    }

    private void checkOutCallTimeOut() {
        Log.w("TalkRoomFragment.corefee", "checkOutCallTimeOut");
        // Any earlier timeout is removed first, so only one is pending. 45000 ms gives 45 s from
        // the last call.
        mUIHandler
                .removeMessages(MSG_INVITE_TIMEOUT);
        Message msg = Message.obtain();
        msg.what = MSG_INVITE_TIMEOUT;
        mUIHandler.sendMessageDelayed(msg, 45000L);
    }

    /**
     * Called before the fragment is destroyed to silence onDestroy's event and notification.
     */
    public void markDestroying() {
        destroying = true;
    }

    public void setVideoShareState(boolean video, boolean self) {
        lastVideoShare = video;
        lastSelfShare = self;
    }

    public boolean isVideoShareChanged() {
        // Autoboxing uses Boolean.valueOf, which returns the two shared Boolean instances, so the
        // != below compares values. The pairs compared are local share and remote share.
        Boolean[] lastArray = {
                lastVideoShare, lastSelfShare
        };
        Boolean[] currentArray = {
                VideoStatusManager.getInstance().isLocalShareOn(),
                VideoStatusManager.getInstance().isRemoteShareOn()
        };
        boolean ret = false;
        for (int index = 0; index != currentArray.length; ++index) {
            if (lastArray[index] != currentArray[index]) {
                ret = true;
                break;
            }
        }

        if (verboseLog) {
            Log.d("TalkRoomFragment.corefee", "isVideoShareChanged: ", ret);
        }

        return ret;
    }

    /**
     * 更新分享视频界面
     *
     * @param isSelfShare
     */
    private void refreshShareVideoView(boolean isSelfShare) {
        Log.d("TalkRoomFragment.corefee", "updateShareVideoView isSelfShare: ", isSelfShare);

        onUpdateShareVideoView();
    }

    @Override
    public void onCheckPhotoPreview() {
        checkPhotoPreview();
    }

    @Override
    public void onUpdateShareVideoView() {
        // Nothing changes unless the local or remote share state differs from the last applied
        // state.
        if (!isVideoShareChanged()) {
            return;
        }
        // While sharing, the facetime layout and both panels are hidden and share tips are shown.
        // A local share shows the share button, and a remote share names the member who is
        // sharing.
        if (VideoStatusManager.getInstance().isAnyShareOn()) {
            setVideoShareState(VideoStatusManager.getInstance().isLocalShareOn(),
                    VideoStatusManager.getInstance().isRemoteShareOn());
            Log.d("TalkRoomFragment.corefee", "onUpdateShareVideoView isVideoShare: true");
            facetimeController.applyButtonVisibility(View.GONE);

            facetimeController.setLayoutVisibility(View.GONE);

            topPanel.setVisibility(View.GONE);
            controlPanel.setVisibility(View.GONE);
            facetimeLayout.getTopTipsView().setVisibility(View.VISIBLE);
            if (VideoStatusManager.getInstance().isLocalShareOn()) {
                facetimeLayout.updateShareTips(true, null);

                facetimeLayout.showShareButton(true);
            } else {
                facetimeLayout.updateShareTips(true,
                        TalkRoomEngine.getInstance().getCurrentVideoShareMember());

                facetimeLayout.showShareButton(false);
            }
        } else {
            // When sharing ends, the stored state is reset, panels and facetime views come back,
            // the share button is deselected, and the photo preview is checked again.
            setVideoShareState(false, false);

            Log.d("TalkRoomFragment.corefee", "onUpdateShareVideoView isVideoShare: false");
            facetimeController.applyButtonVisibility(View.VISIBLE);

            facetimeController.setLayoutVisibility(View.VISIBLE);

            topPanel.setVisibility(View.VISIBLE);
            controlPanel.setVisibility(View.VISIBLE);

            facetimeLayout.getTopTipsView().setVisibility(View.GONE);
            facetimeLayout.updateShareTips(false);

            facetimeLayout.showShareButton(false);
            facetimeLayout.getVideoShareBtn().setSelected(false);
            facetimeLayout.reset();

            checkPhotoPreview();
        }
        // Mic and speaker selection is synced again after every applied change.
        micBtn.setSelected(!TalkRoomEngine.isMicOn());
        speakerBtn.setSelected(TalkRoomEngine.isSpeakerOn());
    }

    @Override
    public boolean onInterruptShareVideo() {
        // Returns true when there is no room, or when another member's share is found, in which
        // case a toast is shown. Returns false otherwise.
        TalkRoom talkRoom = TalkRoomEngine.getInstance().getCurrentTalkRoom();
        if (null == talkRoom) {
            Log.w("TalkRoomFragment.corefee", "onInterruptShareVideo null room");
            return true;
        }

        TalkRoomMember who = talkRoom.getVideoShareMember(false);
        if (null != who) {
            Log.w("TalkRoomFragment.corefee", "onInterruptShareVideo whoShare:",
                    TalkRoomMember.describe(who));
            showToastRes(2131625706);
            return true;
        }

        return false;
    }

    @Override
    public boolean needsTitleBar() {
        return false;
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public boolean interceptReDownload(ApkDownloadHelper downloadHelper) {
        return false;
    }

    /**
     * Error codes 1000 and 1001 show the same tip as a blocked video talk. Every code returns
     * true.
     */
    @Override
    public boolean onShareError(int errorCode) {
        switch (errorCode) {
            case 1000:
            case 1001:
                VoipUtil.showVoipTip(2, 2131625705);
                break;
            default:
                break;
        }

        return true;
    }

    @Override
    public boolean onControlPanelTap() {
        // The panel is toggled only while a remote share is on. The tap is never reported as
        // consumed.
        if (VideoStatusManager.getInstance().isRemoteShareOn()) {
            toggleControlPanel();
        }

        return false;
    }

    private void toggleControlPanel() {
        if (null == controlPanel) {
            return;
        }

        if (controlPanel.getVisibility() == View.VISIBLE) {
            controlPanel.setVisibility(View.GONE);
        } else {
            controlPanel.setVisibility(View.VISIBLE);
        }
    }

    private void checkPhotoPreview() {
        Log.d("TalkRoomFragment.corefee", "checkIfNeedOpenPhotoPreview().. ",
                VideoStatusManager.getInstance().isAnyVideoOn(),
                VideoStatusManager.getInstance().isAnyShareOn());
        // Skipped during any share, hold or video, so the gallery does not cover live media.
        if (VideoStatusManager.getInstance().isAnyShareOn()
                || VoipEngineHolder.getAudioManager().isHoldOn()
                || VideoStatusManager.getInstance().isAnyVideoOn()) {
            return;
        }

        final List<String> photoList = SharedPhotoEngine.getInstance()
                .getSharedPhotos();
        int listSize = null == photoList ? 0 : photoList.size();
        Log.d("TalkRoomFragment.corefee", "checkIfNeedOpenPhotoPreview().. ", listSize,
                PhoneBookUtils.inPhonebook);
        // The gallery opens only when shared photos exist and PhoneBookUtils.inPhonebook is set.
        if (listSize > 0 && PhoneBookUtils.inPhonebook) {
            startPhotoPreviewActivity();
        }
    }

    private void startPhotoPreviewActivity() {
        // Throwables are caught, because getActivity can be null once the fragment is detached.
        try {
            final Intent intent = new Intent(getActivity(), GalleryPageActivity.class);
            intent.putExtra("talkroom_group_id",
                    VoipEngineHolder.getAudioManager().getGroupId());
            getActivity().startActivity(intent);
        } catch (Throwable e) {
            Log.w("TalkRoomFragment.corefee", "startPhotoPreviewActivity", e);
        }
    }

    public void refreshBanner() {
        // Keeps the screen on through the banner when it exists.
        if (null != bannerView) {
            bannerView.keepScreenOn();
        }
    }

}
