package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The time row between messages more than five minutes apart (a RecentInterceptGuard in the
 * list): the time of the message that follows.
 */
public class ImageBubbleRenderer extends ItemRenderer {

    public ImageBubbleRenderer(Context context, int type) {
        super(context, type);
    }

    @Override
    public boolean acceptsItem(Object item) {
        return item instanceof RecentInterceptGuard;
    }

    @Override
    public View createView(Object item, ViewGroup parent) {
        TextView view = new TextView(mContext);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    @Override
    public void bindItemView(View view, Object item) {
        ((TextView) view).setText(DateUtil.formatRelativeDate(((RecentInterceptGuard) item).date));
    }
}
