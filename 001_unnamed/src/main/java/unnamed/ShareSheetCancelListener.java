/*
 * Ends the share when the action sheet is dismissed without a choice, which clears the engine's
 * sharing flag and runs ShareFinishedTask.
 */
package unnamed;

import android.content.DialogInterface;

class ShareSheetCancelListener
    implements DialogInterface.OnCancelListener
{

    final ShareSheetTask task;

    ShareSheetCancelListener(ShareSheetTask sharesheettask)
    {
        task = sharesheettask;
    }

    @Override
    public void onCancel(DialogInterface dialoginterface)
    {
        task.engine.onShareFinished(false);
    }
}
