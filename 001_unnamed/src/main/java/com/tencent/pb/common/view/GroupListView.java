/*
 * Expands every group as soon as an adapter is set and keeps the groups open by consuming
 * group-header clicks. The view registers itself as the platform child-click listener and forwards
 * each child click to an optional ChildClickListener, whose signature drops the row id.
 */
package com.tencent.pb.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;


public class GroupListView extends ExpandableListView implements ExpandableListView.OnChildClickListener {
    /**
     * Optional receiver for forwarded child clicks; it is stored separately from the platform
     * listener, which stays this view.
     */
    private ChildClickListener childClickListener;

    public GroupListView(Context context)
    {
        super(context);
        init();
    }

    public GroupListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public GroupListView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }

    private void init()
    {
        super.setOnGroupClickListener(new GroupClickHandler(this));
        super.setOnChildClickListener(this);
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter)
    {
        super.setAdapter(adapter);
        // The adapter must not be null here; with 0 groups the loop expands nothing.
        int groupCount = adapter.getGroupCount();
        int i = 0;
        while (i != groupCount)
        {
            expandGroup(i);
            i += 1;
        }
    }

    /**
     * An overload taking the custom interface; it does not replace the platform listener set in
     * init.
     */
    public void setOnChildClickListener(ChildClickListener listener)
    {
        this.childClickListener = listener;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id)
    {
        if (this.childClickListener != null) {
            this.childClickListener.onChildClicked(this, view, groupPosition, childPosition);
        }
        // Always reports the click as not handled; the listener's boolean result is ignored.
        return false;
    }

    public static abstract interface ChildClickListener
    {
        public abstract boolean onChildClicked(ExpandableListView listView, View view, int groupPosition, int childPosition);
    }

    /** Groups stay expanded: a click on a group header is consumed and does not collapse it. */
    static class GroupClickHandler implements ExpandableListView.OnGroupClickListener
    {
        private final GroupListView listView;

        GroupClickHandler(GroupListView listView)
        {
            this.listView = listView;
        }

        @Override
        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id)
        {
            return true;
        }
    }
}
