/*
 * Input-dialog callback from showNumberEditDialog that saves the entered text as the call-log note
 * for the number.
 */
package unnamed;

import android.content.Context;

final class NumberInputCallback
  implements InputResultListener
{
  final Context context;
  final String number;
  final SelectionCallback changeListener;

  NumberInputCallback(Context context, String number, SelectionCallback changeListener)
  {
    this.context = context;
    this.number = number;
    this.changeListener = changeListener;
  }

  public void onInputResult(int which, String result)
  {
    // Only which equal to -2 is handled. Blank text shows a toast and saves nothing. Otherwise the
    // note is stored, the refresh event is sent, and changeListener gets -1 and false.
    if (-2 == which)
      if (StringUtils.isBlank(result)) {
        ToastUtil.show(this.context.getResources().getString(2131428697), 1);
      } else {
        CallLogEngine.getInstance().updateCallLogNote(this.number, result);
        ContactNumberDialogs.notifyExtraInfoRefresh();
        if (this.changeListener != null)
          this.changeListener.onItemChosen(-1, false);
      }
  }
}
