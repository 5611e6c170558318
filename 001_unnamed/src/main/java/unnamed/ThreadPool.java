package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's shared threads: one handler on the main looper for UI work (post, postDelayed, ...)
 * and a few executors for background work. The executors go by several names in the callers;
 * names of one kind share one executor.
 */
public final class ThreadPool {

    /** Handler on the main looper; callers also use its message queue as a plain timer. */
    public static final Handler sHandler = new Handler(Looper.getMainLooper());

    private static ExecutorService newPool(final String name, int threads) {
        final AtomicInteger count = new AtomicInteger();
        ThreadFactory factory = new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, name + "#" + count.incrementAndGet());
                t.setDaemon(true);
                return t;
            }
        };
        return threads == 1 ? Executors.newSingleThreadExecutor(factory) : Executors.newFixedThreadPool(threads, factory);
    }

    /** General background work. */
    public static final ExecutorService EXECUTOR = newPool("pool", 4);
    public static final ExecutorService executor = EXECUTOR;
    public static final ExecutorService defaultExecutor = EXECUTOR;
    public static final ExecutorService workerExecutor = EXECUTOR;
    public static final ExecutorService backgroundExecutor = EXECUTOR;
    public static final ExecutorService BACKGROUND_EXECUTOR = EXECUTOR;
    public static final ExecutorService UI_TASK_POOL = EXECUTOR;
    public static final ExecutorService deleteExecutor = EXECUTOR;

    /** Work that must keep its order. */
    public static final ExecutorService SERIAL_EXECUTOR = newPool("serial", 1);
    public static final ExecutorService queryExecutor = newPool("query", 1);

    /** Image and data loading. */
    public static final ExecutorService LOADER_EXECUTOR = newPool("loader", 2);
    public static final ExecutorService LOAD_EXECUTOR = LOADER_EXECUTOR;
    public static final ExecutorService loadExecutor = LOADER_EXECUTOR;
    public static final ExecutorService IMAGE_EXECUTOR = LOADER_EXECUTOR;

    /** Network fetches and downloads. */
    public static final ExecutorService NETWORK_EXECUTOR = newPool("net", 3);
    public static final ExecutorService FETCH_EXECUTOR = NETWORK_EXECUTOR;
    public static final ExecutorService DOWNLOAD_EXECUTOR = NETWORK_EXECUTOR;
    public static final ExecutorService downloadExecutor = NETWORK_EXECUTOR;

    private ThreadPool() {
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** True while the background pool takes work. */
    public static boolean isAvailable() {
        return !EXECUTOR.isShutdown();
    }

    // Main thread.
    public static void post(Runnable r) {
        sHandler.post(r);
    }

    public static void postDelayed(Runnable r, long delayMillis) {
        sHandler.postDelayed(r, delayMillis);
    }

    public static void runDelayed(Runnable r, long delayMillis) {
        sHandler.postDelayed(r, delayMillis);
    }

    public static void schedule(Runnable r) {
        sHandler.post(r);
    }

    public static void schedule(Runnable r, long delayMillis) {
        sHandler.postDelayed(r, delayMillis);
    }

    public static void postToMainThread(Runnable r) {
        sHandler.post(r);
    }

    /** Runs r at once when already on the main thread, else posts it there. */
    public static void runOnMainThread(Runnable r) {
        if (isMainThread()) {
            r.run();
        } else {
            sHandler.post(r);
        }
    }

    public static void runOnUiThread(Runnable r) {
        runOnMainThread(r);
    }

    public static void runOnMain(Runnable r) {
        runOnMainThread(r);
    }

    public static void removeCallbacks(Runnable r) {
        sHandler.removeCallbacks(r);
    }

    // Background.
    public static void execute(Runnable r) {
        EXECUTOR.execute(r);
    }

    public static void executeOnBackground(Runnable r) {
        EXECUTOR.execute(r);
    }

    public static void postBackground(Runnable r) {
        EXECUTOR.execute(r);
    }

    public static void runInBackground(Runnable r) {
        EXECUTOR.execute(r);
    }

    public static Future<?> submit(Runnable r) {
        return EXECUTOR.submit(r);
    }
}
