/*
 * Click listener that calls VoipMainActivity.hangUp for the page's activity and then reports stat
 * event 505 with 17 and "1".
 */
package unnamed;

import android.view.View;

import com.tencent.wecall.voip.controller.VoipMainActivity;

class ReportingClickListener implements View.OnClickListener {
  final VoipCallPage owner;

  ReportingClickListener(VoipCallPage page) {
    this.owner = page;
  }

  public void onClick(View view) {
    VoipMainActivity.hangUp(this.owner.activity);
    StatReporter.report(505, 17, "1");
  }
}
