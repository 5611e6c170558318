/*
 * Holds one service's ServiceInfo and the ServiceLocator that manages it, along with a state
 * value, an event binder, an event sink and a reference count. start passes this holder to
 * ServiceLocator.startService, so the locator decides how the service starts.
 */
package unnamed;

import com.tencent.pb.common.util.Log;
import com.tencent.tpf.service.ServiceException;

public class ServiceHolder implements Service2 {

    private int mState;

    private ServiceLocator manager;

    private ServiceInfo serviceInfo;

    private EventBinder listener;

    private EventSink eventSink;

    /**
     * Only addReference changes this count, one step at a time.
     */
    private int refCount = 0;

    // 一个service如何知道自己有多少个引用

    public ServiceHolder(ServiceLocator manager, ServiceInfo info) {
        this.manager = manager;
        this.serviceInfo = info;
    }

    public int getState() {
        return mState;
    }

    void setState(int idx) {
        this.mState = idx;
    }

    void setListener(EventBinder listener) {
        this.listener = listener;
    }

    void setEventSink(EventSink sink) {
        this.eventSink = sink;
    }

    @Override
    public void start() throws ServiceException {
        this.manager.startService(this);
    }

    public ServiceInfo getServiceInfo() {
        return serviceInfo;
    }

    /**
     * Each call adds one and logs the service name with the new count.
     */
    void addReference() {
        refCount++;
        Log.d("reference_count", "addReferenceCount|", serviceInfo.getServiceName(), "|refcount=",
                refCount);
    }

}
