package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.List;

/**
 * Rows of RadioItem: the title (with the location or address under it when set) and a radio mark
 * on checked items, unless marks are turned off.
 */
class RadioListAdapter extends BaseAdapter {
    private final Context context;
    private final List<RadioItem> items;
    private final boolean showMark;

    RadioListAdapter(Context context, List<RadioItem> items) {
        this(context, items, true);
    }

    RadioListAdapter(Context context, List<RadioItem> items, boolean showMark) {
        this.context = context;
        this.items = items;
        this.showMark = showMark;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public RadioItem getItem(int position) {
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
        RadioItem item = items.get(position);
        String sub = !TextUtils.isEmpty(item.getLocation()) ? item.getLocation() : item.getAddress();
        String title = String.valueOf(item.getTitle());
        row.setText(TextUtils.isEmpty(sub) ? title : title + "\n" + sub);
        if (!showMark) {
            row.setCheckMarkDrawable(null);
        }
        row.setChecked(item.isChecked());
        return row;
    }
}
