package unnamed;

import android.view.View;

/** The action button of a yellow-page result row: dials the number in its tag. */
public class ItemActionClickListener implements View.OnClickListener {
    final YellowPageListAdapter adapter;

    public ItemActionClickListener(YellowPageListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Object phone = v.getTag();
        if (phone instanceof String && ((String) phone).length() > 0) {
            CallNumberHelper.dial(adapter.activity, false, (String) phone);
        }
    }
}
