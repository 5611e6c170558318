package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.tencent.pb.common.util.Log;

/** The protected-apps tip: its action button (-2) opens the vendor's protected-apps page. */
public class HuaweiProtectListener implements DialogInterface.OnClickListener {
    final Context context;
    final Intent intent;

    public HuaweiProtectListener(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which != DialogInterface.BUTTON_NEGATIVE) {
            return;
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Log.w("HuaweiProtectListener", "open protect page", e);
        }
    }
}
