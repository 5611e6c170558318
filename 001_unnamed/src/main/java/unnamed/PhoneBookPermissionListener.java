/*
 * Button handler for the dialog PhoneBookPermissionTask shows: only the negative button acts,
 * opening the permission guide for that task's activity; any other button does nothing here.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.common.util.PhoneBookUtils;

class PhoneBookPermissionListener implements DialogInterface.OnClickListener {

    final PhoneBookPermissionTask outer;

    PhoneBookPermissionListener(PhoneBookPermissionTask outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            PhoneBookUtils.openPermissionGuide(outer.activity);
        }
    }
}
