package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

/** "WeChat is needed": the action button (-2) opens the market page to install it. */
public class WxInstallListener implements DialogInterface.OnClickListener {
    final PhoneBookUtils.WxInstallFromType fromType;
    final Context context;

    public WxInstallListener(PhoneBookUtils.WxInstallFromType fromType, Context context) {
        this.fromType = fromType;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which != DialogInterface.BUTTON_NEGATIVE) {
            return;
        }
        Log.d("WxInstallListener", "install from ", fromType);
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.tencent.mm"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            Log.w("WxInstallListener", "no market", e);
        }
    }
}
