package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.tencent.pb.common.util.Log;

/** The record-permission tip: its action button (-2) opens the app's system settings page. */
public class RecordAuthTipListener implements DialogInterface.OnClickListener {
    final Context context;

    public RecordAuthTipListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which != DialogInterface.BUTTON_NEGATIVE) {
            return;
        }
        try {
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                    Uri.fromParts("package", context.getPackageName(), null));
            context.startActivity(intent);
        } catch (Exception e) {
            Log.w("RecordAuthTipListener", "open app settings", e);
        }
    }
}
