/*
 * Listener for the exit dialog: the negative button (-2) keeps the game going through keepPlaying,
 * the positive button (-1) quits, and any other button is ignored.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.yqgames.yqddz.controller.YQDouDiZhuActivity;

public class ExitDialogClickListener implements DialogInterface.OnClickListener {

    final YQDouDiZhuActivity activity;

    public ExitDialogClickListener(YQDouDiZhuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case -2:
                YQDouDiZhuActivity.keepPlaying(this.activity);
                return;
            case -1:
                YQDouDiZhuActivity.quitGame(this.activity);
                return;
        }
    }
}
