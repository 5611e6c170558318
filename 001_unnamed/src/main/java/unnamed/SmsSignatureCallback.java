package unnamed;

import com.tencent.pb.setting.controller.SettingSmsActivity;

/** The signature dialog's result: stored (empty text removes it) and shown on the row. */
public class SmsSignatureCallback implements InputCallback {
    final SettingSmsActivity activity;

    public SmsSignatureCallback(SettingSmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInput(int which, String text) {
        if (which != android.content.DialogInterface.BUTTON_POSITIVE) {
            return;
        }
        String signature = text == null ? "" : text.trim();
        if (signature.length() == 0) {
            ConfigFactory.getInstance().getMsgConfig().remove("SMS_SIGNATURE_TEXT");
        } else {
            ConfigFactory.getInstance().getMsgConfig().setString("SMS_SIGNATURE_TEXT", signature);
        }
        SettingSmsActivity.getSignatureItem(activity).setInfoText(signature, false);
    }
}
