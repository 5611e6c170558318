package unnamed;

import com.tencent.wecall.talkroom.model.TalkRoom;

/**
 * Account, network and call-session notices a screen can take (VoipStateListener); each
 * implementer acts on the ones it needs.
 */
public interface AccountEventListener {
    void onNetworkChanged(int networkType);

    void onCallEnded(String phone);

    void onLogin();

    void onLogout();

    void onUserStateChanged(String user, boolean online);

    void onAuthResult(boolean success, String message);

    void onRoomStateChanged(String groupId, int state);

    void onRoomJoined(String groupId, TalkRoom room);

    void onStatusChanged(int status);

    void onSessionChanged(int session);

    void onKicked();

    void onNumberChanged(String number);

    void onAccountEnabled(boolean enabled);
}
