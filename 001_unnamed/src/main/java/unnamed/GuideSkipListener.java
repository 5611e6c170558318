package unnamed;

import android.content.DialogInterface;

/** A settings guide dismissed without an answer still counts as shown for its key. */
public class GuideSkipListener implements DialogInterface.OnCancelListener {
    final String configKey;

    public GuideSkipListener(String configKey) {
        this.configKey = configKey;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (configKey != null) {
            ConfigFactory.getInstance().getAppConfig().setBoolean(configKey, true);
        }
    }
}
