package unnamed;

/**
 * How the threads of a pool are made (NamedThreadFactory): daemon threads or not, and high
 * (foreground) or background priority.
 */
class ThreadPoolConfig {
    final boolean daemon;
    final boolean highPriority;

    ThreadPoolConfig(boolean daemon, boolean highPriority) {
        this.daemon = daemon;
        this.highPriority = highPriority;
    }
}
