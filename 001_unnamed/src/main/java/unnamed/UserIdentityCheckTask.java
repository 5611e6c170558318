/*
 * Runnable that asks the GetUserIdentityProcessor singleton for the user identity and reacts to
 * the returned code. A result of 0 goes straight to the activity's failure handler. Any other
 * result is logged and closes the current dialog, then 1 marks the user verified, 2 shows a toast
 * and schedules UserIdentityUiTask on the UI thread to restart login, 9 shows a different toast,
 * and any other value shows the same toast as 2.
 */
package unnamed;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.belnonor.BelnoNorSyncActivity;
import com.tencent.qqpim.sdk.apps.GetUserIdentityProcessor;

public class UserIdentityCheckTask implements Runnable {
    public UserIdentityCheckTask(BelnoNorSyncActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        final int identity = GetUserIdentityProcessor.getSingleInstance().getUserIdentity();
        // On 0 neither the log line nor the dialog cancel below runs; onIdentityCheckFailed
        // handles that case alone.
        if (identity == 0) {
            BelnoNorSyncActivity.onIdentityCheckFailed(activity);
        } else {
            Log.d("BelnoNorSyncActivity", "getUserIdentity return " + identity);
            
            DialogUtil.cancelCurrentDialog();
            
            switch (identity) {
                case 1: {
                    BelnoNorSyncActivity.onIdentityVerified(activity);
                    break;
                }
                
                case 2: {
                    ToastUtil.showToast(2131427341);
                    // This is the only branch that posts to the UI thread; it passes this task so
                    // the UI task can reach the activity.
                    activity.runOnUiThread(new UserIdentityUiTask(this));
                    break;
                }
                
                case 9: {
                    ToastUtil.showToast(2131427340);
                    break;
                }
                
                default: {
                    ToastUtil.showToast(2131427341);
                    break;
                }
            }
        }
    }
    
    final BelnoNorSyncActivity activity;
}
