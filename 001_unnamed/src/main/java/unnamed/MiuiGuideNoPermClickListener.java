/*
 * Click handler for the no-record-permission dialog: stops recording of the checker's activity
 * with reason NO_PERM, then sends a fixed stat report.
 */
package unnamed;

import android.view.View;

import com.tencent.wecall.voip.controller.VoipAdapterActivity;

class MiuiGuideNoPermClickListener implements View.OnClickListener {
    final MiuiGuideChecker outer;

    MiuiGuideNoPermClickListener(MiuiGuideChecker parent) {
        this.outer = parent;
    }

    public void onClick(View view) {
        VoipAdapterActivity.stopRecord(outer.activity, VoipAdapterActivity.EmStopRecordReason.NO_PERM);
        StatReporter.report(505, 17, "1");
    }
}
