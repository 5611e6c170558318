package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.pb.adaptation.dualsim.test.DualSimTestActivity;

/**
 * Shows on the dual-SIM test screen what the receivers saw: 0/1 an SMS went out on card 1/2,
 * 2 an SMS result (arg1 the card, arg2 the result code, -1 = sent), 3 the test call ended, 4/5 a
 * call rang on card 1/2.
 */
public class SimEventHandler extends Handler {
    final DualSimTestActivity activity;

    public SimEventHandler(DualSimTestActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.simOneSmsStatus.setText("SMS out on card 1");
                break;
            case 1:
                activity.simTwoSmsStatus.setText("SMS out on card 2");
                break;
            case 2:
                (msg.arg1 == 1 ? activity.simOneSmsStatus : activity.simTwoSmsStatus)
                        .setText(msg.arg2 == -1 ? "SMS sent" : "SMS failed: " + msg.arg2);
                break;
            case 3:
                (DualSimTestActivity.getCurrentSimPos(activity) <= 0 ? activity.simOneCallStatus : activity.simTwoCallStatus)
                        .setText("call ended");
                break;
            case 4:
                activity.simOneCallStatus.setText("ringing on card 1");
                break;
            case 5:
                activity.simTwoCallStatus.setText("ringing on card 2");
                break;
            default:
                break;
        }
    }
}
