/*
 * Runs CheatRuleManager.refresh on the executor after keyword config changes, logging the change
 * first.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

class CheatRuleRefreshTask implements Runnable {
    final CheatRuleManager cheatRuleManager;

    CheatRuleRefreshTask(CheatRuleManager cheatRuleManager) {
        this.cheatRuleManager = cheatRuleManager;
    }

    @Override
    public void run() {
        Log.d("block", "CheatRuleManager", "onChange");
        this.cheatRuleManager.refresh();
    }
}
