/*
 * Deletes one call log entry by number, address and id when run, then asks the engine to refresh
 * its data set unless the task was created silent.
 */
package unnamed;

class CallLogDeleteTask implements Runnable {

    final CallLogEngine2 engine;
    final String phoneNum;
    final String address;
    final int callId;
    final boolean isSilent;
    
    CallLogDeleteTask(CallLogEngine2 engine,
            String phoneNum, String address, int callId, boolean isSilent) {
        this.engine = engine;
        this.phoneNum = phoneNum;
        this.address = address;
        this.callId = callId;
        this.isSilent = isSilent;
    }

    @Override
    public void run() {
        // A delete count of zero or less skips the refresh, so removing an entry that is already
        // gone causes no reload.
        if (CallLogStorage.getInstance().deleteCallLog(phoneNum, address, callId) > 0 && !isSilent) {
            engine.refreshDataSet();
        }
    }
}
