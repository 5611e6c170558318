/*
 * Wraps one lazily created IWXAPI behind a singleton and routes every outgoing WeChat call through
 * it: sign-in requests, contact-card and group-link messages, answers to WeChat's own requests,
 * and card-package inserts. Each send first calls registerApp, then tags the request with a
 * transaction built from a type prefix plus the current time in milliseconds, which
 * getTransactionType later maps back to a TransactionType. Contact cards travel inside the link
 * itself: packData serializes name and phones, encrypts them with CARD_KEY and Base64-encodes the
 * result, and unpackBytes reverses those steps for incoming links. The two sign-in flags are
 * shared state on the singleton, overwritten by each auth request.
 */
package com.tencent.pb.wxapi;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelbiz.AddCardToWXCardPackage;
import com.tencent.mm.sdk.modelmsg.GetMessageFromWX;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.pb.R;
import com.tencent.pb.common.network.protocol.ProtocolContacts.WebShareFriend;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.contact.model.ContactDetail;
import com.tencent.pb.contact.model.ContactValueItem;

import java.util.ArrayList;
import java.util.List;

import android.util.Base64;
import unnamed.BitmapUtil;
import unnamed.CardRef;
import unnamed.CloudContactInfo;
import unnamed.ContactEngine2;
import unnamed.CryptoUtil;
import unnamed.CsProto;
import unnamed.JumpAppData;
import unnamed.StringUtils;
import unnamed.ToastUtil;
import unnamed.WxAccountManager;

/**
 * The app's side of the WeChat link: sign-in (auth) requests, contact cards and group links sent
 * to WeChat, cards added to WeChat's card package, and the transaction tags by which
 * WXEntryActivity tells the answers apart.
 */
public class WXTokenEngine {
    private static final String TAG = "WXTokenEngine";

    /** Events published by WXEntryActivity with the answer's errCode. */
    public static final String TOPIC_VOIP_GROUP_SHARE_RET = "topic_voip_group_share_ret";
    public static final String TOPIC_VOIP_GROUP_SHARE_WXFRIEND_RET = "topic_voip_group_share_wxfriend_ret";
    public static final String TOPIC_ORDER_TV_RET = "topic_order_tv_ret";

    /**
     * Created on the first getSingleInstance call and kept for the life of the process.
     */
    private static WXTokenEngine mInstance = null;

    /**
     * Built once in the constructor from the application context and Constants.APP_ID; every send
     * and answer in this class goes through it.
     */
    private IWXAPI api = null;

    // Transaction prefixes; a request's transaction is the prefix followed by the send time.
    private static final String TRANSACTION_AUTH = "auth";
    private static final String TRANSACTION_AUTH_WX_ACTIVE = "auth_wx_active";
    private static final String TRANSACTION_AUTH_WX_ACTIVE_AGAIN = "auth_wx_active_again";
    private static final String TRANSACTION_CONTACT = "contact_card";
    private static final String TRANSACTION_CALLLOG_MOMENT = "sharecalllog_moment";
    private static final String TRANSACTION_INVITE_PYQ = "invite_wxpyq_share";
    private static final String TRANSACTION_VOIP_GROUP_WXFRIEND = "transaction_voip_group_wxfriend";
    private static final String TRANSACTION_VOIP_GROUP = "transaction_voip_group";
    private static final String TRANSACTION_ORDER_TV = "transaction_order_tv";
    private static final String TRANSACTION_CARD_INSERT = "wx_card_insert";
    /**
     * No branch in getTransactionType tests this prefix, so answers to cloud-group shares are
     * classified as Unknown.
     */
    private static final String TRANSACTION_CLOUD_GROUP = "cloud_grp_share";

    /**
     * Converted to UTF-8 bytes and used both by packData to encrypt and by unpackBytes to decrypt,
     * so a link can only be read back with the same value.
     */
    private static final String CARD_KEY = "YOUR_16_BYTE_KEY";

    /** Set by reqToken: after a successful sign-in, bind a mobile number / go to the main screen. */
    private boolean toBindMobile = false;
    private boolean goHome = false;

    /**
     * Private so that getSingleInstance is the only way to obtain an instance; the application
     * context is used rather than an Activity, so the API object does not hold on to a screen.
     */
    private WXTokenEngine() {
        api = WXAPIFactory.createWXAPI(PhoneBookUtils.APPLICATION_CONTEXT, Constants.APP_ID, false);
    }

