package unnamed;

import android.view.View;

import com.tencent.pb.lockscreendial.view.LockscreenContactCell;

/** A tap on a lock-screen dial contact cell goes to the cell's listener. */
public class ContactCellTapListener implements View.OnClickListener {
    final LockscreenContactCell cell;

    public ContactCellTapListener(LockscreenContactCell cell) {
        this.cell = cell;
    }

    public void onClick(View v) {
        if (LockscreenContactCell.getClickListener(cell) != null) {
            LockscreenContactCell.getClickListener(cell).onContactTap(cell);
        }
    }
}
