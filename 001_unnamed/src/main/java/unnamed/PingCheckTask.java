/*
 * Runnable that records whether the network is good in the dial report and then takes one of two
 * paths: with sys-call ability for the engine's phoneUuid, a bad network and NEEDS_SPEED_TEST
 * equal to 1, it sets badVoipFlag and schedules a SysCallPrepareTask after 3000 ms; otherwise it
 * posts the supplied callback.
 */
package unnamed;

import com.tencent.mm.sdk.platformtools.NetStatusUtils;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

class PingCheckTask implements Runnable {
    final VoipMainEngine engine;
    final Runnable callback;

    PingCheckTask(VoipMainEngine engine, Runnable runnable) {
        this.engine = engine;
        this.callback = runnable;
    }

    @Override
    public void run() {
        boolean isNetworkGood = VoipMainEngine.isNetworkGood();
        // netBadFlag is the inverse of the check: isNetworkGood false gives 1, true gives 0.
        VoipEngineHolder.getVoipEngine().voipService.voipContext.protocol.mDialReport.netBadFlag = isNetworkGood ? 0 : 1;
        // A missing NEEDS_SPEED_TEST key defaults to 0, which always leads to the callback path.
        int i = ConfigFactory.getInstance().getMultiprocConfig().getInt("NEEDS_SPEED_TEST", 0);
        boolean isWifi = NetStatusUtils.isWifi(PhoneBookUtils.APPLICATION_CONTEXT);
        Log.i("mira:VoipMainEngine", "tobin isNetworkGood", Boolean.valueOf(isNetworkGood), "cfg", Integer.valueOf(i), "isMySelfWifi", Boolean.valueOf(isWifi));
        if (VoipMainEngine.hasSysCallAbility(this.engine.phoneUuid) && !isNetworkGood && i == 1) {
            this.engine.badVoipFlag = true;
            // On this path the callback is never posted.
            ThreadPool.postDelayed(new SysCallPrepareTask(this), 3000L);
            return;
        }
        ThreadPool.post(this.callback);
    }
}
