package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.tencent.pb.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The attachment actions grid of a message input: 0 smileys, 1 photo, 2 contact card, 3 favorite
 * text, 4 timed send. A selected action (a send time is set) shows highlighted; while the actions
 * are off (own messages) only the smileys can be picked.
 */
public class AttachmentSelectPresenter {

    /** Told of the action picked. */
    public interface Listener {
        void onActionSelected(int index);
    }

    private static final int COLUMNS = 3;
    static final int[] LABELS = {R.string.attach_smiley, R.string.messagesendphoto, R.string.business_card,
            R.string.menu_favorite_msg, R.string.attach_time_send};

    private final GridView grid;
    private final Set<Integer> selected = new HashSet<Integer>();
    private final ActionAdapter adapter = new ActionAdapter();
    private Listener listener;
    private boolean actionsEnabled = true;
    private int itemHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

    public AttachmentSelectPresenter(GridView grid) {
        this.grid = grid;
        grid.setNumColumns(COLUMNS);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null && isEnabled(position)) {
                    listener.onActionSelected(position);
                }
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setItemHeight(int height) {
        this.itemHeight = height;
        adapter.notifyDataSetChanged();
    }

    public int getRowCount() {
        return (LABELS.length + COLUMNS - 1) / COLUMNS;
    }

    public void show() {
        grid.setVisibility(View.VISIBLE);
    }

    public void hide() {
        grid.setVisibility(View.GONE);
    }

    public boolean isShown() {
        return grid.getVisibility() == View.VISIBLE;
    }

    public boolean isShowing() {
        return isShown();
    }

    public void clearSelection() {
        selected.clear();
        actionsEnabled = true;
        adapter.notifyDataSetChanged();
    }

    /**
     * enabled: the actions besides smileys can be picked; live: indices are the selected actions
     * (otherwise none is).
     */
    public void update(List<Integer> indices, boolean enabled, boolean live) {
        selected.clear();
        if (live && indices != null) {
            selected.addAll(indices);
        }
        actionsEnabled = enabled;
        adapter.notifyDataSetChanged();
    }

    boolean isEnabled(int position) {
        return position == 0 || actionsEnabled;
    }

    boolean isSelected(int position) {
        return selected.contains(position);
    }

    private class ActionAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return LABELS.length;
        }

        @Override
        public Object getItem(int position) {
            return LABELS[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            TextView label = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
            label.setText(LABELS[position]);
            label.setGravity(android.view.Gravity.CENTER);
            label.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
            label.setEnabled(isEnabled(position));
            label.setSelected(isSelected(position));
            return label;
        }
    }
}
