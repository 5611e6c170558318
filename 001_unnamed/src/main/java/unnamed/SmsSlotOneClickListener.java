package unnamed;

import android.view.View;

import com.tencent.pb.adaptation.dualsim.test.DualSimTestActivity;

/**
 * The dual-SIM test screen's "SMS1" button: sends the test message to the typed number through
 * the first card and shows whether it was handed over.
 */
public class SmsSlotOneClickListener implements View.OnClickListener {
    final DualSimTestActivity activity;
    final int slot;

    public SmsSlotOneClickListener(DualSimTestActivity activity) {
        this(activity, 0);
    }

    SmsSlotOneClickListener(DualSimTestActivity activity, int slot) {
        this.activity = activity;
        this.slot = slot;
    }

    @Override
    public void onClick(View v) {
        DualSimTestActivity.setCurrentSimPos(activity, slot);
        String number = activity.numberInput.getText().toString();
        boolean sent = DualSimTestActivity.accessSendTestSms(activity, number, slot);
        activity.simOneSmsResult.setTextColor(sent ? 0xFF00FF00 : 0xFFFF0000);
        activity.simOneSmsResult.setText("SMS" + (slot + 1) + (sent ? " OK" : " FAIL"));
    }
}
