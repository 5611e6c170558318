/*
 * Click handler for the no-record-permission dialog: it asks the engine to retry recording, then
 * reports stat 505/17 with the value "1".
 */
package unnamed;

import android.view.View;

class RecordAuthViewClickListener implements View.OnClickListener {
    final RecordAuthRunnable owner;

    RecordAuthViewClickListener(RecordAuthRunnable owner) {
        this.owner = owner;
    }

    @Override  // android.view.View$OnClickListener
    public void onClick(View v) {
        owner.engine.onRecordAuthRetry();
        StatReporter.report(505, 17, "1");
    }
}
