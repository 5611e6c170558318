/*
 * Turns a negative error code into a short toast on the owner's context. Code -1 goes to the
 * owner's generic handler with no toast, and any code not listed throws.
 */
package unnamed;

import android.content.res.Resources;
import android.widget.Toast;

class ErrorToastRunnable
    implements Runnable
{

    public void run()
    {
        Resources resources = owner.mContext.getResources();
        // Every case that reaches the toast replaces this default string.
        String s = resources.getString(2131624967);
        int i = errorCode;
        switch (i)
        {
        case -2: 
            s = resources.getString(2131624969);
            break;

        case -3: 
            s = resources.getString(2131624970);
            break;

        case -4: 
            s = resources.getString(2131624968);
            break;

        case -1: 
            // Returning here skips the toast at the end.
            owner.handleGenericError();
            return;

        default:
            // Zero, positive numbers and unlisted negatives all land here, so the exception
            // reaches whatever thread runs this runnable.
            throw new IllegalArgumentException((new StringBuilder("unknown error ")).append(i).toString());
        }
        Toast.makeText(owner.mContext, s, 0).show();
    }

    final MmsComposer owner;
    final int errorCode;

    ErrorToastRunnable(MmsComposer mmscomposer, int i)
    {
        owner = mmscomposer;
        errorCode = i;
    }
}
