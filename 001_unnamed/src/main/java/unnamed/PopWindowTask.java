/*
 * Bundles an engine, a call log, a time limit and a pop flag, all final, so the window choice can
 * run later on whatever thread runs this Runnable.
 */
package unnamed;

class PopWindowTask implements Runnable {
    final PhoneExtraInfoEngine engine;
    final PbCallLogItem callLog;
    final long timeLimit;
    final boolean allowPop;
    PopWindowTask(PhoneExtraInfoEngine engine,PbCallLogItem callLog,long timeLimit,boolean allowPop){
        this.engine=engine;
        this.callLog=callLog;
        this.timeLimit=timeLimit;
        this.allowPop=allowPop;
    }

    @Override
    public void run() {
        // Tries the disturb, black-list and save-contact windows in turn; stops at the first one shown.
        do {
            if (engine.tryPopDisturb(callLog, timeLimit)) {
                break;
            }

            if (engine.tryPopBlackList(callLog, timeLimit)) {
                break;
            }

            // allowPop reaches only this last try; the time limit goes to all three.
            if (!engine.tryPopSaveContact(callLog, timeLimit, allowPop)) {
                return;
            }
        } while (false);
    }

}
