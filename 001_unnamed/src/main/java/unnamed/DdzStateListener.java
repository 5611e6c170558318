/*
 * Listens on the new-notify topic through the EventCenter and parses payloads of event code 17 as
 * a DdzProto.Snapshot2. Each parsed snapshot goes to the game manager with the flag false.
 * registerEvents and unregisterEvents add and remove the listener for the same topic array, so the
 * two calls should be paired.
 */
package unnamed;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.tencent.pb.common.util.Log;

/**
 * One shared instance that passes stage notifications to DoudizhuGameManager.
 */
public class DdzStateListener implements EventListener2 {
    private static final String[] eventTopics = new String[]{"topic_new_notify_msg"};
    private static DdzStateListener instance = null;
    protected final String tag = getClass().getSimpleName();

    /**
     * Creates the instance lazily under a class lock, checking twice, so concurrent first calls
     * share one object.
     */
    public static DdzStateListener getInstance() {
        if (instance == null) {
            synchronized (DdzStateListener.class) {
                if (instance == null) {
                    instance = new DdzStateListener();
                }
            }
        }
        return instance;
    }

    @Override
    public void onTPFEvent(String eventName, int eventCode, int intParam1, int intParam2, Object objParam) {
        if (eventCode == 17) {
            // Event codes other than 17 are ignored; a null object or one that is not a
            // RecordEntry is logged and dropped.
            if (objParam == null || !(objParam instanceof CsProto.RecordEntry)) {
                Log.w("MicroMsg.yqddz", this.tag, "DDZMsgStateParseHelper onTPFEvent obj null");
                return;
            }
            CsProto.RecordEntry msg = (CsProto.RecordEntry) objParam;
            DdzProto.Snapshot2 data = null;
            try {
                data = DdzProto.Snapshot2.parseFrom(msg.payload);
            } catch (InvalidProtocolBufferNanoException e) {
                Log.w("MicroMsg.yqddz", this.tag, "onTPFEvent MsgDDZState parseErr");
                e.printStackTrace();
            }
            // A payload that fails to parse leaves data null, so the event is dropped after the
            // log.
            if (data != null) {
                DoudizhuGameManager.getInstance().notifyStageChange(data, false);
            }
        }
    }

    public void registerEvents() {
        Log.d("MicroMsg.yqddz", this.tag, "registerNetEvent");
        ((EventCenter) ServiceLocator.lookup("EventCenter")).addListener(this, eventTopics);
    }

    public void unregisterEvents() {
        Log.d("MicroMsg.yqddz", this.tag, "unregisterNetEvent");
        ((EventCenter) ServiceLocator.lookup("EventCenter")).removeListener(eventTopics, this);
    }
}
