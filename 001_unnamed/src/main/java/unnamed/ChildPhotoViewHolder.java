/*
 * Adds a second time line and a photo grid for multi-photo call rows.
 */
package unnamed;

import android.widget.TextView;

import com.tencent.pb.multi.view.MultiPhotoImageView;

class ChildPhotoViewHolder extends ChildTextViewHolder {
    TextView timeView2;
    MultiPhotoImageView photoGrid;
}
