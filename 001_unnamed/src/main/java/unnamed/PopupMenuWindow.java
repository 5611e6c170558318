/*
 * Wraps a focusable, outside-touchable PopupWindow around a list of menu rows. The constructor
 * inflates the content, attaches a MenuAdapter to the list, and hooks key and touch listeners that
 * dismiss the popup. setItems feeds MenuItem arrays to the adapter and resizes the popup to the
 * list's measured width. MenuAdapter builds each row with a ViewHolder stored in its tag, and
 * styles it from the item's title, icon, check and selected state, using the two text colours read
 * in the constructor. Several public methods are aliases that forward to the main ones.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.pb.common.util.PopupMenuListView;

public class PopupMenuWindow {
    private Context mContext = null;
    PopupWindow popupWindow = null;
    private MenuAdapter adapter = null;
    private int normalTextColor;
    private PopupMenuListView listView = null;
    private int selectedTextColor;
    private LinearLayout contentView = null;

    public PopupMenuWindow(Context context) {
        this.mContext = context;
        // Both colours are read once here and reused by MenuAdapter.updateTextColor for every row.
        this.selectedTextColor = context.getResources().getColor(2131034417);
        this.normalTextColor = context.getResources().getColor(2131034416);
        this.contentView = (LinearLayout) LayoutInflater.from(this.mContext).inflate(2131427407, null, true);
        this.listView = (PopupMenuListView) this.contentView.findViewById(2131231009);
        this.adapter = new MenuAdapter(this.mContext);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnKeyListener(new PopupMenuKeyListener(this));
        // The width passed here is replaced just below by a fixed 210 dp, which setItems or
        // setWidthDp may in turn replace.
        this.popupWindow = new PopupWindow(this.contentView, -2, -2, true);
        this.popupWindow.setContentView(this.contentView);
        this.popupWindow.setOutsideTouchable(true);
        this.popupWindow.setFocusable(true);
        this.popupWindow.setWidth(PermActivityUtil.dip2px(210.0F));
        // Touches on the content view go to PopupTouchListener, which dismisses the popup while it
        // is showing.
        this.popupWindow.getContentView().setOnTouchListener(new PopupTouchListener(this));
        this.popupWindow.update();
    }

    public void setItems(MenuItem[] menuItemArr) {
        this.adapter.setItems(menuItemArr);
        this.adapter.notifyDataSetChanged();
        // measure(0, 0) uses unspecified specs, so the list reports its natural width. That width
        // becomes the popup width, replacing the 210 dp set in the constructor.
        this.listView.measure(0, 0);
        this.popupWindow.setWidth(this.listView.getMeasuredWidth());
        this.popupWindow.update();
    }

    /**
     * Like setItems, but it leaves the popup width as it is.
     */
    public void setItemsAndRefresh(MenuItem[] menuItemArr, Boolean bool) {
        this.adapter.setItems(menuItemArr);
        this.adapter.notifyDataSetChanged();
        this.listView.measure(0, 0);
        this.popupWindow.update();
    }

    public boolean isShowing() {
        return this.popupWindow.isShowing();
    }

    public void showAsDropDown(View view, float x, float y) {
        // Anchors below view with a fixed offset of 0 dp horizontally and -7 dp vertically, each
        // converted to pixels by dip2px.
        this.popupWindow.showAsDropDown(view, PermActivityUtil.dip2px(0.0F), PermActivityUtil.dip2px(-7.0F));
    }

    public void dismiss() {
        // The isShowing check makes a call on a hidden popup do nothing.
        if(popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.listView.setOnItemClickListener(onItemClickListener);
    }

    // Other names the callers use for the members above.

    public void show(View view, float x, float y) {
        showAsDropDown(view, x, y);
    }

    public void showBelow(View view, float x, float y) {
        showAsDropDown(view, x, y);
    }

    public void showAt(View view, int x, int y) {
        // The int offsets widen to float and reach the same drop-down call as show and showBelow.
        showAsDropDown(view, x, y);
    }

    public void apply(MenuItem[] menuItemArr, Boolean bool) {
        setItemsAndRefresh(menuItemArr, bool);
    }

    public void setItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        setOnItemClickListener(onItemClickListener);
    }

    public void setWidthDp(int widthDp) {
        // widthDp is converted to pixels with dip2px; a later setItems call replaces it with the
        // list's measured width.
        this.popupWindow.setWidth(PermActivityUtil.dip2px(widthDp));
    }

    /**
     * Plain data for one row: a title, an icon resource (-1 by default), a check flag, a selected
     * flag, an int tag (-1 by default) and a divider visibility value that no method changes.
     */
    public static class MenuItem {
        public int iconRes;
        public String mTitle;
        private int defaultVisibility;
        private boolean selected;
        private boolean checked;
        private int tag;

        public MenuItem(String str) {
            this.mTitle = null;
            this.iconRes = -1;
            this.defaultVisibility = 8;
            this.selected = true;
            this.checked = false;
            this.tag = -1;
            this.mTitle = str;
            this.selected = true;
        }

        public MenuItem(String str, boolean b) {
            this.mTitle = null;
            this.iconRes = -1;
            this.defaultVisibility = 8;
            this.selected = true;
            this.checked = false;
            this.tag = -1;
            this.mTitle = str;
            // selected decides the row's text colour and background in updateTextColor; the
            // one-argument constructor leaves it true.
            this.selected = b;
        }

        public void setChecked(boolean z) {
            this.checked = z;
        }

        public void setIconRes(int i) {
            this.iconRes = i;
        }

        public void setIcon(int i) {
            setIconRes(i);
        }

        public void setIconResource(int i) {
            setIconRes(i);
        }

        public void setIconResId(int i) {
            setIconRes(i);
        }

        public int getIconRes() {
            return this.iconRes;
        }

        public int getVisibility() {
            return this.defaultVisibility;
        }

        public void setTag(int i) {
            this.tag = i;
        }

        public int getTag() {
            return this.tag;
        }
    }

    /**
     * Adapter over a MenuItem array. Rows are inflated in newView with a ViewHolder tag, and
     * filled in bindView from the item at the same index.
     */
    public class MenuAdapter extends BaseListAdapter {
        private MenuItem[] items = null;
        private LayoutInflater mInflater = null;
        private Context mContext = null;

        public MenuAdapter(Context context) {
            this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.mContext = context;
        }

        public void setItems(MenuItem[] menuItemArr) {
            // A null or empty array is ignored, so the previous items stay in place; this method
            // cannot clear the list.
            if (menuItemArr != null && menuItemArr.length > 0) {
                this.items = menuItemArr;
            }
        }

        @Override
        public int getCount() {
            return this.items == null ? 0 : this.items.length;
        }

        @Override
        public Object getItem(int position) {
            // An out-of-range position returns null instead of throwing; a negative position still
            // throws.
            return this.items == null ? null : this.items.length > position ? this.items[position] : null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        private boolean isItemEmpty(int i) {
            return this.items[i] == null;
        }

        private boolean isReusable(View view) {
            // Only a non-null view that is not a LinearLayout counts; the plain View made by
            // getEmptyView passes this test.
            return !(view == null || (view instanceof LinearLayout));
        }

        private View getEmptyView() {
            // Placeholder used instead of a row for a null entry in the array.
            View view = new View(this.mContext);
            view.setVisibility(8);
            return view;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // There are four cases. No reusable view and a null item give a placeholder. No
            // reusable view and a real item go to the base getView with the given view. A reusable
            // view with a real item goes to the base getView with null, so a placeholder is never
            // bound as a row. A reusable view with a null item is returned unchanged.
            if (!isReusable(view)) {
                return isItemEmpty(i) ? getEmptyView() : super.getView(i, view, viewGroup);
            } else if (!isItemEmpty(i)) {
                return super.getView(i, (View) null, viewGroup);
            } else {
                return view;
            }
        }

        @Override
        protected void bindView(View view, int i, int i2) {
            // items[i] must be non-null; getView routes null entries to a placeholder instead. The
            // view's plain tag must be the ViewHolder set by initHolder.
            MenuItem menuItem = this.items[i];
            ViewHolder viewHolder = (ViewHolder) view.getTag();
            viewHolder.mTextView.setText(menuItem.mTitle);
            viewHolder.divider.setVisibility(menuItem.getVisibility());
            // Icon ids of zero or below, including the default -1, clear the image, so a recycled
            // row does not keep an old icon.
            if (menuItem.getIconRes() > 0) {
                viewHolder.iconView.setImageResource(menuItem.getIconRes());
            } else {
                viewHolder.iconView.setImageDrawable(null);
            }
            // Stores the item's tag under a keyed view tag, leaving the ViewHolder in the plain
            // tag untouched.
            view.setTag(2131625246, Integer.valueOf(menuItem.getTag()));
            setIconVisible(viewHolder.checkIcon, menuItem.checked);
            updateTextColor(menuItem.selected, viewHolder.mTextView, viewHolder.container);
        }

        @Override
        protected View newView(int i, ViewGroup viewGroup, int i2) {
            // attachToRoot is false because the list adds the row itself; the parent is still
            // passed so its layout params apply.
            View inflate = this.mInflater.inflate(2131427408, viewGroup, false);
            initHolder(inflate);
            return inflate;
        }

        /**
         * Caches the row's child views, so bindView need not look them up again on each bind.
         */
        class ViewHolder {
            public TextView mTextView = null;
            public ViewGroup container = null;
            public ImageView checkIcon = null;
            public View divider = null;
            public ImageView iconView = null;

            private ViewHolder() {

            }
        }

        private void setIconVisible(ImageView imageView, boolean z) {
            if (z) {
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.GONE);
            }
        }

        private void updateTextColor(boolean z, TextView textView, ViewGroup viewGroup) {
            // Both branches set both the colour and the background, so a recycled row never keeps
            // the previous item's style.
            if (z) {
                textView.setTextColor(PopupMenuWindow.this.selectedTextColor);
                ViewUtils.setBackgroundRes(viewGroup, 2131165523);
                return;
            }
            textView.setTextColor(PopupMenuWindow.this.normalTextColor);
            ViewUtils.setBackgroundRes(viewGroup, 2131166830);
        }

        private void initHolder(View view) {
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.iconView = (ImageView) view.findViewById(2131231676);
            viewHolder.mTextView = (TextView) view.findViewById(2131231677);
            viewHolder.container = (LinearLayout) view.findViewById(2131231673);
            viewHolder.checkIcon = (ImageView) view.findViewById(2131231674);
            viewHolder.divider = view.findViewById(2131231675);
            view.setTag(viewHolder);
        }
    }
}
