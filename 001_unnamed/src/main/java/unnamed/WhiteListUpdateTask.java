package unnamed;

import com.tencent.pb.setting.controller.SettingIncomingWhiteListActivity;

import java.util.List;

/**
 * Runnable posted through the activity's handler to update the UI with the loaded white list data.
 */
class WhiteListUpdateTask implements Runnable {

    final WhiteListLoadTask owner;

    final List snapshot;

    WhiteListUpdateTask(WhiteListLoadTask owner, List snapshot) {
        this.owner = owner;
        this.snapshot = snapshot;
    }

    @Override
    public void run() {
        // Clear then addAll replaces the display list with the snapshot, so repeated loads never
        // duplicate rows.
        SettingIncomingWhiteListActivity.getAdapterData(owner.activity).clear();
        SettingIncomingWhiteListActivity.getAdapterData(owner.activity).addAll(snapshot);
        // Notify once the list is replaced.
        SettingIncomingWhiteListActivity.refreshAdapter(owner.activity);
    }
}
