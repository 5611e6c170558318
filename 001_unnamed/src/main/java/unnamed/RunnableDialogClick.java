/*
 * Dialog click listener that runs the supplied Runnable on any button press, ignoring both the
 * button index and the dialog; onConfirm must not be null.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.common.system.SuperActivity;

public class RunnableDialogClick implements DialogInterface.OnClickListener {
    final SuperActivity activity;
    final Runnable onConfirm;

    public RunnableDialogClick(SuperActivity activity, Runnable onConfirm) {
        this.activity = activity;
        this.onConfirm = onConfirm;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        onConfirm.run();
    }
}
