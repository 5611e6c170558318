/*
 * Runs the owner's fetchServerList, then calls StatReporter.report with fixed codes and the
 * current network type as decimal text.
 */
package unnamed;

import com.tencent.pb.common.util.PhoneBookUtils;

class FetchTask implements Runnable {
    private final IdcServerListMgr owner;

    FetchTask(IdcServerListMgr owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fetchServerList();
        int networkType = NetworkUtil2.getNetType(PhoneBookUtils.APPLICATION_CONTEXT);
        StatReporter.report(433,3, String.format("%d", networkType));
    }
}
