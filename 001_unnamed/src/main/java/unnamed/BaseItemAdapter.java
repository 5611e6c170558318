package unnamed;

import android.content.Context;

/**
 * Base of the message-row renderers; type is the row's view type in the list.
 */
public abstract class BaseItemAdapter extends ItemRenderer {

    public BaseItemAdapter(Context context, int type) {
        super(context, type);
    }
}
