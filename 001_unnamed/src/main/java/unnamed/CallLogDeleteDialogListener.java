/*
 * Same delete flow as the confirm listener: on button -2 (DialogInterface.BUTTON_NEGATIVE) it
 * deletes the selected items, passing 2 for the interceptor folder and 0 otherwise, then exits
 * edit mode.
 */
package unnamed;

import android.content.DialogInterface;

class CallLogDeleteDialogListener
    implements android.content.DialogInterface.OnClickListener
{

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        if(which == -2)
        {
            host.callLogManager.deleteCallLogsByIndex(host.adapter.getSelectedCallLogItems(), host.fromInterceptorFolder ? 2 : 0);
            host.exitEditMode();
        }
    }

    final CallLogListFragment host;

    CallLogDeleteDialogListener(CallLogListFragment pccl)
    {
        host = pccl;
    }
}
