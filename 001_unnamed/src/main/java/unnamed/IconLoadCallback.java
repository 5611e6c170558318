/*
 * Image-load callback that sets a loaded drawable as a list item's left icon, and falls back to a
 * bundled resource when loading yields no drawable.
 */
package unnamed;

import android.graphics.drawable.BitmapDrawable;

import com.tencent.pb.common.view.DetaillistItem;
import com.tencent.pb.setting.view.MultiSettingItemList;

public class IconLoadCallback implements ImageCallBack {
    final MultiSettingItemList settingList;
    final DetaillistItem item;

    public IconLoadCallback(MultiSettingItemList multiSettingItemList, DetaillistItem detaillistItem) {
        this.settingList = multiSettingItemList;
        this.item = detaillistItem;
    }

    @Override
    public void onCallBack(Object obj, BitmapDrawable bitmapDrawable) {
        // A null drawable means no image was produced, so the item still gets an icon from the
        // fallback.
        if (bitmapDrawable != null) {
            this.item.setLeftIconDrawable(bitmapDrawable);
        } else {
            this.item.setLeftIconResource("icon-gongyi", 2131361870);
        }
    }
}
