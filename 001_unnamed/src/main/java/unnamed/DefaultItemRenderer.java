package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.pb.msg.dao.MsgItem;

/**
 * The row for items no other renderer accepts: the message body as plain text.
 */
public class DefaultItemRenderer extends ItemRenderer {

    public DefaultItemRenderer(Context context) {
        super(context, 9);
    }

    @Override
    public boolean canHandle(Object item) {
        return true;
    }

    @Override
    public View createView(Object item, ViewGroup parent) {
        TextView view = new TextView(mContext);
        int padding = DensityUtil.dip2px(10f);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    @Override
    public void bindView(View view, Object item) {
        ((TextView) view).setText(item instanceof MsgItem ? ((MsgItem) item).getBody() : String.valueOf(item));
    }
}
