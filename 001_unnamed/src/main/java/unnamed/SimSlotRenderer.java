package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The header row that names the SIM card (and the time) the following messages came in on, on
 * dual-SIM phones.
 */
public class SimSlotRenderer extends ItemRenderer {

    public SimSlotRenderer(Context context, int type) {
        super(context, type);
    }

    @Override
    public boolean acceptsItem(Object item) {
        return item instanceof MsgWrapper;
    }

    @Override
    public View createView(Object item, ViewGroup parent) {
        TextView view = new TextView(mContext);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    @Override
    public void bindItemView(View view, Object item) {
        MsgWrapper wrapper = (MsgWrapper) item;
        ((TextView) view).setText(DualSimManager.getInstance().getSimName(wrapper.getCount()) + "  "
                + DateUtil.formatRelativeDate(wrapper.getInfo().date));
    }
}
