/*
 * Shows a set of items as horizontally swiped pages of grids inside a ScrollLayout, with a row of
 * dot indicators beneath that marks the current page. setupGrid, or computeAndLayout which first
 * derives the row spacing, must run before paging: it stores the grid settings, rebuilds the grid
 * and dot lists and works out pageCount and rawCount. When cycling is on, rawCount adds a
 * placeholder page at each end. scrollToItem therefore shifts real indexes by one, and wrapIndex
 * maps layout positions back to dot indexes. Click listeners are kept in fields so that grids
 * built later get them too, and the data adapter is watched through dataSetObserver.
 */
package com.tencent.pb.msg.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.pb.R;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.AttachCallback;
import unnamed.BaseDataAdapter;
import unnamed.DensityUtil;
import unnamed.GridMath;
import unnamed.ScrollGridObserver;
import unnamed.ScrollPageListener;

public class HorizontalScrollGridView extends LinearLayout {
    /**
     * Dot diameter, converted from 6dp to pixels once when the class loads.
     */
    private static final int dotSize = DensityUtil.dipToPx(6.0f);
    private AttachCallback attachOperate;
    public boolean circulate;
    //DataSetObserver,BaseDataAdapter的观察者
    protected DataSetObserver dataSetObserver = new ScrollGridObserver(this);
    /**
     * Read by getPageCount, offsetIndex and wrapIndex, and used by setupGrid to size rawCount; set
     * it before setupGrid, because rawCount is not recomputed when this flag changes.
     */
    private boolean cycleEnabled;//使用翻页
    public ArrayList<MyGridView> gridViews;
    public LinearLayout pointContainer;
    private int rawCount;//表情页的数量,是gridViews的数量
    /**
     * Holds the ScrollLayout page index, which counts the leading placeholder when cycling, not
     * the dot index.
     */
    private int currentPage;//当前表情页的索引
    private AdapterView.OnItemClickListener itemClickListener;
    private AdapterView.OnItemLongClickListener itemLongClickListener;
    public int itemsPerPage;//每页item个数
    public int numColumns;//列数
    public ArrayList<ImageView> pointViews;
    public int selectedPointResId = R.drawable.icon_mms_editor_dot_selected;//小圆点的选中状态
    public BaseDataAdapter smileyCreator;//表情数据adapter
    public ScrollLayout scrollLayout;//整个表情页

    public int unselectedPointResId = R.drawable.icon_mms_editor_dot;
    protected int verticalSpacing;
    private boolean isWindow;

    protected int horizontalSpacing;
    protected int pageCount; //表情总页数,不包括占位的左右两页
    protected int totalItems; //表情的总数

