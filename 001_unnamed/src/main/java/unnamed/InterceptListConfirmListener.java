/*
 * Confirms the evil-number dialog. It saves the shown list, updates the evil-number row's info
 * text, sends request 113, and on devices flagged huaweiDevice it queues a guide on the activity's
 * handler.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.adaptation.phone.IssueSettings;
import com.tencent.pb.setting.controller.SettingInterceptActivity;

import java.util.List;

class InterceptListConfirmListener implements DialogInterface.OnClickListener {

    final InterceptListButtonListener owner;

    final List phoneNumbers;

    InterceptListConfirmListener(InterceptListButtonListener owner, List phoneNumbers) {
        this.owner = owner;
        this.phoneNumbers = phoneNumbers;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == -2) {
            EvilNumberDao.getInstance().saveSelectedEvilList(phoneNumbers);
            // Reads the saved selection back. A null or empty result clears the row's info text;
            // any entry sets one fixed string.
            List<Integer> evilList = EvilNumberDao.readSelectedEvilList();
            owner.activity.evilNumberItem.setInfoText(
                    (evilList == null || evilList.size() == 0)
                            ? null
                            : owner.activity.getString(2131625223),
                    true);
            ForeStageProxy.sendRequest(113, 0, null, null);
            if (IssueSettings.huaweiDevice) {
                // The guide is posted, so it runs from that handler's queue rather than inside
                // this dialog callback.
                SettingInterceptActivity.getHandler(owner.activity).post(new InterceptListUpdateTask(this));
            }
        }
    }
}
