/*
 * Ticker listener, built by passing 2 to PriorityTickerView, that shows ticker text as a toast.
 * showTicker returns early, logging the reason, in this order: empty text, an idle VoIP call,
 * PhoneBookUtils.inPhonebook being false, or a ringing call.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

public class ToastTickerController extends PriorityTickerView {

  public ToastTickerController() {
    super(2);
  }

  @Override
  public void showTicker(CharSequence tickerText, long duration, int... resId) {
    if (TextUtils.isEmpty(tickerText)) {
      return;
    }

    if (VoipUtil.isVoipCallIdle()) {
      com.tencent.pb.common.util.Log
          .w("VoipToastController", "showTickerText isVoipCallIdle");
      return;
    }

    if (!PhoneBookUtils.inPhonebook) {
      com.tencent.pb.common.util.Log.d("VoipToastController", "showTickerText not sInPhonebook");
      return;
    }

    if (CallState.getInstance().ringing) {
      Log.d("VoipToastController", "showTickerText VoipCallStat_hiden");
      return;
    }

    ToastUtil.showToast(tickerText.toString(), (0));
  }

}
