/*
 * Handles Huawei push agent callbacks. A new token is kept in a static field and handed to
 * AppStartHelper.saveToken with the code 22. A pass-through message is decoded, logged and counted
 * through StatReporter. A notification open or button click cancels the shown notification, then
 * reduces the pushMsg JSON array to one cmd/value pair, which AppStartHelper.saveData stores.
 */
package com.tencent.pushsdk.huawei.pushtest.receiver;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.android.pushagent.PushReceiver.Event;
import com.huawei.android.pushagent.api.PushEventReceiver;
import com.tencent.pb.common.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StatReporter;
import unnamed.AppStartHelper;

/**
 * Receives Huawei push callbacks. The latest token is kept in a static field and is also passed to
 * AppStartHelper.
 */
public class HuaweiReceiver extends PushEventReceiver {
    /**
     * Empty until the first onToken call; each later call replaces it.
     */
    public static String token = "";

    /**
     * 触发Token时的回调
     *
     * @param context 上下文
     * @param s       token
     * @param bundle  Huawei入参
     */
    @Override
    public void onToken(Context context, String s, Bundle bundle) {
        // The bundle is read before the token is stored, so a null bundle throws and the token is
        // neither kept nor saved.
        String msg = "token = " + s + ",belongId = " + bundle.getString("belongId");
        token = s;
        AppStartHelper.saveToken(token, 22);
        Log.d("PushHelper", "onToken: ", msg);
    }

    /**
     * 透传消息时的回调
     *
     * @param context 上下文
     * @param bytes   bytes数据
     * @param bundle  Huawei入参
     * @return 返回boolean boolean
     */
    @Override
    public boolean onPushMsg(Context context, byte[] bytes, Bundle bundle) {
        try {
            // Any failure here, including null bytes, is caught below and also skips the stat
            // report.
            String content = new String(bytes, "UTF-8");
            Log.w("PushHelper", "onPushMsg: ", content , " bundle: " , bundle);
            StatReporter.report(955, 3, 1);
        } catch (Exception e) {
            Log.w("PushHelper", "onPushMsg: ", e);
        }
        // False is returned on every path, including failures.
        return false;
    }

    /**
     * 事件回调：点击通知或通知按钮时取消该通知，并解析pushMsg中的cmd和value后保存
     *
     * @param context 上下文
     * @param event   事件回调，比如透传消息等
     * @param bundle  bundle入参
     */
    @Override
    public void onEvent(Context context, Event event, Bundle bundle) {
        super.onEvent(context, event, bundle);
        Log.d("PushHelper", "onEvent event: ", event);
        if (Event.NOTIFICATION_OPENED.equals(event) || Event.NOTIFICATION_CLICK_BTN.equals(event)) {
            StatReporter.report(954, 3, 1);
            int notifyId = bundle.getInt("pushNotifyId", 0);
            Log.d("PushHelper", "onEvent notifyId: ", notifyId);
            // Zero is the getInt default for a missing key, so only a present, non-zero id cancels
            // a notification.
            if (0 != notifyId) {
                NotificationManager nm = (NotificationManager) context.getSystemService(
                        Context.NOTIFICATION_SERVICE);
                nm.cancel(notifyId);
            }
            String jsonArray = bundle.getString("pushMsg");
            Log.d("PushHelper", "onEvent jsonArray: ", jsonArray);
            try {
                // A null pushMsg becomes "", which JSONArray rejects with a JSONException; the
                // catch below logs it and nothing is saved.
                JSONArray jsonArrays = new JSONArray(jsonArray == null ? "" : jsonArray);
                if (jsonArrays != null) {
                    if (jsonArrays.length() == 0) {
                        Log.w("PushHelper", "onEvent JSONArray is null");
                        // This early return also skips the final log line of the method.
                        return;
                    }
                    String cmd = "";
                    String actionValue = "";
                    // Later elements override earlier ones, key by key:
                    // [{"cmd":"a"},{"cmd":"b","value":"v"}] yields cmd "b" and value "v". An
                    // element that is not a JSON object string throws and aborts the whole save.
                    for (int i = 0; i < jsonArrays.length(); i++) {
                        String str = jsonArrays.getString(i);
                        if (!TextUtils.isEmpty(str)) {
                            JSONObject json1 = new JSONObject(str);
                            if (json1.has("cmd")) {
                                cmd = json1.getString("cmd");
                            }
                            if (json1.has("value")) {
                                actionValue = json1.getString("value");
                            }
                        }
                    }
                    // The saved string always has exactly the keys cmd and value, with "" for any
                    // key no element supplied.
                    JSONObject dataJson = new JSONObject();
                    dataJson.put("cmd", cmd == null ? "" : cmd);
                    dataJson.put("value", actionValue == null ? "" : actionValue);
                    Log.d("PushHelper", "onEvent dataJson: ", dataJson);
                    AppStartHelper.saveData(dataJson.toString());
                }
            } catch (JSONException e) {
                Log.w("PushHelper", "onEvent: ", e);
            }
        }
        Log.d("PushHelper", "onEvent: ", event, " extras: ", bundle);
    }
}
