package unnamed;

import android.view.View;

import com.tencent.pb.lockscreendial.view.LockscreenContactCell;

/** A tap on a cell's corner indicator (remove or add) goes to the cell's listener. */
public class ContactCellLongTapListener implements View.OnClickListener {
    final LockscreenContactCell cell;

    public ContactCellLongTapListener(LockscreenContactCell cell) {
        this.cell = cell;
    }

    public void onClick(View v) {
        if (LockscreenContactCell.getClickListener(cell) != null) {
            LockscreenContactCell.getClickListener(cell).onContactLongTap(cell);
        }
    }
}
