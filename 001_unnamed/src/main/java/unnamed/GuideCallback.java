package unnamed;

import android.content.Context;
import android.content.DialogInterface;

/**
 * The settings guide (permission steps on the vendor ROM): an answer marks the guide as shown for
 * its key, reports it with the reason, and is handed to the caller's listener.
 */
public class GuideCallback implements DialogInterface.OnClickListener {
    final Integer reason;
    final int jumpType;
    final String configKey;
    final DialogInterface.OnClickListener listener;
    final Context context;

    public GuideCallback(Integer reason, int jumpType, String configKey, DialogInterface.OnClickListener listener,
            Context context) {
        this.reason = reason;
        this.jumpType = jumpType;
        this.configKey = configKey;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (configKey != null) {
            ConfigFactory.getInstance().getAppConfig().setBoolean(configKey, true);
        }
        if (reason != null) {
            VoipAdapterUtil.reportEventDetail(reason.intValue(), String.valueOf(which), jumpType);
        }
        if (listener != null) {
            listener.onClick(dialog, which);
        }
    }
}
