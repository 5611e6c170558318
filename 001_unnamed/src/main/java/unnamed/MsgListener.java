package unnamed;

import com.tencent.pb.msg.model.IdModel;

/**
 * Told by the message store about changes: data loaded or changed, a message changed or got a new
 * id, and the engine's on/off state.
 */
public interface MsgListener {
    void onDataChanged();
    void onDataReady();
    void onEventCode(int eventCode);
    void onInit();
    void onMsgChanged(ConvEventSource source);
    void onMsgIdChanged(IdModel.Id uniId, boolean smsIdChanged, ConvEventSource source);
    void onStateChanged(boolean enable);
}
