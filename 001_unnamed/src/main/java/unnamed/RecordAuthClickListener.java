/*
 * Click handler that exits the owning task's engine room and then reports a fixed statistic event.
 */
package unnamed;

import android.view.View;

class RecordAuthClickListener implements View.OnClickListener {
    final RecordNoAuthTask task;

    RecordAuthClickListener(RecordNoAuthTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        this.task.engine.exitRoom();
        StatReporter.report(505, 17, "1");
    }
}
