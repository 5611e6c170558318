/*
 * Receives the result of the CALL_PHONE check started in dialWithSimInternal. If granted, it calls
 * the number on the stored SIM slot; otherwise it hands the number to the system dialer with an
 * empty tip.
 */
package unnamed;

import android.content.Context;

final class CallPermissionCallback extends PermissionHelper.AudioCallback {
    final int simSlot;
    final String phoneNumber;
    final Context context;

    CallPermissionCallback(Context ctx, String number, int sim) {
        this.context = ctx;
        this.phoneNumber = number;
        this.simSlot = sim;
    }

    @Override
    public void onPermissionResult(boolean granted) {
        if (granted) {
            DualSimManager.getInstance().directCall(context, phoneNumber, simSlot);
        } else {
            CallNumberHelper.transferToSystemDialer(context, phoneNumber, "");
        }
    }
}
