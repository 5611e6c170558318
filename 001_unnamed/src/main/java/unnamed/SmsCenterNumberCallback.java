package unnamed;

import com.tencent.pb.R;
import com.tencent.pb.common.view.DetaillistItem;
import com.tencent.pb.setting.controller.SettingSmsActivity;

/**
 * The SMS center number dialog's result for one card: stored under that card's key in the
 * multi-process settings (read by the SMS sender in the push process); an empty number removes it.
 */
public class SmsCenterNumberCallback implements InputCallback {
    final SettingSmsActivity activity;
    final String key;
    final DetaillistItem item;

    public SmsCenterNumberCallback(SettingSmsActivity activity, String key, DetaillistItem item) {
        this.activity = activity;
        this.key = key;
        this.item = item;
    }

    @Override
    public void onInput(int which, String text) {
        if (which != android.content.DialogInterface.BUTTON_POSITIVE) {
            return;
        }
        String number = text == null ? "" : text.replace(" ", "");
        if (number.length() == 0) {
            ConfigFactory.getInstance().getMultiprocConfig().remove(key);
            item.setInfoText("", false);
        } else {
            ConfigFactory.getInstance().getMultiprocConfig().setString(key, number);
            item.setInfoText(activity.getString(R.string.msg_number_already_setup), false);
        }
    }
}
