package com.tencent.pb.contact.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.pb.R;
import com.tencent.pb.common.view.SuperListView;
import com.tencent.pb.contact.model.ContactDetail;

import java.util.ArrayList;

import unnamed.ChangeCardItemClickListener;
import unnamed.ContactListAdapter;

public class ChangeCardFriendsView extends LinearLayout
{
	private Context context;
	private SuperListView listView;
	private ContactListAdapter adapter;

	public ChangeCardFriendsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init(context);
	}

	public ChangeCardFriendsView(Context context) {
		super(context);
		this.init(context);
	}

	/**
	 * Static accessors give outside classes read access to the private adapter and context.
	 */
	public static ContactListAdapter getAdapter(ChangeCardFriendsView view) {
		return view.adapter;
	}

	public static Context getViewContext(ChangeCardFriendsView view) {
		return view.context;
	}
	
	/**
	 * Both constructors create the adapter through init, so after construction the list is always
	 * forwarded.
	 */
	public void setData(ArrayList<ContactDetail> managers) {
		// 更新界面
		if (adapter != null) {
			adapter.setContacts(managers);
		}
	}
	private void init(Context context)
	{
		this.context = context;
		initViews();
		// bindAdapter uses listView and adapter, so it must run after initViews.
		bindAdapter();
	}

	private void initViews()
	{
		View.inflate(context, R.layout.changecard_friends_list_view, this);
		listView = (SuperListView) (this.findViewById(R.id.changecard_list));
		adapter = new ContactListAdapter(context);
	}

	private void bindAdapter()
	{
		adapter.setShowIcon(true);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ChangeCardItemClickListener(this));
	}
}