    /**
     * The class lock keeps two threads that both see null from each constructing an engine; later
     * calls skip the lock and return the stored instance.
     */
    public static WXTokenEngine getSingleInstance() {
        if (mInstance == null) {
            synchronized (WXTokenEngine.class) {
                if (mInstance == null) {
                    mInstance = new WXTokenEngine();
                }
            }
        }
        return mInstance;
    }

    public void registerApp() {
        // 将该app注册到微信
        boolean result = api.registerApp(Constants.APP_ID);
        // A failed registration is only logged; callers such as sendAuth go on and send their
        // request anyway.
        if (!result) {
            Log.w("wxdebug", "api.registerApp false");
        }
    }

    public void unregisterApp() {
        api.unregisterApp();
    }

    public boolean isWXInstalled() {
        return api.isWXAppInstalled();
    }

    public boolean isToBindMobile() {
        return toBindMobile;
    }

    public boolean isGoHome() {
        return goHome;
    }

    /**
     * Sign-in with WeChat. toBindMobile: after success the user is asked to bind a mobile number;
     * goHome: after success the main screen opens.
     */
    public void reqToken(boolean toBindMobile, boolean goHome) {
        // Both flags are overwritten on every sign-in request, so only the most recent request's
        // choices are reported by isToBindMobile and isGoHome.
        this.toBindMobile = toBindMobile;
        this.goHome = goHome;
        sendAuth(TRANSACTION_AUTH);
    }

    /** Authorizes WeChat for an account that signed in another way (activation). */
    public void reqToken() {
        this.toBindMobile = false;
        this.goHome = false;
        sendAuth(TRANSACTION_AUTH_WX_ACTIVE);
    }

    /** Asks for a new authorization after the previous one expired. */
    public void reqAuthTokenAgain() {
        this.toBindMobile = false;
        this.goHome = false;
        sendAuth(TRANSACTION_AUTH_WX_ACTIVE_AGAIN);
    }

    private void sendAuth(String transaction) {
        registerApp();
        // send oauth request
        SendAuth.Req req = new SendAuth.Req();
        Log.d("wxdebug", "reqToken req.scope = ", Constants.APP_SCOPE, transaction);
        req.scope = Constants.APP_SCOPE;
        // Fixed value; answers are told apart by their transaction, not by this state.
        req.state = "none";
        // For example, sending at 12345 ms gives the transaction "auth12345".
        req.transaction = buildTransaction(transaction);
        // A failed send is only logged; the flags set by the caller stay as they are.
        if (!api.sendReq(req)) {
            Log.w(TAG, "auth request not sent ", transaction);
        }
    }

    /**
     * Used by sendCardUrlToWX to answer a request that WeChat started; registers first, like every
     * other send.
     */
    public void sendResp(BaseResp resp) {
        registerApp();
        api.sendResp(resp);
    }

    /**
     * Assumes the sms_bignamecard drawable resolves to a BitmapDrawable; the cast fails for any
     * other drawable type.
     */
    private Bitmap getDefaultBitmap() {
        return ((BitmapDrawable) PhoneBookUtils.APPLICATION_CONTEXT.getResources().getDrawable(R.drawable.sms_bignamecard)).getBitmap();
    }

    /**
     * The contact WeChat asked for: the stored contact for a contact id, else a card made of the
     * given phone number (a number with no contact, e.g. from the call log). Null if neither.
     */
    public ContactDetail getSendCardContactDetail(int contactID, long groupID, String telephone) {
        // A negative id, such as -1 for a number taken from the call log, skips the lookup and
        // goes straight to the phone-number fallback.
        if (contactID >= 0) {
            ContactDetail detail = ContactEngine2.getInstance().getContactDetail(contactID);
            if (detail != null) {
                return detail;
            }
        }
        // groupID is used only in this log line.
        if (TextUtils.isEmpty(telephone)) {
            Log.w(TAG, "getSendCardContactDetail nothing for ", contactID, groupID);
            return null;
        }
        ContactDetail detail = new ContactDetail();
        ContactValueItem phone = new ContactValueItem();
        phone.mItemType = ContactValueItem.PHONE_TYPE;
        phone.mValue = telephone;
        detail.addPhones(phone);
        ContactValueItem name = new ContactValueItem();
        name.mItemType = ContactValueItem.TITLE_TYPE;
        // The number doubles as the name, so nameOf and the message description show it even when
        // no contact exists.
        name.mValue = telephone;
        detail.setName(name);
        return detail;
    }

    /**
     * Falls back in order: the contact's name, then the first non-empty phone, then an empty
     * string; a card with no name and phones "555", "666" yields "555".
     */
    private static String nameOf(ContactDetail detail) {
        ContactValueItem name = detail.getName();
        if (name != null && !TextUtils.isEmpty(name.mValue)) {
            return name.mValue;
        }
        List<String> phones = phonesOf(detail);
        return phones.isEmpty() ? "" : phones.get(0);
    }

