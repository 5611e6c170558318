package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.tencent.pb.common.view.SingleSelectItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of plain strings (or of the titles of single-select items) with a check mark on the row at
 * checkedItem; -1 checks none.
 */
class StringListAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> items = new ArrayList<String>();
    private final int checkedItem;

    StringListAdapter(Context context, int checkedItem, String[] items) {
        this.context = context;
        this.checkedItem = checkedItem;
        for (String item : items) {
            this.items.add(item);
        }
    }

    StringListAdapter(Context context, List<SingleSelectItem> items, int checkedItem) {
        this.context = context;
        this.checkedItem = checkedItem;
        if (items != null) {
            for (SingleSelectItem item : items) {
                this.items.add(item.getmTitle());
            }
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView row = (CheckedTextView) convertView;
        if (row == null) {
            row = (CheckedTextView) LayoutInflater.from(context).inflate(
                    android.R.layout.simple_list_item_single_choice, parent, false);
        }
        row.setText(items.get(position));
        row.setChecked(position == checkedItem);
        return row;
    }
}
