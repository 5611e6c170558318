package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * The loop dialer's list: the numbers of the latest calls, each once, newest first, with the name
 * the call log shows for them.
 */
public class TicketPhoneAdapter extends BaseAdapter {
    private static final int MAX_ENTRIES = 20;

    private final Context context;
    private final List<PhoneEntry> entries = new ArrayList<PhoneEntry>();

    public TicketPhoneAdapter(Context context) {
        this.context = context;
        List<CallLogItem> calls = CallLogEngine.getInstance().getRecentCalls(MAX_ENTRIES, false);
        HashSet<String> seen = new HashSet<String>();
        if (calls != null) {
            for (CallLogItem call : calls) {
                String number = call.getPhone();
                if (number != null && number.length() > 0 && seen.add(number)) {
                    entries.add(new PhoneEntry(number, call.getTitle()));
                }
            }
        }
    }

    /** Makes the list as tall as all its rows, so it scrolls with the page around it. */
    public void setListViewHeight(ListView listView) {
        int height = 0;
        for (int i = 0; i < getCount(); i++) {
            View row = getView(i, null, listView);
            row.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height += row.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        if (params != null) {
            params.height = height + listView.getDividerHeight() * Math.max(0, getCount() - 1);
            listView.setLayoutParams(params);
        }
    }

    public PhoneEntry getEntry(int position) {
        return position >= 0 && position < entries.size() ? entries.get(position) : null;
    }

    public int getCount() {
        return entries.size();
    }

    public Object getItem(int position) {
        return getEntry(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        PhoneEntry entry = entries.get(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText(entry.name);
        ((TextView) row.findViewById(android.R.id.text2)).setText(entry.number);
        return row;
    }
}
