/*
 * Timer task that SecondTimer runs once per second. While the owner's remaining seconds are above
 * zero it decrements them. Once they reach zero or below, it reports a timeout to the owner's
 * listener.
 */
package com.tencent.belnonor.sdk.libs.netengine.tcp;

import java.util.TimerTask;

import unnamed.FileLogger;

class CountdownTask extends TimerTask {

    final SecondTimer owner;

    CountdownTask(SecondTimer timer) {
        owner = timer;

    }

    @Override
    public void run() {
        // 判断时间数值
        if (owner.getRemainingSeconds() <= 0) {
            // 通知：超时
            FileLogger.verbose("SecondTimer", "SecondTimer time out stop");
            owner.listener.onTimeOut(0);

        } else {
            // 自减
            owner.decrementRemaining();
        }
    }
}
