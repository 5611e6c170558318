/*
 * Feeds an expandable list whose groups are string resource ids, each mapped to its list of
 * PlayItem children. getGroupView and getChildView reuse a recycled row or inflate a new one
 * through newGroupView or newChildView, keep a view holder in the row's tag, and fill it in
 * bindGroupView or bindChildView, which subclasses override. Each child row gets a
 * ChildClickListener on its root and on its buttons and clickable descendants. That listener
 * reports the positions stored in the holder to the OnChildClickCallback set by
 * setChildClickListener. Most lookups with a bad position log a warning and return null or 0.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.multi.util.MultiActivityListUtil;
import com.tencent.wecall.contact.view.PhotoImageView;

import java.util.List;
import java.util.Map;

public class MultiGroupListAdapter extends BaseExpandableListAdapter {

    protected final String LOG_TAG = "multi:" + this.getClass().getSimpleName();

    protected final LayoutInflater inflater;
    protected final Context mContext;
    protected OnChildClickCallback childClickListener;

    /**
     * Group keys in display order; each is a string resource id shown as the group title and used
     * as the key into childItems.
     */
    protected List<Integer> groupItems;
    protected Map<Integer, List<? extends PlayItem>> childItems;

    public MultiGroupListAdapter(Context context, List<Integer> theGroupItems,
            Map<Integer, List<? extends PlayItem>> theChildItems) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        groupItems = theGroupItems;
        childItems = theChildItems;
        // Only sizes are checked, and only when both are non-null: a duplicate group id makes the
        // key set smaller and throws, but mismatched keys of equal count pass.
        if (groupItems != null && childItems != null
                && groupItems.size() != childItems.keySet().size()) {
            throw new IllegalArgumentException(
                    "groupItems.size() MUST equal childItems.keySet().size()");
        }
    }

    public void setChildClickListener(OnChildClickCallback calback) {
        childClickListener = calback;
    }

    @Override
    public Object getGroup(int groupPosition)
    {
        // An out-of-range position gives null, which getGroupTitleId turns into 0.
        try {
            return groupItems.get(groupPosition);
        } catch (IndexOutOfBoundsException e) {
            return null;
        }
    }

    @Override
    public int getGroupCount()
    {
        return groupItems == null ? 0 : groupItems.size();
    }

    @Override
    public long getGroupId(int groupPosition)
    {
        return groupPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition)
    {
        try {
            // Any failure here, whether null collections, a bad position or an id with no map
            // entry, counts as an empty group.
            return childItems.get(groupItems.get(groupPosition)).size();
        } catch (Exception e) {
            Log.w(LOG_TAG, "getChildrenCount error, groupPosition: ", groupPosition, e);
            return 0;
        }
    }

    /**
     * Takes the group id used as the map key, not a list position; an id with no entry gives null.
     */
    public List<? extends PlayItem> getChildList(int groupId)
    {
        try {
            return childItems.get(groupId);
        } catch (Exception e) {
            Log.w(LOG_TAG, "getChildrenCount error, groupId: ", groupId, e);
            return null;
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition)
    {
        try {
            return childItems.get(groupItems.get(groupPosition)).get(childPosition);
        } catch (Exception e) {
            return null;
        }
    }

    public int getGroupTitleId(int groupPosition){
        Object item = this.getGroup(groupPosition);
        // A bad position yields 0 after a warning.
        if(item==null||!(item instanceof Integer )){
            Log.w(LOG_TAG, "getGroupTitleId bad groupPosition: ", groupPosition);
            return 0;
        }
        return (Integer)item;
    }
    public PlayItem getChildItem(int groupPosition, int childPosition)
    {
        PlayItem item;
        { // check can return null
            Object obj = this.getChild(groupPosition, childPosition);
            // A missing child or one that is not a PlayItem gives null, and bindChildView then
            // leaves the row unbound.
            if (obj == null || (obj instanceof PlayItem) == false) {
                Log.w(LOG_TAG, "getChildItem bad groupPosition: ", groupPosition,
                        " childPosition: ", childPosition);
                return null;
            }
            item = (PlayItem) obj;
        }
        return item;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition)
    {
        // Ids are just positions and hasStableIds is false, so ids do not follow an item when the
        // data changes.
        return childPosition;
    }

    @Override
    public boolean hasStableIds()
    {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
            ViewGroup parent)
    {
        View view = convertView;
        // A recycled view already carries its holder in the tag, so only new views are inflated.
        if (null == view) {
            view = newGroupView();
        }
        GroupViewHolder viewHolder = (GroupViewHolder) view.getTag();
        bindGroupView(groupPosition, viewHolder);
        return view;
    }

    protected void bindGroupView(int groupPosition, GroupViewHolder viewHolder)
    {
        int id = this.getGroupTitleId(groupPosition);
        // The group key is passed to setText as a string resource id.
        viewHolder.titleView.setText(id);
    }

    protected View newGroupView()
    {
        // With a null parent, the layout params of the layout's root are not applied.
        View view = inflater.inflate(R.layout.multi_group_header, null);
        GroupViewHolder viewHolder = new GroupViewHolder();
        viewHolder.titleView = (TextView) view.findViewById(R.id.group_title);
        view.setTag(viewHolder);
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childrenPosition, boolean isLastChild,
            View convertView, ViewGroup parent)
    {
        View view = convertView;
        if (null == view) {
            // The argument is the group's title id, not its position; subclasses choose a layout
            // from it.
            view = newChildView(this.getGroupTitleId(groupPosition));
        }
        ChildViewHolder viewHolder = (ChildViewHolder) view.getTag();
        // Recycled views move between rows, so the positions are rewritten on every bind for the
        // click listener to read.
        viewHolder.groupPosition = groupPosition;
        viewHolder.childPosition = childrenPosition;
        bindChildView(viewHolder, groupPosition, childrenPosition);
        return view;
    }

    protected PlayItem bindChildView(ChildViewHolder viewHolder, int groupPosition,
            int childPosition)
    {
        PlayItem item = this.getChildItem(groupPosition, childPosition);
        if (null == viewHolder || null == item) {
            Log.w(LOG_TAG, "bindChildView null");
            return null;
        }

        {
            // Passes the item's small icon URL together with a medium drawable resource chosen by
            // the item's type.
            viewHolder.photoView.setContact(item.getSmallIconUrl(), MultiActivityListUtil
                    .getIconResId(item.getType(), MultiActivityListUtil.EmDrawableSize.MEDIUM));

            viewHolder.titleView.setText(item.getTitle());

            // For call records the source name is the contact names.
            viewHolder.subtitleView.setText(item.getSourceName());
            // the last child of a group hides its divider, except in the last group
            viewHolder.setDividerVisible(!isLastChild(groupPosition, childPosition)
                    || isLastGroup(groupPosition));


        }
        return item;
    }

    protected View newChildView(int groupPosition)
    {
        // Every base child row uses this one layout, whatever title id is passed in.
        View view = inflater.inflate(R.layout.multi_player_info, null);

        ChildViewHolder viewHolder = new ChildViewHolder();
        viewHolder.photoView = (PhotoImageView) view.findViewById(R.id.info_image);

        viewHolder.titleView = (TextView) view.findViewById(R.id.title);
        viewHolder.subtitleView = (TextView) view.findViewById(R.id.multi_player_source_name);
        viewHolder.actionImageButton = (ImageButton) view.findViewById(R.id.multi_player_doing);
        viewHolder.actionButton = (Button) view.findViewById(R.id.multi_player_enter);
        viewHolder.dividerView = view.findViewById(R.id.divider_line);

        attachClickListener(viewHolder, view);
        // bind view to view holder
        view.setTag(viewHolder);

        return view;
    }

    protected void attachClickListener(ChildViewHolder viewHolder, View view)
    {
        // One listener per row, bound to its holder, so clicks report that holder's current
        // positions.
        viewHolder.clickListener = new ChildClickListener(this, viewHolder);
        // prepare root view for click listener
        setupClickableView(LOG_TAG, view, viewHolder.clickListener);
    }

    static void setupClickableView(String logTag, View view, View.OnClickListener listener)
    {
        // The root must be clickable so that setClickListenerRecursive gives it the listener too.
        if (!view.isClickable()) {
            Log.w(logTag, "newChildView will setClickable(true) for root: ", view.getClass()
                    .getSimpleName());
            view.setClickable(true);// make click
        }

        final int childItemId = R.id.multi_child_item;
        // A root whose id differs is given multi_child_item, with a short toast and a warning each
        // time a row is set up this way.
        if (childItemId != view.getId()) {
            String msg = "newChildView will setId(LIST_CHILD_ITEM_ID) for root: "
                    + view.getClass().getSimpleName();
            ToastUtil.show(msg, Toast.LENGTH_SHORT);
            Log.w(logTag, msg);
            view.setId(childItemId);
        }

        setClickListenerRecursive(view, listener);
    }

    static void setClickListenerRecursive(View view, View.OnClickListener listener)
    {
        // Children are visited depth-first before the view itself; only buttons, image buttons and
        // views already clickable get the listener, so plain text views get none.
        if (view instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) view;
            final int N = parent.getChildCount();
            for (int i = 0; i != N; ++i) {
                setClickListenerRecursive(parent.getChildAt(i), listener);
            }
        }

        boolean needed = view instanceof Button || view instanceof ImageButton || view.isClickable();
        if (needed) {
            view.setOnClickListener(listener);
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition)
    {
        return true;
    }

    protected boolean isLastChild(int groupPosition, int childPosition)
    {
        // Needs an entry for the group in childItems; with 3 children only position 2 is last.
        int childCount = childItems.get(groupItems.get(groupPosition)).size();
        return (childPosition == childCount - 1);
    }

    protected boolean isLastGroup(int groupPosition)
    {
        // With 2 groups only position 1 is last, and bindChildView shows the divider under every
        // child of that group, its last child included.
        return groupPosition == (groupItems.size() - 1);
    }
}
