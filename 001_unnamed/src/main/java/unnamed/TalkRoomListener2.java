/*
 * Turns talk-room callbacks into engine work. Room updates and state changes queue message 10,
 * member changes queue message 7, and room events are published on the event center. All other
 * callbacks do nothing.
 */
package unnamed;

import com.tencent.wecall.talkroom.model.TalkRoom;

class TalkRoomListener2 implements TalkRoomManager.RoomListener {
    final CallLogEngine owner;

    TalkRoomListener2(CallLogEngine owner) {
        this.owner = owner;
    }

    @Override
    public void onRoomUpdated(String roomId, TalkRoom room) {
        // Removing before sending means a burst of room changes within 500 ms runs only one
        // message 10 on the engine handler.
        this.owner.mHandler.removeMessages(10);
        this.owner.mHandler.sendEmptyMessageDelayed(10, 500);
    }

    @Override
    public void onRoomStateChanged(String roomId, boolean isInited) {
        this.owner.mHandler.removeMessages(10);
        this.owner.mHandler.sendEmptyMessageDelayed(10, 500);
    }

    @Override
    public void onMuteChanged(boolean isMute) {
    }

    @Override
    public void onRoomNameChanged(String name) {
    }

    @Override
    public void onMemberChanged(boolean isAdd, String memberId) {
        // Member additions and removals are collapsed into one message 7, sent 500 ms after the
        // last change.
        this.owner.mHandler.removeMessages(7);
        this.owner.mHandler.sendEmptyMessageDelayed(7, 500);
    }

    @Override
    public void onMemberRemoved(String memberId) {
    }

    @Override
    public void onMemberCountChanged(int memberCount) {
    }

    @Override
    public void onQualityChanged(int quality) {
    }

    @Override
    public void onRoomEvent(String roomId, int event) {
        // The event center gets arg1 1, the event code as arg2, 0, and the room id as the object.
        this.owner.mEventCenter.publish("talkroom_event", 1, event, 0, roomId);
    }

    @Override
    public void onDataReceived(byte[] bTemp, int codeType, int msgType) {
    }

    @Override
    public void onStateChanged(int state) {
    }

    @Override
    public void onConnected() {
    }

    @Override
    public void onDisconnected() {
    }

    @Override
    public void onReconnecting() {
    }
}
