package unnamed;

import android.content.DialogInterface;

import com.tencent.wecall.talkroom.controller.TalkRoomFragment;

/**
 * The talk room screen's dialog buttons only close the dialog.
 */
public class TalkRoomDialogListener implements DialogInterface.OnClickListener {
    final TalkRoomFragment fragment;

    public TalkRoomDialogListener(TalkRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
