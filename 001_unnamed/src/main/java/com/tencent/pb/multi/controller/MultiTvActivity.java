/*
 * Shows the play items of data type 2, together with the upcoming groups from TvGroupEngine,
 * sorted into four sections: subscribed, in progress, not yet started and ended. loadData and
 * needRefresh collect the items from MultiPlayEngine and append TvGroupEngine.getUpcomingGroups().
 * They then pass them through updateGroupItems, which fills the section id list and the
 * per-section item map, and build a fresh adapter over that result. Both also show a tip for the
 * first invited group, or hide it when there is none. The activity registers as a TvGroupEngine
 * reload listener in onCreate and removes itself in onDestroy. Each reload, and each onStart,
 * re-dispatches the current type-2 items.
 */
package com.tencent.pb.multi.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tencent.pb.R;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.view.TopBarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CallRecordItem;
import unnamed.StatReporter;
import unnamed.MultiMixedListAdapter;
import unnamed.ResGroupInfo;
import unnamed.MultiPlayEngine;
import unnamed.MultiTvClickListener;
import unnamed.PlayItem;
import unnamed.StringUtils;
import unnamed.ToastUtil;
import unnamed.TvGroupEngine;

public class MultiTvActivity extends MultiSubActivity implements TvGroupEngine.ReloadListener
{
    /**
     * Built lazily by createAdapter, but loadData and needRefresh replace it with a new adapter
     * each time they rebuild the sections.
     */
    private MultiMixedListAdapter adapter3;

    /**
     * Snapshot of TvGroupEngine.getCurrentTime() taken in updateGroupItems, so every isNullItem
     * check in one pass compares against the same instant.
     */
    private long currentTime;

    /**
     * Section ids and their item lists, filled by updateGroupItems. loadData fills these instances
     * in place, while needRefresh swaps in new ones.
     */
    private List<Integer> itemIds = new ArrayList<Integer>();

    private Map<Integer, List<? extends PlayItem>> itemMap = new HashMap<Integer, List<? extends PlayItem>>();

    private void initTipBanner()
    {
    }

    /**
     * 处理通知消息
     * 
     * @param data
     */
    private boolean handleNoteIntent(Intent data)
    {
        // Resets the unread marker for type 2 on every call, even when the intent is not a note.
        // Returns true only for the group-note action. In that case it retargets the same intent,
        // with its extras, at the detail screen and clears this activity's intent, so a later
        // getIntent() no longer sees it.
        boolean ret = false;

        TvGroupEngine.resetUnreadRedShow(2);

        if (data != null && StringUtils.isEqual("com.tencent.pb.action_grp_note", data.getAction()))
        {
            data.setClass(this, MultiTvDetailActivity.class);
            startActivity(data);
            setIntent(null);
            ret = true;
        }

        return ret;
    }

    public static Intent createIntent()
    {
        return new Intent(PhoneBookUtils.APPLICATION_CONTEXT,
                MultiTvActivity.class);
    }

    @Override
    protected List<Integer> getGroupIds()
    {
        // Same four ids that getGroupId returns, in section display order.
        List<Integer> ret = new ArrayList<Integer>();

        ret.add(2131428682);
        ret.add(2131428683);
        ret.add(2131428684);
        ret.add(2131428685);

        return ret;
    }

    @Override
    protected int getDataType()
    {
        return 2;
    }

    @Override
    protected MultiMixedListAdapter createAdapter()
    {
        if (adapter3 == null)
        {
            adapter3 = new MultiMixedListAdapter(this, itemIds, itemMap);
        }
        return adapter3;
    }

    @Override
    protected int getGroupId(PlayItem item)
    {
        // Assumes every item is a CallRecordItem. The flag is cleared first and set again only for
        // items in progress. Selected items go to the first section whatever their times. For
        // start 100 and end 200: current 150 gives the second id and sets the flag, 250 gives the
        // fourth, and 50 gives the third. Every branch assigns ret, so -1 is never returned.
        CallRecordItem crItem = (CallRecordItem)item;
        int ret = -1;

        crItem.setFlagged(false);

        if (crItem.isSelected())
        {
            ret = 2131428682;
        }
        else
        {
            long curr = TvGroupEngine.getCurrentTime();

            if (curr > crItem.getEndTime())
            {
                ret = 2131428685;
            }
            else if (curr < crItem.getStartTime())
            {
                ret = 2131428684;
            }
            else
            {
                crItem.setFlagged(true);
                ret = 2131428683;
            }
        }
        return ret;
    }

    @Override
    protected void updateGroupItems(List<Integer> outIds,
            Map<Integer, List<? extends PlayItem>> outMap,
            List<PlayItem> inItems)
    {
        // Taken before the base pass runs, so isNullItem sees a fresh time rather than the
        // previous pass's value.
        currentTime = TvGroupEngine.getCurrentTime();
        super.updateGroupItems(outIds, outMap, inItems);
    }

    @Override
    protected boolean isNullItem(PlayItem item)
    {
        // Returns false only for a non-null item whose end time is strictly after currentTime. For
        // example, an end equal to currentTime counts as null. Any exception leaves ret at its
        // initial true, so a failing item is treated as null.
        boolean ret = true;

        try
        {
            if (item == null)
            {
                ret = true;
            }
            else if (((CallRecordItem)item).getEndTime() > currentTime)
            {
                ret = false;
            }
            else
            {
                ret = true;
            }
        }
        catch (NullPointerException e)
        {
            Log.d(tag, "filter null");
        }
        catch (Exception e)
        {
            Log.w(tag, "filter err: ", e);
        }

        return ret;
    }

    @Override
    protected int getTitleResId()
    {
        return 2131428653;
    }

