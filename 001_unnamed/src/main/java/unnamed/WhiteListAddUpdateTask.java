package unnamed;

import com.tencent.pb.setting.controller.SettingIncomingWhiteListActivity;

import java.util.Map;

/**
 * Runnable posted through the activity's handler to update the UI after adding an entry to the white list.
 */
class WhiteListAddUpdateTask implements Runnable {

    final WhiteListAddTask owner;

    final Map entry;

    WhiteListAddUpdateTask(WhiteListAddTask owner, Map entry) {
        this.owner = owner;
        this.entry = entry;
    }

    @Override
    public void run() {
        // Notifies the adapter before onNumberAdded, so the list is already current when that
        // runs.
        SettingIncomingWhiteListActivity.getAdapterData(owner.activity).add(entry);
        SettingIncomingWhiteListActivity.refreshAdapter(owner.activity);
        SettingIncomingWhiteListActivity.scrollToLast(owner.activity);
    }
}
