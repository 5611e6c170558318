/*
 * Toggles an account's visibility when its row is clicked. The row's tag holds its index into both
 * the activity's detail items and its accounts, and the toggled check state is written to the
 * account, then to the hidden-account store, and then a contact refresh is scheduled.
 */
package unnamed;

import android.view.View;

import com.tencent.pb.common.view.DetaillistItem;
import com.tencent.pb.contact.account.ContactAccount;
import com.tencent.pb.setting.controller.DisplayContactActivity;

public class DisplayContactItemClickListener implements View.OnClickListener {
    final DisplayContactActivity activity;

    public DisplayContactItemClickListener(DisplayContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View argView) {
        // A row with no tag is ignored.
        Integer argVarPos = (Integer) argView.getTag();
        if (argVarPos != null) {
            int argVarPos1 = argVarPos.intValue();
            // The same index is checked against both lists because one row stands for one account;
            // for example, index 3 with three accounts is ignored.
            if (argVarPos1 < activity.detailItems.size()) {
                DetaillistItem argVarDetail = activity.detailItems.get(argVarPos);
                if (argVarDetail != null && argVarPos1 < activity.accounts.size()) {
                    ContactAccount argVarAccount = activity.accounts.get(argVarPos1);
                    if (argVarAccount != null) {
                        argVarDetail.toggle();
                        argVarAccount.setShow(argVarDetail.isChecked());
                        HiddenAccountUtil.updateHiddenAccounts(argVarAccount, argVarDetail.isChecked());
                        ContactEngine2.getInstance().scheduleRefresh();
                    }
                }
            }
        }
    }
}
