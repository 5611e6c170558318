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
    void onMsgChanged(SmsMessage2 source);
    void onMsgIdChanged(IdModel.Id uniId, boolean smsIdChanged, SmsMessage2 source);
    void onStateChanged(boolean enable);
}
