/*
 * Removes the white list number at a position from BlackListManager and from the activity's two
 * parallel lists, then posts an update that drops the same position from the adapter data.
 */
package unnamed;

import com.tencent.pb.setting.controller.SettingIncomingWhiteListActivity;

/**
 * Runnable that removes an entry from the white list, then posts the UI update
 * through the activity's handler.
 */
public class WhiteListRemoveTask implements Runnable {

    final SettingIncomingWhiteListActivity activity;

    final int index;

    public WhiteListRemoveTask(SettingIncomingWhiteListActivity activity, int position) {
        this.activity = activity;
        this.index = position;
    }

    @Override
    public void run() {
        // The number is read before any removal, because removing an entry shifts the later
        // entries down one place.
        final String number = (String) SettingIncomingWhiteListActivity.getWhiteNumbers(activity).get(index);

        BlackListManager.getInstance().removeWhiteListNumber(number);
        SettingIncomingWhiteListActivity.getEntryMaps(activity).remove(index);
        SettingIncomingWhiteListActivity.getWhiteNumbers(activity).remove(index);

        SettingIncomingWhiteListActivity.getUiHandler(activity).post(
                new WhiteListRemoveUpdateTask(this));
    }
}
