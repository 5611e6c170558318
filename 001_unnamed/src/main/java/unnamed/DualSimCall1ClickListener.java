/*
 * Click handler on the dual-SIM test screen that dials the typed number through the Call1 API and
 * reports the outcome in resultText.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;

import com.tencent.pb.adaptation.dualsim.test.DualSimTestActivity;
import com.tencent.pb.common.util.PhoneBookUtils;

public class DualSimCall1ClickListener implements View.OnClickListener {
    public DualSimCall1ClickListener(DualSimTestActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        // The soft keyboard is hidden and the old result is cleared before dialing, so a stale
        // message never stays next to a new attempt.
        PhoneBookUtils.hideSoftInput(activity);
        activity.resultText.setText("");
        // SIM 1 is marked as calling and the indicator turned on before the dial call, so the
        // screen shows the attempt while it runs.
        DualSimTestActivity.setCallingSim(activity, 1);
        activity.statusIndicator.setActive(true);
        String number = activity.numberInput.getText()
            .toString();
        boolean re = DualSimTestActivity.dialWithCall1Api(activity, number, 0);
        if (re) {
            activity.resultText.setText("Call1API成功");
            activity.resultText.setTextColor(Color.GREEN);
        } else {
            activity.resultText.setText("Call1API失败");
            activity.resultText.setTextColor(Color.RED);
            // On failure the calling SIM goes back to -1 and the indicator turns off, undoing the
            // state set above; on success both stay set.
            DualSimTestActivity.setCallingSim(activity, -1);
            activity.statusIndicator.setActive(false);
        }
    }
    
    final DualSimTestActivity activity;
}
