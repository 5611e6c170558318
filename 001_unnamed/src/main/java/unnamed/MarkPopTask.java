/*
 * Runs on the main thread once PhoneExtraInfoEngine's filters have passed, and tries the three
 * call popups in a fixed order: disturb, then blacklist, then save contact. It stops at the first
 * one that shows a window.
 */
package unnamed;

class MarkPopTask implements Runnable {

    final PhoneExtraInfoEngine engine;
    final CallLogItem callItem;
    final boolean immediate;
    final long minDuration;


    MarkPopTask(PhoneExtraInfoEngine engine, CallLogItem callItem, long minDuration, boolean immediate) {
        this.engine = engine;
        this.callItem = callItem;
        this.minDuration = minDuration;
        this.immediate = immediate;
    }

    @Override
    public void run() {
        if (engine.tryPopDisturb(callItem, minDuration))
            return;
        if (engine.tryPopBlackList(callItem, minDuration))
            return;
        if (engine.tryPopSaveContact(callItem, minDuration, immediate))
            return;
    }
}
