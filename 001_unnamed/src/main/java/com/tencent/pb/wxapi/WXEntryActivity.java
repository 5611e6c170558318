/*
 * Receives WeChat SDK callbacks. The IWXAPI built in onCreate passes each incoming intent either
 * to onReq, for requests from WeChat, or to onResp, for results of earlier calls. onResp asks
 * WXTokenEngine which transaction a response belongs to. It then handles login auth, contact-card
 * shares, moment shares, group and TV results, or card-package inserts, and finishes the activity.
 * A request for a message from WeChat opens a contact picker, the chosen contact is sent as a
 * card, and ContactCardSentTask finishes the activity afterwards.
 */
package com.tencent.pb.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelbiz.AddCardToWXCardPackage;
import com.tencent.mm.sdk.modelmsg.GetMessageFromWX;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.pb.R;
import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.contact.model.ContactDetail;
import com.tencent.pb.wxapi.WXTokenEngine.TransactionType;

import java.util.List;

import unnamed.WxAccountManager;
import unnamed.AdvertiseSmsManager;
import unnamed.ForeStageProxy;
import unnamed.ConfigFactory;
import unnamed.ContactEngine2;
import unnamed.EventCenter;
import unnamed.FamilyContactEngine;
import unnamed.ServiceLocator;
import unnamed.StatReporter;

public class WXEntryActivity extends SuperActivity implements IWXAPIEventHandler {
    private static final String TAG = "gray";

    /**
     * Request code for the contact picker, matched again in onActivityResult.
     */
    private static final int REQUEST_CODE_SEND_CARD = 1;

