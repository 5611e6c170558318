/*
 * Click handler for the sync screen that branches on the clicked view's id. The account button
 * either starts login or confirms the account. The contact and SMS buttons each start a sync once:
 * they set a syncing flag, set the title, tip and sync type, report a statistic, prepare the sync,
 * and schedule message 160 to run 500 ms later. Clicks on other ids are ignored.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.tencent.pb.belnonor.BelnoNorSyncActivity;

public class SyncButtonClickListener implements View.OnClickListener {
    public SyncButtonClickListener(BelnoNorSyncActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.select_account:
            {
                // The login reason is stored before startLogin is called, so it is already set
                // when login begins.
                if (!LoginManager.isLogined()) {
                    BelnoNorSyncActivity.setLoginReason(activity, 1);
                    BelnoNorSyncActivity.startLogin(activity);
                } else {
                    BelnoNorSyncActivity.onAccountSelected(activity);
                }
                break;
            }
            
            case R.id.select_contact:
            {
                // With fewer than one contact, a toast is shown and the branch ends without
                // touching the syncing flag or the handler.
                if (BelnoNorSyncActivity.getContactCount(activity) < 1) {
                    ToastUtil.showToast(2131427402, Toast.LENGTH_SHORT);
                    break;
                }
                
                // The flag is set before any other work, so repeated clicks while a contact sync
                // is active do nothing.
                if (!BelnoNorSyncActivity.isContactSyncing(activity)) {
                    BelnoNorSyncActivity.setContactSyncing(activity, true);
                    BelnoNorSyncActivity.setSyncTitle(activity, activity.getString(2131427390));
                    BelnoNorSyncActivity.setSyncTip(activity, activity.getString(2131427395));
                    
                    BelnoNorSyncActivity.setSyncType(activity, 202);
                    
                    StatReporter.report(488, 17, 1);
                    
                    BelnoNorSyncActivity.prepareSync(activity);
                    // Clearing pending 160 messages first leaves at most one queued; clicking
                    // contact and then SMS within 500 ms fires a single message.
                    BelnoNorSyncActivity.getHandler(activity).removeMessages(160);
                    BelnoNorSyncActivity.getHandler(activity).sendEmptyMessageDelayed(160, 500);
                }
                break;
            }
            
            case R.id.select_sms:
            {
                // Same guard as the contact branch, using the separate SMS syncing flag.
                if (!BelnoNorSyncActivity.isSmsSyncing(activity)) {
                    BelnoNorSyncActivity.setSmsSyncing(activity, true);
                    BelnoNorSyncActivity.setSyncTitle(activity, activity.getString(2131427393));
                    BelnoNorSyncActivity.setSyncTip(activity, activity.getString(2131427394));
                    
                    BelnoNorSyncActivity.setSyncType(activity, 213);
                    
                    StatReporter.report(489, 17, 1);
                    
                    BelnoNorSyncActivity.prepareSync(activity);
                    BelnoNorSyncActivity.getHandler(activity).removeMessages(160);
                    BelnoNorSyncActivity.getHandler(activity).sendEmptyMessageDelayed(160, 500);
                }
                break;
            }
        }
    }
    
    final BelnoNorSyncActivity activity;
}
