package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The avatar side's bookkeeping of generation results: which avatar configuration versions this
 * client can show, and the latest avatar whose textures finished downloading, which the scene
 * asks for (U2N command 1000).
 */
public class AsyncTaskManager {

    /** The newest avatar configuration (Envelope7.version) that this client knows. */
    public static final int CONFIG_VERSION = 7;

    private static AsyncTaskManager instance;

    private long finishedUuid = 0;
    private String finishedKey = null;

    public static synchronized AsyncTaskManager getInstance() {
        if (instance == null) {
            instance = new AsyncTaskManager();
        }
        return instance;
    }

    /**
     * 0 when the configuration can be used as it is, 1 when there is none to use (missing or of
     * version 0: the default avatar stays), 2 when it is newer than this client's.
     */
    public int checkAvatarConfig(AvatarProto.Envelope7 envelope) {
        if (envelope == null || envelope.payload == null || envelope.version <= 0) {
            return 1;
        }
        return envelope.version > CONFIG_VERSION ? 2 : 0;
    }

    public synchronized void onTaskFinished(long uuid, String key) {
        this.finishedUuid = uuid;
        this.finishedKey = key;
    }

    /** Hands out the latest finished avatar once: its key, with its uuid put in uin; "" when none. */
    public synchronized String runTask(AtomicInteger uin) {
        if (this.finishedKey == null) {
            return "";
        }
        uin.set((int) this.finishedUuid);
        String key = this.finishedKey;
        this.finishedKey = null;
        return key;
    }
}
