/*
 * Object pool of EventMessage instances. createArray and createObject forward to allocArray and
 * createItem, so a subclass can override those to change the array or the message objects.
 */
package unnamed;

/**
 * 简要描述：消息池。
 * 
 * 
 */
public class EventMessagePool extends ObjectPool<EventMessage> {

    public EventMessagePool(int size) {
        super(size);
    }

    /**
     * 分配消息的数组。
     */
    @Override
    protected EventMessage[] createArray(int size) {
        // This runs from the ObjectPool constructor, before any subclass fields are set, so an
        // allocArray override must not depend on them.
        return allocArray(size);
    }

    /**
     * 分配消息的数组的子类实现，返回指定长度的消息的数组。
     */
    protected EventMessage[] allocArray(int size) {
        return new EventMessage[size];
    }

    /**
     * 创建一条消息
     */
    @Override
    protected EventMessage createObject() {
        return createItem();
    }

    /**
     * 创建消息的子类实现
     */
    protected EventMessage createItem() {
        return new EventMessage();
    }
}
