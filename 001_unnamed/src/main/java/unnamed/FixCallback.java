package unnamed;

/**
 * Told when a net scene ends: errType 0 is success, 1 a network failure, 2 a local timeout or
 * send failure, 4 a server error with errCode. The implementers name this one callback
 * differently; each overrides one of the names, and the defaults hand the call down the chain to
 * it.
 */
public interface FixCallback {

    default void onSceneEnd(int errType, int errCode, String errMsg, NetSceneRequest scene) {
        onNetSceneEnd(errType, errCode, errMsg, scene);
    }

    default void onNetSceneEnd(int errType, int errCode, String errMsg, NetSceneRequest scene) {
        onNetSceneEnd2(errType, errCode, errMsg, scene);
    }

    default void onNetSceneEnd2(int errType, int errCode, String errMsg, NetSceneRequest scene) {
        onResult(errType, errCode, errMsg, scene);
    }

    default void onResult(int errType, int errCode, String errMsg, NetSceneRequest scene) {
    }
}
