package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Draws one kind of row of the message list. MsgListAdapter asks each renderer whether it accepts
 * an item; the first that does creates and binds its row, and its type is the row's view type.
 */
public abstract class ItemRenderer {

    /**
     * The views a renderer keeps in a row's tag.
     */
    public static class BaseViewHolder {
    }

    protected final Context mContext;
    protected final LayoutInflater mInflater;
    private final int type;
    protected boolean selectMode;

    protected ItemRenderer(Context context, int type) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    public boolean accepts(Object item) {
        return canHandle(item);
    }

    public abstract boolean canHandle(Object item);

    public abstract View createView(Object item, ViewGroup parent);

    public abstract void bindView(View view, Object item);
}
