package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.msg.dao.MsgItem;

/**
 * Draws one kind of row of the message list. MsgListAdapter asks each renderer whether it accepts
 * an item; the first that does creates and binds its row, and its type is the row's view type.
 * The renderers name their hooks differently (canHandle/isForItem/acceptsItem, bindView/
 * bindItemView); each name passes on to the next. A long press on a bubble asks the conversation
 * screen for the message's options (msg_topic 1536), a double tap for its preview (1552).
 */
public abstract class ItemRenderer {

    /** A row's views: the selection box and the message shown. */
    public static class BaseViewHolder {
        public CheckBox checkBox;
        public MsgItem msgItem;
        protected boolean editMode;

        public void setChecked(boolean checked) {
            if (checkBox != null) {
                checkBox.setChecked(checked);
            }
        }

        public void setEditMode(boolean editMode) {
            this.editMode = editMode;
            if (checkBox != null) {
                checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
            }
        }

        public void setSelectMode(boolean selectMode) {
            setEditMode(selectMode);
        }
    }

    protected final Context mContext;
    protected final LayoutInflater mInflater;
    private final int type;
    protected boolean selectMode;
    protected boolean editMode;

    protected final View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            return postMsgEvent(1536, v.getTag());
        }
    };

    protected final View.OnTouchListener doubleClickListener = new View.OnTouchListener() {
        private long lastUpTime;
        private Object lastTag;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getActionMasked() != MotionEvent.ACTION_UP) {
                return false;
            }
            long now = event.getEventTime();
            boolean isDouble = lastTag != null && v.getTag() == lastTag
                    && now - lastUpTime <= ViewConfiguration.getDoubleTapTimeout();
            lastUpTime = isDouble ? 0 : now;
            lastTag = isDouble ? null : v.getTag();
            return isDouble && postMsgEvent(1552, v.getTag());
        }
    };

    protected ItemRenderer(Context context, int type) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.type = type;
    }

    /** Tells the conversation screen about a gesture on the bubble of item. */
    static boolean postMsgEvent(int what, Object item) {
        if (!(item instanceof MsgItem)) {
            return false;
        }
        EventCenter center = (EventCenter) ServiceLocator.getService("EventCenter");
        if (center != null) {
            center.postEvent("msg_topic", what, 0, 0, item);
        }
        return true;
    }

    public int getType() {
        return type;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        this.editMode = selectMode;
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    /** While rows are being selected, a bubble's own actions are off. */
    protected boolean isActionDisabled() {
        return editMode;
    }

    /** The smiley size the message text is laid out with. */
    protected int getLinkifyConfig() {
        return PhoneBookUtils.APPLICATION_CONTEXT.getResources().getDimensionPixelSize(2131100002);
    }

    protected int getLinkifyMode() {
        return getLinkifyConfig();
    }

    protected int getParseOption() {
        return getLinkifyConfig();
    }

    public boolean accepts(Object item) {
        return canHandle(item);
    }

    public boolean canHandle(Object item) {
        return isForItem(item);
    }

    public boolean isForItem(Object item) {
        return acceptsItem(item);
    }

    public boolean acceptsItem(Object item) {
        return false;
    }

    public abstract View createView(Object item, ViewGroup parent);

    public void bindView(View view, Object item) {
        bindItemView(view, item);
    }

    public void bindItemView(View view, Object item) {
    }
}
