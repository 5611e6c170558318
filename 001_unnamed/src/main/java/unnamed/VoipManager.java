/*
 * Process-wide entry point for calls: a lazily created singleton that owns lazily created call,
 * talk-room and audio-device managers. It subscribes to call, network and notify topics and routes
 * their events to those managers. This class adds itself as a listener only in registerEvents,
 * which also forces creation of several other engines. Raw call notifications are parsed as
 * RoomInfo in doNotify and dispatched by their type.
 */
package unnamed;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

public class VoipManager implements EventListener2 {
    private static VoipManager instance = null;
    private VoipCallManager voipEngine = null;
    private TalkRoomController audioEngine = null;
    private MMAudioManager deviceManager = null;

    /**
     * Double-checked lazy creation, where the lock is taken only while the instance is still null.
     */
    public static VoipManager getInstance() {
        if (instance == null) {
            synchronized (VoipManager.class) {
                if (instance == null) {
                    instance = new VoipManager();
                }
            }
        }
        return instance;
    }

    /**
     * Created on first use and reused afterwards; the other two getters follow the same pattern.
     */
    public static VoipCallManager getVoipEngine() {
        if (getInstance().voipEngine == null) {
            getInstance().voipEngine = new VoipCallManager();
        }
        return getInstance().voipEngine;
    }

    public static TalkRoomController getAudioEngine() {
        if (getInstance().audioEngine == null) {
            getInstance().audioEngine = new TalkRoomController();
        }
        return getInstance().audioEngine;
    }

    public static MMAudioManager getDeviceManager() {
        if (getInstance().deviceManager == null) {
            getInstance().deviceManager = new MMAudioManager(PhoneBookUtils.APPLICATION_CONTEXT);
        }
        return getInstance().deviceManager;
    }

    public void registerEvents() {
        Log.d("MicroMsg.Voip", "registerEvents");
        // Subscribes this instance to the three topics handled in onTPFEvent.
        EventCenter eventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
        String[] strArr = new String[3];
        strArr[0] = "VOIP_EVENT_TOPIC";
        strArr[1] = "GLOBAL_TOPIC_NETWORK_CHANGE";
        strArr[2] = "topic_new_notify_msg";
        eventCenter.addListener(this, strArr);
        // The results of these calls are discarded; the calls only ensure each engine exists, and
        // some also register their own listeners.
        TalkRoomEngine.getInstance();
        NewInviteNotifyController.getInstance().registerListener();
        InviteFriendEngine.getInstance();
        VoiceMsgEngine.getInstance().registerEventListener();
        QcMsgEngine.getInstance();
        CallModule.getInstance();
        CallLogEngine.getInstance();
        getAudioEngine();
    }

    @Override
    public void onTPFEvent(String tpfName, int operaType, int errtype, int errcode, Object errmsg) {
        String str = tpfName;
        // Only operation 256 on the call topic carries a notification, which is passed on with its
        // type and raw bytes.
        if (str.equals("VOIP_EVENT_TOPIC")) {
            if (operaType == 256) {
                doNotify(errtype, errmsg);
            }
        } else if (str.equals("topic_new_notify_msg")) {
            // Operation 4 is logged as an invite and goes to the call manager, while 8 is logged
            // as a room change and goes to the talk-room controller. Both cast the payload to
            // EventData.
            if (operaType == 4) {
                VoipLogger.getInstance().log("NETTASK_NOTIFY Invite");
                EventData msg = (EventData) errmsg;
                getVoipEngine().onInviteNotify(msg);
            } else if (operaType == 8) {
                VoipLogger.getInstance().log("NETTASK_NOTIFY voice room change");
                getAudioEngine().onRoomChangeNotify((EventData) errmsg);
            }
        } else if (str.equals("GLOBAL_TOPIC_NETWORK_CHANGE")) {
            switch (operaType) {
                case 20:
                    VoipLogger.getInstance().log("NETTASK_NOTIFY network disConnected:" + errtype);
                    getVoipEngine().onLongLinkDisconnected(errtype);
                    break;
                // On reconnect the shared net queue is notified first. Then the call engine is
                // restarted, its network-broken flag is cleared and a request is sent with no
                // argument.
                case 21:
                    VoipLogger.getInstance().log("NETTASK_NOTIFY network connected");
                    NetSceneQueue.getInstance().onNetworkConnected();
                    getVoipEngine().startEngine();
                    getVoipEngine().voipEngine.callState.isNetworkBroken = false;
                    getVoipEngine().sendEngineRequest(null);
                    break;
                // Operation 33 stops the call engine; other operations are ignored.
                case 33:
                    getVoipEngine().stopEngine();
                    break;
                default:
                    break;
            }
        }
    }

