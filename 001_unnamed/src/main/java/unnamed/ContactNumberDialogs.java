/*
 * Static helpers that show dialogs for a phone number and dispatch the same refresh event that
 * CallingMarkWindow sends. Their results reach callers through a SelectionCallback.
 */
package unnamed;

import android.content.Context;

import java.util.List;

public class ContactNumberDialogs
{
  /**
   * The list holds the mark type texts in order plus one extra entry at the end, so three types
   * give four items with the extra one at index 3. The number is formatted into the title.
   */
  public static void showPhoneChoiceDialog(Context context, String phone, List<MarkType> markTypes, SelectionCallback changeListener)
  {
    String[] items = new String[markTypes.size() + 1];
    for (int i = 0; i < markTypes.size(); i++) {
      items[i] = markTypes.get(i).text;
    }
    items[markTypes.size()] = context.getResources().getString(2131428268);
    String title = String.format(context.getResources().getString(2131427519), new Object[] { phone });
    DialogUtil.showListDialog(context, title, items, new PhoneChoiceClickListener(markTypes, phone, changeListener, context));
  }

  static void showNumberEditDialog(Context context, String number, SelectionCallback changeListener)
  {
    // The note is looked up by the normalized number with spaces removed. The callback still gets
    // the number as passed in.
    String dialNumber = CallNumberHelper.getNormalizedNumber(CallNumberHelper.keepDialChars(number));
    String curNote = CallLogEngine.getInstance().getPhoneExtraNameByPhone(dialNumber);
    curNote = StringUtils.removeSpaces(curNote);
    String title = String.format(context.getResources().getString(2131427519), new Object[] { number });

    DialogUtil.showInputDialog(context, title, null, curNote, 20, -1, 2131427604, 2131427601, -1, false, new NumberInputCallback(context, number, changeListener), null);
  }

  static void notifyExtraInfoRefresh()
  {
    ((EventCenter)ServiceLocator.getService("EventCenter")).dispatchEvent("self_extra_info_refresh", -1, -1, -1, null);
  }
}
