package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;


import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a conversation list: name (with the message count), date and summary, with a check box
 * in select mode. A conversation with unread messages shows its name in bold.
 */
public class ConversationAdapter extends BaseAdapter {

    private Context context;
    private final ListView listView;
    private List<Conversation> items = new ArrayList<Conversation>();
    private boolean selectMode;
    private boolean archiveMode;
    private boolean itemMenuEnabled = true;
    private boolean itemDeleteEnabled = true;
    private boolean horizontalScrollDisabled;
    private boolean leftBoxLoading;

    public ConversationAdapter(Context context, ListView listView) {
        this.context = context;
        this.listView = listView;
    }

    public void bindActivity(Activity activity) {
        this.context = activity;
    }

    public void setItems2(List<Conversation> conversations) {
        items = conversations != null ? new ArrayList<Conversation>(conversations) : new ArrayList<Conversation>();
        notifyDataSetChanged();
    }

    public List<Conversation> getItems2() {
        return items;
    }

    public List<Conversation> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Conversation getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        Conversation conversation = getItem(position);
        return conversation != null ? conversation.getId() : -1;
    }

    /**
     * Leaving select mode unchecks every row.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        if (!selectMode) {
            for (Conversation conversation : items) {
                conversation.setSelected(false);
            }
        }
        notifyDataSetChanged();
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    public void setArchiveMode(boolean archiveMode) {
        this.archiveMode = archiveMode;
    }

    public boolean isArchiveMode() {
        return archiveMode;
    }

    public void setItemMenuEnabled(boolean enabled) {
        this.itemMenuEnabled = enabled;
        if (listView != null) {
            listView.setLongClickable(enabled);
        }
    }

    public void setItemDeleteEnabled(boolean enabled) {
        this.itemDeleteEnabled = enabled;
    }

    public boolean isItemDeleteEnabled() {
        return itemDeleteEnabled;
    }

    public void setHorizontalScrollDisabled(boolean disabled) {
        this.horizontalScrollDisabled = disabled;
    }

    /**
     * Flips the selection of the conversation shown in this row (a view getView made).
     */
    public void toggleCheck(View rowView) {
        RowViews row = (RowViews) rowView.getTag();
        if (row != null && row.item != null) {
            row.item.setSelected(!row.item.isSelected());
            row.check.setChecked(row.item.isSelected());
        }
    }

    public void resetLeftBox(boolean loading) {
        this.leftBoxLoading = loading;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RowViews row;
        if (convertView == null) {
            row = new RowViews(parent.getContext());
            convertView = row.root;
            convertView.setTag(row);
        } else {
            row = (RowViews) convertView.getTag();
        }
        Conversation conversation = getItem(position);
        row.item = conversation;
        String name = !TextUtils.isEmpty(conversation.getName()) ? conversation.getName() : conversation.getNumber();
        if (conversation.getMessageCount() > 1) {
            name = name + " (" + conversation.getMessageCount() + ")";
        }
        row.name.setText(name);
        boolean unread = conversation.getUnreadCount() > 0;
        row.name.setTypeface(null, unread ? Typeface.BOLD : Typeface.NORMAL);
        row.date.setText(conversation.getDate());
        row.summary.setText(conversation.getSummary());
        row.check.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        row.check.setChecked(conversation.isSelected());
        return convertView;
    }

    private static final class RowViews {
        final LinearLayout root;
        final TextView name;
        final TextView date;
        final TextView summary;
        final CheckBox check;
        Conversation item;

        RowViews(Context context) {
            int padding = DensityUtil.dip2px(10f);
            root = new LinearLayout(context);
            root.setOrientation(LinearLayout.HORIZONTAL);
            root.setGravity(Gravity.CENTER_VERTICAL);
            root.setPadding(padding, padding, padding, padding);
            check = new CheckBox(context);
            check.setFocusable(false);
            check.setClickable(false);
            root.addView(check);
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            root.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            LinearLayout top = new LinearLayout(context);
            texts.addView(top);
            name = new TextView(context);
            name.setSingleLine(true);
            name.setTextSize(17);
            top.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            date = new TextView(context);
            date.setTextSize(12);
            top.addView(date);
            summary = new TextView(context);
            summary.setSingleLine(true);
            summary.setEllipsize(TextUtils.TruncateAt.END);
            summary.setTextSize(14);
            texts.addView(summary);
        }
    }
}
