/*
 * Exits the game only when the dialog's positive button (-1, DialogInterface.BUTTON_POSITIVE) is
 * clicked; other buttons do nothing here.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.yqgames.yqddz.controller.YQDouDiZhuActivity;

public class ExitGameListener implements DialogInterface.OnClickListener {

    final YQDouDiZhuActivity activity;
    public ExitGameListener(YQDouDiZhuActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface arg0, int arg1) {
      if (arg1 == -1) {
        YQDouDiZhuActivity.exitGameOf(activity);
      }
    }

}
