package unnamed;

import java.util.List;

class RefreshRunnable implements Runnable {
    final List calls;
    final CallLogEngine owner;

    RefreshRunnable(CallLogEngine owner, List calls) {
        this.owner = owner;
        this.calls = calls;
    }

    @Override
    public void run() {
        // The selected numbers leave the system call log and the free-call log.
        owner.deletePhonesFromDb(calls);
    }
}
