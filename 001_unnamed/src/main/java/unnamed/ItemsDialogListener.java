/*
 * Dialog callback for forwarding messages. Button -1 (DialogInterface.BUTTON_POSITIVE) forwards
 * the stored list through ConversationMsgEngine with an empty string argument, and every other
 * button does nothing.
 */
package unnamed;

import android.content.DialogInterface;

import java.util.List;

class ItemsDialogListener
    implements android.content.DialogInterface.OnClickListener
{

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        switch(which)
        {
        case -1: 
            ConversationMsgEngine.getInstance().forwardMessage(host.getActivity(), items, "");
            // fall through

        default:
            return;

        case -2: 
            return;
        }
    }

    final CallLogListFragment host;
    final List items;

    ItemsDialogListener(CallLogListFragment pccl, List list)
    {
        host = pccl;
        items = list;
    }
}
