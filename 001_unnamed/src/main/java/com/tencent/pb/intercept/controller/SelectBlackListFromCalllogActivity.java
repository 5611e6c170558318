/*
 * Shows the call log as a list for picking numbers to add to the blacklist. onCreate runs
 * initViews once. initViews lays out the screen and fills the adapter with call log entries,
 * leaving out talk room records. It then shows either the list or the empty hint. Row clicks and
 * top bar clicks go to two separate listener objects, and the static accessors give code outside
 * the class the adapter, the filtered list, the top bar and the select mode.
 */
package com.tencent.pb.intercept.controller;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.pb.R;
import com.tencent.pb.calllog.controller.CallLogListAdapter;
import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.view.ListEmptyView;
import com.tencent.pb.common.view.TopBarView;
import com.tencent.pb.contact.view.ContactScrollListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.CallLogEngine;
import unnamed.CallLogItem;
import unnamed.SelectCalllogClickListener;
import unnamed.SelectCalllogItemClickListener;

public class SelectBlackListFromCalllogActivity extends SuperActivity{
	private ContactScrollListView listView;
	private CallLogListAdapter adapter;
	private ListEmptyView emptyView;
	private List<CallLogItem> callLogList;
	private TopBarView topBar;
	
	/**
	 * Field initialisers run before onCreate, so both listeners already exist when initViews
	 * attaches them.
	 */
	private View.OnClickListener topBarClickListener = new SelectCalllogClickListener(this);
	private AdapterView.OnItemClickListener itemClickListener = new SelectCalllogItemClickListener(this);
	
	private void initViews() {
		setContentView(R.layout.choose_blacklist_from_list);
		
		listView = (ContactScrollListView) findViewById(R.id.contact_list_view);
	    listView.setSwipeEnabled(false);
      
		adapter = new CallLogListAdapter(this, false, listView);
		topBar = (TopBarView) findViewById(R.id.top_bar);
		// The single-pick top bar is set first. In multi-select mode it is set again with an OK
		// right text, that button starts disabled, and the adapter is put into edit mode.
		topBar.setTopBarToStatus(1, R.drawable.top_back_selector, -1, -1, -1, null,
				null, getString(R.string.pb_add_from_blacklist), null, topBarClickListener);
		if (isMultiSelectMode(this)) {
			topBar.setTopBarToStatus(1, R.drawable.top_back_selector, -1, -1, -1, null, getString(R.string.ok),
					getString(R.string.pb_add_from_blacklist), null, topBarClickListener);
			topBar.getRightButton().setEnabled(false);
			adapter.setIsEdit(true);
		}
		topBar.setVisibility(0);
		listView.setOnItemClickListener(itemClickListener);
		listView.setAdapter(adapter);
	    callLogList = new ArrayList<CallLogItem>();
	    // A null result leaves callLogList empty, which leads to the empty hint below. Null
	    // entries and talk room records are skipped, so 5 entries that include 2 talk room records
	    // give 3 rows.
	    List<CallLogItem> list = CallLogEngine.getInstance().getCallDisplayList(0);
	    if (list != null) {
	    	for (CallLogItem record : list) {
	    		if (record != null && !record.isTalkRoomRecord()) {
	    			callLogList.add(record);
	    		}
	    	}
	    }
		adapter.setData(callLogList);
		emptyView = (ListEmptyView) findViewById(R.id.contact_list_empty_view);
		// The list and the empty view are shown exclusively. When there are no rows, showEmptyHint
		// also fills in the hint.
		if (null != callLogList && callLogList.size() > 0) {
			listView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		} else {
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			emptyView.showEmptyHint();
		}
	}
	
	/**
	 * Returns the filtered list that was handed to the adapter, not the engine's raw list. The
	 * return type is a raw List.
	 */
	public static List getCallLogList(SelectBlackListFromCalllogActivity object)
	{
		return object.callLogList;
	}

	/** Started with "muiti_select" (as PrivacyMsgUtils sends it): rows are checked and confirmed. */
	public static boolean isMultiSelectMode(SelectBlackListFromCalllogActivity object) {
		return object.getIntent().getBooleanExtra("muiti_select", false);
	}

	public static CallLogListAdapter getAdapter(SelectBlackListFromCalllogActivity object) {
		return object.adapter;
	}

	public static TopBarView getTopBar(SelectBlackListFromCalllogActivity object) {
		return object.topBar;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initViews must run after super.onCreate, since it calls setContentView and findViewById
		// on this activity.
		initViews();
	}
}
