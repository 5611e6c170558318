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
        View view = convertView != null ? convertView : newView(position, parent, type);
        bindView(view, position, type);
        return view;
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
