/*
 * Holds one PhotoImageView reference for a row.
 */
package unnamed;

import com.tencent.wecall.contact.view.PhotoImageView;

public class ScreencapViewHolder {
    PhotoImageView photoView;
}
