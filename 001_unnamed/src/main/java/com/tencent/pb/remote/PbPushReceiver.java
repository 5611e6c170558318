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

import unnamed.acy;
import unnamed.amw;
import unnamed.bsu;
import unnamed.cle;
import unnamed.clu;
import unnamed.daf;
import unnamed.dap;
import unnamed.dkb;
import unnamed.dkf;
import unnamed.sl;
import unnamed.th;
import unnamed.zt;
import unnamed.zu;

/**
 * 远程推送消息接收类
 *
 */
public class PbPushReceiver extends BroadcastReceiver {

    private static final String TAG = "PbPushReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            Log.d(TAG, "PbPushReceiver receive ", intent.toString());
            // Any Throwable from an action is caught and logged, so onReceive never throws. A null
            // intent is ignored entirely.
            try {
                final String action = intent.getAction();
                // Runs for every non-null intent before the action is checked; QV runs only for
                // the push tick.
                bsu.QU();
                if ("com.tencent.pb.action_push_tick".equals(action)) {
                    bsu.QV();
                    final boolean isAlarm = intent.getBooleanExtra(
                            "EXTRA_ALARM", false);
                    if (isAlarm) {
                        amw.h(2, "PbPushReceiver onReceive BOOT_ALARM");
                    }
                    clu.YF().YG();
                } else if ("com.tencent.pb.action_recieve_sms".equals(action)) {
                    // Pe runs only when the message is reported as intercepted and bsu.QS() is
                    // non-null.
                    if (onSmsReceive(context, intent)
                            && bsu.QS() != null) {
                        bsu.QS().Pe();
                    }
                } else if ("com.tencent.pb.action_recieve_mms".equals(action)) {
                    if (onMmsReceive(context, intent)) {
                        cle.Yl().aa(PhoneBookUtils.APPLICATION_CONTEXT);

                        if (bsu.QS() != null) {
                            bsu.QS().Pe();
                        }
                    }
                } else if ("com.tencent.pb.longlink_notify".equals(action)) {
                    // Without extras nothing is dispatched. A missing EXTRA_LONGLINK_CMD reads as
                    // 0, which reaches the unhandled branch, and missing data arrives as null.
                    if (intent.getExtras() != null) {
                        final int type = intent.getExtras().getInt("EXTRA_LONGLINK_CMD");
                        final byte[] data = intent.getExtras().getByteArray(
                                "EXTRA_LONGLINK_DATA");
                        postLongLinkNotify(type, data);
                    }
                } else if ("com.tencent.pb.action_msgchange".equals(action)) {
                    if (bsu.QS() != null) {
                        bsu.QS().Pe();
                    }
                }
            } catch (final Throwable e) {
                Log.w(TAG, "PbPushReceiver onReceive", e);
            }
        }
    }

    private static Handler mHandler = null;

    /**
     * 透传收到的数据
     */
    public static void postLongLinkNotify(final int type, final byte[] data) {
        // Created on first use and bound to the main looper, so the posted dap runs on the main
        // thread after this method returns, whichever thread calls it.
        if (null == mHandler) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        mHandler.post(new dap(type, data));
    }

    public static void dispatchLongLinkNotify(final int type, final byte[] data) {
        handleLongLinkNotify(type, data);
    }

    /**
     * 收到推送消息之后，根据类型发送事件或同步数据
     * @param type 长连接通知类型
     * @param data 反解析之前的码流
     */
    private static void handleLongLinkNotify(final int type, final byte[] data) {
        // Type 3 goes to sync, 7 to urgent handling and -1000 to the message list. Types 5, 6 and
        // 12 go to topic_longlink_notify_event with the type as the first code, but only 12 also
        // passes it as the second. Type 2 goes to VOIP_EVENT_TOPIC with 256, and any other type is
        // only logged.
        Log.d(TAG, "long link notify Type:" + type);
        dkf eventCenter = (dkf) dkb.jl("EventCenter");
        if (3 == type) {
            notifySync(type, data);
        } else if (2 == type) {
            eventCenter.a("VOIP_EVENT_TOPIC", 256, type, 0, data);
        } else if (5 == type) {
            eventCenter.a("topic_longlink_notify_event", 5, 0, 0, data);
        } else if (6 == type) {
            eventCenter.a("topic_longlink_notify_event", 6, 0, 0, data);
        } else if (7 == type) {
            notifyUrgentMsg(type, data);
        } else if (type == -1000) {
            notifyMsgItems(type, data);
        } else if (12 == type) {
            eventCenter.a("topic_longlink_notify_event", 12,
                    type, 0, data);
        } else {
            Log.w(TAG, "notify unHandle Type:" + type);
        }
    }

    /**
     * 处理紧急消息
     */
    private static void notifyUrgentMsg(int type, byte[] data) {

        acy UrgentMsgNotify = null;
        try {
            UrgentMsgNotify = acy.bW(data);
        } catch (Exception e) {
            Log.w(TAG, "UrgentMsgNotify.parseFrom faild", e);
        }

        if (null != UrgentMsgNotify) {
            Log.w(TAG, "noitifyUrgentMsg type: ", type);

            final zu QcMsgItem = UrgentMsgNotify.Sf;
            // A message of type 4 always has Px forced to -1 before it is published.
            if (QcMsgItem.msgType == 4) {
                QcMsgItem.Px = -1L;
            }

            // Wrapped in a one-item list so topic_msg_event subscribers receive the same List<zu>
            // shape as from notifyMsgItems.
            final List<zu> QcMsgItems = new ArrayList<zu>();
            QcMsgItems.add(QcMsgItem);

            ((dkf) dkb.jl("EventCenter")).a(
                    "topic_msg_event",
                    0,
                    0, 0, QcMsgItems);
        }
    }

    /**
     * 处理消息列表
     */
    private static void notifyMsgItems(int type, byte[] data) {

        zt QcMsgNotify = null;
        try {
            QcMsgNotify = zt.aH(data);
        } catch (Exception e) {
            Log.d(TAG, "ConfigSyncDataMgr Exception doServerCmdList");
        }

        if (null != QcMsgNotify) {
            final zu[] QcMsgItems = QcMsgNotify.Pq;
            // An empty array publishes nothing; a failed parse leaves QcMsgNotify null with the
            // same result.
            if (QcMsgItems.length > 0) {
                Log.w(TAG, "notifyMsgItem QcMsgItems.length: ",
                        QcMsgItems.length);

                List<zu> msgItemList = new ArrayList<zu>();
                for (zu msgItem : QcMsgItems) {
                    msgItemList.add(msgItem);
                }
                ((dkf) dkb.jl("EventCenter")).a(
                        "topic_msg_event",
                        0,
                        0, 0, msgItemList);
            }
        }
    }

    private static void notifySync(final int type, byte[] data) {
        th syncNotfi = null;
        try {
            // A null result and a parse exception both end the method without publishing.
            syncNotfi = th.G(data);
            if (null == syncNotfi) {
                return;
            }
        } catch (Exception e) {
            Log.w(TAG, "BasicSyncNotify.parseFrom faild", e);
            return;
        }

        final String SKType = syncNotfi.GY;
        final int syncDataType = sl.bJ(SKType);

        Log.d(TAG, "notifySync getSyncDataTypeFromSKType", syncDataType);

        // Negative results and 1 are skipped; every other value is passed to daf.a with 5.
        if (0 <= syncDataType && 1 != syncDataType) {
            daf.a(5, syncDataType, null, null);
        }
    }

    private boolean onSmsReceive(final Context context, final Intent intent) {
        boolean intercept = false;
        final Parcelable obj = intent.getParcelableExtra("extra_pdu");
        if ((null != obj) && (obj instanceof MPdus)) {
            final MPdus pdus = (MPdus) obj;
            final int chatType = intent.getIntExtra(
                    "extra_chatType", 1);
            ((dkf) dkb.jl("EventCenter")).a(
                    "msg_conv_evt_topic_caller",
                    105, chatType, 0, pdus);

            // The result comes from the pdus' type; it stays false when extra_pdu is missing or is
            // not an MPdus.
            intercept = InterceptDefine.fR(pdus.getPbType());
        } else {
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
        // msgID is the URI's last path segment, e.g. "12" for a URI ending in "/12", and null when
        // there is no URI.
        final Uri uri = intent.getParcelableExtra("EXTRA_MMS_URI");
        String msgID = null;
        if (null != uri) {
            msgID = uri.getLastPathSegment();
        }
        final int chatType = intent.getIntExtra("extra_chatType",
                1);
        // InterceptDefine.n(uri) is evaluated twice: once as the 1/0 event argument and once as
        // the return value.
        Log.d(TAG, "onMmsReceive intent=" + intent + " uri=" + uri + " msgID=" + msgID);
        ((dkf) dkb.jl("EventCenter")).a(
                "msg_conv_evt_topic_caller",
                104, chatType,
                InterceptDefine.n(uri) ? 1 : 0, msgID);

        return InterceptDefine.n(uri);
    }

}
