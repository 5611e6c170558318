/*
 * Handles the app's own broadcasts: a periodic push tick, SMS and MMS arrival, long-link
 * notifications and message-change signals. Each becomes a call on AppContext or TimeMsgEngine, or
 * an event on the EventCenter that ServiceLocator returns. The SMS and MMS paths first publish on
 * msg_conv_evt_topic_caller, then wake the message observer when InterceptDefine reports the
 * message as handled. Long-link payloads are posted to the main thread through a shared Handler,
 * and handleLongLinkNotify routes them by type code. Some types are forwarded as raw bytes; others
 * are parsed as CsProto messages and republished as record lists or turned into a sync request.
 */
package com.tencent.pb.remote;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.intercept.common.InterceptDefine;
import com.tencent.pb.msg.model.MPdus;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppContext;
import unnamed.ForeStageProxy;
import unnamed.EventCenter;
import unnamed.MsgScreenDisplayManager;
import unnamed.CsProto;
import unnamed.ServiceLocator;
import unnamed.StatReporter;
import unnamed.SyncTypeUtil;
import unnamed.TimeMsgEngine;


/**
 * 远程推送消息接收类
 *
 */
public class PbPushReceiver extends BroadcastReceiver {

    private static final String TAG = "PbPushReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent is dropped without logging or initialization.
        if (intent != null) {
            Log.d(TAG, "PbPushReceiver receive ", intent.toString());
            try {
                final String action = intent.getAction();
                // Runs for every non-null intent before the action is checked; onPushTick runs only for
                // the push tick.
                AppContext.ensureInit();
                if ("com.tencent.pb.action_push_tick".equals(action)) {
                    AppContext.onPushTick();
                    // EXTRA_ALARM defaults to false, so a tick without it skips the stat report
                    // but still adjusts the last time message.
                    final boolean isAlarm = intent.getBooleanExtra(
                            "EXTRA_ALARM", false);
                    if (isAlarm) {
                        StatReporter.log(2, "PbPushReceiver onReceive BOOT_ALARM");
                    }
                    TimeMsgEngine.getInstance().adjustLastTimeMsg();
                } else if ("com.tencent.pb.action_recieve_sms".equals(action)) {
                    // onMsgChanged runs only when the message is reported as intercepted and the observer is
                    // non-null.
                    if (onSmsReceive(context, intent)
                            && AppContext.getMsgObserver() != null) {
                        AppContext.getMsgObserver().onMsgChanged();
                    }
                } else if ("com.tencent.pb.action_recieve_mms".equals(action)) {
                    // Unlike the SMS branch, a handled MMS also launches the message screen
                    // display with the application context before the observer is told.
                    if (onMmsReceive(context, intent)) {
                        MsgScreenDisplayManager.getInstance().launchMsgScreenDisplay(PhoneBookUtils.APPLICATION_CONTEXT);

                        if (AppContext.getMsgObserver() != null) {
                            AppContext.getMsgObserver().onMsgChanged();
                        }
                    }
                } else if ("com.tencent.pb.longlink_notify".equals(action)) {
                    // Without extras the notification is dropped. A missing EXTRA_LONGLINK_CMD
                    // reads as 0, which handleLongLinkNotify logs as unhandled, and a missing data
                    // array is passed on as null.
                    if (intent.getExtras() != null) {
                        final int type = intent.getExtras().getInt("EXTRA_LONGLINK_CMD");
                        final byte[] data = intent.getExtras().getByteArray(
                                "EXTRA_LONGLINK_DATA");
                        // Handling is deferred to the main thread rather than done inside
                        // onReceive.
                        postLongLinkNotify(type, data);
                    }
                } else if ("com.tencent.pb.action_msgchange".equals(action)) {
                    // A message-change broadcast only notifies the observer; nothing is parsed or
                    // published.
                    if (AppContext.getMsgObserver() != null) {
                        AppContext.getMsgObserver().onMsgChanged();
                    }
                }
            } catch (final Throwable e) {
                // Any throwable from initialization, parsing or event dispatch ends here, so the
                // receiver returns normally.
                Log.w(TAG, "PbPushReceiver onReceive", e);
            }
        }
    }

    /**
     * Shared by all postLongLinkNotify calls; once created it is reused for the life of the
     * process.
     */
    private static Handler mHandler = null;

    /**
     * 透传收到的数据
     */
    public static void postLongLinkNotify(final int type, final byte[] data) {
        // Created on first use and bound to the main looper, so the posted task runs on the main
        // thread after this method returns, whichever thread calls it.
        if (null == mHandler) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                handleLongLinkNotify(type, data);
            }
        });
    }

    /**
     * Runs the same routing synchronously on the caller's thread, unlike postLongLinkNotify.
     */
    public static void dispatchLongLinkNotify(final int type, final byte[] data) {
        handleLongLinkNotify(type, data);
    }

    /**
     * 收到推送消息之后，根据类型发送事件或同步数据
     * @param type 长连接通知类型
     * @param data 反解析之前的码流
     */
    private static void handleLongLinkNotify(final int type, final byte[] data) {
        Log.d(TAG, "long link notify Type:" + type);
        // Looked up on every call, including for types that never use it.
        EventCenter eventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
        // Types 3, 7 and -1000 are parsed here; 2, 5, 6 and 12 pass the raw bytes on. For example,
        // type 5 sends what=5, arg1=0, while type 12 sends what=12 and also arg1=12.
        if (3 == type) {
            notifySync(type, data);
        } else if (2 == type) {
            // VOIP notifications go to their own topic with 256 as the event code and the type in
            // the first argument.
            eventCenter.sendEvent("VOIP_EVENT_TOPIC", 256, type, 0, data);
        } else if (5 == type) {
            eventCenter.sendEvent("topic_longlink_notify_event", 5, 0, 0, data);
        } else if (6 == type) {
            eventCenter.sendEvent("topic_longlink_notify_event", 6, 0, 0, data);
        } else if (7 == type) {
            notifyUrgentMsg(type, data);
        } else if (type == -1000) {
            notifyMsgItems(type, data);
        } else if (12 == type) {
            eventCenter.sendEvent("topic_longlink_notify_event", 12,
                    type, 0, data);
        } else {
            Log.w(TAG, "notify unHandle Type:" + type);
        }
    }

    /**
     * 处理紧急消息
     */
    private static void notifyUrgentMsg(int type, byte[] data) {

        CsProto.Wrapper UrgentMsgNotify = null;
        try {
            // A parse failure is logged and leaves the wrapper null, so no event is published.
            UrgentMsgNotify = CsProto.Wrapper.parseFrom(data);
        } catch (Exception e) {
            Log.w(TAG, "UrgentMsgNotify.parseFrom faild", e);
        }

        if (null != UrgentMsgNotify) {
            Log.w(TAG, "noitifyUrgentMsg type: ", type);

            // The envelope record is changed in place and then published as is.
            final CsProto.RecordEntry QcMsgItem = UrgentMsgNotify.envelope;
            // A message of type 4 always has timestamp forced to -1 before it is published.
            if (QcMsgItem.msgType == 4) {
                QcMsgItem.timestamp = -1L;
            }

            // Wrapped in a one-item list so topic_msg_event subscribers receive the same List<CsProto.RecordEntry>
            // shape as from notifyMsgItems.
            final List<CsProto.RecordEntry> QcMsgItems = new ArrayList<CsProto.RecordEntry>();
            QcMsgItems.add(QcMsgItem);

            ((EventCenter) ServiceLocator.getService("EventCenter")).sendEvent(
                    "topic_msg_event",
                    0,
                    0, 0, QcMsgItems);
        }
    }

    /**
     * 处理消息列表
     */
    private static void notifyMsgItems(int type, byte[] data) {

        CsProto.BatchRequest QcMsgNotify = null;
        try {
            // A parse failure is only logged at debug level and nothing is published.
            QcMsgNotify = CsProto.BatchRequest.parseFrom(data);
        } catch (Exception e) {
            Log.d(TAG, "ConfigSyncDataMgr Exception doServerCmdList");
        }

        if (null != QcMsgNotify) {
            final CsProto.RecordEntry[] QcMsgItems = QcMsgNotify.items;
            // An empty batch publishes nothing.
            if (QcMsgItems.length > 0) {
                Log.w(TAG, "notifyMsgItem QcMsgItems.length: ",
                        QcMsgItems.length);

                // Copies the array into a list so subscribers get the same List shape as from
                // notifyUrgentMsg.
                List<CsProto.RecordEntry> msgItemList = new ArrayList<CsProto.RecordEntry>();
                for (CsProto.RecordEntry msgItem : QcMsgItems) {
                    msgItemList.add(msgItem);
                }
                ((EventCenter) ServiceLocator.getService("EventCenter")).sendEvent(
                        "topic_msg_event",
                        0,
                        0, 0, msgItemList);
            }
        }
    }

    private static void notifySync(final int type, byte[] data) {
        CsProto.LevelPayload syncNotfi = null;
        try {
            // A null parse result or a parse exception both end the method without a request.
            syncNotfi = CsProto.LevelPayload.parseFrom(data);
            if (null == syncNotfi) {
                return;
            }
        } catch (Exception e) {
            Log.w(TAG, "BasicSyncNotify.parseFrom faild", e);
            return;
        }

        final String SKType = syncNotfi.level;
        // Maps the level string from the payload to a sync data type; for example, a result of 2
        // sends sendRequest(5, 2, null, null), while -1 or 1 sends nothing.
        final int syncDataType = SyncTypeUtil.getSyncDataTypeFromSKType(SKType);

        Log.d(TAG, "notifySync getSyncDataTypeFromSKType", syncDataType);

        // Negative results and 1 are skipped; every other value is reported with 5.
        if (0 <= syncDataType && 1 != syncDataType) {
            ForeStageProxy.sendRequest(5, syncDataType, null, null);
        }
    }

    private boolean onSmsReceive(final Context context, final Intent intent) {
        boolean intercept = false;
        // Only an MPdus instance in extra_pdu produces an event; any other extra, or none, goes to
        // the logging branch.
        final Parcelable obj = intent.getParcelableExtra("extra_pdu");
        if ((null != obj) && (obj instanceof MPdus)) {
            final MPdus pdus = (MPdus) obj;
            // chatType defaults to 1 when the extra is absent.
            final int chatType = intent.getIntExtra(
                    "extra_chatType", 1);
            ((EventCenter) ServiceLocator.getService("EventCenter")).sendEvent(
                    "msg_conv_evt_topic_caller",
                    105, chatType, 0, pdus);

            // This result decides whether onReceive notifies the message observer.
            intercept = InterceptDefine.isHandledPbType(pdus.getPbType());
        } else {
            // In this branch no event is sent and false is returned, so onReceive skips the
            // observer.
            String sb = PhoneBookUtils.APPLICATION_CONTEXT.getString(2131493874);
            if (null != obj) {
                sb += obj.getClass().getSimpleName() + "\n" + obj.toString();
            } else {
                sb += PhoneBookUtils.APPLICATION_CONTEXT.getString(2131493875);
            }
            Log.d(TAG, "onSmsReceive intent=" + intent + " obj=" + obj);
        }
        return intercept;
    }

    private boolean onMmsReceive(final Context context, final Intent intent) {
        // A missing URI leaves msgID null; the event is still sent with a null message id.
        final Uri uri = intent.getParcelableExtra("EXTRA_MMS_URI");
        String msgID = null;
        if (null != uri) {
            msgID = uri.getLastPathSegment();
        }
        final int chatType = intent.getIntExtra("extra_chatType",
                1);
        // InterceptDefine.isHandledMmsUri(uri) is evaluated twice: once as the 1/0 event argument and once as
        // the return value.
        Log.d(TAG, "onMmsReceive intent=" + intent + " uri=" + uri + " msgID=" + msgID);
        ((EventCenter) ServiceLocator.getService("EventCenter")).sendEvent(
                "msg_conv_evt_topic_caller",
                104, chatType,
                InterceptDefine.isHandledMmsUri(uri) ? 1 : 0, msgID);

        return InterceptDefine.isHandledMmsUri(uri);
    }

}
