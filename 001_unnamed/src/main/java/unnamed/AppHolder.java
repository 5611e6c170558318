package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.HashMap;

/**
 * Process-wide holders: the logic thread (the push service's handler runs on it), the library
 * set-up of a process, and the app config notifier (screens that wait for the update/config
 * result register here).
 */
public final class AppHolder {
    private static HandlerThread logicThread;
    private static boolean libsReady;
    private static final AppConfig config = new AppConfig();

    private AppHolder() {
    }

    /**
     * Prepares the process's shared parts once: starts the logic thread. The long link of this
     * build is plain Java (com.tencent.mm.network), so no native library has to be loaded here;
     * engines that need one (audio, pinyin) load it themselves through NativeLibLoader.
     */
    public static synchronized void initLibs() {
        if (libsReady) {
            return;
        }
        getLogicLooper();
        libsReady = true;
    }

    /** Looper of the background logic thread, started on first use. */
    public static synchronized Looper getLogicLooper() {
        if (logicThread == null) {
            logicThread = new HandlerThread("logic");
            logicThread.start();
        }
        return logicThread.getLooper();
    }

    public static AppConfig getConfig() {
        return config;
    }

    /**
     * Notifies listeners when the app config from the server changes. The update check's result
     * ("update_event", sent by UpdateEngine) is the config change screens wait for. One listener
     * of each class is kept: adding another replaces the earlier one (screens add one on every
     * start).
     */
    public static final class AppConfig {
        private static final String[] TOPICS = {"update_event"};
        private final HashMap<Class<?>, EventListener2> listeners = new HashMap<Class<?>, EventListener2>();

        public synchronized void addListener(EventListener2 listener) {
            if (listener == null) {
                return;
            }
            EventCenter center = (EventCenter) ServiceLocator.getService("EventCenter");
            if (center == null) {
                return;
            }
            EventListener2 old = listeners.put(listener.getClass(), listener);
            if (old != null) {
                center.removeListener(TOPICS, old);
            }
            center.addListener(listener, TOPICS);
        }

        public synchronized void removeListener(EventListener2 listener) {
            if (listener == null || listeners.get(listener.getClass()) != listener) {
                return;
            }
            listeners.remove(listener.getClass());
            EventCenter center = (EventCenter) ServiceLocator.getService("EventCenter");
            if (center != null) {
                center.removeListener(TOPICS, listener);
            }
        }

        /**
         * Runs a screen's load task on the logic thread (the task hands its result back to the
         * screen's own handler).
         */
        public void request(Runnable task) {
            new Handler(getLogicLooper()).post(task);
        }
    }
}
