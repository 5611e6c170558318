/*
 * Handles the outcome of a name-and-phone input dialog on the no-trace record screen. Code -1
 * closes the dialog, and -3 checks the phone's status with the dialog left open. Code -2 validates
 * the normalized number: incomplete numbers get a toast, unregistered ones the not-registered
 * dialog, and registered ones are added as flagged contacts.
 */
package unnamed;

import com.tencent.wecall.voip.controller.NoTraceVoipRecordActivity;

import java.util.concurrent.atomic.AtomicInteger;

public class NoTraceResultListener implements PairResultCallback {
    final NoTraceVoipRecordActivity activity;

    public NoTraceResultListener(NoTraceVoipRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInput(int result, String name, String phone) {
        if (result == -1) {
            DialogUtil.cancelDialog();
            return;
        } else if (result == -3) {
            NoTraceContactManager.getInstance().updateNumberStatus(phone);
            return;
        } else if (result == -2) {
            String formatStr = CallNumberHelper.getNormalizedNumber(CallNumberHelper.keepDialChars(phone));
            if (!CallNumberHelper.isCompleteNumber(formatStr)) {
                ToastUtil.show(this.activity.getString(2131625137), 3);
                return;
            }

            int regStatus = ContactEngine2.getInstance().checkRegisterWecallByPhone2(formatStr);
            if (regStatus != 1) {
                NoTraceVoipRecordActivity.showNotRegisteredDialog(this.activity, formatStr);
            } else {
                // Receives the call-log count that addContact writes to outCount; it stays 0 when
                // addContact returns false, and that 0 still reaches onContactAdded.
                AtomicInteger isNew = new AtomicInteger(0);
                NoTraceContactManager.getInstance().addContact(false, phone, name, NoTraceVoipRecordActivity.getKeyword(this.activity), isNew);
                this.activity.onContactAdded(phone, isNew.intValue());
            }
        }
        DialogUtil.cancelDialog();
    }
}
