/*
 * Runnable that calls refreshContactInfo() on the VoipMainEngine it was built with.
 */
package unnamed;

class DelayedCallStartTask implements Runnable {
    final VoipMainEngine engine;

    DelayedCallStartTask(VoipMainEngine voipMainEngine) {
        this.engine = voipMainEngine;
    }

    @Override
    public void run() {
        this.engine.refreshContactInfo();
    }
}
