/*
 * Handles a choice in a dialog list. It first runs an optional Runnable, then, when the index lies
 * within items, dials name through CallNumberHelper.dialWithSimInternal. The call uses the Integer
 * at the same index of codes and the stored flag.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import java.util.List;

final class ListItemClickListener2 implements DialogInterface.OnClickListener {
    final Runnable clickRunnable;
    final Context context;
    final List codes;
    final String[] items;
    final String name;
    final boolean flag;

    ListItemClickListener2(Runnable runnable, String[] items, Context context, String name, List codes, boolean flag) {
        this.clickRunnable = runnable;
        this.items = items;
        this.context = context;
        this.name = name;
        this.codes = codes;
        this.flag = flag;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        if (clickRunnable != null) {
            clickRunnable.run();
        }
        // codes must hold an Integer at each index below items.length, or get or the cast throws.
        if (items.length > i) {
            CallNumberHelper.dialWithSimInternal(context, true, name, ((Integer) codes.get(i)).intValue(), flag);
        }
    }
}
