/*
 * Process-wide task executor that forwards main-thread posting, background execution and the
 * main-thread check to a delegate, which starts as a DefaultTaskExecutor.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;

import java.util.concurrent.Executor;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public class TaskExecutorSingleton extends TaskExecutorBase {
    private static volatile TaskExecutorSingleton instance;
    @NonNull
    private static final Executor diskIoExecutor = new DiskIoExecutor();
    @NonNull
    private static final Executor mainThreadExecutor = new MainThreadExecutor();
    @NonNull
    private TaskExecutorBase defaultExecutor = new DefaultTaskExecutor();
    // Declared after defaultExecutor so that field is already set when this initializer copies it;
    // reversing the order would leave the delegate null.
    @NonNull
    private TaskExecutorBase delegate = this.defaultExecutor;

    private TaskExecutorSingleton() {
    }

    @NonNull
    public static TaskExecutorSingleton getInstance() {
        // Double-checked locking: the volatile field lets this unsynchronized read see a fully
        // built instance, and the second check under the lock stops two threads creating separate
        // instances.
        if (instance != null) {
            return instance;
        }
        synchronized (TaskExecutorSingleton.class) {
            if (instance == null) {
                instance = new TaskExecutorSingleton();
            }
        }
        return instance;
    }

    @Override
    public void postToMainThread(Runnable runnable) {
        this.delegate.postToMainThread(runnable);
    }

    @Override
    public void executeOnBackground(Runnable runnable) {
        this.delegate.executeOnBackground(runnable);
    }

    @Override
    public boolean isOnMainThread() {
        return this.delegate.isOnMainThread();
    }
}
