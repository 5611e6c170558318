/*
 * Process-wide holder for the call engine, the talk-room controller and the audio device manager.
 * Each one is created lazily on first request through static getters backed by one shared
 * instance. registerEvents subscribes the holder to three EventCenter topics and touches other
 * engines' getInstance methods so they exist. onTPFEvent then routes invites, voice-room changes,
 * network changes and server notify commands to the engines; notify commands arrive as bytes, are
 * parsed into RoomSnapshot2 and dispatched on their type.
 */
package unnamed;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

public class VoipEngineHolder implements EventListener2{
    private static VoipEngineHolder instance;
    private VoipCallManager voipEngine = null;
    private TalkRoomController audioManager = null;
    private MMAudioManager deviceManager = null;

    /**
     * Double-checked creation: the unlocked check skips the lock once the instance exists, and the
     * locked check stops two threads that both saw null from each making an instance.
     */
    public static VoipEngineHolder getInstance() {
        if (instance == null) {
            synchronized (VoipEngineHolder.class) {
                if (instance == null) {
                    instance = new VoipEngineHolder();
                }
            }
        }
        return instance;
    }

    public VoipEngineHolder() {

    }

    /**
     * Creates the VoipCallManager on the first call; later calls return the same object.
     */
    public static VoipCallManager getVoipEngine() {
        if(getInstance().voipEngine == null ) {
            getInstance().voipEngine = new VoipCallManager();
        }
        return getInstance().voipEngine;
    }

    /**
     * Same lazy pattern for the talk-room controller that the talk-room engines register with.
     */
    public static TalkRoomController getAudioManager() {
        if(getInstance().audioManager == null ) {
            getInstance().audioManager = new TalkRoomController();
        }
        return getInstance().audioManager;
    }

    /**
     * Builds the device manager with the application context on first use.
     */
    public static MMAudioManager getDeviceManager() {
        if(getInstance().deviceManager == null ) {
            getInstance().deviceManager = new MMAudioManager(PhoneBookUtils.APPLICATION_CONTEXT);
        }
        return getInstance().deviceManager;
    }

    /**
     * The bare getInstance calls create those engines as a side effect, and getAudioManager at the
     * end creates the controller.
     */
    public void registerEvents() {
        Log.d("MicroMsg.Voip", "registerEvents");
        EventCenter eventHub = (EventCenter) ServiceLocator.getService("EventCenter");
        eventHub.registerListener(this, new String[]{
                "VOIP_EVENT_TOPIC",
                "GLOBAL_TOPIC_NETWORK_CHANGE",
                "topic_new_notify_msg"
        });
        TalkRoomEngine.getInstance();
        InviteNotifyController.getInstance().registerEvents();
        InviteFriendEngine.getInstance();
        VoiceMsgEngine.getInstance().registerEventListener();
        QcMsgEngine.getInstance();
        IdleNotifyController.getInstance();
        CallLogEngine.getInstance();
        getAudioManager();
    }