    @Override
    protected void initTopBarView(int ResId, int titleId)
    {
        try
        {
           
            // If the view is missing or is not a TopBarView, the exception is printed and the top
            // bar is left untouched. The button and image ids are reassigned only after
            // setTopBarToStatus has built them.
            View v = findViewById(ResId);
            TopBarView topBarView = (TopBarView)v;
            topBarView.setTopBarToStatus(1,
                2130838818,
                2130837848,
                titleId, new MultiTvClickListener(this));
            topBarView.getLeftButton().setId(2131624295);
            topBarView.getRightImage().setId(2131624302);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.top_right_btn:
                try
                {
                    // With exactly one invited group it opens that group's detail screen directly.
                    // With none, or several, it opens the invitation list instead.
                    List<ResGroupInfo> list = TvGroupEngine.getInstance()
                            .getGroups(true);

                    if (list != null && list.size() == 1)
                    {
                        ResGroupInfo gItem = list.get(0);
                        CallRecordItem crItem = TvGroupEngine.getInstance()
                                .getGroupById(gItem.groupId, true);
                        startActivity(MultiTvDetailActivity.createIntent(crItem));
                    }
                    else
                    {
                        startActivity(MultiTvNotifyActivity.createIntent());
                    }
                }
                catch (Throwable e)
                {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected boolean onItemLongPress(View v, PlayItem item)
    {
        boolean ret = true;

        // Returns false only for a null view or item. Any other view id does nothing but still
        // returns true.
        if (v == null || item == null)
        {
            Log.w(tag, "onChildItemClick bad item");
            ret = false;
        }
        else
        {
            CallRecordItem crti = (CallRecordItem)item;
            switch (v.getId())
            {
                case R.id.call_icon:
                case 2131297042:
                case R.id.call_area:
                    // An item whose end time has been reached (current time at or past it) only
                    // shows a toast for 3000 ms instead of opening its detail screen.
                    if (TvGroupEngine.getCurrentTime() >= crti.getEndTime())
                    {
                        ToastUtil.showToastRes(2131428548, 3000);
                    }
                    else
                    {
                        startActivity(MultiTvDetailActivity.createIntent(crti));
                    }
                    break;
            }
        }
        return ret;
    }

    @Override
    public void onReload(long grpId, int type, int resultCode)
    {
        // Ignores the event's group, type and result and re-dispatches the full type-2 list.
        dispatchData(MultiPlayEngine.getInstance()
                .getItemsByType(getDataType()));
    }

    @Override
    protected boolean needRefresh(List<PlayItem> items)
    {
        // Builds into a new list and map and assigns them only afterwards, replacing the previous
        // instances. When items is non-null, the upcoming groups are appended to the caller's own
        // list. The method always returns true.
        List<Integer> ret = new ArrayList<Integer>();
        Map<Integer, List<? extends PlayItem>> map = new HashMap<Integer, List<? extends PlayItem>>();

        if (items == null)
        {
            items = new ArrayList<PlayItem>();
        }
        items.addAll(TvGroupEngine.getInstance().getUpcomingGroups());

        updateGroupItems(ret, map, items);

        itemIds = ret;
        itemMap = map;

        adapter3 = new MultiMixedListAdapter(this, itemIds, itemMap);

        List<ResGroupInfo> inviteItems = TvGroupEngine.getInstance()
                .getGroups(true);

        if (inviteItems != null && inviteItems.size() > 0)
        {
            ResGroupInfo inviteItem = inviteItems.get(0);
            // The tip shows the title of the first invited group plus the total invitation count.
            showTip(inviteItem.buildTitle(true), inviteItems.size());
        }
        else
        {
            hideTip();
        }

        return true;
    }

    @Override
    protected void loadData()
    {
        // Unlike needRefresh, this reuses the existing itemIds and itemMap. super.loadData() runs
        // last, after the adapter and tip are updated.
        List<PlayItem> items = MultiPlayEngine.getInstance().getItemsByType(
                getDataType());

        if (items == null)
        {
            items = new ArrayList<PlayItem>();
        }
        items.addAll(TvGroupEngine.getInstance().getUpcomingGroups());

        updateGroupItems(itemIds, itemMap, items);
        adapter3 = new MultiMixedListAdapter(this, itemIds, itemMap);

        List<ResGroupInfo> inviteItems = TvGroupEngine.getInstance()
                .getGroups(true);
        if (inviteItems != null && inviteItems.size() > 0)
        {
            ResGroupInfo inviteItem = inviteItems.get(0);
            showTip(inviteItem.buildTitle(true), inviteItems.size());
        }
        else
        {
            hideTip();
        }
        super.loadData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The listener registered here is removed in onDestroy. The stat is counted only when the
        // launch was not a group-note intent.
        TvGroupEngine.getInstance().addReloadListener(this);
        if (!handleNoteIntent(getIntent()))
        {
            StatReporter.addCount(619, 3, 1);
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        TvGroupEngine.getInstance().removeReloadListener(this);
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);

        // A note delivered to a running instance is forwarded the same way, without counting the
        // launch stat.
        handleNoteIntent(intent);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Leaving the screen clears the engine's notifications and the type-2 unread marker.
        TvGroupEngine.getInstance().clearAllNotify(false);
        TvGroupEngine.resetUnreadRedShow(2);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        initTipBanner();
    }

    @Override
    protected void onStart()
    {

        super.onStart();
        // Notifications are cleared and the list re-dispatched each time the screen becomes
        // visible.
        TvGroupEngine.getInstance().clearAllNotify(false);
        dispatchData(MultiPlayEngine.getInstance().getItemsByType(getDataType()));
    }
}
