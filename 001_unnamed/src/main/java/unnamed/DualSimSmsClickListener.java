/*
 * Handles a click on the dual-SIM test screen: it hides the keyboard, sends the typed text as a
 * test SMS with slot argument 0, and shows one of two labels in the result view, each in its own
 * text colour.
 */
package unnamed;

import android.view.View;

import com.tencent.pb.adaptation.dualsim.test.DualSimTestActivity;
import com.tencent.pb.common.util.PhoneBookUtils;

public class DualSimSmsClickListener
  implements View.OnClickListener
{
  public DualSimSmsClickListener(DualSimTestActivity paramDualSimTestActivity)
  {
    this.activity = paramDualSimTestActivity;
  }

  public void onClick(View paramView)
  {
    PhoneBookUtils.hideSoftInput(this.activity);
    // Cleared before the send so an old result never stays visible next to the new attempt.
    this.activity.resultText.setText("");
    String localString = this.activity.inputEdit.getText().toString();
    if (DualSimTestActivity.sendTestSms(this.activity, localString, 0))
    {
      this.activity.resultText.setText("SMS1API\u6210\u529f");
      this.activity.resultText.setTextColor(-16711936);
      return;
    }
    this.activity.resultText.setText("SMS1API\u5931\u8d25");
    this.activity.resultText.setTextColor(-65536);
  }

  final DualSimTestActivity activity;
}
