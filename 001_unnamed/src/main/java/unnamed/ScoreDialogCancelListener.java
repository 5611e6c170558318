package unnamed;

import android.content.DialogInterface;

/** A dismissed rate-us dialog is not asked again in this version (the caller stored that). */
public class ScoreDialogCancelListener implements DialogInterface.OnCancelListener {
    @Override
    public void onCancel(DialogInterface dialog) {
        com.tencent.pb.common.util.Log.d("ScoreDialog", "dismissed");
    }
}
