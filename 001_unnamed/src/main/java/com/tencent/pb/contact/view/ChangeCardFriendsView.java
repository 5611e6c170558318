/*
 * Shows a list of ContactDetail cards in a SuperListView inflated from
 * changecard_friends_list_view and filled by the nested ContactListAdapter, which builds each row
 * in code. Item clicks go to a ChangeCardItemClickListener made with this view, which can reach
 * the adapter and context through the static getters. setData and showMatchedFriends replace the
 * adapter's list, and scrollToTop moves the selection back to the first row.
 */
package com.tencent.pb.contact.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.pb.R;
import com.tencent.pb.common.view.SuperListView;
import com.tencent.pb.contact.model.ContactDetail;

import java.util.ArrayList;

import unnamed.ChangeCardItemClickListener;
import unnamed.DensityUtil;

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

	public static ContactListAdapter getAdapter(ChangeCardFriendsView view) {
		return view.adapter;
	}

	public static Context getViewContext(ChangeCardFriendsView view) {
		return view.context;
	}
	
	/**
	 * A null list reaches setContacts, which turns it into an empty one and so clears the rows.
	 */
	public void setData(ArrayList<ContactDetail> managers) {
		// 更新界面
		if (adapter != null) {
			adapter.setContacts(managers);
		}
	}
	/**
	 * The order matters: initViews creates listView and adapter, and bindAdapter uses both, so
	 * swapping the calls would hit null fields.
	 */
	private void init(Context context)
	{
		this.context = context;
		initViews();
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
		// The adapter starts with icons off; this view always switches them on.
		adapter.setShowIcon(true);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ChangeCardItemClickListener(this));
	}

	/** The cards an exchange found (ContactDetail items), shown as the list. */
	public void showMatchedFriends(ArrayList managers) {
		setData(managers);
	}

	public void scrollToTop() {
		listView.setSelection(0);
	}

	/**
	 * The rows of the card list: the card's head picture (when icons are shown), its name and
	 * first number.
	 */
	public static class ContactListAdapter extends BaseAdapter {
		private final Context context;
		private ArrayList<ContactDetail> contacts = new ArrayList<ContactDetail>();
		private boolean showIcon = false;

		public ContactListAdapter(Context context) {
			this.context = context;
		}

		/**
		 * Keeps the caller's list itself rather than a copy, so later changes to it appear after
		 * the next notifyDataSetChanged; null becomes an empty list, giving zero rows.
		 */
		public void setContacts(ArrayList<ContactDetail> contacts) {
			this.contacts = contacts != null ? contacts : new ArrayList<ContactDetail>();
			notifyDataSetChanged();
		}

		public void setShowIcon(boolean showIcon) {
			this.showIcon = showIcon;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return contacts.size();
		}

		@Override
		public ContactDetail getItem(int position) {
			return contacts.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// New rows get child 0, a square PhotoImageView of 48dp, and child 1, a TextView
			// padded left by a quarter of that size (if dpToPx gives 96, padding is 24); recycled
			// rows are reused by those child indexes.
			LinearLayout row = (LinearLayout) convertView;
			if (row == null) {
				row = new LinearLayout(context);
				row.setOrientation(HORIZONTAL);
				row.setGravity(Gravity.CENTER_VERTICAL);
				int size = DensityUtil.dpToPx(context, 48.0F);
				row.addView(new PhotoImageView(context, null), new LinearLayout.LayoutParams(size, size));
				TextView text = new TextView(context);
				text.setPadding(size / 4, 0, 0, 0);
				row.addView(text);
			}
			ContactDetail detail = getItem(position);
			PhotoImageView photo = (PhotoImageView) row.getChildAt(0);
			// GONE rather than INVISIBLE, so with icons off the text moves to the left edge.
			photo.setVisibility(showIcon ? VISIBLE : GONE);
			if (showIcon) {
				photo.setContact(detail.mHeadUrl);
			}
			// Text is the name, then a newline and the first phone number when there is one; a
			// missing name gives an empty first part, and with no phones only the name shows.
			String name = detail.getName() != null ? detail.getName().getValue() : null;
			String phone = detail.getPhones().isEmpty() ? null : detail.getPhones().get(0).getValue();
			((TextView) row.getChildAt(1)).setText((name != null ? name : "") + (phone != null ? "\n" + phone : ""));
			return row;
		}
	}
}
