/*
 * Runnable that U2NDataHandler schedules on ThreadPool; when run, it starts Unity through
 * UnitySwitchManager with the application context.
 */
package unnamed;

import com.tencent.pb.common.util.PhoneBookUtils;

class AvatarGuideTask implements Runnable {

    final U2NDataHandler outer;
    
    AvatarGuideTask(U2NDataHandler u2NDataHandler) {
        outer = u2NDataHandler;
    }

    @Override
    public void run() {
        UnitySwitchManager.getInstance().startUnity(PhoneBookUtils.APPLICATION_CONTEXT);
    }
}
