/*
 * Handles the permission guide dialog's buttons, and only -2 (DialogInterface.BUTTON_NEGATIVE)
 * acts. When IssueSettings flags isMiui or isHuawei() but not isMiuiV5, it first tries the saved
 * permission screen and shows guide 1 if that succeeds. Otherwise it opens the app details
 * settings and shows guide 3 only when that call returns true and isMiuiV5 is set.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.adaptation.phone.IssueSettings;
import com.tencent.pb.common.util.PhoneBookUtils;

class PermissionDialogListener
    implements android.content.DialogInterface.OnClickListener
{

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        if(which == -2)
        {
            boolean succes = false;
			if((IssueSettings.isMiui || IssueSettings.isHuawei()) && !IssueSettings.isMiuiV5) {
				succes = PermActivityUtil.startSavedPermActivity( owner.host.getActivity() );
			}
            
            if(succes)
            {
                PermissionGuideUtil.showGuide(owner.host.getActivity(), 1, -1);
            }
            else if(PhoneBookUtils.openAppDetailsSettings(PhoneBookUtils.APPLICATION_CONTEXT.getPackageName()) && IssueSettings.isMiuiV5)
            {
                PermissionGuideUtil.showGuide(owner.host.getActivity(), 3, -1);
            }
        }
    }

    final PermissionGuideClickListener owner;

    PermissionDialogListener(PermissionGuideClickListener permissionguideclicklistener)
    {
        owner = permissionguideclicklistener;
    }
}
