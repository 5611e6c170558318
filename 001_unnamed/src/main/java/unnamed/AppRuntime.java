package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.tencent.pb.common.util.Log;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's background runtime: a serial background thread (post, its looper), a task executor
 * for independent work, and the count of running tasks that must finish before the process may
 * go (beginTask/endTask). {@link #instance} is null until something has started it.
 */
public class AppRuntime {

    public static volatile AppRuntime instance = null;
    private static final AtomicInteger runningTasks = new AtomicInteger(0);

    private final Handler handler;
    private final TaskExecutor taskExecutor = new TaskExecutor();

    /** Independent background work: execute runs tasks side by side, post one after another. */
    public static class TaskExecutor {
        public void execute(Runnable task) {
            ThreadPool.EXECUTOR.execute(task);
        }

        public void post(Runnable task) {
            getInstance().handler.post(task);
        }
    }

    private AppRuntime() {
        HandlerThread thread = new HandlerThread("app-runtime");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static AppRuntime getInstance() {
        if (instance == null) {
            synchronized (AppRuntime.class) {
                if (instance == null) {
                    instance = new AppRuntime();
                }
            }
        }
        return instance;
    }

    /** Starts the runtime for a component that can run before the app's own start, e.g. a receiver. */
    public static void startSelf(Context context) {
        getInstance();
        Log.d("AppRuntime", "startSelf ", context);
    }

    public static TaskExecutor getTaskExecutor() {
        return getInstance().taskExecutor;
    }

    public static void post(Runnable task) {
        getInstance().handler.post(task);
    }

    public void submit(Runnable task) {
        handler.post(task);
    }

    public static Looper getBackgroundLooper() {
        return getInstance().handler.getLooper();
    }

    public static void beginTask() {
        runningTasks.incrementAndGet();
    }

    public static void endTask() {
        runningTasks.decrementAndGet();
    }

    public static boolean hasRunningTasks() {
        return runningTasks.get() > 0;
    }
}
