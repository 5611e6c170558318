/*
 * Maps the first three rows of the record activity's popup menu, by position, to its three menu
 * handlers. A click on any row, including positions past 2 that run no handler, then dismisses the
 * activity's menuPopup.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.wecall.voip.controller.NoTraceVoipRecordActivity;

public class RecordItemClickListener implements AdapterView.OnItemClickListener {
    final NoTraceVoipRecordActivity activity;

    public RecordItemClickListener(NoTraceVoipRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch(position) {
            case 0:
                this.activity.onMenuFirstItemClick();
                break;
            case 1:
                this.activity.onMenuSecondItemClick();
                break;
            case 2:
                this.activity.onMenuThirdItemClick();
        }

        this.activity.menuPopup.dismiss();
    }
}
