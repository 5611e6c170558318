/*
 * Lists the invited groups returned by TvGroupEngine.getGroups(true) and closes itself once that
 * list is null or empty. onCreate loads the list and then registers for reloads. Reload types 502
 * through 505 re-fetch the list and refresh the adapter, and other types are ignored. All
 * notifications are cleared on both start and stop.
 */
package com.tencent.pb.multi.controller;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.pb.R;
import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.view.SuperListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseListAdapter;
import unnamed.ResGroupInfo;
import unnamed.NotifyAdapter;
import unnamed.TvGroupEngine;

public class MultiTvNotifyActivity extends SuperActivity implements TvGroupEngine.ReloadListener
{

    private SuperListView listView = null;

    /**
     * Reassigned, not filled, on every load, so code reading it must go through getItems to see
     * the current list.
     */
    private List<ResGroupInfo> items = new ArrayList<ResGroupInfo>();

    private BaseListAdapter adapter = new NotifyAdapter(this);

    public static Intent createIntent()
    {
        Intent intent = new Intent(PhoneBookUtils.APPLICATION_CONTEXT,
                MultiTvNotifyActivity.class);
        return intent;
    }

    public static List getItems(MultiTvNotifyActivity activity)
    {
        return activity.items;
    }

    private void loadItems()
    {
        // The adapter is attached before the emptiness check, so an empty result still refreshes
        // the list once before finish.
        items = TvGroupEngine.getInstance().getGroups(true);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        if (items == null || items.size() <= 0)
        {
            finish();
        }
    }

    private void initViews()
    {
        setContentView(2130903228);
        listView = (SuperListView)findViewById(R.id.multi_list_view);
        initTopBarView(R.id.top_bar, 2131428540);
    }

    @Override
    public void onReload(long grpId, int type, int resultCode)
    {
        // Only these four event types re-fetch the list. The group id and result code are not
        // used.
        if (type == 502 || type == 503
                || type == 505
                || type == 504)
        {
            items = TvGroupEngine.getInstance().getGroups(true);
            adapter.notifyDataSetChanged();
            if (items == null || items.size() <= 0)
            {
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        initViews();
        loadItems();
        // Registered only after the first load. onDestroy removes it.
        TvGroupEngine.getInstance().addReloadListener(this);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        TvGroupEngine.getInstance().removeReloadListener(this);
    }

    @Override
    protected void onStart()
    {

        super.onStart();
        // Passes true, unlike the false that MultiTvActivity passes. onStop repeats the call, so
        // notifications that arrive while visible are cleared on leaving.
        TvGroupEngine.getInstance().clearAllNotify(true);
    }

    @Override
    protected void onStop()
    {

        super.onStop();
        TvGroupEngine.getInstance().clearAllNotify(true);
    }

}
