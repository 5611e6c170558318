package unnamed;

import android.content.Context;
import android.view.View;

/** What a record-permission guide dialog needs when its button is pressed. */
public class AuthDialogInfo {
    final String configKey;
    final String url;
    final Context context;
    final View.OnClickListener listener;
    final int auth;
    final String reportCode;
    final int jumpType;

    public AuthDialogInfo(String configKey, String url, Context context, View.OnClickListener listener, int auth,
            String reportCode, int jumpType) {
        this.configKey = configKey;
        this.url = url;
        this.context = context;
        this.listener = listener;
        this.auth = auth;
        this.reportCode = reportCode;
        this.jumpType = jumpType;
    }

    /**
     * The guide was answered: it is not shown again for its key, its link (if any) opens, the
     * answer is reported, and the caller's listener runs.
     */
    void onAction() {
        if (configKey != null) {
            ConfigFactory.getInstance().getAppConfig().setBoolean(configKey, true);
        }
        if (url != null && url.length() > 0 && context != null) {
            com.tencent.pb.common.util.PhoneBookUtils.openWebPage(context, url, null);
        }
        VoipAdapterUtil.reportEventDetail(auth == 2 ? 440 : 439, reportCode, jumpType);
        if (listener != null) {
            listener.onClick(null);
        }
    }
}
