/*
 * Keeps up to a fixed number of idle objects in a stack for reuse. obtain pops the most recently
 * recycled object and resets it, or creates a new one when the stack is empty. recycle pushes an
 * object back, or drops it when the stack is full.
 */
package unnamed;

/**
 * 简要描述：对象池。
 * 
 */
public abstract class ObjectPool<T extends Poolable> {

    private T[] pool;
    private int freeCount;
    private final Object lock = new Object();

    public ObjectPool(int size) {
        // createArray runs inside this constructor, so a subclass's own fields are not yet set
        // when it is called.
        pool = createArray(size);
    }

    protected abstract T[] createArray(int paramInt);

    protected abstract T createObject();

    /**
     * 取得一个对象实例，它的数据是空的，要适当地赋值。
     */
    public final T obtain() {
        // Objects are reset when they are taken from the pool, not when they are recycled, and a
        // newly created object is not reset.
        T instance = popPooled();

        if (instance == null) {
            // 新建一个实例
            instance = createObject();
        } else {
            // 重置
            instance.reset();
        }
        return instance;
    }

    /**
     * 将一个实例放回对象池。
     */
    public final void recycle(T obj) {
        synchronized (lock) {
            int capacity = pool.length;
            // A full pool discards the object; with size 20, a 21st recycle before any obtain is
            // dropped.
            if (freeCount < capacity) {
                pool[freeCount] = obj;
                freeCount++;
            }
        }
    }

    private T popPooled() {
        T t = null;
        synchronized (lock) {
            if (freeCount > 0) {
                freeCount--;
                t = pool[freeCount];
                // Null this part of the array to allow GC to collect.
                pool[freeCount] = null;
            }
        }
        return t;
        
    }

}
