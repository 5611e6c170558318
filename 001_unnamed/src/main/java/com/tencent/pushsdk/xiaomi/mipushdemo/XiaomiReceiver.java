/*
 * Receives callbacks from the Xiaomi push SDK. Pass-through messages only record their topic or
 * alias. A clicked notification is counted through StatReporter and its content is handed to
 * AppStartHelper. A successful register command stores the registration id statically and saves it
 * as a push token with type 21. The remaining callbacks only log.
 */
package com.tencent.pushsdk.xiaomi.mipushdemo;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.pb.common.util.Log;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

import unnamed.AppStartHelper;
import unnamed.StatReporter;

public class XiaomiReceiver extends PushMessageReceiver {

    static final String TAG = "PushHelper";
    /**
     * Static, so the last successful registration id is shared across receiver instances in the
     * process; it stays null until a register command succeeds.
     */
    public static String mRegId;
    private String mTopic;
    private String mAlias;

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        String messageString = message.getContent();

        // Topic takes precedence over alias, so a message carrying both updates only mTopic; a
        // message with neither leaves both fields at their earlier values.
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        }

        Log.d(TAG, "onReceivePassThroughMessage is called. " + message.toString(), "  getContent: ", messageString,
                " mTopic: ", mTopic, " mAlias: ", mAlias);
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        super.onNotificationMessageClicked(context, message);

        Log.d(TAG, "onNotificationMessageClicked message: ", message, " content: ", message.getContent());

        StatReporter.report(954, 3, 1);

        // Empty or null content returns here only after the click has been reported, so every
        // click is counted even without a payload.
        if (TextUtils.isEmpty(message.getContent())) {
            return;
        }
        AppStartHelper.handlePushContent(message.getContent());
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        super.onNotificationMessageArrived(context, message);

        Log.d(TAG, "onNotificationMessageArrived message:", message, " content: ", message.getContent());
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        super.onCommandResult(context, message);

        Log.d(TAG, "onCommandResult is called message: ", message);
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();

        List<String> arguments = message.getCommandArguments();
        // Null when the argument list is null or empty.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);

        if ("register".equals(command)) {
            // Only result code 0 counts as success; a failed registration leaves the previous
            // mRegId in place and saves nothing.
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
                AppStartHelper.savePushToken(mRegId, 21);
            }
        }

        Log.d(TAG, "onReceiveRegisterResult is called mRegId: ", mRegId, " resultCode: ", message.getResultCode(), message);
    }
}
