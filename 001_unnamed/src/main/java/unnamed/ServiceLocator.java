package unnamed;

import com.tencent.pb.common.util.Log;
import com.tencent.tpf.service.ServiceException;

import java.util.HashMap;

/**
 * Registry of named services. A service is described by a ServiceInfo whose class is an
 * Activator; starting it creates the activator, which registers its objects by name. Callers look
 * the objects up by that name.
 */
public class ServiceLocator implements PluginContext {

    private static final ServiceLocator sInstance = new ServiceLocator();

    private final HashMap<String, ServiceHolder> holders = new HashMap<String, ServiceHolder>();
    private final HashMap<String, Object> services = new HashMap<String, Object>();

    public static ServiceLocator getInstance() {
        return sInstance;
    }

    /**
     * The holder for the described service, created on first use; null for a null or nameless
     * info.
     */
    public static Service2 getService(ServiceInfo info) {
        if (info == null || info.getServiceName() == null) {
            return null;
        }
        synchronized (sInstance) {
            ServiceHolder holder = sInstance.holders.get(info.getServiceName());
            if (holder == null) {
                holder = new ServiceHolder(sInstance, info);
                sInstance.holders.put(info.getServiceName(), holder);
            }
            holder.addReference();
            return holder;
        }
    }

    /**
     * The object registered under the name, or null while no started service has registered it.
     */
    public static Object getService(String name) {
        synchronized (sInstance) {
            return name == null ? null : sInstance.services.get(name);
        }
    }

    public static Object get(String name) {
        return getService(name);
    }

    public static Object lookup(String name) {
        return getService(name);
    }

    /**
     * Creates the holder's activator and starts it once; a started holder is left as it is.
     */
    void startService(ServiceHolder holder) throws ServiceException {
        if (holder.getState() == 1) {
            return;
        }
        String className = holder.getServiceInfo().getClassName();
        try {
            Activator activator = (Activator) Class.forName(className).newInstance();
            activator.start(this);
            holder.setState(1);
        } catch (Exception e) {
            throw new ServiceException(className + ": " + e);
        }
    }

    @Override
    public void registerService(String name, Object service) {
        synchronized (this) {
            services.put(name, service);
        }
    }

    /**
     * Hands a named event to the EventCenter, when one is running.
     */
    public void postEvent(String name, Object arg) {
        Object center = getService("EventCenter");
        if (center instanceof EventCenter) {
            ((EventCenter) center).dispatchEvent(name, 0, 0, 0, arg);
        } else {
            Log.w("ServiceLocator", "postEvent without EventCenter", name);
        }
    }
}
