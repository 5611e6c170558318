/*
 * Handles dialog button clicks; only the negative button acts, setting DialogHelper's option to
 * the inverse of the captured flag.
 */
package unnamed;

import android.content.DialogInterface;

final class ButtonClickListener2 implements DialogInterface.OnClickListener {
  final boolean enabled;

  ButtonClickListener2(boolean enabled) {
    this.enabled = enabled;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    if (which == DialogInterface.BUTTON_NEGATIVE) {
      DialogHelper.setOptionEnabled(!enabled);
    }
  }
}
