package unnamed;

import com.tencent.pb.setting.controller.SettingIncomingWhiteListActivity;

import java.util.Collections;
import java.util.List;

/**
 * Runnable that loads the white list entries, then posts a read-only view of them
 * through the activity's handler for the UI update.
 */
public class WhiteListLoadTask implements Runnable {

    final SettingIncomingWhiteListActivity activity;

    public WhiteListLoadTask(SettingIncomingWhiteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Load before wrapping so the view reflects the fresh entries.
        SettingIncomingWhiteListActivity.reloadLists(activity);

        // A read-only view, not a copy; later item list changes still show through it.
        final List snapshot = Collections.unmodifiableList(SettingIncomingWhiteListActivity.getEntryMaps(activity));

        SettingIncomingWhiteListActivity.getUiHandler(activity).post(
                new WhiteListUpdateTask(this, snapshot));
    }

}
