package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.tencent.pb.contact.model.ContactDetail;
import com.tencent.pb.contact.model.ContactValueItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The numbers of a contact for its business card, each with a check mark. In single mode picking
 * a number drops the others; in multi mode each toggles. All numbers start picked in multi mode,
 * the first one in single mode. Every change is reported to the callback.
 */
public class ContactEditAdapter extends BaseAdapter {
    private final Activity activity;
    private final ContactEditCallback callback;
    private final int mode;
    private final List<String> numbers = new ArrayList<String>();
    private final List<Boolean> checked = new ArrayList<Boolean>();

    public ContactEditAdapter(Activity activity, ContactDetail detail, ContactEditCallback callback, int mode) {
        this.activity = activity;
        this.callback = callback;
        this.mode = mode;
        if (detail != null && detail.getPhones() != null) {
            for (ContactValueItem item : detail.getPhones()) {
                if (item != null && !StringUtils.isEmpty(item.getValue()) && !numbers.contains(item.getValue())) {
                    numbers.add(item.getValue());
                    checked.add(mode == ContactEditMode.GROUP_MODE_MULTI || numbers.size() == 1);
                }
            }
        }
    }

    public List<String> getSelectedAddresses() {
        ArrayList<String> list = new ArrayList<String>();
        for (int i = 0; i < numbers.size(); i++) {
            if (checked.get(i)) {
                list.add(numbers.get(i));
            }
        }
        return list;
    }

    public void toggle(int position) {
        if (mode == ContactEditMode.GROUP_MODE_SINGLE) {
            for (int i = 0; i < checked.size(); i++) {
                checked.set(i, i == position);
            }
        } else {
            checked.set(position, !checked.get(position));
        }
        notifyDataSetChanged();
        if (callback != null) {
            callback.onSelectionChanged();
        }
    }

    @Override
    public int getCount() {
        return numbers.size();
    }

    @Override
    public Object getItem(int position) {
        return numbers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CheckedTextView row = (CheckedTextView) convertView;
        if (row == null) {
            int layout = mode == ContactEditMode.GROUP_MODE_SINGLE ? android.R.layout.simple_list_item_single_choice
                    : android.R.layout.simple_list_item_multiple_choice;
            row = (CheckedTextView) LayoutInflater.from(activity).inflate(layout, parent, false);
        }
        row.setText(numbers.get(position));
        row.setChecked(checked.get(position));
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(position);
            }
        });
        return row;
    }
}
