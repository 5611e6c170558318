package unnamed;

import java.util.List;

class CallLogRefreshTask implements Runnable {
    final CallLogEngine owner;
    final List items;

    CallLogRefreshTask(CallLogEngine owner, List list) {
        this.owner = owner;
        this.items = list;
    }

    @Override
    public void run() {
        // The numbers leave the system call log and the free-call log.
        owner.deletePhonesFromDb(items);
    }
}
