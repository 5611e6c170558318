/*
 * Handles a URI that invites this account into a talk room: it reads the room parameters from the
 * query string, checks the account and the network, and asks the VoIP audio manager to enter the
 * room. Every outcome finishes the activity, either directly or after launching a failure screen
 * through showErrorAndFinish. Successful entries and most engine failures are also recorded as a
 * talk-room call-log entry.
 */
package com.tencent.wecall.talkroom.controller;

import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;

import com.tencent.pb.common.network.NetworkUtil;
import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.util.PhoneBookUtils;

import unnamed.CallLogEngine;
import unnamed.WxAccountManager;
import unnamed.TalkRoomManager;
import unnamed.VoipEngineHolder;
import unnamed.ToastUtil;
import unnamed.UpdateNotifier;

public class InvokeTalkRoomActivity extends SuperActivity {

    /**
     * Result codes returned by the audio manager's enterRoom; OK means the room was entered and
     * everything else is a failure kind.
     */
    public enum ENTER_FAIL_REASONS {
        OK,
        NOT_AUTH,
        NOT_BIND,
        NOT_MATCH,
        NO_NETWORK,
        BUSY,
        NOT_VALID_STATE,
        GROUP_NOT_VALID,
        UNINIT_SERVICE_FAILED,
        INIT_ENGINE_FAILED,

    };
    /**
     * Filled from the URI in enterRoom. The play fields keep their defaults of 0 and null when
     * vtype is 0.
     */
    int uuid = 0;
    String groupId = null;
    int videoType = 0;
    int playId = 0;
    int roomId = 0;
    long roomKey = 0;
    int routeId = 0;
    int memberSession = 0;
    byte[] playItemInfo = null;
    Uri uri = null;


    /**
     * Launches the failure screen with a fixed title and button label, the given message and the
     * force flag, and then finishes this activity.
     */
    private void showErrorAndFinish(String tip, boolean isForce) {
        startActivity(UpdateNotifier.createEnterFailedIntent(getString(2131427400),
                tip, getString(2131427576),
                isForce));
        finish();
    }

    private void enterRoom() {
        if (this.getIntent() == null) {
            showErrorAndFinish(getString(2131428705), false);
            return;
        } else if (this.getIntent().getData() == null) {
            showErrorAndFinish(getString(2131428705), false);
            return;
        }
        // The room to join is described by the query parameters of the invoking URI.
        try {

            uri = this.getIntent().getData();
            this.groupId = uri.getQueryParameter("groupId");
            // A missing or non-numeric parameter makes the parse throw, and the catch turns that
            // into the generic error. routeId is parsed as a long and then cast to int.
            this.uuid = Integer.parseInt(uri.getQueryParameter("uuid"));
            this.videoType = Integer.parseInt(uri.getQueryParameter("vtype"));
            this.roomId = Integer.parseInt(uri.getQueryParameter("roomId"));
            this.roomKey = Long.parseLong(uri.getQueryParameter("roomKey"));
            this.routeId = (int) Long.parseLong(uri.getQueryParameter("routeId"));
            this.memberSession = Integer.parseInt(uri.getQueryParameter("memSession"));
            // Only a non-zero video type reads playId and Base64-decodes playItemInfo with default
            // flags.
            if (videoType != 0) {
                this.playId = Integer.parseInt(uri.getQueryParameter("playId"));
                byte[] bytes = Base64.decode(uri.getQueryParameter("playItemInfo"), 0);
                this.playItemInfo = bytes;
            }
        } catch (Exception e) {
            showErrorAndFinish(getString(2131428705), false);
            return;
        }
        // If no account is signed in (id 0), the page only prompts for mobile binding and
        // finishes. A different signed-in account gets the mismatch error.
        if (this.uuid != WxAccountManager.getAccountId()) {
            if (WxAccountManager.getAccountId() == 0) {
                PhoneBookUtils.ensureMobileBound(this);
                finish();
            } else {
                showErrorAndFinish(getString(2131428706), false);
            }
        } else if (!NetworkUtil.isNetworkConnected()) {
            showErrorAndFinish("NETWORK_TIPS", false);
        } else {
            ENTER_FAIL_REASONS nRet = VoipEngineHolder.getAudioManager().enterRoom(this, this.groupId, this.uuid, 20, this.roomId, this.roomKey, this.routeId, this.memberSession, this.videoType, this.playId, this.playItemInfo);
            if (nRet == ENTER_FAIL_REASONS.OK) {
                // The call-log entry uses the current time and a message key derived from the
                // group, room id and room key.
                CallLogEngine.getInstance().addTalkRoomCallLog(this.groupId, TalkRoomManager.getInstance().getInviteUuidByUuid(this.groupId, WxAccountManager.getAccountId()), System.currentTimeMillis(), 0, 0, 1, TalkRoomManager.getInstance().getMsgKeyByGroupId(this.groupId, this.roomId, this.roomKey));
                finish();
                return;
            }
            // NOT_AUTH and NOT_BIND end with a forced failure screen and no log entry. NOT_MATCH
            // is not logged and reaches the generic error. Every other failure is logged first;
            // BUSY then shows a toast and finishes, while the rest, such as NO_NETWORK, get the
            // generic error.
            if (!(nRet == ENTER_FAIL_REASONS.NOT_AUTH || nRet == ENTER_FAIL_REASONS.NOT_BIND || nRet == ENTER_FAIL_REASONS.NOT_MATCH)) {
                CallLogEngine.getInstance().addTalkRoomCallLog(this.groupId, TalkRoomManager.getInstance().getInviteUuidByUuid(this.groupId, WxAccountManager.getAccountId()), System.currentTimeMillis(), 0, 0, 1, TalkRoomManager.getInstance().getMsgKeyByGroupId(this.groupId, this.roomId, this.roomKey));
            } else if (nRet == ENTER_FAIL_REASONS.NOT_AUTH || nRet == ENTER_FAIL_REASONS.NOT_BIND) {
                showErrorAndFinish("", true);
                return;
            }
            if (nRet == ENTER_FAIL_REASONS.BUSY) {
                ToastUtil.showToastRes(2131428729, 0);
                finish();
                return;
            }
            showErrorAndFinish(getString(2131428705), false);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2130903157);
        // Entering runs directly from onCreate.
        enterRoom();
    }
}
