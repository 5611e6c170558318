package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * List adapter base: a row view is made once for its view type and bound on every getView.
 * Subclasses name the two hooks newView/createView/createItemView and bindView/bindItemView; each
 * name forwards to the next, so any one of them may be overridden.
 */
public abstract class BaseListAdapter extends android.widget.BaseAdapter {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        View view = isNeedsNewView(position, convertView, type) ? newView(position, parent, type) : convertView;
        bindView(view, position, type);
        return view;
    }

    /** Whether the row needs a fresh view instead of the recycled one (by default: none to recycle). */
    protected boolean isNeedsNewView(int position, View convertView, int type) {
        return convertView == null;
    }

    protected View newView(int position, ViewGroup parent, int type) {
        return createView(position, parent, type);
    }

    protected View createView(int position, ViewGroup parent, int type) {
        return createItemView(position, parent, type);
    }

    protected View createItemView(int position, ViewGroup parent, int type) {
        return null;
    }

    protected void bindView(View view, int position, int type) {
        bindItemView(view, position, type);
    }

    protected void bindItemView(View view, int position, int type) {
    }
}