    private void doNotify(int msg, Object obj) {
        RoomInfo resp = null;
        // A null payload does nothing; otherwise it must be a byte array, which is parsed as
        // RoomInfo.
        if (obj != null) {
            try {
                resp = RoomInfo.parseFrom((byte[]) ((byte[]) obj));
            } catch (Exception e) {
                Log.w("MicroMsg.Voip", "doNotify", e.getMessage());
            }
            if (resp != null) {
                Log.d("MicroMsg.Voip", "NETTASK_NOTIFY doNotifyCmd", Integer.valueOf(resp.type), resp.roomId, resp.roomKey, resp.flags);
                // Each of these types reports its own request statistic before acting; types 8 and
                // 9 report nothing and only set the media code.
                if (resp.type == 1) {
                    VoipLogger.getInstance().log("NETTASK_NOTIFY shudown");
                    getVoipEngine().reportVoipRequestStat(2123);
                    getVoipEngine().setLocalVolume(resp.roomId, resp.flags);
                } else if (resp.type == 3) {
                    VoipLogger.getInstance().log("NETTASK_NOTIFY accept");
                    getVoipEngine().reportVoipRequestStat(2128);
                    getVoipEngine().updateRoomState(resp.roomId, resp.roomState);
                    getVoipEngine().setEngineParam(resp.roomId);
                } else if (resp.type == 5) {
                    VoipLogger.getInstance().log("NETTASK_NOTIFY acked");
                    getVoipEngine().reportVoipRequestStat(2127);
                    getVoipEngine().updateRoomState(resp.roomId, resp.roomState);
                    getVoipEngine().setNetworkMode(resp.roomId);
                } else if (resp.type == 4) {
                    VoipLogger.getInstance().log("NETTASK_NOTIFY reject");
                    getVoipEngine().reportVoipRequestStat(2125);
                    getVoipEngine().setRemoteVolume(resp.roomId, resp.flags);
                } else if (resp.type == 0) {
                    VoipLogger.getInstance().log("NETTASK_NOTIFY sync");
                    getVoipEngine().reportVoipRequestStat(2129);
                    getVoipEngine().doSync();
                } else if (resp.type == 2) {
                    getVoipEngine().reportVoipRequestStat(2124);
                    getVoipEngine().stopCallWithCode(resp.roomId);
                    VoipLogger.getInstance().log("NETTASK_NOTIFY  Invite Cancel");
                    // Marks the call report as ended by the remote user after the call is stopped.
                    getVoipEngine().voipEngine.callState.callReport.IsRemoteuserAbort = 1;
                } else if (resp.type == 7) {
                    getVoipEngine().reportVoipRequestStat(2137);
                    getVoipEngine().updateRoomState(resp.roomId, resp.extra);
                    VoipLogger.getInstance().log("NETTASK_NOTIFY  NetFailed");
                } else if (resp.type == 8) {
                    getVoipEngine().setMediaCode(8);
                } else if (resp.type == 9) {
                    getVoipEngine().setMediaCode(9);
                } else {
                    // Any other type triggers a plain engine request and is logged as ignored.
                    getVoipEngine().sendEngineRequest(null);
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("ignored sync command ? ");
                    stringBuilder.append(resp.type);
                    Log.d("VoipRequestSingleStatics", stringBuilder.toString());
                }
            } else {
                Log.d("invalid Sync Notify : resp == null ");
            }
        }
    }
}
