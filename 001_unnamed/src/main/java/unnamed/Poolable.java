package unnamed;

/**
 * 简要描述：表示实现特定接口的对象是可以再利用的，可以用来构造对象池。
 * 
 * 
 */
public interface Poolable {
    /**
     * 重置对象的状态。实现对象池模式的时候，在将对象返回副本的时候，会自动调用这个方法。
     */
    public void reset();
}
