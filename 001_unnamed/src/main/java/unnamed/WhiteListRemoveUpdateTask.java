package unnamed;

import com.tencent.pb.setting.controller.SettingIncomingWhiteListActivity;

/**
 * Runnable posted through the activity's handler to update the UI after removing a white list entry.
 */
class WhiteListRemoveUpdateTask implements Runnable {

    final WhiteListRemoveTask owner;

    WhiteListRemoveUpdateTask(WhiteListRemoveTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Uses the same index as the item and number lists, so the display list must share their
        // order.
        SettingIncomingWhiteListActivity.getAdapterData(owner.activity).remove(owner.index);
        SettingIncomingWhiteListActivity.refreshAdapter(owner.activity);
    }
}
