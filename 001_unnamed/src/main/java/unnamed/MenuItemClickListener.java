package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.contact.controller.SelectedPhotoPreviewActivity;

/** The photo preview's long-press menu: its one item saves the photo to the image folder. */
public class MenuItemClickListener implements DialogInterface.OnClickListener {
    final SelectedPhotoPreviewActivity.PreviewGestureListener listener;

    public MenuItemClickListener(SelectedPhotoPreviewActivity.PreviewGestureListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            SelectedPhotoPreviewActivity.PreviewGestureListener.saveCurrentPhoto(listener);
        }
    }
}
