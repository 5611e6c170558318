package unnamed;

import com.tencent.pb.lockscreendial.view.LockscreenContactCell;

/** Taps on a lock-screen dial contact cell: the cell itself, and its corner indicator. */
public interface ContactCellListener {
    void onContactTap(LockscreenContactCell cell);

    void onContactLongTap(LockscreenContactCell cell);
}
