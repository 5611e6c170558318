package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over a list of items, with the context its rows are built in; the rows come
 * from BaseListAdapter's newView/bindView hooks.
 */
public abstract class BaseViewAdapter<T> extends BaseListAdapter {
    protected final Context mContext;
    private List<T> items = new ArrayList<T>();

    public BaseViewAdapter(Context context) {
        this.mContext = context;
    }

    public void setItems(List<T> items) {
        this.items = items != null ? items : new ArrayList<T>();
    }

    public List<T> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