    /**
     * Dispatches first on topic, then on cmd_type; anything unmatched is dropped without a log.
     */
    @Override
    public void onTPFEvent(String topic, int cmd_type, int box_type, int resp_type, Object obj) {
        if(topic.equals("VOIP_EVENT_TOPIC")) {
            // Command 256 carries a serialized notify command in obj.
            if (cmd_type == 256) {
                handleNotifyCmd(box_type, obj);
            }
        } else if(topic.equals("topic_new_notify_msg")) {
            // Command 4 carries an invite record and command 8 a voice-room change record, each
            // cast from obj.
            if (cmd_type == 4) {
                VoipLogger.getInstance().log("NETTASK_NOTIFY Invite");
                CsProto.RecordEntry record = (CsProto.RecordEntry) obj;
                getVoipEngine().onInviteReceived(record);
                return;
            }
            if (cmd_type == 8) {
                VoipLogger.getInstance().log("NETTASK_NOTIFY voice room change");
                getAudioManager().onVoiceRoomChanged((CsProto.RecordEntry) obj);
            }
        } else if(topic.equals("GLOBAL_TOPIC_NETWORK_CHANGE")) {
            switch (cmd_type) {
                // On connect the net scene queue is told first, then the call engine.
                // isNetworkReady is reset to false before handleCallRequest(null) runs.
                case 21:
                    VoipLogger.getInstance().log("NETTASK_NOTIFY network connected");
                    NetSceneQueue.getInstance().onNetworkConnected();
                    getVoipEngine().handleNetworkConnected();
                    getVoipEngine().voipService.voipContext.isNetworkReady = false;
                    getVoipEngine().handleCallRequest(null);
                    break;
                // On disconnect, box_type is passed through to onLongLinkLost.
                case 20:
                    VoipLogger.getInstance().log("NETTASK_NOTIFY network disConnected:" + box_type);
                    getVoipEngine().onLongLinkLost(box_type);
                    break;
                case 33:
                    getVoipEngine().handleNetworkChange();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * box_type is not read here. A null obj returns at once. A parse failure, including an obj
     * that is not a byte array, is logged and leaves resp null, which ends in the invalid-notify
     * log below.
     */
    private void handleNotifyCmd(int box_type, Object obj) {
        if (obj == null) {
            return;
        }
        CsProto.RoomSnapshot2 resp = null;
        try {
            resp = CsProto.RoomSnapshot2.parseFrom((byte[]) obj);
        } catch (Exception e) {
            Log.w("MicroMsg.Voip", "doNotify", e.getMessage());
        }

        if (resp != null) {
            Log.d("MicroMsg.Voip", "NETTASK_NOTIFY doNotifyCmd", resp.type,
                    resp.roomId, resp.roomKey, resp.flags);
            // Each known type reports its own stat code before acting; types 8 and 9 only set the
            // call mode to their own number.
            if (resp.type == 1) {
                VoipLogger.getInstance().log("NETTASK_NOTIFY shudown");
                getVoipEngine().reportVoipRequestStat(2123);
                getVoipEngine().setEngineOption(resp.roomId, resp.flags);
            } else if (resp.type == 3) {
                VoipLogger.getInstance().log("NETTASK_NOTIFY accept");
                getVoipEngine().reportVoipRequestStat(2128);
                getVoipEngine().sendCallInfo(resp.roomId, resp.member);
                getVoipEngine().handleVideoEvent(resp.roomId);
            } else if (resp.type == 5) {
                VoipLogger.getInstance().log("NETTASK_NOTIFY acked");
                getVoipEngine().reportVoipRequestStat(2127);
                getVoipEngine().sendCallInfo(resp.roomId, resp.member);
                getVoipEngine().handleStatusAcked(resp.roomId);
            } else if (resp.type == 4) {
                VoipLogger.getInstance().log("NETTASK_NOTIFY reject");
                getVoipEngine().reportVoipRequestStat(2125);
                getVoipEngine().handleStatusReject(resp.roomId, resp.flags);
            } else if (resp.type == 0) {
                VoipLogger.getInstance().log("NETTASK_NOTIFY sync");
                getVoipEngine().reportVoipRequestStat(2129);
                getVoipEngine().doSync();
            } else if (resp.type == 2) {
                getVoipEngine().reportVoipRequestStat(2124);
                getVoipEngine().stopCallWithReason(resp.roomId);
                VoipLogger.getInstance().log("NETTASK_NOTIFY  Invite Cancel");
                // The cancel case also sets IsRemoteuserAbort to 1 in the protocol state, after
                // stopping the call.
                getVoipEngine().voipService.voipContext.protocol.IsRemoteuserAbort = 1;
            } else if (resp.type == 7) {
                getVoipEngine().reportVoipRequestStat(2137);
                getVoipEngine().applyMediaConfig(resp.roomId, resp.config);
                VoipLogger.getInstance().log("NETTASK_NOTIFY  NetFailed");
            } else if (resp.type == 8) {
                getVoipEngine().setCallMode(8);
            } else if (resp.type == 9) {
                getVoipEngine().setCallMode(9);
            } else {
                // Any other type falls back to handleCallRequest(null) and is logged.
                getVoipEngine().handleCallRequest(null);
                Log.d("VoipRequestSingleStatics",
                        "ignored sync command ? " + resp.type);
            }

        } else {
            Log.d("invalid Sync Notify : resp == null ");
        }
    }
}
