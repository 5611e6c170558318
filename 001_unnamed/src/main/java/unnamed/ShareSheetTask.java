/*
 * Main-thread task that shows the share action sheet as a cancellable list dialog. It carries the
 * engine, share type, path and position-to-action map, so the click and cancel listeners it
 * creates can reach them.
 */
package unnamed;

import android.util.SparseIntArray;

class ShareSheetTask
    implements Runnable
{

    final AvatarShareEngine engine;
    final String title;
    final String items[];
    final SparseIntArray actions;
    final int shareType;
    final String path;

    ShareSheetTask(AvatarShareEngine avatarshareengine, String s, String as[], SparseIntArray sparseintarray, int i, 
            String s1)
    {
        engine = avatarshareengine;
        title = s;
        items = as;
        actions = sparseintarray;
        shareType = i;
        path = s1;
    }

    @Override
    public void run()
    {
        // The dialog is hosted by the current activity from UnitySwitchManager.
        DialogUtil.showListDialogWithCancel(UnitySwitchManager.getInstance().getActivity(), title, items, new ShareSheetClickListener(this), new ShareSheetCancelListener(this));
    }
}
