/*
 * Animator listener that sets the toast view to INVISIBLE when its animation ends, so the view
 * stops showing but keeps its layout space.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.tencent.wecall.voip.ticker.view.VoipToastView;

public class ToastHideListener extends AnimatorListenerAdapter {
  final VoipToastView view;

  public ToastHideListener(VoipToastView view) {
    this.view = view;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    view.setVisibility(View.INVISIBLE);
  }

}
