/*
 * Runnable that either opens AuthActiveActivity or calls dealSilentLogout() on the held activity,
 * depending on PhoneBookUtils.isSpecialChannel().
 */
package unnamed;

import android.content.Intent;

import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.contact.controller.AuthActiveActivity;

public class AuthActiveRunnable implements Runnable {
    final SuperActivity activity;

    public AuthActiveRunnable(SuperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (PhoneBookUtils.isSpecialChannel()) {
            Intent authActiveIntent = new Intent(activity, AuthActiveActivity.class);
            // This runnable passes showIgnore as false on every launch.
            authActiveIntent.putExtra("showIgnore", false);
            activity.startActivity(authActiveIntent);
            // 没有父Activity时结束当前Activity
            if (activity.getParent() == null) {
                activity.finish();
            }
        } else {
            // Taken whenever the channel check fails, and no new screen is started on this branch.
            activity.dealSilentLogout();
        }
    }
}