    /**
     * Never returns null; null items and empty values are skipped, and the remaining numbers keep
     * their stored order.
     */
    private static List<String> phonesOf(ContactDetail detail) {
        List<String> list = new ArrayList<String>();
        List<ContactValueItem> phones = detail.getPhones();
        if (phones != null) {
            for (ContactValueItem item : phones) {
                if (item != null && !TextUtils.isEmpty(item.mValue)) {
                    list.add(item.mValue);
                }
            }
        }
        return list;
    }

    /** A web page message whose link carries the card (name and numbers) packed and encrypted. */
    public WXMediaMessage createWXMessageFromContact(final ContactDetail contactDetail) {
        // The sender's uuid is packed along with the card, so the link records who shared it.
        String encodedMsg = packData(WxAccountManager.getUuid(), contactDetail);

        WXWebpageObject webpage = new WXWebpageObject();
        // The format pattern receives the domain and the packed card as its two arguments.
        webpage.webpageUrl = String.format(Constants.APP_URL_SHARE_CARD, Constants.APP_URL_DOMAIN, encodedMsg);
        Log.d(TAG, webpage.webpageUrl);
        // 用 WXWebpageObject 对象初始化一个 WXMediaMessage 对象
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = PhoneBookUtils.APPLICATION_CONTEXT.getString(R.string.share_card_title);
        StringBuilder str = new StringBuilder(nameOf(contactDetail));
        List<String> phones = phonesOf(contactDetail);
        // At most three numbers are shown: a name "A" with phones 1, 2, 3 and 4 gives the
        // description "A\r\n1\r\n2\r\n3", while the link itself carries all four.
        int count = Math.min(phones.size(), 3);
        for (int i = 0; i < count; i++) {
            str.append("\r\n").append(phones.get(i));
        }
        msg.description = str.toString();
        return msg;
    }

    private String packData(int uuid, ContactDetail contactDetail) {
        // Seconds since the epoch, e.g. 1500 ms becomes 1; the int cast holds the current seconds
        // count.
        int stamp = (int) (System.currentTimeMillis() / 1000);

        WebShareFriend.Builder builder = WebShareFriend.newBuilder();
        builder.setName(nameOf(contactDetail));
        // The face field is always sent empty.
        builder.setFace("");
        builder.setUuid(uuid);
        builder.setStamp(stamp);
        // Every non-empty number goes into the packed card, unlike the description, which stops at
        // three.
        for (String phone : phonesOf(contactDetail)) {
            builder.addMid(phone);
        }
        byte[] body = builder.build().toByteArray();

        byte[] encoded = CryptoUtil.teaEncrypt(body, StringUtils.toUtf8Bytes(CARD_KEY));
        // URL_SAFE avoids "+" and "/" and NO_WRAP avoids line breaks, so the text can sit in a
        // link; unpackBytes must decode with the same flags.
        return Base64.encodeToString(encoded, Base64.NO_WRAP | Base64.URL_SAFE);
    }

