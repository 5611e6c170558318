/*
 * Whichever dialog button is pressed, passes the stored row id to loadSource. The id is narrowed
 * from long to int, so it must fit in an int.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.setting.controller.SettingIncomingWhiteListActivity;

public class WhiteListRemoveDialogListener implements DialogInterface.OnClickListener {

    final SettingIncomingWhiteListActivity activity;

    final long itemId;

    public WhiteListRemoveDialogListener(SettingIncomingWhiteListActivity activity, long id) {
        this.activity = activity;
        itemId = id;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SettingIncomingWhiteListActivity.loadSource(activity, (int) itemId);
    }
}
