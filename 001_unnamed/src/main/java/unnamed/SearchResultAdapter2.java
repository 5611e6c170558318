package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** The messages a conversation-list search found: the conversation's name and the message text. */
public class SearchResultAdapter2 extends BaseAdapter {
    private final Context context;
    private List<ChatMessage> items = new ArrayList<ChatMessage>();

    public SearchResultAdapter2(Context context) {
        this.context = context;
    }

    public void setItems(List<ChatMessage> items) {
        this.items = items != null ? new ArrayList<ChatMessage>(items) : new ArrayList<ChatMessage>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = convertView instanceof LinearLayout ? (LinearLayout) convertView : null;
        if (row == null) {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            row.addView(new TextView(context));
            row.addView(new TextView(context));
        }
        ChatMessage item = items.get(position);
        ((TextView) row.getChildAt(0)).setText(item.getName() != null ? item.getName().getValue() : item.getAddress());
        ((TextView) row.getChildAt(1)).setText(item.getMsgText() != null ? item.getMsgText().getValue() : "");
        return row;
    }
}
