package com.tencent.pb.wxapi;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.google.protobuf.InvalidProtocolBufferException;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.GetMessageFromWX;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.pb.R;
import com.tencent.pb.common.network.protocol.ProtocolContacts.WebShareFriend;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.contact.model.ContactAbstract;
import com.tencent.pb.contact.model.ContactDetail;

import java.util.List;

import android.util.Base64;
import unnamed.BitmapUtils;
import unnamed.ContactCacheManager;
import unnamed.CryptoUtils;
import unnamed.IdInfoDao;
import unnamed.NormalizedKey;
import com.tencent.pb.common.util.PhoneBookUtils;
import unnamed.StringUtils;

public class WXTokenEngine {
    private static final String TAG = "WXTokenEngine";

    private static WXTokenEngine mInstance = null;

    private IWXAPI api = null;

    private static final String TRANSACTION_AUTH = "auth";
    private static final String TRANSACTION_CONTACT = "contact_card";
    private static final String CARD_SHARE_URL = "http://card.example/cgi-bin/readtemplate?t=qc_sharefriend&data=%s";

    private WXTokenEngine() {
        api = WXAPIFactory.createWXAPI(PhoneBookUtils.APPLICATION_CONTEXT, "YOUR_WX_APP_ID", false);
    }

    public void registerApp() {
        // 将该app注册到微信
        boolean result = api.registerApp("YOUR_WX_APP_ID");
        if (!result) {
            Log.w("wxdebug", "api.registerApp false");
        }
    }

    public void unregisterApp() {
        api.unregisterApp();
    }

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

    public boolean isWXInstalled() {
        return api.isWXAppInstalled();
    }

    public void reqToken() {
        registerApp();
        // send oauth request
        SendAuth.Req req = new SendAuth.Req();
        Log.d("wxdebug", "reqToken req.scope = snsapi_contact");
        req.scope = "snsapi_contact";
        req.state = "none";
        req.transaction = buildTransaction(TRANSACTION_AUTH);
        api.sendReq(req);
    }

    public void sendResp(BaseResp resp) {
        registerApp();
        api.sendResp(resp);
    }

    private Bitmap getDefaultBitmap() {
        return ((BitmapDrawable) PhoneBookUtils.APPLICATION_CONTEXT.getResources().getDrawable(R.drawable.sms_bignamecard)).getBitmap();
    }

    public WXMediaMessage createWXMessageFromContact(final ContactDetail contactDetail) {
        final ContactAbstract abs = ContactCacheManager.buildContactAbstract(contactDetail);

        String encodedMsg = packData(IdInfoDao.getUuid(), abs);

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = String.format(CARD_SHARE_URL, encodedMsg);
        Log.d("WXTokenEngine", webpage.webpageUrl);
        // 用 WXWebpageObject 对象初始化一个 WXMediaMessage 对象
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = PhoneBookUtils.APPLICATION_CONTEXT.getString(R.string.share_card_title);
        String str = abs.getNameOrFallback();
        List<NormalizedKey> itemList = abs.getValueItems();
        int count = Math.min(itemList.size(), 3);
        for (int i = 0; i < count; i++) {
            NormalizedKey normalizedKey = itemList.get(i);
            str += "\r\n" + normalizedKey.key;
        }
        msg.description = str;
        return msg;
    }

    private String packData(int uuid, ContactAbstract contactAbstract) {
        long curtime = System.currentTimeMillis();
        int stamp = (int) (curtime);

        com.tencent.pb.common.network.protocol.ProtocolContacts.WebShareFriend.Builder builder = com.tencent.pb.common.network.protocol.ProtocolContacts.WebShareFriend
                .newBuilder();
        builder.setName(contactAbstract.getNameOrFallback());
        String faceStr = contactAbstract.mName == null ? "" : contactAbstract.mName;
        builder.setFace(faceStr);

        builder.setUuid(uuid);
        builder.setStamp(stamp);

        List<NormalizedKey> itemList = contactAbstract.getValueItems();
        for (int i = 0; i < itemList.size(); i++) {
            NormalizedKey normalizedKey = itemList.get(i);
            builder.addMid(normalizedKey.key);
        }

        com.tencent.pb.common.network.protocol.ProtocolContacts.WebShareFriend chatMsg = builder.build();
        byte[] body = chatMsg.toByteArray();

        byte[] endoder = CryptoUtils.teaEncrypt(body, StringUtils.toUtf8Bytes("YOUR_16_BYTE_KEY"));
        return Base64.encodeToString(endoder, 10);
    }

