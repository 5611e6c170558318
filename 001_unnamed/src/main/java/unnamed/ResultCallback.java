package unnamed;

/**
 * Told when a net scene ends (errType 0 success, 1 network failure, 2 local timeout or send
 * failure, 4 server error with errorCode). The implementers name this one callback differently;
 * each overrides one of the names, and the defaults hand the call down the chain to it.
 */
public interface ResultCallback {
    default void onSceneEnd(int errType, int errorCode, String errMsg, NetSceneRequest scene) {
        onNetSceneEnd(errType, errorCode, errMsg, scene);
    }

    default void onNetSceneEnd(int errType, int errorCode, String errMsg, NetSceneRequest scene) {
        onNetSceneEnd2(errType, errorCode, errMsg, scene);
    }

    default void onNetSceneEnd2(int errType, int errorCode, String errMsg, NetSceneRequest scene) {
        onResult(errType, errorCode, errMsg, scene);
    }

    public default void onResult(int errorCode, int requestCode, String url, NetSceneRequest responseMessage) {
    }
}
