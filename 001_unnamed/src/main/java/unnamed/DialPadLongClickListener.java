/*
 * Copies the dial pad's input to the clipboard on a long press and confirms it with a toast.
 */
package unnamed;

import android.text.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import com.tencent.pb.calllog.view.DialPadView;

public class DialPadLongClickListener implements View.OnLongClickListener
{
  final DialPadView dialPad;

  public DialPadLongClickListener(DialPadView paramDialPadView)
  {
    this.dialPad = paramDialPadView;
  }

  public boolean onLongClick(View paramVIew)
  {
    // Returns false on empty input, so the long press is not consumed and no toast appears.
    if (DialPadView.getInputEditText(this.dialPad).getText().toString().length() == 0)
      return false;
    ((ClipboardManager)this.dialPad.getContext().getSystemService("clipboard")).setText(DialPadView.getInputEditText(this.dialPad).getText().toString());
    Toast.makeText(this.dialPad.getContext(), this.dialPad.getResources().getString(R.string.pb_edit_number_dial_copy_text), 0).show();
    return true;
  }
}
