package com.tencent.pb.intercept.controller;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.pb.R;
import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.view.ListEmptyView;
import com.tencent.pb.common.view.TopBarView;
import com.tencent.pb.contact.view.ContactScrollListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.CallLogAdapter;
import unnamed.CallLogManager2;
import unnamed.CallLogRecord2;
import unnamed.CalllogItemClickListener;
import unnamed.CalllogTopBarClickListener;

/**
 * Lets the user pick a call-log entry to add to the block list. Item clicks and the top bar are
 * handled by separate listener classes that hold this activity.
 */
public class SelectBlackListFromCalllogActivity extends SuperActivity{
	private ContactScrollListView listView;
	private CallLogAdapter adapter;
	private ListEmptyView emptyView;
	private List<CallLogRecord2> callLogList;
	
	private View.OnClickListener topBarClickListener = new CalllogTopBarClickListener(this);
	private AdapterView.OnItemClickListener itemClickListener = new CalllogItemClickListener(this);
	
	private void initViews() {
		setContentView(R.layout.choose_blacklist_from_list);
		
		listView = (ContactScrollListView) findViewById(R.id.contact_list_view);
	    listView.setIndexEnabled(false);
      
		adapter = new CallLogAdapter(this, false, listView);
		TopBarView topBar = (TopBarView) findViewById(R.id.top_bar);
		topBar.setTopBarToStatus(1, R.drawable.top_back_selector, -1, -1, -1, null,
				null, getString(R.string.pb_add_from_blacklist), null, topBarClickListener);
		topBar.setVisibility(0);
		listView.setOnItemClickListener(itemClickListener);
		listView.setAdapter(adapter);
	    // callLogList is never null from here on. It keeps only non-null records without a
	    // transfer key, and the adapter and getCallLogList share this same list.
	    callLogList = new ArrayList<CallLogRecord2>();
	    List<CallLogRecord2> list = CallLogManager2.getInstance().getCallLogDisplayList();
	    if (list != null) {
	    	for (CallLogRecord2 record : list) {
	    		if (record != null && !record.hasTransferKey()) {
	    			callLogList.add(record);
	    		}
	    	}
	    }
		adapter.setItems(callLogList);
		emptyView = (ListEmptyView) findViewById(R.id.contact_list_empty_view);
		// An empty filtered list hides the list view and shows the empty hint instead.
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
	 * Gives the listener classes access to the private list. It returns the same instance the
	 * adapter displays.
	 */
	public static List getCallLogList(SelectBlackListFromCalllogActivity object)
	{
		return object.callLogList;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}
}
