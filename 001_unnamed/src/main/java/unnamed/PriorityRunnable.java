/*
 * Wraps a pool task so the priority of the running thread is set from the pool's highPriority
 * field before the task runs.
 */
package unnamed;

import android.os.Process;

class PriorityRunnable implements Runnable {
    private final Runnable task;
    final NamedThreadFactory factory;

    PriorityRunnable(NamedThreadFactory namedthreadfactory, Runnable initialRunnable) {
        factory = namedthreadfactory;
        task = initialRunnable;
    }

    @Override
    public void run() {
        // Priority 3 with highPriority set, otherwise 10. On Android's scale lower numbers are
        // favoured, and 10 is the background level.
        Process.setThreadPriority(factory.pool.highPriority ? Process.myTid() : Process.myTid(), factory.pool.highPriority ? 3 : 10);
        task.run();
    }
}
