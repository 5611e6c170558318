package unnamed;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;

/**
 * Calls showEnd3DTalkAlert on the main thread, stores its result in the shared slot and wakes the command
 * thread that waits on the condition.
 */
class ShowEnd3DTalkAlertTask implements Runnable {
    final TalkRoomHandler handler;
    final boolean[] result;
    final Lock lock;
    final Condition condition;

    ShowEnd3DTalkAlertTask(TalkRoomHandler handler, boolean[] result, Lock lock, Condition condition) {
        this.handler = handler;
        this.result = result;
        this.lock = lock;
        this.condition = condition;
    }

    @Override
    public void run() {
        this.lock.lock();
        try {
            this.result[0] = WxTalkRpcManager.getInstance().showEnd3DTalkAlert();
            this.condition.signalAll();
        } finally {
            this.lock.unlock();
        }
    }
}
