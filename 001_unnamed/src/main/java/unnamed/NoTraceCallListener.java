/*
 * Reacts to a dialog's input by the button code it receives. Code -1 only dismisses the dialog,
 * and -3 updates the stored status of the number. Code -2 validates the number, checks its
 * registration and stores it as a contact. Any other code just dismisses the dialog.
 */
package unnamed;

import com.tencent.wecall.voip.controller.NoTraceContactActivity;

import java.util.concurrent.atomic.AtomicInteger;

public class NoTraceCallListener implements PairResultCallback {
    final NoTraceContactActivity activity;

    public NoTraceCallListener(NoTraceContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInput(int buttonType, String phone, String callNum) {
        if (buttonType == -1) {
            DialogUtil.cancelCurrentDialog();
        } else if (buttonType == -3) {
            NoTraceContactManager.getInstance().updateNumberStatus(callNum);
        } else {
            if (buttonType == -2) {
                // The number is reduced to dial characters and normalized before the check; an
                // incomplete number gets a toast and an early return, so the dialog stays open.
                String standardizedPhone = CallNumberHelper.getNormalizedNumber(CallNumberHelper.keepDialChars(callNum));
                if (!CallNumberHelper.isCompleteNumber(standardizedPhone)) {
                    ToastUtil.showToast(activity.getString(2131428786), 3);
                    return;
                }
                // Only a registration result of exactly 1 leads to adding; any other value goes to
                // the activity's unregistered-number handling with the normalized number.
                if (ContactEngine2.getInstance().checkRegisterWecall(standardizedPhone) != 1) {
                    NoTraceContactActivity.handleUnregisteredNumber(activity, standardizedPhone);
                } else {
                    // addContact is given the raw callNum rather than the normalized one and fills
                    // allCount, which reaches onContactAdded only when the add reports success.
                    AtomicInteger allCount = new AtomicInteger(0);
                    if (NoTraceContactManager.getInstance().addContact(false, callNum, phone, NoTraceContactActivity.getContactData(activity), allCount)) {
                        activity.onContactAdded(callNum, allCount.intValue());
                    }
                }
            }
            // Reached for every code except -1 and -3, so the dialog closes after both the add
            // path and the unregistered path.
            DialogUtil.cancelCurrentDialog();
        }
    }
}
