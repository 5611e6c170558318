/*
 * Runnable that sends empty message 7 to the engine's mUIHandler, to be delivered after a 1000 ms
 * delay.
 */
package unnamed;

class DelayedMessageTask implements Runnable {
    final VoipMainEngine engine;

    DelayedMessageTask(VoipMainEngine voipMainEngine) {
        this.engine = voipMainEngine;
    }

    @Override
    public void run() {
        this.engine.mUIHandler.sendEmptyMessageDelayed(7, 1000);
    }
}
