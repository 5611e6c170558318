/*
 * Runnable posted by UserIdentityCheckTask that resets the activity's login state and only then
 * starts login, so login begins from a cleared state.
 */
package unnamed;

import com.tencent.pb.belnonor.BelnoNorSyncActivity;

class UserIdentityUiTask implements Runnable {
    UserIdentityUiTask(UserIdentityCheckTask checkTask) {
        this.checkTask = checkTask;
    }
    
    @Override
    public void run() {
        checkTask.activity.resetLoginState();
        BelnoNorSyncActivity.startLogin(checkTask.activity);
    }
    
    final UserIdentityCheckTask checkTask;
}
