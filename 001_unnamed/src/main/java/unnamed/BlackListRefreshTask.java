/*
 * Runs on the handler that the loader posts to. It replaces the adapter list's contents with the
 * loaded list and then refreshes, so the clear and addAll finish before the adapter redraws.
 */
package unnamed;

import com.tencent.pb.intercept.controller.BlackListActivity;

import java.util.List;

/**
 * Task to refresh blacklist adapter
 */
class BlackListRefreshTask implements Runnable {
    final BlackListLoader loader;
    final List list;

    BlackListRefreshTask(BlackListLoader loader, List list) {
        this.loader = loader;
        this.list = list;
    }

    @Override
    public void run() {
        BlackListActivity.getAdapterList(loader.activity).clear();
        BlackListActivity.getAdapterList(loader.activity).addAll(list);
        BlackListActivity.refreshAdapter(loader.activity);
    }
}
