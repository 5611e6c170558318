/*
 * Dial-pad key listener that accepts the DialerKeyListener characters plus a comma. The
 * constructor takes the base character set and prepends a comma when none is present.
 */
package unnamed;

import android.text.method.DialerKeyListener;

import com.tencent.pb.calllog.view.DialPadView;
import com.tencent.pb.common.util.Log;

public class DialPadKeyListener extends DialerKeyListener
{
  private char[] acceptedChars = null;

  final DialPadView dialPadView;

  public DialPadKeyListener(DialPadView dialPadView)
  {
    this.dialPadView = dialPadView;

    this.acceptedChars = super.getAcceptedChars();

    boolean found = false;

    // make sure ',' is among the accepted characters
    for (int i = 0; i < this.acceptedChars.length; i++) {
      if (44 == this.acceptedChars[i]) {
        found = true;
        break;
      }
    }
    if (!found) {
      // The comma goes at index 0 and the base characters shift up by one, so a 12-character set
      // becomes 13.
      char[] newCharacters = new char[this.acceptedChars.length + 1];

      newCharacters[0] = 44;
      System.arraycopy(this.acceptedChars, 0, newCharacters, 1, this.acceptedChars.length);

      this.acceptedChars = newCharacters;
      Log.d("DialPadView", "NEW_CHARACTERS:" + String.valueOf(this.acceptedChars));
    }
  }

  /**
   * Overrides the hook DialerKeyListener uses to filter input, so the extended set applies.
   */
  protected char[] getAcceptedChars() {
    return this.acceptedChars;
  }
}
