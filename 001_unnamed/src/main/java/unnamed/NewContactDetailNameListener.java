package unnamed;

import android.content.DialogInterface;
import com.tencent.pb.contact.controller.NewContactDetailActivity;

/**
 * Confirming the name dialog opens the contact editor.
 */
public class NewContactDetailNameListener implements DialogInterface.OnClickListener {
    final NewContactDetailActivity activity;

    public NewContactDetailNameListener(NewContactDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            NewContactDetailActivity.invokeStartContactEdit(activity);
        }
    }
}
