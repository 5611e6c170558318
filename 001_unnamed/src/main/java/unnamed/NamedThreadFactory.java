/*
 * Thread factory for a pool described by ThreadPoolConfig. Every thread it makes gets the same
 * name and takes its daemon status from the pool's daemon field. Each thread's task is wrapped in
 * a PriorityRunnable, which sets the thread priority once the thread starts. Each creation is
 * logged.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

class NamedThreadFactory implements ThreadFactory {
    private final String threadName;
    final ThreadPoolConfig pool;

    NamedThreadFactory(ThreadPoolConfig pool, String name) {
        this.pool = pool;
        threadName = name;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        // All threads from one factory share threadName, so their names do not tell them apart.
        Thread thread = new Thread(new PriorityRunnable(this, runnable), threadName);
        if (pool.daemon) {
            thread.setDaemon(true);
        } else {
            thread.setDaemon(false);
        }
        if (pool.daemon) {
            thread.setDaemon(true);
        } else {
            thread.setDaemon(false);
        }
        FileLogger.debug("CustomThreadPool", (new StringBuilder()).append("newThread ").append(threadName).append(" is created").toString());
        return thread;
    }
}
