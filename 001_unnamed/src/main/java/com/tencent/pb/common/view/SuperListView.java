/*
 * A ListView with several optional behaviours: a fixed measured height, a height computed from
 * every adapter item, drawing-cache flags reapplied on each draw, and a caller veto on item
 * clicks. It installs its own platform scroll and touch listeners. The scroll listener forwards
 * events to the OnListScrollListener set by the caller and, when scrolling stops on a list
 * measured by items, posts a message to a main-thread handler that requests layout again. The
 * touch listener hides the soft keyboard on a long drag. The nested classes reach private state
 * through static accessors.
 */
package com.tencent.pb.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

import android.os.Message;
import android.view.MotionEvent;

public class SuperListView extends ListView {
    /**
     * Vertical drag distance in pixels after which the touch listener hides the keyboard.
     */
    private final int scrollThreshold = 100;
    private boolean drawingCacheEnabled = false;
    private boolean childrenDrawingCacheEnabled = false;
    private OnListScrollListener scrollListener = null;
    private boolean measureByItems = false;
    private boolean fixedHeightEnabled = false;
    private int fixedHeight;
    /**
     * Computed once when the class loads, by a case-insensitive substring test of the hardware
     * name for "mx".
     */
    private static final boolean isMxHardware = PhoneBookUtils.getHardware().toLowerCase().contains("mx");
    private OnPerformItemClickListener performItemClickListener = null;

    public interface OnListScrollListener {
        public void onScroll(AbsListView view, int firstVisibleItem,
                int visibleItemCount, int totalItemCount);

        public void onScrollStateChanged(AbsListView view, int scrollState);
    }

    public interface OnPerformItemClickListener {
        boolean onPerformItemClick(View view, int position, long id);
    }

    /** Message of the main handler: lay the list out again. */
    static final int MSG_REQUEST_LAYOUT = 1;

    /** Runs the list's deferred layout requests on the main thread. */
    static final class SuperListViewHandler extends Handler {
        private final SuperListView list;

