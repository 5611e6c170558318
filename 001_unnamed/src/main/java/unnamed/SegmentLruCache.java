/*
 * Bounds the segment cache by an estimated byte size instead of an entry count, and it does
 * nothing extra when an entry is removed. LruCache calls sizeOf when an entry is added, so later
 * in-place list edits do not change the recorded size.
 */
package unnamed;

import android.text.SpannableStringBuilder;

import com.tencent.pb.msg.dao.MsgItem;
import com.tencent.pb.msg.dao.MsgItemListSegment;

import java.util.ArrayList;

class SegmentLruCache extends android.util.LruCache<Long, MsgItemListSegment> {
    final MsgSegmentCache cache;

    SegmentLruCache(MsgSegmentCache cache, int maxSize) {
        super(maxSize);

        this.cache = cache;
    }

    @Override
    protected void entryRemoved(boolean evicted, Long key, MsgItemListSegment oldValue,
                                MsgItemListSegment newValue) {
    }

    // 估算一个Segment占用的字节数
    @Override
    protected int sizeOf(Long key, MsgItemListSegment value) {
        // Each segment counts 30 plus, per item, 50 and the encoded byte length of its body,
        // address and spannable body text. For example, one item with body "hi" and nothing else
        // gives 30 + 50 + 2 = 82.
        ArrayList<MsgItem> msgItemList = value.getMsgItemList();
        int size = 30;
        if (msgItemList != null) {
            for (MsgItem item : msgItemList) {
                String body = item.getBody();
                String address = item.getAddress();
                SpannableStringBuilder spannableBody = item.getSpannableBody();
                if (body != null) {
                    size += body.getBytes().length;
                }
                if (address != null) {
                    size += address.getBytes().length;
                }
                if (spannableBody != null) {
                    size += spannableBody.toString().getBytes().length;
                }
                size += 50;
            }
        }
        return size;
    }
}
