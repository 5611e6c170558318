package unnamed;

import com.tencent.wecall.talkroom.model.TalkRoom;

/**
 * Listeners of the talk room engine (TalkRoomController). Each callback has an empty default, so
 * a listener overrides only the ones it needs.
 */
public interface TalkRoomObserver {

    /** The course of the talk: creating, entering, members, leaving, errors, video and audio. */
    interface RoomListener {
        /** The server created the room under groupId. */
        default void onRoomCreated(String groupId) {
        }

        /** The voice engine is set up. */
        default void onInitSuccess() {
        }

        default void onEnterRoom(String groupId) {
        }

        default void onMemberChange(String groupId, TalkRoom talkRoom) {
        }

        /** The voice channel is being opened (error code 0) or could not be (other codes). */
        default void onChannelOpening(int errCode) {
        }

        default void onExitRoom(String groupId, boolean byServer) {
        }

        default void onError(int errCode) {
        }

        default void onRoomRefreshed(boolean success, String groupId) {
        }

        /** 0 idle, 1 calling out, 2 invited, 3 entering, 4 talking. */
        default void onStateChanged(int state) {
        }

        default void onSelfHoldOnBegin() {
        }

        default void onSelfHoldOnEnd() {
        }

        default void onMySysCallEnd(boolean talkingBefore) {
        }

        default void onModifyGroupInfo(String groupId, int errCode) {
        }

        default void onAudioDataReceived(byte[] data, int length, int flag) {
        }

        default void onRefreshTalkingTime(boolean showTime, int seconds) {
        }

        default void onVoiceVideoShareResp(long requestId, int errCode, boolean supported) {
        }

        default void onVoiceVideoTalkResp(long requestId, int errCode, boolean supported) {
        }

        /** The first voice data of the talk arrived. */
        default void onFirstFrame() {
        }

        /**
         * Talking started: the engines' start of talk (the first commit's room callback), which sends the
         * group screen its 3334 and cancels the single talk's close timer.
         */
        default void resetNetFlowToast() {
        }

        /** The voice engine was closed. */
        default void onRelease() {
        }

        /** A member's talk state changed (1 speaking, 0 silent). */
        default void onPeerState(String member, int peerState) {
        }

        default void onMuteChanged(boolean isMute) {
        }
    }
}
