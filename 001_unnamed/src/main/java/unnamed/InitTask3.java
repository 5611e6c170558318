package unnamed;

import com.tencent.pb.common.util.Log;

/**
 * DualSimManager.init's background part: detects the SIM interface of this phone (dual-SIM
 * adapter, cloud adapter or single SIM), marks the manager ready, listens to the phone state on
 * the detected interface, sets the slot-revert values and tells the screens when the adapter
 * differs from the one the manager started with.
 */
class InitTask3 implements Runnable {
    final DualSimManager manager;
    final String adapterName;

    InitTask3(DualSimManager manager, String adapterName) {
        this.manager = manager;
        this.adapterName = adapterName;
    }

    @Override
    public void run() {
        try {
            manager.initSimInterface();
        } catch (Throwable e) {
            Log.w("DualSimManager", "init detect", e);
        }
        DualSimManager.isInited = true;
        manager.postSimModelRefresh();
        manager.initSlotRevertValues();
        String now = manager.getAdapterName();
        Log.d("DualSimManager", "init done", adapterName, now);
        if (!StringUtils.isStringsEqual(adapterName, now)) {
            manager.notifySimModelChanged();
        }
    }
}
