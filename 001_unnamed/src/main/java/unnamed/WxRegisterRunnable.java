/*
 * Runnable that calls registerApp() on the WXTokenEngine singleton only when
 * WxAccountManager.shouldRegisterWx() returns true; the held activity is never used.
 */
package unnamed;

import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.wxapi.WXTokenEngine;

public class WxRegisterRunnable implements Runnable {
    final SuperActivity activity;

    public WxRegisterRunnable(SuperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (WxAccountManager.shouldRegisterWx()) {
            WXTokenEngine.getSingleInstance().registerApp();
        }
    }
}
