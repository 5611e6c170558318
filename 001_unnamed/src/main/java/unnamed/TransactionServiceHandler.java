/*
 * Message handler bound to the given looper that logs every message and shows a toast only for
 * message 3. For that message, arg1 is a string resource id, and arg2 fills its single format
 * argument. Other message codes, an arg1 of -1 and blank text show nothing.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.mms.transaction.TransactionService;

public class TransactionServiceHandler extends Handler {

    final TransactionService service;

    public TransactionServiceHandler(TransactionService transactionService, Looper looper) {
        super(looper);
        this.service = transactionService;
    }

    public void handleMessage(Message msg) {
        Log.d("pbmms",
                "msg.what : " + msg.what + " msg.arg1 : " + msg.arg1);
        String text = null;
        switch(msg.what) {
            case 1:
            case 2:
            default:
                break;
            case 3:
                if(-1 != msg.arg1) {
                    // getString formats the resource with arg2 as its integer argument. For
                    // example, arg2 of 2 fills the resource's placeholder with 2.
                    text = this.service.getString(msg.arg1, new Object[]{Integer.valueOf(msg.arg2)});
                }
        }

        // Whitespace-only text is skipped, so no empty toast appears. The toast uses the service
        // as its context and duration value 1.
        if(text != null && text.trim().length() > 0) {
            Toast.makeText(this.service, text, 1).show();
        }

    }
}
