/*
 * Generic list adapter base that holds its rows in a list and reports a cached count. Subclasses
 * fill it through setItems and read it back through getItems. getItem returns null for
 * out-of-range positions, and every item id is 0.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter2<T> extends BaseListAdapter {

    protected Context mContext;
    protected int mCount = 0;
    protected int size = 0;

    protected List<T> items = new ArrayList<T>();
    protected List<T> allItems = new ArrayList<T>();

    protected LayoutInflater inflater;

    public BaseListAdapter2(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * A null list is swapped for a fresh empty list, so items is never null. items and allItems
     * then share one list, and mCount and size both take its size.
     */
    protected void setItems(List<T> items) {
        if (items == null) {
            this.items = new ArrayList<T>();

            this.allItems = this.items;
            mCount = 0;
            size = 0;
        } else {
            this.items = items;
            this.allItems = items;
            size = this.mCount = this.items.size();
        }
    }

    protected List<T> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        // Only setItems updates this count, so rows added to the list directly are not counted
        // until setItems runs again.
        return mCount;
    }

    @Override
    public T getItem(int position) {
        if (position >= 0 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


}
