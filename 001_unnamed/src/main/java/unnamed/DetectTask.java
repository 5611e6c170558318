package unnamed;

import com.tencent.pb.common.util.Log;

/**
 * DualSimManager.checkDualSim's background part: looks again for a dual-SIM adapter while the
 * phone still runs as single SIM (recheckSimInterface) and lets the next check start. The config is
 * the common store checkDualSim read its debug switch from.
 */
class DetectTask implements Runnable {
    final ConfigKeys config;

    DetectTask(ConfigKeys config) {
        this.config = config;
    }

    @Override
    public void run() {
        try {
            DualSimManager.getInstance().recheckSimInterface();
        } catch (Throwable e) {
            Log.w("DualSimManager", "checkDualSim", e);
        } finally {
            DualSimManager.detecting = false;
        }
    }
}
