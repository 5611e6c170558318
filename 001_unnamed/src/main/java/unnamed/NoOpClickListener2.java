/*
 * Click listener for the heart-rate test's no-record-auth dialog. Clicks do nothing, and the
 * stored RecordResultListener is never read.
 */
package unnamed;

import android.view.View;

class NoOpClickListener2
        implements View.OnClickListener {
    final RecordResultListener listener;

    NoOpClickListener2(RecordResultListener paramRecordResultListener) {
        listener = paramRecordResultListener;
    }

    @Override
    public void onClick(View paramView) {
    }
}
