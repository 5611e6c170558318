package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.mms.transaction.TransactionService;

/**
 * TransactionService's listener of connectivity changes: when a slot with waiting transactions
 * has its MMS network, that slot's worker takes the next one.
 */
public class ConnectivityReceiver extends BroadcastReceiver {
    private final TransactionService service;

    /** handler: where the service wants the news; the workers are told directly. */
    public ConnectivityReceiver(TransactionService service, Handler handler) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!DualSimManager.getInstance().isMmsInProgress()) {
            return;
        }
        for (SimServiceHandler worker : TransactionService.getSimHandlers(service)) {
            if (worker != null && !SimServiceHandler.isIdle(worker)
                    && DualSimManager.getInstance().isMmsNetworkAvailable(SimServiceHandler.getSimPos(worker))) {
                Log.d("pbmms", "connectivity: MMS network up on sim", SimServiceHandler.getSimPos(worker));
                worker.sendEmptyMessage(4);
            }
        }
    }
}
