/*
 * Receives talk room events and turns them into updates on one TalkRoomFragment through the
 * fragment's static access methods. Room creation schedules a UI handler message, and init success
 * may switch the speaker off. Entering the room or a state change refreshes views and status tips.
 * An exit event closes the fragment, and so does a member change showing that the user's own
 * member has left. onMemberChange ignores events for any group other than the audio manager's
 * current group, and several callbacks only log or do nothing.
 */
package unnamed;

import android.view.View;

import com.tencent.pb.common.util.Log;
import com.tencent.wecall.talkroom.controller.TalkRoomFragment;
import com.tencent.wecall.talkroom.model.TalkRoom;

/**
 * Listener for talk room events that updates a TalkRoomFragment.
 */
public class TalkRoomListener implements TalkRoomObserver.RoomListener {

    final TalkRoomFragment fragment;

    public TalkRoomListener(TalkRoomFragment talkRoomFragment) {
        fragment = talkRoomFragment;
    }

    @Override
    public void onRoomCreated(String groupId) {
        Log.d("TalkRoomFragment.corefee", "onCreateRoom", groupId);
        // Clearing any pending message 0 before the 20 ms delayed send merges a burst of
        // room-created events into a single message.
        TalkRoomFragment.accessUiHandler(this.fragment).removeMessages(0);
        TalkRoomFragment.accessUiHandler(this.fragment).sendEmptyMessageDelayed(0, 20L);
    }

    @Override
    public void onInitSuccess() {
        Log.d("TalkRoomFragment.corefee", "onInitSeccess");
        // Turns the speaker off when the switch was not pressed and a device is connected, or
        // whenever the debug earpiece-default flag is set; otherwise the audio route is left as it
        // is.
        if ((!fragment.switchPressed) && TalkRoomEngine.isDeviceConnected()
                || (DebugConfig.talkRoomEarpieceDefault)) {
            TalkRoomEngine.getInstance().setSpeakerOn(false);
        }

    }

    @Override
    public void onEnterRoom(String groupId) {
        Log.d("TalkRoomFragment.corefee", "onEnterRoom", "groupId", groupId);
        TalkRoomFragment.accessRefreshView(this.fragment);
        TalkRoomFragment.accessSetPlayItemState(this.fragment,TalkRoomFragment.accessAudioRouteMode(this.fragment));
        this.fragment.onCtrlBtnEnableStatusChanged(TalkRoomFragment.accessEnableStatus(this.fragment), TalkRoomFragment.EmEnableStatus.ENABLED_ON_ENTER_ROOM);

        // The caller gets the share button, plus tip 2131626008 if the room is a notify room. A
        // callee in a multi-member room that is not a notify room gets tip 2131626029, and
        // everyone else gets 2131626008.
        if (TalkRoomEngine.isSelfCaller()) {

            if (TalkRoomEngine.isCurrentRoomNotify()) {
                TalkRoomFragment.accessShowStatusTipRes(this.fragment, 2131626008);
            }

            TalkRoomFragment.accessTvShareBtn(this.fragment).setVisibility(View.VISIBLE);

        } else if (TalkRoomEngine.getInstance().isMultiMemberRoom() && !TalkRoomEngine.isCurrentRoomNotify()) {
            TalkRoomFragment.accessShowStatusTipRes(this.fragment, 2131626029);
        } else {
            TalkRoomFragment.accessShowStatusTipRes(this.fragment, 2131626008);
        }
    }

