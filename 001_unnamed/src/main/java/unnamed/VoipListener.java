package unnamed;

public interface VoipListener extends CallEventListener
{
    String TAG = "ecx";

    /**
     * Shared instance; interface fields are implicitly static and final.
     */
    VoipListener DEFAULT                                        = new DefaultCallback();

    void onRoomReady();

    void onConnected();

    void onCallEvent(final int callType, final long datestamp, final ContactProto.PstnMessage message);


    /**
     * Called once per call from onSyncAccept, guarded by isCanSendData.
     */
    void onAccept();

    void onNoResp();

    /**
     * video changed
     * @param usrId
     * @param enabled
     */
    void onVideoChanged(int usrId, boolean enabled);

    /**
     * network error when call
     * @param ackedData
     */
    void onNetworkError(CsProto.AckedData ackedData);

    /**
     * status changed
     * @param onlineNumber
     * @param inviteNumber
     */
    void onStatusChanged(int onlineNumber, int inviteNumber);

    /**
     * room id changed
     * @param newRoomId
     */
    void onRoomChanged(long newRoomId);

    /**
     * error code when call
     * @param errorCode
     */
    void onErrorCode(int errorCode);

    /**
     * call back received RelayData
     * @param bytes
     * @param type
     */
    void onRelayData(byte[] bytes, int type);

    void onOutCallEnded();

    void onHoldOnForSysCall();

    /**
     * Called for hold status 8; onHoldExited is called for 9.
     */
    void onPeerHoldOnBegin();

    void onPeerHoldOnEnd();

}