    private IWXAPI api = null;
    /**
     * Extras of the latest intent. getTransaction rebuilds the WeChat request from them, so
     * onNewIntent must refresh this field.
     */
    private Bundle mBundle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "WXEntryActivity:onCreate");
        super.onCreate(savedInstanceState);

        // The API must exist before handleIntent, which calls back into onReq or onResp on this
        // activity.
        api = WXAPIFactory.createWXAPI(this, Constants.APP_ID, false);
        try {
            // A failure to read the extras is ignored and leaves mBundle null.
            mBundle = getIntent().getExtras();
        } catch (Exception e) {
        }
        api.handleIntent(getIntent(), this);
        overridePendingTransition(R.anim.push_from_right_in, R.anim.push_to_right_out);
    }

    @Override
    public void onNewIntent(Intent intent) {
        Log.d(TAG, "WXEntryActivity:onNewIntent");
        super.onNewIntent(intent);
        try {
            mBundle = intent.getExtras();
        } catch (Exception e) {
        }
        // setIntent keeps getIntent in step with the new intent before it is dispatched.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    public void onReq(BaseReq req) {
        Log.d(TAG, "onReq: " + req.getType());
        // Only two request types are recognised; any other request is ignored without finishing.
        switch (req.getType()) {
            case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
                Log.d(TAG, "COMMAND_GETMESSAGE_FROM_WX");
                // The activity stays open while the picker runs, and the picker's result arrives
                // in onActivityResult.
                gotoSendCard();
                break;
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                Log.d(TAG, "COMMAND_SHOWMESSAGE_FROM_WX");
                break;
        }
    }

    public void onResp(BaseResp resp) {
        TransactionType type = WXTokenEngine.getSingleInstance().getTransactionType(resp);
        Log.d(TAG, "WXEntryActivity:onResp type: ", type, " resp.errCode: ", resp.errCode);
        // All three auth flavours share one handler, and sendCSAuth decides which server call
        // follows.
        if (type == TransactionType.Auth ||
                type == TransactionType.AuthWXActive ||
                type == TransactionType.AuthWXActiveAgain) {
            doWhenAuthResp(resp, type);
        } else if (type == TransactionType.ContactCard) {
            doWhenShareCardResp(resp);
        } else if (type == TransactionType.ShareCallLogMoment
                || type == TransactionType.InvitePYQ) {
            Log.d("alger", "wxonResp:" + resp.errCode + "   str:" + resp.errStr);
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                Toast.makeText(this, getString(R.string.share_share_moments_txt), Toast.LENGTH_SHORT).show();
            }
        } else if (type == TransactionType.createVoipGroup) {
            Log.d(TAG, "wxonResp createVoipGroup:" + resp.errCode + "   str:" + resp.errStr);

            EventCenter eventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
            if (eventCenter != null) {
                eventCenter.publish(WXTokenEngine.TOPIC_VOIP_GROUP_SHARE_RET, resp.errCode, 0, 0, null);
            }
        } else if (type == TransactionType.orderTv) {
            Log.d(TAG, "wxonResp orderTv:" + resp.errCode + "   str:" + resp.errStr);

            EventCenter eventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
            if (eventCenter != null) {
                eventCenter.publish(WXTokenEngine.TOPIC_ORDER_TV_RET, resp.errCode, 0, 0, null);
            }
        } else if (type == TransactionType.createVoipGroupShareWxFriend) {
            Log.d(TAG, "wxonResp createVoipGroupShareWxFriend:" + resp.errCode + "   str:" + resp.errStr);

            EventCenter eventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
            if (eventCenter != null) {
                eventCenter.publish(WXTokenEngine.TOPIC_VOIP_GROUP_SHARE_WXFRIEND_RET, resp.errCode, 0, 0, null);
            }
        } else if (type == TransactionType.wxCardInsert) {
            dealWithCardInsertResp(resp);
        }
        // Reached for every transaction type, unknown ones included. Delayed work posted by
        // doWhenAuthResp still runs after the finish.
        finish();
    }

    private void dealWithCardInsertResp(BaseResp resp) {
        AddCardToWXCardPackage.Resp r = (AddCardToWXCardPackage.Resp) resp;
        if (r == null) {
            return;
        }
        List<AddCardToWXCardPackage.WXCardItem> cardList = r.cardArrary;
        // A null or empty card list submits nothing.
        if (null != cardList && cardList.size() > 0) {
            FamilyContactEngine.getInstance().submitWxCards(cardList);
        } else {
            return;
        }
    }

    private void doWhenAuthResp(final BaseResp resp, final TransactionType type) {
        if (!(resp instanceof SendAuth.Resp)) {
            return;
        }
        SendAuth.Resp r = (SendAuth.Resp) resp;
        Log.d(TAG, "auth resp.errCode =" + resp.errCode);
        // Denial, cancel, send failure and unsupported share one failure message. Any other non-OK
        // code gets a different message but reports the same stats.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
            case BaseResp.ErrCode.ERR_USER_CANCEL:
            case BaseResp.ErrCode.ERR_SENT_FAILED:
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                Log.w(TAG, "auth error ", resp.errCode);
                Toast.makeText(this, R.string.wx_authentication_fail_txt, Toast.LENGTH_LONG).show();
                StatReporter.report(318, 3, 1);
                StatReporter.report(430, 3, 1);
                Log.forceOpenServerLog();
                break;
            case BaseResp.ErrCode.ERR_OK:
                StatReporter.report(317, 3, 1);
                StatReporter.report(429, 3, 1);
                ConfigFactory.getInstance().getAppConfig().setBoolean("root_info_dlg_pop_enable", true);
                String code = r.code;
                // When a mobile number must be bound, the server auth waits 500 ms in
                // SuspendProcessTask instead of being sent now.
                if (WXTokenEngine.getSingleInstance().isToBindMobile()) {
                    sendSuspendProgressEvent(code, type);
                } else {
                    // Going home happens only in the non-binding path and publishes the auth event
                    // before the code is sent.
                    if (WXTokenEngine.getSingleInstance().isGoHome()) {
                        gotoMainActivity();
                        AdvertiseSmsManager.postInitTask();
                    }
                    sendCSAuth(code, type);
                }
                break;
            default:
                Toast.makeText(this, R.string.wx_authentication_per_fail_txt, Toast.LENGTH_LONG).show();
                StatReporter.report(318, 3, 1);
                StatReporter.report(430, 3, 1);
                Log.forceOpenServerLog();
                break;
        }
    }

    /**
     * Package-private so that SuspendProcessTask can call it. Any type other than the three auth
     * types sends nothing.
     */
    final void sendCSAuth(final String code, final TransactionType type) {
        if (type == TransactionType.AuthWXActive) {
            WxAccountManager.getInstance().authWxActive(null, code);
        } else if (type == TransactionType.Auth) { // 微信登录授权
            ForeStageProxy.sendRequest(15, 0, null, code);
        } else if (type == TransactionType.AuthWXActiveAgain) {
            WxAccountManager.getInstance().authWxActiveAgain(null, code);
        }
    }

    private void sendSuspendProgressEvent(final String code, final TransactionType type) {
        // Handler() binds to the calling thread's Looper, so the task runs on that thread after
        // 500 ms and keeps this activity referenced even after finish.
        Handler handler = new Handler();
        handler.postDelayed(new SuspendProcessTask(this, code, type), 500);
    }

    private void gotoMainActivity() {
        // The enter-main flag is set before topic_auth_event is published, so listeners already
        // see it set.
        WxAccountManager.setEnterMain(true);

        EventCenter eventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
        eventCenter.publish("topic_auth_event", 0, 0, 0, null);
    }

    private void doWhenShareCardResp(BaseResp resp) {
        // Only success shows a toast; denial, cancel and every other code stay silent.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                Toast.makeText(this, R.string.share_wx_share_card_success_txt, Toast.LENGTH_LONG).show();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                break;
        }
    }

    private void gotoSendCard() {//跳转到选择联系人
        ContactEngine2.startInsertContactWithGroups(this, REQUEST_CODE_SEND_CARD);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes go only to super and do not finish the activity here.
        if (requestCode == REQUEST_CODE_SEND_CARD) {
            // On success the activity stays open until the send callback finishes it.
            if (resultCode == RESULT_OK) {
                sendContactCard(data);
            } else { // activity 无Result,直接finish.
                finish();
            }
        }
    }

    // 获得transaction
    private String getTransaction() {
        // Rebuilds the WeChat request from the saved extras so that the reply reuses its
        // transaction id.
        GetMessageFromWX.Req req = new GetMessageFromWX.Req(mBundle);
        return req.transaction;
    }

    // 发送联系人名片
    private void sendContactCard(Intent data) {
        try {
            // Missing extras default to -1 for both ids and to null for the phone number.
            int contactID = data.getIntExtra("action_contact_id", -1);
            long groupID = data.getLongExtra("extra_group_id", -1);
            String telephone = data.getStringExtra("extra_phone_number");

            ContactDetail detail = WXTokenEngine.getSingleInstance().getSendCardContactDetail(contactID, groupID, telephone);
            // ContactCardSentTask is the completion callback that finishes this activity on the UI
            // thread.
            WXTokenEngine.getSingleInstance().sendCardUrlToWX(detail, getTransaction(), new ContactCardSentTask(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
