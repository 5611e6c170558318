/*
 * Handles idle notices for voice calls in both directions through one lazily created singleton.
 * Outbound, addRemoteIdleListener queues an online-notice scene and notifyRemoteCallFinish queues
 * a CallFinishNoticeRequest; the constructor registers this object as result handler for types 703
 * and 704, and onResult only logs. Inbound, the event center delivers topic_new_notify_msg events
 * to onTPFEvent, whose payload is parsed into an ItemExtra, matched to a contact and posted as a
 * notification. handleNotiIntent reads the click intent's extras and dials the peer, or opens the
 * main screen when that fails.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;

import com.tencent.pb.common.network.NetworkUtil;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.contact.model.ContactAbstract;
import com.tencent.pb.launch.CoreService;
import com.tencent.pb.launch.PhoneBookActivity;
import com.tencent.wecall.calllog.controller.CalllogNotifyController;

public class IdleNotifyController implements ResultCallback, EventListener2 {
    private static IdleNotifyController instance;
    private static final String[] topicNames;
    /**
     * Plain counter that is set and read from outside through setIdleCount and getIdleCount;
     * nothing in this class changes it.
     */
    private int idleCount = 0;

    static {
        // The only topic this object subscribes to; onTPFEvent ignores events of any other topic.
        topicNames = new String[]{"topic_new_notify_msg"};
    }

    public static IdleNotifyController getInstance() {
        // Double-checked lock: the first check skips locking once created, and the second keeps
        // two racing threads from both constructing, which would register the listener and
        // handlers twice.
        if (instance == null) {
            synchronized (IdleNotifyController.class) {
                if (instance == null) {
                    instance = new IdleNotifyController();
                }
            }
        }
        return instance;
    }

    private IdleNotifyController() {
        // Only logs when constructed outside the main process; construction goes on either way.
        checkMainProcess();
        registerEventListener();
        // 704 is the type CallFinishNoticeRequest reports, so its results arrive at onResult.
        NetSceneQueue.getInstance().registerHandler(703, this);
        NetSceneQueue.getInstance().registerHandler(704, this);
        Log.i("IdleNotifyController", "init done");
    }

    public void addRemoteIdleListener(int peerUuid, String peerPhone, String peerApp, int tipsKind) {
        // Only tips kind 2 requires callee support; an unsupported callee then gets an on-screen
        // message and no request is queued.
        if (2 == tipsKind && !isCalleeSupportable(peerUuid, "addRemoteIdleListener")) {
            Log.w("IdleNotifyController", "addRemoteIdleListener isCalleeSupportable: false");
            VoipUtil.showVoipText(2, StringUtils.getString(2131625200));
            return;
        }
        Log.d("IdleNotifyController", "addRemoteIdleListener: ", peerUuid);
        NetSceneQueue.getInstance().enqueue(new NetSceneOnlineNotice(peerUuid, peerPhone, peerApp, tipsKind));
        // The request is already queued at this point; the kind only picks the statistic and
        // toast: kind 1 reports 781, kinds 2 to 4 report 782 with another text, and any other kind
        // shows nothing.
        switch (tipsKind) {
            case 1:
                StatReporter.report(781, 3, 1);
                ToastUtil.showToast(StringUtils.getString(2131625984), 0);
                return;
            case 2:
            case 3:
            case 4:
                StatReporter.report(782, 3, 1);
                ToastUtil.showToast(StringUtils.getString(2131625983), 0);
                return;
            default:
                return;
        }
    }

    public static boolean isCalleeSupportable(int uuid, String callPos) {
        // Support means checkWecallFlagById(uuid, 4) is true; callPos is used only in the warning
        // log.
        if (ContactEngine2.getInstance().checkWecallFlagById(uuid, 4)) {
            return true;
        }
        Log.w("IdleNotifyController", "isCalleeSupportable false, reason: ", callPos);
        return false;
    }

    public void setIdleCount(int count) {
        this.idleCount = count;
    }

    public int getIdleCount() {
        return this.idleCount;
    }

    public void notifyRemoteCallFinish(int type, boolean shouldNotify) {
        Log.i("IdleNotifyController", "noticeType: ", type, " shouldNotifyRemoteCallFinish: ", shouldNotify);
        // With shouldNotify false the call is only logged.
        if (shouldNotify) {
            NetSceneQueue.getInstance().enqueue(new CallFinishNoticeRequest(type));
        }
    }

    private void checkMainProcess() {
        if (android.os.Process.myPid() == PhoneBookUtils.getProcessPid()) {
            return;
        }
        Log.w("IdleNotifyController", "checkMainProc: not main proc", android.os.Process.myPid(), PhoneBookUtils.getProcessPid());
    }

    @Override
    public void onResult(int reqType, int errCode, String errMsg, NetSceneRequest netScene) {
        Log.d("IdleNotifyController", "onNetSceneEnd errorType: ", reqType, " errorCode: ", errCode, " errorMsg: ", errMsg, " netScene: ", netScene);
    }

    public void registerEventListener() {
        ((EventCenter) ServiceLocator.getService("EventCenter")).registerListener(this, topicNames);
    }

    @Override
    public void onTPFEvent(String topic, int what, int arg1, int arg2, Object data) {
        // Only a what value of 23 with a RecordEntry payload leads to a notification; other values
        // are just logged.
        if ("topic_new_notify_msg".equals(topic)) {
            Log.d("IdleNotifyController", "TOPIC_NEW_NOTIFY_MSG ", what, arg1, arg2);
            if (data == null || !(data instanceof CsProto.RecordEntry)) {
                Log.w("IdleNotifyController", "onTPFEvent null or bad data");
                return;
            }
            CsProto.RecordEntry recordEntry = (CsProto.RecordEntry) data;
            if (23 == what) {
                handleRemoteNotify(recordEntry);
            }
        }
    }

    public void handleNotiIntent(Intent intent) {
        // Counted before any checks, so rejected intents are reported too.
        StatReporter.report(783, 3, 1);
        if (intent == null) {
            Log.w("IdleNotifyController", "handleNotiIntent null");
            return;
        }
        if (intent.getAction() == null || !"action_voip_idle_noti_click".equals(intent.getAction())) {
            Log.w("IdleNotifyController", "handleNotiIntent intent.getAction() MUST be action_voip_idle_noti_click");
            return;
        }
        int peerId = intent.getIntExtra("extra_voip_idle_uuid", 0);
        String peerPhone = intent.getStringExtra("extra_voip_idle_phone");
        Log.i("IdleNotifyController", "handleNotiIntent uuid: ", peerId, " phone: ", peerPhone);
        // An empty phone only logs: no dial and no fallback screen.
        if (TextUtils.isEmpty(peerPhone)) {
            Log.w("IdleNotifyController", "handleNotiIntent empty phone");
        } else if (!NetworkUtil.isNetworkConnected() || !VoipEngineHolder.getVoipEngine().dial(PhoneBookUtils.APPLICATION_CONTEXT, "", peerPhone, peerId, null, null)) {
            Log.w("IdleNotifyController", "NetworkUtil.isNetworkConnected: ", Boolean.valueOf(NetworkUtil.isNetworkConnected()));
            ToastUtil.showToastById(2131624745, 0);
            try {
                Intent mainIntent = new Intent(PhoneBookUtils.APPLICATION_CONTEXT, PhoneBookActivity.class);
                mainIntent.setAction("android.intent.action.MAIN");
                mainIntent.addCategory("android.intent.category.LAUNCHER");
                mainIntent.addFlags(272629760);
                mainIntent.putExtra("should_check_network_connect", true);
                PhoneBookUtils.APPLICATION_CONTEXT.startActivity(mainIntent);
            } catch (Throwable e) {
                Log.w("IdleNotifyController", "handleNotiIntent err: ", e);
            }
        }
    }

    private void handleRemoteNotify(CsProto.RecordEntry recordEntry) {
        if (recordEntry == null || recordEntry.payload == null) {
            Log.w("IdleNotifyController", "onRemoteNotify null data");
            return;
        }
        try {
            // Parse errors and any failure while building or posting the notification are caught
            // below and only logged.
            CsProto.ItemExtra itemExtra = CsProto.ItemExtra.parseFrom(recordEntry.payload);
            Log.d("IdleNotifyController", "onRemoteNotify ", itemExtra);
            showVoipCallIdleNotify(itemExtra);
        } catch (Throwable th) {
            Log.w("IdleNotifyController", "onRemoteNotify err: ", th);
        }
    }

    static void showVoipCallIdleNotify(CsProto.ItemExtra msg) {
        if (msg == null) {
            Log.w("IdleNotifyController", "showVoipCallIdleNotify null msg");
            return;
        }
        // The message's retries field is used as the peer's wecall id here and for the
        // notification id and click intent.
        ContactAbstract contact = ContactEngine2.getInstance().getContactByWecallId(msg.retries);
        if (contact == null) {
            // fall back to a lookup by the phone number carried in the message
            try {
                // The phone bytes decode with the platform default charset; a lookup exception
                // leaves contact null for the check below.
                contact = ContactEngine2.getInstance().getOrCreateContactByPhone("", new String(msg.data));
            } catch (Exception e) {
            }
        }
        if (contact == null) {
            Log.w("IdleNotifyController", "showVoipCallIdleNotify null contact");
            return;
        }
        // The click intent carries the contact's phone, not the raw bytes from the message.
        showVoipIdleNotification(msg.retries, contact, buildNotifyText(msg), createClickIntent(msg.retries, contact.getPhone()));
    }

    static Intent createClickIntent(int uuid, String phone) {
        // Explicit intent to CoreService; the action string and extra keys must match what
        // handleNotiIntent checks and reads.
        Intent itn = new Intent(PhoneBookUtils.APPLICATION_CONTEXT, CoreService.class);
        itn.setAction("action_voip_idle_noti_click");
        itn.putExtra("extra_voip_idle_uuid", uuid);
        itn.putExtra("extra_voip_idle_phone", phone);
        return itn;
    }

    static String buildNotifyText(CsProto.ItemExtra msg) {
        if (msg == null) {
            return "";
        }
        String name;
        // The kind picks the format string: 1 and 2 each have their own, 3 and 4 share one, and
        // any other kind uses a default; every branch inserts the same resolved name.
        switch (msg.kind) {
            case 1:
                name = resolveDisplayName(msg.retries, msg.name);
                return PhoneBookUtils.APPLICATION_CONTEXT.getString(2131625981, new Object[]{name});
            case 2:
                name = resolveDisplayName(msg.retries, msg.name);
                return PhoneBookUtils.APPLICATION_CONTEXT.getString(2131625982, new Object[]{name});
            case 3:
            case 4:
                name = resolveDisplayName(msg.retries, msg.name);
                return PhoneBookUtils.APPLICATION_CONTEXT.getString(2131625985, new Object[]{name});
            default:
                name = resolveDisplayName(msg.retries, msg.name);
                return PhoneBookUtils.APPLICATION_CONTEXT.getString(2131625980, new Object[]{name});
        }
    }

    static String resolveDisplayName(int uuid, String fallback) {
        // A stored contact's non-empty display name wins; otherwise the name sent in the message
        // is returned as is.
        ContactAbstract contact = ContactEngine2.getInstance().getContactByWecallId(uuid);
        if (contact == null) {
            return fallback;
        }
        if (TextUtils.isEmpty(contact.getDisplayName())) {
            return fallback;
        }
        return contact.getDisplayName();
    }

    /**
     * Posts the idle notice (one per peer, id 0x10100 + uuid): its click goes to CoreService
     * with the intent createClickIntent built, which hands it to handleNotiIntent.
     */
    static void showVoipIdleNotification(int uuid, ContactAbstract contact, String text, Intent clickIntent) {
        android.graphics.drawable.BitmapDrawable bmp = HeadImageLoader.getInstance()
                .loadDrawable(contact.getPlainName(), false, false, null);
        // A missing head image leaves the bitmap null and the notification is still posted.
        android.graphics.Bitmap bitmap = bmp == null ? null : bmp.getBitmap();
        // Only the low 16 bits of uuid reach the id, e.g. uuid 0x12345 gives 0x10100 + 0x2345 =
        // 0x12445, so uuids equal in those bits share one notification; the uuid is also the
        // PendingIntent request code, and FLAG_UPDATE_CURRENT replaces the extras of an existing
        // match.
        NotificationHelper.createNotification(0x10100 + (uuid & 0xffff), bitmap, contact.getDisplayName(), text, text,
                android.app.PendingIntent.getService(PhoneBookUtils.APPLICATION_CONTEXT, uuid, clickIntent,
                        android.app.PendingIntent.FLAG_UPDATE_CURRENT), false, true, true);
    }
}
