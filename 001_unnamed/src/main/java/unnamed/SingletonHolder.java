package unnamed;

/**
 * Lazily made single instance: the first get() calls create() and every later get() returns the
 * same object.
 */
public abstract class SingletonHolder<T> {
    private volatile T instance;

    protected abstract T create();

    public final T get() {
        if (instance == null) {
            synchronized (this) {
                if (instance == null) {
                    instance = create();
                }
            }
        }
        return instance;
    }
}
