package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.mms.transaction.TransactionService;

import java.util.ArrayList;
import java.util.List;

/**
 * TransactionService's worker for one SIM slot, on its own thread. Message 1 (arg1 service id,
 * obj TransactionBundle) asks for a transaction: it runs at once when the slot's MMS network is
 * up, else waits until the network comes (message 4, also sent by ConnectivityReceiver). Message 3
 * keeps the MMS network requested while work remains; 100 ends the thread.
 */
public class SimServiceHandler extends Handler {

    private static final int MSG_REQUEST = 1;
    private static final int MSG_KEEP_CONNECTIVITY = 3;
    private static final int MSG_NEXT_PENDING = 4;
    private static final int MSG_QUIT = 100;
    private static final long KEEP_CONNECTIVITY_MS = 30000L;

    private final TransactionService service;
    private final int simPos;
    private final List<MmsTransaction> processing = new ArrayList<MmsTransaction>();
    private final List<MmsTransaction> pending = new ArrayList<MmsTransaction>();

    public SimServiceHandler(TransactionService service, Looper looper, int simPos) {
        super(looper);
        this.service = service;
        this.simPos = simPos;
    }

    public static boolean isIdle(SimServiceHandler handler) {
        synchronized (handler.processing) {
            return handler.processing.isEmpty() && handler.pending.isEmpty();
        }
    }

    public static int getSimPos(SimServiceHandler handler) {
        return handler.simPos;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_REQUEST:
                submit(new MmsTransaction(service, msg.arg1, (TransactionBundle) msg.obj, simPos));
                break;
            case MSG_KEEP_CONNECTIVITY:
                if (!isIdle(this)) {
                    requestNetwork();
                    sendEmptyMessageDelayed(MSG_KEEP_CONNECTIVITY, KEEP_CONNECTIVITY_MS);
                }
                break;
            case MSG_NEXT_PENDING:
                MmsTransaction next = null;
                synchronized (processing) {
                    if (!pending.isEmpty()) {
                        next = pending.remove(0);
                    }
                }
                if (next != null) {
                    submit(next);
                }
                break;
            case MSG_QUIT:
                getLooper().quit();
                break;
            default:
                break;
        }
    }

    /** -1 when the network cannot be had, 0 when it is up, 1 when it is coming. */
    private int requestNetwork() {
        try {
            return service.beginMmsConnectivity(simPos);
        } catch (Exception e) {
            Log.w("pbmms", "beginMmsConnectivity", e);
            return -1;
        }
    }

    private void submit(MmsTransaction transaction) {
        synchronized (processing) {
            for (MmsTransaction t : processing) {
                if (t.isEquivalent(transaction)) {
                    return;
                }
            }
        }
        transaction.attach(service);
        int network = requestNetwork();
        if (network < 0) {
            transaction.fail();
            return;
        }
        if (network == 1) {
            synchronized (processing) {
                pending.add(transaction);
            }
            sendEmptyMessageDelayed(MSG_KEEP_CONNECTIVITY, KEEP_CONNECTIVITY_MS);
            return;
        }
        synchronized (processing) {
            processing.add(transaction);
        }
        transaction.process();
    }

    /** A transaction of this slot ended: the next waiting one runs, or the network is let go. */
    public void onTransactionFinished(MmsTransaction transaction) {
        boolean idle;
        synchronized (processing) {
            processing.remove(transaction);
            pending.remove(transaction);
            idle = processing.isEmpty() && pending.isEmpty();
        }
        if (idle) {
            removeMessages(MSG_KEEP_CONNECTIVITY);
            DualSimManager.getInstance().setMmsInProgress(false);
            service.endMmsConnectivity2(simPos);
        } else {
            sendEmptyMessage(MSG_NEXT_PENDING);
        }
    }
}
