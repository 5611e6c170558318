/*
 * Click handler for a lockscreen contact cell that reports the cell as removed to the listener
 * fetched through LockscreenContactCell.getCellListener. When no listener is set, the click does
 * nothing.
 */
package unnamed;

import android.view.View;

import com.tencent.pb.lockscreendial.view.LockscreenContactCell;

public class CellRemoveClickListener implements android.view.View.OnClickListener {

    final LockscreenContactCell cell;

    public CellRemoveClickListener(LockscreenContactCell contactCell) {
        this.cell = contactCell;
    }

    public void onClick(View v) {
        if(LockscreenContactCell.getCellListener(this.cell) != null) {
            LockscreenContactCell.getCellListener(this.cell).onCellRemoved(this.cell);
        }

    }
}
