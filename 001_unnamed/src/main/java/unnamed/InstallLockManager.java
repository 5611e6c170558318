/*
 * Lets only one install run at a time for each key built from arch and installId.
 * acquireInstallLock blocks while the key is held, and releaseInstallLock frees it and wakes the
 * waiters. Each acquire needs a matching release, or later callers with that key wait forever.
 */
package unnamed;

import com.tencent.tpf.service.ServiceException;

import java.util.HashMap;

class InstallLockManager {
    final ServiceLocator owner;
    private final Object lock;
    /**
     * 多线程会存在多次安装的问题，因此使用一个map管理安装锁。
     */
    private final HashMap<String, Object> pendingInstalls;

    InstallLockManager(ServiceLocator locator) {
        super();
        owner = locator;
        lock = new Object();
        pendingInstalls = new HashMap<>();
    }

    void acquireInstallLock(String arch, String installId)
                    throws ServiceException {
        String key = arch + installId;
        synchronized (lock) {
            // The check is a loop because notifyAll wakes every waiter, and only one of them can
            // take the key before the others must wait again.
            while (pendingInstalls.get(key) != null) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    // When interrupted, the caller gets a ServiceException and does not hold the
                    // key.
                    throw new ServiceException("install fail,lock interrupted!");
                }
            }
            pendingInstalls.put(key, installId);
        }
    }

    void releaseInstallLock(String arch, String installId) {
        String key = arch + installId;
        synchronized (lock) {
            pendingInstalls.remove(key);
            lock.notifyAll();
        }
    }
}