    @Override
    public void onMemberChange(String groupId, TalkRoom talkRoom) {

        Log.v("TalkRoomFragment.corefee", "onMemberChange", "groupId", groupId,
                VoipEngineHolder.getAudioManager().getCurrentGroupId(), "room", talkRoom, "ServiceState",
                VoipEngineHolder.getAudioManager().getState());

        // Drops events for any group other than the current one, so a late callback cannot close
        // or redraw the fragment for the wrong room.
        if (!StringUtils.isStringsEqual(groupId, VoipEngineHolder.getAudioManager().getCurrentGroupId())) {

            Log.w("TalkRoomFragment.corefee", "onMemberChange groupId is not same");

            return;

        }

        String currentGroupId = VoipEngineHolder.getAudioManager().getCurrentGroupId();
        // When the room is idle or missing and the audio manager is not in state 3, the call ends
        // here.
        if (TalkRoomEngine.getInstance().isRoomIdleOrMissing(currentGroupId)
                && VoipEngineHolder.getAudioManager().getState() != 3) {

            int reason = TalkRoomEngine.getInstance().getMySelfReason(currentGroupId);
            int stopStatus;
            int netSceneStat;
            // The exit reason selects a pair of stat values: 104 gives -1602 and 325, 2 gives
            // -1603 and 326, and any other reason gives -1604 and 328.
            if (reason == 104) {
                netSceneStat = -1602;
                stopStatus = 325;
            } else if (reason == 2) {
                netSceneStat = -1603;
                stopStatus = 326;
            } else {
                netSceneStat = -1604;
                stopStatus = 328;
            }

            Log.v("TalkRoomFragment.corefee", "onMemberChange isMySelfExit finish ", "stopstatus", netSceneStat,
                    stopStatus, groupId, " reason: ", reason);

            CallStatCollector.sendNetSceneStat(netSceneStat);

            VoipEngineHolder.getAudioManager().callStat.setStopStatus(stopStatus);

            // Closes the fragment with false, whereas onExitRoom passes true.
            this.fragment.finish2(false);
        } else {
            TalkRoomFragment.accessSetPlayItemState(this.fragment, TalkRoomFragment.accessAudioRouteMode(this.fragment));

            this.fragment.onCtrlBtnEnableStatusChanged(TalkRoomFragment.accessEnableStatus(this.fragment),
                    TalkRoomFragment.EmEnableStatus.CHANGED);

            // 10 is a member's in-room state: the view is redrawn while the own member is in the room.
            if (10 == TalkRoomEngine.getInstance().getSelfState()) {
                TalkRoomFragment.accessUpdateView(this.fragment);
            }

            // Shows the hold view only for the caller, before any talking has started, in a
            // read-only room that is ready; any other combination hides it.
            if (!TalkRoomEngine.getInstance().hasStartedTalking() && TalkRoomEngine.isSelfCaller()
                    && TalkRoomEngine.getInstance().isCurrentRoomReadOnly()
                    && TalkRoomEngine.getInstance().isCurrentRoomReady()) {
                TalkRoomFragment.accessHoldView(this.fragment).setVisibility(View.VISIBLE);
            } else {
                TalkRoomFragment.accessHoldView(this.fragment).setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onChannelOpening(int errCode) {
        Log.d("TalkRoomFragment.corefee", "onOpeningChannel", "errCode", Integer.valueOf(errCode));
    }

    @Override
    public void onExitRoom(String groupId, boolean isExit) {
        Log.d("TalkRoomFragment.corefee", "onExitRoom", "groupId", groupId);

        // The status tip appears only when isExit is false, but the fragment is closed in both
        // cases.
        if (!isExit) {
            TalkRoomFragment.accessShowStatusTipRes(this.fragment, 2131626018);
        }

        this.fragment.finish2(true);

        Log.w("TalkRoomFragment.corefee", "finish groupId: ", groupId);
    }


    @Override
    public void onError(int errCode) {
        Log.d("TalkRoomFragment.corefee", "onErr", "errCode", Integer.valueOf(errCode));
        // Only error code 14202 shows a status tip; any other code is just logged.
        if (errCode == 14202) {
            TalkRoomFragment.accessShowStatusTipRes(this.fragment, 2131626006);
        }
    }

    @Override
    public void onFirstFrame() {
    }


    @Override
    public void onAudioDataReceived(byte[] buf, int length, int dataType) {
    }


    @Override
    public void onStateChanged(int state) {
        Log.d("TalkRoomFragment.corefee", "onStateChanged", "state", Integer.valueOf(state));

// refresh
        TalkRoomFragment.accessRefreshView(this.fragment);
    }


    @Override
    public void onRoomRefreshed(boolean isRefresh, String groupId) {
        Log.d("TalkRoomFragment.corefee", "onRoomRefresh", "updateAll", isRefresh, "groupId", groupId);

    }


    @Override
    public void onRelease() {
    }



    @Override
    public void onPeerState(String member, int peerState) {
    }

    @Override
    public void onMuteChanged(boolean isMute) {
    }
}
