/*
 * Runnable that calls refreshContactInfo() on the VoipMainEngine it was built with.
 */
package unnamed;

class ScheduledCallStartTask implements Runnable {
    final VoipMainEngine engine;

    ScheduledCallStartTask(VoipMainEngine voipMainEngine) {
        this.engine = voipMainEngine;
    }

    @Override
    public void run() {
        this.engine.refreshContactInfo();
    }
}
