/*
 * Base for list screens of play items grouped into sections; subclasses supply the data type,
 * group ids, grouping rule, adapter and title. onCreate sets the log tag, subscribes to the
 * data-set topic, builds the views, installs the first adapter and calls ensureMobileBound. When
 * the data-set event with code 2000 arrives, the engine's items for getDataType reach
 * refreshIfNeeded on the main thread, and a new adapter is built only if the subclass's
 * needRefresh agrees. updateGroupItems is the shared helper that rebuilds the group-id list and
 * the item map those adapters read.
 */
package com.tencent.pb.multi.controller;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.tencent.pb.R;
import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.view.GroupListView;
import com.tencent.pb.common.view.ListEmptyView;
import com.tencent.pb.common.view.TopTipBanner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.ThreadPool;
import unnamed.EventCenter;
import unnamed.MultiGroupListAdapter;
import unnamed.MultiPlayEngine;
import unnamed.MultiSubUpdateTask;
import unnamed.OnChildClickCallback;
import unnamed.PlayItem;
import unnamed.ServiceLocator;

public abstract class MultiSubActivity extends SuperActivity
        implements android.view.View.OnClickListener, OnChildClickCallback
{

    public MultiSubActivity()
    {
    }

    @Override
    protected void onCreate(Bundle saved)
    {
        // Assigned first, because registerEventListener logs with it during this same call.
        tag = "multi:" + getClass().getSimpleName();
        super.onCreate(saved);
        registerEventListener();
        initViews();
        loadData();
        applyDeviceStyle();
    }

    @Override
    protected void onDestroy()
    {
        // Unsubscribes before super.onDestroy, so no data-set event reaches an activity that is
        // being torn down.
        unregisterEventListener();
        super.onDestroy();
    }

    @Override
    public void onTPFEvent(String event, int code, int fromDev, int result, Object user_data)
    {
        // Code 2000 of the data-set topic is consumed here and not passed on; other events go to
        // the superclass. Any failure while fetching or dispatching is only logged.
        if (("TOPIC_MULTI_PALY_DATA_SET".equals(event)) && (code == 2000))
        {
            try
            {
                dispatchData(MultiPlayEngine.getInstance().getItemsByType(getDataType()));
            } catch (Exception ex)
            {
                Log.w(tag, "onTPFEvent handleDataSetChanged ", ex);
            }
        } else
        {
            super.onTPFEvent(event, code, fromDev, result, user_data);
        }
    }

    /**
     * A static entry into refreshIfNeeded for code outside the class that holds the activity.
     */
    public static void updateList(MultiSubActivity activity,List<PlayItem> playItems)
    {
        activity.refreshIfNeeded(playItems);
    }

    protected boolean isNullItem(PlayItem item)
    {
        return item == null;
    }

    /**
     * Defaults to false, so unless a subclass overrides it, no data-set event ever rebuilds the
     * adapter.
     */
    protected boolean needRefresh(List<PlayItem> items)
    {
        return false;
    }

    /**
     * The hook onChildClick calls for every child click; the default ignores the item.
     */
    protected boolean onItemLongPress(View view, PlayItem item)
    {
        return false;
    }

    /**
     * Returns the list stored under gId, creating and storing an empty one on first use, so items
     * with the same group id collect in one list. The wildcard value type of the map needs the
     * unchecked cast.
     */
    static List<PlayItem> getOrCreateGroup(Map<Integer, List<? extends PlayItem>> itmes, int gId)
    {
        List<PlayItem> group = (List<PlayItem>) itmes.get(Integer.valueOf(gId));
        if (group == null)
        {
            group = new ArrayList<PlayItem>();
            itmes.put(Integer.valueOf(gId), group);
        }
        return group;
    }

    private void applyDeviceStyle()
    {
        PhoneBookUtils.ensureMobileBound(this);
    }

    private void refreshIfNeeded(List<PlayItem> items)
    {
        if (needRefresh(items))
        {
            refreshAdapter();
        }
    }

    protected void loadData()
    {
        setListAdapter(createAdapter());
    }

    /**
     * The empty-state text starts hidden and only appears through setEmptyText.
     */
    protected void initViews()
    {
        setContentView(R.layout.multi_sub_activity);
        initTopBarView(R.id.top_bar, getTitleResId());
        tipBanner = (TopTipBanner) findViewById(R.id.tip_banner);
        initTipBanner();
        groupListView = (GroupListView) findViewById(R.id.group_list);
        emptyView = (ListEmptyView) findViewById(R.id.list_empty);
        emptyTextView = (TextView) findViewById(R.id.list_empty_text);
        emptyTextView.setVisibility(View.GONE);
    }

    private void initTipBanner()
    {
        if (tipBanner == null)
        {
            Log.w(tag, "initTopTipBanner null");
        } else
        {
            tipBanner.setOnClickListener(this);
            tipBanner.setChildButtonState(false, null);
            tipBanner.setTipOperationImage(R.drawable.fit_new_icon);
            tipBanner.setTipOperationVisibility(View.VISIBLE);
        }
    }

    protected void setEmptyText(int emptyTextResId)
    {
        if (emptyTextView != null)
        {
            emptyTextView.setText(emptyTextResId);
            emptyTextView.setVisibility(View.VISIBLE);
        }
    }

    protected void setEmptyView(int drawableResId, int stringId)
    {
        if (emptyView != null)
        {
            emptyView.setImage(drawableResId);
            emptyView.setText(stringId);
        }
    }

    /**
     * Attaches the adapter, registers this activity as its child-click callback and stores it. An
     * adapter with no groups shows the empty view, and any groups hide it.
     */
    protected void setListAdapter(MultiGroupListAdapter ladapter)
    {
        if (groupListView != null)
        {
            groupListView.setAdapter(ladapter);
        }
        ladapter.setChildClickListener(this);
        adapter = ladapter;
        if (adapter != null)
        {
            if (adapter.getGroupCount() > 0)
            {
                setEmptyVisibility(View.GONE);
            } else
            {
                setEmptyVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public boolean onChildClick(View view, int groupPosition, int childPosition)
    {
        // Each child click is routed to onItemLongPress and always reported as handled, whatever
        // the hook returns.
        onItemLongPress(view, adapter.getChildItem(groupPosition, childPosition));
        return true;
    }

    protected abstract int getDataType();

    protected void setEmptyVisibility(int visibility)
    {
        if (emptyView != null)
        {
            emptyView.setVisibility(visibility);
        }
    }

    protected void dispatchData(List<PlayItem> items)
    {
        // On the main looper's thread the refresh check runs directly; from any other thread it is
        // posted to the main thread as a MultiSubUpdateTask.
        if (Thread.currentThread() == Looper.getMainLooper().getThread())
        {
            refreshIfNeeded(items);
        } else
        {
            ThreadPool.postToMainThread(new MultiSubUpdateTask(this, items));
        }
    }

    protected void setTipText(CharSequence tips)
    {
        if (tipBanner != null)
        {
            tipBanner.setTipText(tips);
        }
    }

    /**
     * Makes the banner visible, then sets its text and count button; without a banner nothing
     * happens.
     */
    protected void showTip(CharSequence tips, int buttonCount)
    {
        if (tipBanner != null)
        {
            tipBanner.setVisibility(View.VISIBLE);
            setTipText(tips);
            setTipButtonCount(buttonCount);
        }
    }

    protected void hideTip()
    {
        if (tipBanner != null)
        {
            tipBanner.setVisibility(View.GONE);
        }
    }

    protected void setTipButtonCount(int count)
    {
        if (tipBanner != null)
        {
            // A count below two hides the count button: 1 hides it, while 3 shows "3".
            if (2 > count)
            {
                tipBanner.setTipButtonVisibility(View.GONE);
            } else
            {
                tipBanner.setTipButtonText(String.valueOf(count));
                tipBanner.setTipButtonVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds a new adapter from createAdapter instead of updating the old one, attaches it, then
     * notifies it.
     */
    protected void refreshAdapter()
    {
        MultiGroupListAdapter ladpaer = createAdapter();
        setListAdapter(ladpaer);
        if (ladpaer != null)
        {
            ladpaer.notifyDataSetChanged();
        }
    }

    protected abstract MultiGroupListAdapter createAdapter();

    protected abstract List<Integer> getGroupIds();

    /**
     * Null containers or an empty item list leave both containers untouched. Otherwise the map is
     * rebuilt from scratch: isNullItem skips null items, and an item whose grouping throws is
     * logged and dropped. groupIds is then refilled in the order of getGroupIds, keeping only ids
     * that received items. Example: getGroupIds() = [1, 2, 3] with items in groups 3 and 1 gives
     * groupIds = [1, 3]. An id that getGroupIds lacks keeps its map entry but stays out of
     * groupIds.
     */
    protected void updateGroupItems(List<Integer> groupIds,
            Map<Integer, List<? extends PlayItem>> groupItems, List<PlayItem> items)
    {
        if ((groupIds == null) || (groupItems == null))
        {
            Log.w(tag, "updateGroupItems null and ignored");
        } else if ((items == null) || (items.isEmpty()))
        {
            Log.d(tag, "updateGroupItems no new data and ignored");
        } else
        {
            groupItems.clear();
            for (PlayItem item : items)
            {
                try
                {
                    if (!isNullItem(item))
                    {
                        getOrCreateGroup(groupItems, getGroupId(item)).add(item);
                    }
                } catch (Exception ex)
                {
                    Log.w(tag, "updateGroupItems err: ", ex);
                }
            }
            List<Integer> allGroupIds = getGroupIds();
            Set<Integer> gIds = groupItems.keySet();
            groupIds.clear();
            for (Integer gId : allGroupIds)
            {
                if (gIds.contains(gId))
                {
                    groupIds.add(gId);
                }
            }
        }
    }

    protected abstract int getGroupId(PlayItem item);

    protected abstract int getTitleResId();

    private void registerEventListener()
    {
        Log.d(tag, "registerEventListener");
        ((EventCenter) ServiceLocator.getService("EventCenter")).addEventListener(this, eventTopics);
    }

    private void unregisterEventListener()
    {
        Log.d(tag, "unregisterEventListener");
        ((EventCenter) ServiceLocator.getService("EventCenter")).removeEventListener(eventTopics, this);
    }

    private GroupListView groupListView;
    private MultiGroupListAdapter adapter;
    private ListEmptyView emptyView;
    private TextView emptyTextView;
    protected TopTipBanner tipBanner;
    /**
     * Assigned at the start of onCreate and null before that.
     */
    protected String tag;
    /**
     * The one topic this screen subscribes to between onCreate and onDestroy.
     */
    protected final static String eventTopics[] = new String[]
    { "TOPIC_MULTI_PALY_DATA_SET" };

}
