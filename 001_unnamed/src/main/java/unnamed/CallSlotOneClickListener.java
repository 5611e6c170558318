package unnamed;

import android.view.View;

import com.tencent.pb.adaptation.dualsim.test.DualSimTestActivity;

/**
 * The dual-SIM test screen's "CALL1" button: calls the typed number through the first card and
 * shows whether the call was placed; the screen then waits for the call to end.
 */
public class CallSlotOneClickListener implements View.OnClickListener {
    final DualSimTestActivity activity;
    final int slot;

    public CallSlotOneClickListener(DualSimTestActivity activity) {
        this(activity, 0);
    }

    CallSlotOneClickListener(DualSimTestActivity activity, int slot) {
        this.activity = activity;
        this.slot = slot;
    }

    @Override
    public void onClick(View v) {
        DualSimTestActivity.setCurrentSimPos(activity, slot);
        String number = activity.numberInput.getText().toString();
        boolean placed = DualSimTestActivity.accessDirectCall(activity, number, slot);
        activity.smsReceiver.setCallPending(placed);
        activity.simOneCallResult.setTextColor(placed ? 0xFF00FF00 : 0xFFFF0000);
        activity.simOneCallResult.setText("CALL" + (slot + 1) + (placed ? " OK" : " FAIL"));
    }
}
