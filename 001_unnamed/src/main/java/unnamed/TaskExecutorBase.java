/*
 * Abstract contract for running work on a background thread, posting work to the main thread and
 * asking whether the caller is on the main thread; subclasses decide which threads are used, and
 * the annotation limits use to its library group.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public abstract class TaskExecutorBase {
    public abstract void executeOnBackground(@NonNull Runnable r);

    public abstract void postToMainThread(@NonNull Runnable r);

    public abstract boolean isOnMainThread();
}
