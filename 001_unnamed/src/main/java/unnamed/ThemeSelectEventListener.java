/*
 * Handles the event raised after a contact is picked for a call theme. It stores the selected
 * theme type and the picked number's user id in ThemeManager.pendingThemeIds. When the id is
 * positive, it starts a call and closes the activity. Otherwise it shows an invite dialog whose
 * negative button ConfirmDialogListener handles.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.pb.contact.model.ContactAbstract;
import com.tencent.wecall.voip.theme.controller.BackgroundUseActivity;

public class ThemeSelectEventListener implements EventListener2 {

    final BackgroundUseActivity activity;

    public ThemeSelectEventListener(BackgroundUseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTPFEvent(String topic, int what, int arg1, int arg2, Object obj) {
        // Expects obj as an Object[] with a Context at index 0 and the picker's result Intent at
        // index 1; other payloads are ignored.
        if (obj instanceof Object[]) {
            Object[] objs = (Object[]) obj;
            Intent intent = ((Intent) objs[1]);
            String number = intent.getStringExtra("contact_select_number");
            // Slot 1 holds the theme type and slot 0 the user id; a lookup result of 0 or less
            // means the number is not registered.
            ThemeManager.pendingThemeIds[1] = BackgroundUseActivity.getSelectedTheme(activity).type;
            ThemeManager.pendingThemeIds[0] = ContactEngine2.getInstance().getWecallUidByPhone(number);

            //判断是否是微电话用户
            String unRegistedMsg = null;
            if (ThemeManager.pendingThemeIds[0] <= 0) {
                unRegistedMsg = activity.getString(R.string.call_theme_invite_hint);
            }
            // unRegistedMsg is set only when the id check failed, so registered users take the
            // call branch.
            if (TextUtils.isEmpty(unRegistedMsg)) {
                // finish_time is written into the picker's result intent: 3000 on the call path
                // and 0 on the invite path.
                intent.putExtra("finish_time", 3000);
                VoipEngineHolder.getVoipEngine().startContactCall((Context) objs[0], number, false);
                activity.finish();
            } else {
                intent.putExtra("finish_time", 0);
                ContactAbstract contact = ContactEngine2.getInstance().getOrCreateContactByPhone("", number);
                // The hint's format argument is the contact's display name, or the raw number if
                // no contact comes back.
                String msg = String.format(unRegistedMsg, contact != null ? contact.getDisplayName() : number);
                StatReporter.report(836, 3, 1);
                DialogUtil.showDialog(activity, -1, null, msg, activity.getString(R.string.dialog_btn_cancel), activity.getString(R.string
                                .dialog_btn_ok),
                        null, -1, false, new ConfirmDialogListener(this, number), null, null, false, null);
            }

            // Reported once for every handled selection, whichever branch ran.
            StatReporter.report(753, 3, 1);

        }
    }
}
