/*
 * Stand-in for the messenger SDK (the WeChat open SDK can't be had): makes the IWXAPI handle.
 * Messages go to the messenger app (package com.tencent.mm) as an activity intent whose extras hold
 * the message; the messenger answers by starting this app's <package>.wxapi.WXEntryActivity with the
 * answer in the extras, which handleIntent reads. Without the messenger installed, sends fail.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelbiz.AddCardToWXCardPackage;
import com.tencent.mm.sdk.modelmsg.GetMessageFromWX;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.ShowMessageFromWX;

public final class WXAPIFactory {
    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new Api(context, appId);
    }

    static final class Api implements IWXAPI {
        private static final String TAG = "WXAPI";
        static final String MESSENGER_PACKAGE = "com.tencent.mm";
        static final String ACTION_MESSAGE = "com.tencent.mm.sdk.action.MESSAGE";

        private final Context context;
        private String appId;
        private boolean registered;

        Api(Context context, String appId) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String id) {
            if (id == null || id.length() == 0) {
                return false;
            }
            appId = id;
            registered = isWXAppInstalled();
            return registered;
        }

        @Override
        public void unregisterApp() {
            registered = false;
        }

        @Override
        public boolean isWXAppInstalled() {
            try {
                context.getPackageManager().getPackageInfo(MESSENGER_PACKAGE, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || handler == null) {
                return false;
            }
            Bundle extras = intent.getExtras();
            if (extras == null || !extras.containsKey(ConstantsAPI.KEY_COMMAND)) {
                return false;
            }
            int command = extras.getInt(ConstantsAPI.KEY_COMMAND);
            if (extras.getBoolean(ConstantsAPI.KEY_IS_RESP, false)) {
                BaseResp resp = newResp(command);
                if (resp == null) {
                    Log.w(TAG, "unknown answer " + command);
                    return false;
                }
                resp.fromBundle(extras);
                handler.onResp(resp);
            } else {
                BaseReq req = newReq(command);
                if (req == null) {
                    Log.w(TAG, "unknown request " + command);
                    return false;
                }
                req.fromBundle(extras);
                handler.onReq(req);
            }
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (req == null || !req.checkArgs()) {
                return false;
            }
            Bundle bundle = new Bundle();
            req.toBundle(bundle);
            bundle.putBoolean(ConstantsAPI.KEY_IS_RESP, false);
            return send(bundle);
        }

        @Override
        public boolean sendResp(BaseResp resp) {
            if (resp == null || !resp.checkArgs()) {
                return false;
            }
            Bundle bundle = new Bundle();
            resp.toBundle(bundle);
            bundle.putBoolean(ConstantsAPI.KEY_IS_RESP, true);
            return send(bundle);
        }

        private boolean send(Bundle bundle) {
            if (!isWXAppInstalled()) {
                Log.w(TAG, "messenger not installed");
                return false;
            }
            bundle.putString(ConstantsAPI.KEY_APP_ID, appId);
            bundle.putString(ConstantsAPI.KEY_CALLER, context.getPackageName());
            Intent intent = new Intent(ACTION_MESSAGE);
            intent.setPackage(MESSENGER_PACKAGE);
            intent.putExtras(bundle);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
                return true;
            } catch (Exception e) {
                Log.w(TAG, "send failed: " + e);
                return false;
            }
        }

        static BaseReq newReq(int command) {
            switch (command) {
                case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
                    return new GetMessageFromWX.Req();
                case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                    return new ShowMessageFromWX.Req();
                default:
                    return null;
            }
        }

        static BaseResp newResp(int command) {
            switch (command) {
                case ConstantsAPI.COMMAND_SENDAUTH:
                    return new SendAuth.Resp();
                case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                    return new SendMessageToWX.Resp();
                case ConstantsAPI.COMMAND_ADD_CARD_TO_EX_CARD_PACKAGE:
                    return new AddCardToWXCardPackage.Resp();
                default:
                    return null;
            }
        }
    }
}