    public WebShareFriend unpackData(String base64code) {
        com.tencent.pb.common.network.protocol.ProtocolContacts.WebShareFriend.Builder builder = com.tencent.pb.common.network.protocol.ProtocolContacts.WebShareFriend
                .newBuilder();
        if (base64code != null && base64code.length() > 0) {
            byte[] src = Base64.decode(base64code, 10);
            byte[] decoder = CryptoUtils.teaDecrypt(src, StringUtils.toUtf8Bytes("YOUR_16_BYTE_KEY"));
            if (decoder != null) {
                try {
                    builder.mergeFrom(decoder);
                } catch (InvalidProtocolBufferException e) {
                    Log.w("WXTokenEngine", base64code + "\r\n" + e.toString());
                }
            }
        }
        return builder.build();
    }

    public void sendCardUrlToWX(int selectedContactID, String contactID, Runnable runnable) {
        ContactDetail contactDetail = null;
        if (selectedContactID != -1) {
            contactDetail = ContactCacheManager.getInstance().loadContactDetail(selectedContactID);
            if (contactDetail == null) {
                if (runnable != null) {
                    runnable.run();
                }
                return;
            }
        } else {
            if (runnable != null) {
                runnable.run();
            }
            return;
        }
        // 用WXWebpageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = createWXMessageFromContact(contactDetail);
        addBitmapToMsg(msg, getDefaultBitmap(), contactID, runnable);
    }

    private byte[] getBytesFromBitmap(Bitmap bmp) {
        return BitmapUtils.compressToBytes(Bitmap.CompressFormat.PNG, bmp);
    }

    private void addBitmapToMsg(WXMediaMessage msg, final Bitmap bitmap, String contactID, Runnable runnable) {
        msg.thumbData = getBytesFromBitmap(bitmap);
        // GetMessageFromWX.Resp构造一个Resp
        GetMessageFromWX.Resp getMessageFromWXResp = new GetMessageFromWX.Resp();
        getMessageFromWXResp.transaction = contactID;

        getMessageFromWXResp.message = msg;
        WXTokenEngine.getSingleInstance().sendResp(getMessageFromWXResp);
        if (runnable != null) {
            runnable.run();
        }
    }

    public void shareCardUrlToWX(ContactDetail contactDetail, Runnable runnable) {
        // 用WXWebpageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = createWXMessageFromContact(contactDetail);
        addBitmapToMsgReq(msg, getDefaultBitmap(), runnable);
    }

    private void addBitmapToMsgReq(WXMediaMessage msg, final Bitmap bitmap, Runnable runnable) {
        msg.thumbData = getBytesFromBitmap(bitmap);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction(TRANSACTION_CONTACT);
        req.message = msg;
        // 0 为 WXSceneSession，即会话窗口
        req.scene = 0;
        api.sendReq(req);
        if (runnable != null) {
            runnable.run();
        }
    }

    private String buildTransaction(String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    public TransactionType getTransactionType(BaseResp resp) {
        TransactionType type;
        if (resp.transaction == null || resp.transaction.length() == 0) {
            type = TransactionType.Unknown;
        } else if (resp.transaction.indexOf(TRANSACTION_CONTACT) == 0) {
            type = TransactionType.ContactCard;
        } else if (resp.transaction.indexOf(TRANSACTION_AUTH) == 0) {
            type = TransactionType.Auth;
        } else {
            type = TransactionType.Unknown;
        }
        return type;
    }

    enum TransactionType {
        Unknown, Auth, ContactCard
    }
}
