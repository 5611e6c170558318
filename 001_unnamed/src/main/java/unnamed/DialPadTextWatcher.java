/*
 * Keeps the dial pad's input, delete button and hint in step with the typed number, and passes
 * each new text to the search status listener.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.tencent.pb.calllog.view.DialPadView;

public class DialPadTextWatcher implements TextWatcher
{
  final DialPadView dialPad;

  public DialPadTextWatcher(DialPadView paramDialPadView)
  {
    this.dialPad = paramDialPadView;
  }

  public void afterTextChanged(Editable paramEditable)
  {
    int i = DialPadView.getInputEditText(this.dialPad).getText().length();
    // Focus is requested only when the cursor sits before the end of non-empty text. For "123"
    // with the cursor at 1 the field takes focus; with the cursor at 3 the cursor is hidden
    // instead.
    if ((DialPadView.getInputEditText(this.dialPad).getSelectionStart() < i) && (i != 0))
      DialPadView.getInputEditText(this.dialPad).requestFocus();
    else
      DialPadView.getInputEditText(this.dialPad).setCursorVisible(false);
    DialPadView.getSearchStatusListener(this.dialPad).onBegin(paramEditable.toString());
    // Empty text shows only the hint; any text shows the input and delete button and removes the
    // hint from layout.
    if (i == 0)
    {
      DialPadView.getInputEditText(this.dialPad).setVisibility(4);
      DialPadView.getDeleteButton(this.dialPad).setVisibility(View.INVISIBLE);
      DialPadView.getHintView(this.dialPad).setVisibility(View.VISIBLE);
    }
    else
    {
      DialPadView.getInputEditText(this.dialPad).setVisibility(0);
      DialPadView.getDeleteButton(this.dialPad).setVisibility(0);
      DialPadView.getHintView(this.dialPad).setVisibility(View.GONE);
    }
  }

  public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }
}
