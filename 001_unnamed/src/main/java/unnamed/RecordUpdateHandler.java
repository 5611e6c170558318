/*
 * Handler bound to a caller-supplied looper. On message 1 it reloads the no-trace records and then
 * refreshes the record view; other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.wecall.voip.controller.NoTraceVoipRecordActivity;

public class RecordUpdateHandler extends Handler {
    
    final NoTraceVoipRecordActivity activity;

    public RecordUpdateHandler(NoTraceVoipRecordActivity noTraceVoipRecordActivity, Looper looper) {
        // The looper given here decides which thread runs the reload and refresh; with the main
        // looper, both run on the UI thread.
        super(looper);
        this.activity = noTraceVoipRecordActivity;
    }
    
    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {

            case 1 :
                NoTraceVoipRecordActivity.reloadRecords(activity);
                NoTraceVoipRecordActivity.refreshRecordView(activity);
                return;
        }
    }
}