    public HorizontalScrollGridView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Log.d("HorizontalScrollGridView", "HorizontalScrollGridView");
        this.initLists();
        this.initViews();
    }

    /**
     * Converts a ScrollLayout page index into a dot index. With cycling, the layout has
     * placeholders at 0 and count-1: for pageCount 4 the count is 6, so page 0 maps to 3 (the last
     * dot), page 5 maps to 0 and page 3 maps to 2. Without cycling the index is returned
     * unchanged.
     */
    private int wrapIndex(int page, int count) {
        if (this.cycleEnabled) {
            if (page == 0) {
                page = count - 3;
            } else if (page == count - 1) {
                page = 0;
            } else {
                page--;
            }
        }
        return page;
    }

    private void setCycleEnabled(boolean flag) {
        this.cycleEnabled = flag;
        this.scrollLayout.setCycleEffect(flag);
    }

    /**
     * Turns a real page number into a ScrollLayout index by skipping the leading placeholder when
     * cycling, so page 0 becomes 1.
     */
    private int offsetIndex(int position) {
        return this.cycleEnabled ? position + 1 : position;
    }

    /**
     * Builds one grid page from the stored column and spacing settings and the current listeners,
     * so setupGrid must store those settings first.
     */
    private void addGridView() {
        //每页有itemsPerPage个item
        MyGridView gridView = new MyGridView(this.getContext(), this.itemsPerPage, this.numColumns);
        gridView.setVerticalScrollBarEnabled(false);
        gridView.setGravity(Gravity.TOP);
        gridView.setNumColumns(this.numColumns);
        gridView.setVerticalSpacing(this.verticalSpacing);
        // A zero or negative spacing leaves the GridView's own horizontal spacing in place.
        if (this.horizontalSpacing > 0)
            gridView.setHorizontalSpacing(this.horizontalSpacing);
        //不管放不放得下,均放满,整齐
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        //gridview item被光标选中,会有默认背景色。设为透明即可。
        gridView.setSelector(R.drawable.activity_im_mms_grid_item_bg);
        gridView.setOnItemClickListener(this.itemClickListener);
        gridView.setOnItemLongClickListener(itemLongClickListener);
        this.gridViews.add(gridView);
        // The attach callback runs only when one is set and setIsWindow(true) was called; later
        // changes to either do not reach grids already built.
        if ((this.attachOperate != null) && isWindow) {
            this.attachOperate.attach(gridView);
        }
    }

    private void addPointView() {
        ImageView imageView = new ImageView(this.getContext());
        this.pointViews.add(imageView);
        // Each dot is dotSize square with 3dp on either side, which leaves 6dp between
        // neighbouring dots.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dotSize, dotSize);
        int i = DensityUtil.dipToPx(3.0f);
        layoutParams.setMargins(i, 0, i, 0);
        this.pointContainer.addView(imageView, layoutParams);
    }

    /**
     * Moves the panel to a layout index, then clears the dot for the old currentPage and selects
     * the dot for id, both mapped through wrapIndex. currentPage is updated last so that the old
     * dot can still be found, and pointViews must hold a dot for each mapped index.
     */
    private void showPage(int id) {
        this.scrollLayout.setCurrentPage(id);
        int i = this.wrapIndex(this.currentPage, this.rawCount);
        //原点设为未选中状态
        ImageView oldPoint = this.pointViews.get(i);
        if (oldPoint != null) {
            oldPoint.setImageResource(this.unselectedPointResId);
        }
        i = this.wrapIndex(id, this.rawCount);
        //新点设为选中状态
        ImageView pointView = this.pointViews.get(i);
        if (pointView != null) {
            pointView.setImageResource(this.selectedPointResId);
        }
        this.currentPage = id;
    }

    private void initLists() {
        this.gridViews = new ArrayList<MyGridView>(6);
        this.pointViews = new ArrayList<ImageView>(6);
    }

    private void initViews() {
        // Clears any children before inflating the layout into this view, so the panel and dot
        // container found below are its only content.
        this.removeAllViews();
        LayoutInflater.from(this.getContext()).inflate(R.layout.msg_content_gridview_item, this, true);
        //表情ScrollLayout
        this.scrollLayout = (ScrollLayout) this.findViewById(R.id.sl_panel);
        this.scrollLayout.setScrollTimeFactor(0.2f);
        this.scrollLayout.setSnapVelocity(100);
        // Page changes from the panel are handed to a ScrollPageListener built around this view.
        this.scrollLayout.setPageChangeListener(new ScrollPageListener(this));
        //动态生成的小圆点容器
        this.pointContainer = (LinearLayout) this.findViewById(R.id.ll_container);
    }

    public int getPageCount() {
        // Real page count: rawCount minus the two placeholders when cycling, so a rawCount of 6
        // gives 4.
        return this.cycleEnabled ? this.rawCount - 2 : this.rawCount;
    }

    public int computeAndLayout(int rows, int column, int count, int height, int horizontalSpacing) {
        // 由每页个数和高度算出行间距
        int spacing = GridMath.calcVerticalSpacing(rows, height, count);
        this.setupGrid(rows, column, count, spacing, horizontalSpacing, height);
        return spacing;
    }

    /**
     * Parameters are stored by position: rows becomes itemsPerPage, column becomes numColumns,
     * height becomes the vertical spacing and extension becomes the panel height. A non-positive
     * rows, column or count throws IllegalArgumentException before any state changes. Returns
     * pageCount as computed by GridMath.
     */
    public int setupGrid(int rows, int column, int count, int height, int horizontalSpacing, int extension) {
        if ((rows <= 0) || (column <= 0) || (count <= 0)) {
            throw new IllegalArgumentException(PhoneBookUtils.APPLICATION_CONTEXT.getString(R.string.grid_parameter_err));
        }
        this.itemsPerPage = rows;
        this.numColumns = column;
        this.verticalSpacing = height;
        this.horizontalSpacing = horizontalSpacing;
        this.totalItems = count;
        ViewGroup.LayoutParams layoutParams = this.scrollLayout.getLayoutParams();
        layoutParams.height = extension;
        this.scrollLayout.setLayoutParams(layoutParams);
        //移动所有的表情页
        this.gridViews.clear();
        addGridView();
        //移动所有的小圆点
        this.pointViews.clear();
        this.pointContainer.removeAllViews();
        this.addPointView();
        this.pageCount = GridMath.calcPageCount(count, rows, height);
        // For example, a pageCount of 4 with cycling gives a rawCount of 6.
        this.rawCount = this.cycleEnabled ? this.pageCount + 2 : this.pageCount;
        return this.pageCount;
    }

    public void scrollToItem(int item) {
        // Indexes at or beyond the real page count are ignored. A valid index is offset to a
        // layout index and shown only if it differs from the current page.
        if (item < getPageCount()) {
            item = this.offsetIndex(item);
            if (item != this.currentPage) {
                this.showPage(item);
            }
        }
    }

    public void setAttachOperate(AttachCallback attachcallback) {
        this.attachOperate = attachcallback;
    }

    public void setCirculate(boolean flag) {
        this.circulate = flag;
        // Keeps cycleEnabled and the panel's cycle effect in step with circulate.
        cycleEnabled = flag;
        this.scrollLayout.setCycleEffect(flag);
    }

    public void setIsWindow(boolean isWindow) {
        this.isWindow = isWindow;
    }

    public void setNavigationSelectPointResId(int resId) {
        this.selectedPointResId = resId;
    }

    public void setNavigationUnSelectPointResId(int resId) {
        this.unselectedPointResId = resId;
    }

    /**
     * Stored for grids built later, and applied now to each existing grid.
     */
    public void setOnItemClickLinstener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        Iterator<MyGridView> iter = this.gridViews.iterator();
        AdapterView v;
        while (iter.hasNext()) {
            v = iter.next();
            v.setOnItemClickListener(itemClickListener);
        }
    }

    /**
     * Moves dataSetObserver from the old adapter to the new one, so only the latest adapter
     * notifies this view; the argument must not be null.
     */
    public void setSmileyCreator(BaseDataAdapter smileyCreator) {
        if (this.smileyCreator != null) {
            this.smileyCreator.unregisterObserver(this.dataSetObserver);
        }
        this.smileyCreator = smileyCreator;
        smileyCreator.registerObserver(this.dataSetObserver);
    }

    public static class MyGridView extends GridView {
        public MyGridView(Context context, int i, int j) {
            super(context);
            // Fading edges are switched off by giving them zero length.
            this.setFadingEdgeLength(0);
        }

        @Override
        protected void layoutChildren() {
            super.layoutChildren();
        }
    }
}