        SuperListViewHandler(SuperListView list, Looper looper) {
            super(looper);
            this.list = list;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_REQUEST_LAYOUT) {
                requestLayoutOf(list);
            }
        }
    }

    /**
     * Hands the platform scroll events to the list's own listener. When scrolling stops on a list
     * that measures by items, a layout is asked for, since rows may have changed height.
     */
    static final class SuperListViewScrollListener implements AbsListView.OnScrollListener {
        private final SuperListView list;

        SuperListViewScrollListener(SuperListView list) {
            this.list = list;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            OnListScrollListener l = getScrollListener(list);
            if (l != null) {
                l.onScrollStateChanged(view, scrollState);
            }
            if (scrollState == SCROLL_STATE_IDLE && list.measureByItems) {
                // Sent through the main-looper handler, so the layout request runs on a later pass
                // of the main thread's message loop rather than inside the scroll callback.
                getMainHandler(list).sendEmptyMessage(MSG_REQUEST_LAYOUT);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            OnListScrollListener l = getScrollListener(list);
            if (l != null) {
                l.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }
    }

    /**
     * A finger dragged more than scrollThreshold pixels down the list closes the soft keyboard.
     * Never consumes the touch.
     */
    static final class SuperListViewTouchListener implements View.OnTouchListener {
        private final SuperListView list;
        private float downY;

        SuperListViewTouchListener(SuperListView list) {
            this.list = list;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Math.abs counts a drag in either direction. The keyboard is hidden on every
                    // move event past the threshold, not only once per gesture, and only when the
                    // list's context is an Activity.
                    if (Math.abs(event.getY() - downY) > list.scrollThreshold
                            && list.getContext() instanceof android.app.Activity) {
                        PhoneBookUtils.hideSoftInput((android.app.Activity) list.getContext());
                    }
                    break;
                default:
                    break;
            }
            // Returning false leaves the event to the list, so scrolling and clicks still work.
            return false;
        }
    }

    public static boolean isMxHardware() {
        return isMxHardware;
    }

    /**
     * Field initialisers run after the superclass constructor returns, so the handler exists
     * before init runs and before any scroll event.
     */
    private Handler mHandler = new SuperListViewHandler(this, Looper.getMainLooper());

    public SuperListView(Context context) {
        this(context, null);
        init();
    }

    public SuperListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void doRequestLayout() {
        requestLayout();
    }

    public static void requestLayoutOf(SuperListView list) {
        list.doRequestLayout();
    }

    private void init() {
        setSelector(2131034429);
        // Overload resolution by argument type picks ListView's own setOnScrollListener here. The
        // overload in this class, which takes an OnListScrollListener, only stores the caller's
        // listener for forwarding.
        setOnScrollListener(new SuperListViewScrollListener(this));
        setOnTouchListener(new SuperListViewTouchListener(this));
        if (PhoneBookUtils.getSDKVersion() >= 11) {
            // Disables the over-scroll effect on SDK level 11 and above.
            setOverScrollMode(OVER_SCROLL_NEVER);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // The cache flags are applied at every draw, so a change made through the setters below
        // takes effect on the next frame.
        setDrawingCacheEnabled(drawingCacheEnabled);
        setChildrenDrawingCacheEnabled(childrenDrawingCacheEnabled);
        setChildrenDrawnWithCacheEnabled(childrenDrawingCacheEnabled);
        super.draw(canvas);
    }

    public void setmIsDrawingCache(boolean isDrawingCache) {
        this.drawingCacheEnabled = isDrawingCache;
    }

    public void setmIsChildrenDrawingCache(boolean isChildrenDrawingCache) {
        this.childrenDrawingCacheEnabled = isChildrenDrawingCache;
    }

    /**
     * An overload of the platform method with a different parameter type. It replaces the
     * forwarding target, and null stops forwarding.
     */
    public void setOnScrollListener(OnListScrollListener l) {
        scrollListener = l;
    }

    public static Handler getMainHandler(SuperListView list) {
        return list.mHandler;
    }

    public static OnListScrollListener getScrollListener(SuperListView list) {
        return list.scrollListener;
    }

    public void setMeasureByItems(boolean useChildrenHeight) {
        this.measureByItems = useChildrenHeight;
    }

    /**
     * Sizes the list to show every item. Each item is built, passing the previous view as
     * convertView, and measured at the current width; the heights are summed with one divider
     * between each pair. For example, three items of 50 px and dividers of 2 px give 150 + 2 * 2 =
     * 154. An empty adapter gives height 0, and a null adapter leaves the list unchanged.
     */
    public void setListViewHeightBasedOnChildren() {
        ListAdapter listAdapter = this.getAdapter();
        if (null == listAdapter)
            return;
        try {

            int desiredWidth = MeasureSpec.makeMeasureSpec(this.getWidth(),
                    MeasureSpec.UNSPECIFIED);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(desiredWidth,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            View listItem = null;
            int totalHeight = 0;
            for (int i = 0; i < listAdapter.getCount(); i++) {
                listItem = listAdapter.getView(i, listItem, this);
                if (i == 0) {
                    listItem.setLayoutParams(params);
                }

                listItem.measure(desiredWidth, MeasureSpec.UNSPECIFIED);
                totalHeight += listItem.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params2 = this.getLayoutParams();
            params2.height = totalHeight
                    + (this.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
            this.setLayoutParams(params2);
            requestLayout();
        } catch (Throwable t) {
            // A failure while building or measuring items is logged and leaves the list's height
            // as it was.
            Log.w("SuperListView" ,"setListViewHeightBasedOnChildren", t);
        }
    }

    /**
     * Rewrites the height spec for onMeasure when measuring by items. AT_MOST passes through.
     * EXACTLY keeps its mode, but its size becomes the sum of all item heights plus dividers.
     * UNSPECIFIED becomes size 0.
     */
    private int measureHeightOfItems(int deltaSpec) {
        int specModeH = MeasureSpec.getMode(deltaSpec);
        int specSizeH = deltaSpec;
        if (specModeH != MeasureSpec.AT_MOST) {
            if (specModeH == MeasureSpec.EXACTLY) {
                ListAdapter listAdapterU = getAdapter();
                if (listAdapterU != null) {
                    int totalHeightU = 0;
                    for (int itemPos = 0; itemPos < listAdapterU.getCount(); itemPos++) {
                        // Each item is built fresh with no convertView and measured with spec 0,
                        // which is UNSPECIFIED with size 0, so it takes its natural size.
                        View item = listAdapterU.getView(itemPos, null, this);
                        item.measure(0, 0);
                        totalHeightU += item.getMeasuredHeight();
                    }
                    specSizeH = totalHeightU
                            + (getDividerHeight() * Math.max(0, listAdapterU.getCount() - 1));
                }
            } else {
                specSizeH = 0;
            }
        }
        return MeasureSpec.makeMeasureSpec(specSizeH, specModeH);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A fixed height takes precedence over measuring by items, with the width taken from the
        // width spec. Nothing in this class sets fixedHeightEnabled back to false, so after
        // setFixedHeight every pass measures this way.
        if (fixedHeightEnabled) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), fixedHeight);
        } else {
            if (measureByItems) {
                widthMeasureSpec = adjustWidthSpec(widthMeasureSpec);
                heightMeasureSpec = measureHeightOfItems(heightMeasureSpec);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private int adjustWidthSpec(int spec) {
        return spec;
    }

    public void setFixedHeight(int height) {
        fixedHeightEnabled = true;
        fixedHeight = height;
    }

    public void setPerformItemClickListener(OnPerformItemClickListener listener) {
        performItemClickListener = listener;
    }

    @Override
    public boolean performItemClick(View view, int position, long id) {
        // A listener returning false cancels the click, so the list's OnItemClickListener is not
        // called. A listener returning true, or no listener, runs the normal click.
        if (performItemClickListener != null && !performItemClickListener.onPerformItemClick(view, position, id)) {
            return false;
        }
        return super.performItemClick(view, position, id);
    }
}
