package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.List;

/**
 * Rows of EvilNumberItem: icon, title and, when checkable, a check box that shows the item's
 * checked state.
 */
class ItemListAdapter extends BaseAdapter {
    private final Context context;
    private final List<EvilNumberItem> items;
    private boolean checkable = true;

    ItemListAdapter(Context context, List<EvilNumberItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    public boolean isCheckable() {
        return checkable;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public EvilNumberItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView row = (CheckedTextView) convertView;
        if (row == null) {
            row = (CheckedTextView) LayoutInflater.from(context).inflate(
                    android.R.layout.simple_list_item_multiple_choice, parent, false);
        }
        EvilNumberItem item = items.get(position);
        row.setText(item.getTitle());
        row.setCompoundDrawablesWithIntrinsicBounds(item.getIconResId() > 0 ? item.getIconResId() : 0, 0, 0, 0);
        if (!checkable) {
            row.setCheckMarkDrawable(null);
        }
        row.setChecked(item.isChecked());
        return row;
    }
}
