package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.msg.controller.SuperConversationActivity;

/** The compose activity's photo choice: 0 takes a photo, 1 picks one from the gallery. */
public class MediaChooserListener implements DialogInterface.OnClickListener {
    private final SuperConversationActivity activity;

    public MediaChooserListener(SuperConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            activity.launchCamera();
        } else if (which == 1) {
            activity.launchGallery();
        }
    }
}
