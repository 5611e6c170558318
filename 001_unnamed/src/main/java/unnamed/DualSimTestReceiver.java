/*
 * Receives SMS sent results and dual-SIM phone-state broadcasts for the dual-SIM test screen and
 * forwards them to the handler set through setHandler. Message 2 carries the SIM slot and the send
 * result. Messages 4 and 5 mark an incoming call on the first or the other SIM. Message 3 marks a
 * call reaching state 2 after setCallPending(true). A toast also reports each known send result.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.tencent.pb.adaptation.dualsim.common.DualSimUtils.ACTION_NAME;
import com.tencent.pb.adaptation.dualsim.test.DualSimTestActivity;

public class DualSimTestReceiver extends BroadcastReceiver {
    final DualSimTestActivity activity;
    /**
     * Must be set before any matching broadcast arrives, since onReceive uses it without a null
     * check.
     */
    private Handler handler = null;
    /**
     * Armed by setCallPending(true) and cleared the first time state 2 is seen, so message 3 goes
     * out at most once per arming.
     */
    private boolean callPending = false;

    public DualSimTestReceiver(DualSimTestActivity activity) {
        this.activity = activity;
    }

    public void setHandler(Handler handler){
        this.handler = handler;
    }

    public void setCallPending(boolean pending){
        this.callPending = pending;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action != null) {
            if ("1MSG_SENT".equals(action) || "2MSG_SENT".equals(action)) {
                int sendResult = this.getResultCode();

                Message msg = handler.obtainMessage();
                msg.what = 2;
                // arg1 is the slot taken from the action prefix: 1 for "1MSG_SENT" and 2 for
                // "2MSG_SENT". arg2 is the raw result code.
                msg.arg1 = "1MSG_SENT".equals(action) ? 1 : 2;
                msg.arg2 = sendResult;
                handler.sendMessage(msg);

                // -1 is Activity.RESULT_OK, 1 to 3 are SmsManager error codes
                switch (sendResult) {
                    case -1:
                        Toast.makeText(activity.getBaseContext(), "SMS sent success actions", Toast.LENGTH_SHORT).show();
                        break;
                    case 1:
                        Toast.makeText(activity.getBaseContext(), "SMS generic failure actions", Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        Toast.makeText(activity.getBaseContext(), "SMS radio off failure actions", Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        Toast.makeText(activity.getBaseContext(), "SMS null PDU failure actions", Toast.LENGTH_SHORT).show();
                        break;
                }
            } else if (!intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL) && DualSimUtils.ACTION_NAME.isContainedActionName(intent.getAction())) {
                switch(DualSimManager.getInstance().getPhoneState(context,intent)){
                    case 1:
                        int pos = DualSimManager.getInstance().getSimPosByInComingIntent(intent);
                        // A negative slot sends nothing; slot 0 gives message 4 and any other slot
                        // gives message 5.
                        if(pos >= 0){
                            handler.sendEmptyMessage(pos == 0 ? 4 : 5);
                        }
                        break;
                    case 2:
                        if(callPending){
                            callPending = false;
                            handler.sendEmptyMessage(3);
                        }
                        break;
                }
            }
        }
    }

}
