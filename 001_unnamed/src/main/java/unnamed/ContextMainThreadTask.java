package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

/**
 * Asks the system to make this app the default SMS app from the given screen, so the system's
 * answer comes back over it; without a screen it goes through the application.
 */
public class ContextMainThreadTask implements Runnable {
    final Context context;

    public ContextMainThreadTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        if (!(context instanceof Activity)) {
            PhoneBookUtils.setAsDefaultSms();
            return;
        }
        try {
            Intent intent = new Intent("android.provider.Telephony.ACTION_CHANGE_DEFAULT");
            intent.putExtra("package", context.getPackageName());
            context.startActivity(intent);
        } catch (Exception e) {
            Log.w("ContextMainThreadTask", "change default sms", e);
        }
    }
}
