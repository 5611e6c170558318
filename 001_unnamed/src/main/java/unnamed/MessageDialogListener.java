package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.yqgames.yqddz.controller.YQDouDiZhuActivity;

/**
 * The game's one-button notice (a server error, or the talk room changed meanwhile): its button
 * leaves the game.
 */
public class MessageDialogListener implements DialogInterface.OnClickListener {

    final YQDouDiZhuActivity activity;

    public MessageDialogListener(YQDouDiZhuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            YQDouDiZhuActivity.exitGameOf(this.activity);
        }
    }
}