    private static byte[] unpackBytes(String base64code) {
        // Null or empty input returns null without touching Base64 or the cipher.
        if (base64code == null || base64code.length() == 0) {
            return null;
        }
        try {
            // Base64.decode throws IllegalArgumentException for malformed input, which is caught
            // below and turned into null.
            byte[] src = Base64.decode(base64code, Base64.NO_WRAP | Base64.URL_SAFE);
            return CryptoUtil.teaDecrypt(src, StringUtils.toUtf8Bytes(CARD_KEY));
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "unpack bad data ", base64code, e);
            return null;
        }
    }

    /** The card of a qqbookcard:// link (see packData); an empty card for bad data. */
    public CloudContactInfo unpackData(String base64code) {
        // Never returns null: missing, undecodable or unparsable data all yield a freshly
        // constructed CloudContactInfo.
        byte[] decoded = unpackBytes(base64code);
        if (decoded != null) {
            try {
                return CloudContactInfo.parseFrom(decoded);
            } catch (Exception e) {
                Log.w(TAG, "unpackData ", base64code, e);
            }
        }
        return new CloudContactInfo();
    }

    /** The action of a callcollect:// link: its type and payload; type 0 for bad data. */
    public JumpAppData unpackJumpAppData(String base64code) {
        // Same decode path as unpackData; any failure yields a freshly constructed JumpAppData
        // instead of null.
        byte[] decoded = unpackBytes(base64code);
        if (decoded != null) {
            try {
                return JumpAppData.parseFrom(decoded);
            } catch (Exception e) {
                Log.w(TAG, "unpackJumpAppData ", base64code, e);
            }
        }
        return new JumpAppData();
    }

    /** Answers WeChat's request (GetMessageFromWX, under its transaction) with a contact card. */
    public void sendCardUrlToWX(ContactDetail contactDetail, String transaction, Runnable runnable) {
        // With no contact, nothing is sent back to WeChat, but the callback still runs so the
        // caller can finish its flow.
        if (contactDetail == null) {
            if (runnable != null) {
                runnable.run();
            }
            return;
        }
        // 用WXWebpageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = createWXMessageFromContact(contactDetail);
        // Answers always use the default card picture as the thumbnail.
        msg.thumbData = getBytesFromBitmap(getDefaultBitmap());
        // GetMessageFromWX.Resp构造一个Resp
        GetMessageFromWX.Resp resp = new GetMessageFromWX.Resp();
        // The caller's transaction is passed through unchanged rather than built with
        // buildTransaction, so the answer carries the value of the request it answers.
        resp.transaction = transaction;
        resp.message = msg;
        sendResp(resp);
        // Runs after the answer has been handed to the API, on the calling thread.
        if (runnable != null) {
            runnable.run();
        }
    }

    private byte[] getBytesFromBitmap(Bitmap bmp) {
        return BitmapUtil.bitmapToBytes(Bitmap.CompressFormat.PNG, bmp, 100);
    }

    /**
     * Shares to a chat with the default card picture.
     */
    public void shareCardUrlToWX(ContactDetail contactDetail, Runnable runnable) {
        shareCardUrlToWX(contactDetail, null, runnable, false);
    }

    /** Sends a contact card to a chat (or the timeline); bitmap null: the default card picture. */
    public void shareCardUrlToWX(ContactDetail contactDetail, Bitmap bitmap, Runnable runnable, boolean isTimeline) {
        // A null contact sends nothing, and the result of sendReq is not checked; the callback
        // runs in every case.
        if (contactDetail != null) {
            WXMediaMessage msg = createWXMessageFromContact(contactDetail);
            msg.thumbData = getBytesFromBitmap(bitmap != null ? bitmap : getDefaultBitmap());
            sendReq(msg, TRANSACTION_CONTACT, isTimeline);
        }
        if (runnable != null) {
            runnable.run();
        }
    }

    /** Sends the link of a cloud group (team) so that friends can open and join it. */
    public void shareCloudGrp2WX(long groupId, boolean isTimeline, String ownerName, Runnable runnable) {
        // A null owner name becomes an empty description.
        String name = ownerName == null ? "" : ownerName;
        WXWebpageObject webpage = new WXWebpageObject();
        // the group page, reached through WeChat's sign-in so that the page knows the visitor
        webpage.webpageUrl = Constants.APP_URL_CG_MAIN + groupId;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = PhoneBookUtils.APPLICATION_CONTEXT.getString(R.string.share_card_title);
        msg.description = name;
        msg.thumbData = getBytesFromBitmap(getDefaultBitmap());
        // The send result is only logged; the callback runs whether or not the request went out.
        boolean sent = sendReq(msg, TRANSACTION_CLOUD_GROUP, isTimeline);
        Log.d(TAG, "shareCloudGrp2WX ", groupId, sent);
        if (runnable != null) {
            runnable.run();
        }
    }

    /**
     * Sends a prepared message (e.g. a sticker); on failure shows failMsg when given. The thumbnail
     * bitmap is encoded before sending when the message has none.
     */
    public boolean sendUnityMsgToWX(WXMediaMessage msg, Bitmap thumb, boolean isTimeline, String transaction, String failMsg) {
        // A thumbnail already set on the message wins; the bitmap is only encoded when thumbData
        // is missing.
        if (msg.thumbData == null && thumb != null) {
            msg.thumbData = getBytesFromBitmap(thumb);
        }
        // Short-circuits: when WeChat is not installed no request is built and sent is false,
        // which shows the toast if failMsg is non-empty.
        boolean sent = isWXInstalled() && sendReq(msg, transaction, isTimeline);
        if (!sent && !TextUtils.isEmpty(failMsg)) {
            ToastUtil.showTextToast(failMsg, Toast.LENGTH_SHORT);
        }
        return sent;
    }

    /**
     * Returns the API's own answer to sendReq; isTimeline picks the timeline scene, otherwise the
     * message goes to a chat session.
     */
    private boolean sendReq(WXMediaMessage msg, String transaction, boolean isTimeline) {
        registerApp();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction(transaction);
        req.message = msg;
        req.scene = isTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        return api.sendReq(req);
    }

    /** Puts the traffic cards (from the flow exchange) into WeChat's card package. */
    public boolean reqInsertWXCard(CsProto.CardEntry[] cards) {
        List<AddCardToWXCardPackage.WXCardItem> items = new ArrayList<AddCardToWXCardPackage.WXCardItem>();
        if (cards != null) {
            for (CsProto.CardEntry card : cards) {
                if (card != null) {
                    AddCardToWXCardPackage.WXCardItem item = new AddCardToWXCardPackage.WXCardItem();
                    // Both fields are converted with String.valueOf; null entries of the array are
                    // skipped.
                    item.cardId = String.valueOf(card.cardId);
                    item.cardExtMsg = String.valueOf(card.description);
                    items.add(item);
                }
            }
        }
        return insertCards(items);
    }

    /**
     * Same as the CsProto overload, but the card id and description are copied as they are.
     */
    public boolean reqInsertWXCard(CardRef[] cards) {
        List<AddCardToWXCardPackage.WXCardItem> items = new ArrayList<AddCardToWXCardPackage.WXCardItem>();
        if (cards != null) {
            for (CardRef card : cards) {
                if (card != null) {
                    AddCardToWXCardPackage.WXCardItem item = new AddCardToWXCardPackage.WXCardItem();
                    item.cardId = card.cardId;
                    item.cardExtMsg = card.description;
                    items.add(item);
                }
            }
        }
        return insertCards(items);
    }

    private boolean insertCards(List<AddCardToWXCardPackage.WXCardItem> items) {
        // A null, empty or all-null card array ends here with false, without registering or
        // contacting WeChat.
        if (items.isEmpty()) {
            return false;
        }
        registerApp();
        AddCardToWXCardPackage.Req req = new AddCardToWXCardPackage.Req();
        req.transaction = buildTransaction(TRANSACTION_CARD_INSERT);
        req.cardArrary = items;
        return api.sendReq(req);
    }

    /**
     * A null type yields only the time, e.g. "12345", which matches no prefix and is classified as
     * Unknown.
     */
    private String buildTransaction(String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /** Which request an answer belongs to, from its transaction prefix (longest prefix first). */
    public TransactionType getTransactionType(BaseResp resp) {
        String t = resp.transaction;
        // Answers without a transaction cannot be matched to any request.
        if (t == null || t.length() == 0) {
            return TransactionType.Unknown;
        }
        // "auth_wx_active_again12345" also starts with "auth_wx_active" and "auth", so testing
        // either of those first would classify it wrongly.
        if (t.startsWith(TRANSACTION_AUTH_WX_ACTIVE_AGAIN)) {
            return TransactionType.AuthWXActiveAgain;
        }
        if (t.startsWith(TRANSACTION_AUTH_WX_ACTIVE)) {
            return TransactionType.AuthWXActive;
        }
        if (t.startsWith(TRANSACTION_AUTH)) {
            return TransactionType.Auth;
        }
        if (t.startsWith(TRANSACTION_CONTACT)) {
            return TransactionType.ContactCard;
        }
        if (t.startsWith(TRANSACTION_CALLLOG_MOMENT)) {
            return TransactionType.ShareCallLogMoment;
        }
        if (t.startsWith(TRANSACTION_INVITE_PYQ)) {
            return TransactionType.InvitePYQ;
        }
        // Tested before the plain voip-group prefix, which is a leading part of this one.
        if (t.startsWith(TRANSACTION_VOIP_GROUP_WXFRIEND)) {
            return TransactionType.createVoipGroupShareWxFriend;
        }
        if (t.startsWith(TRANSACTION_VOIP_GROUP)) {
            return TransactionType.createVoipGroup;
        }
        if (t.startsWith(TRANSACTION_ORDER_TV)) {
            return TransactionType.orderTv;
        }
        if (t.startsWith(TRANSACTION_CARD_INSERT)) {
            return TransactionType.wxCardInsert;
        }
        return TransactionType.Unknown;
    }

    /**
     * Values returned by getTransactionType; Unknown covers empty transactions and prefixes that
     * have no branch.
     */
    enum TransactionType {
        Unknown, Auth, AuthWXActive, AuthWXActiveAgain, ContactCard, ShareCallLogMoment, InvitePYQ,
        createVoipGroup, createVoipGroupShareWxFriend, orderTv, wxCardInsert
    }
}
