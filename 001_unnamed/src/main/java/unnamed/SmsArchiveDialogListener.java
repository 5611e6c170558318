package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.setting.controller.SettingSmsActivity;

/** Confirms turning message archiving off: the switch goes off, is stored, and the lists are told. */
public class SmsArchiveDialogListener implements DialogInterface.OnClickListener {
    final SettingSmsActivity activity;

    public SmsArchiveDialogListener(SettingSmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            SettingSmsActivity.getArchiveItem(activity).setChecked(false);
            ConfigFactory.getInstance().getSettingsConfig().putBoolean("msg_setting_archive_enable", false);
            EventCenter center = (EventCenter) ServiceLocator.getService("EventCenter");
            if (center != null) {
                center.publish("msg_conv_evt_topic_caller", 201, 0, 0, null);
            }
        }
        dialog.dismiss();
    }
}
