/*
 * Turns the conversation list screen into a picker for adding conversations to the blacklist.
 * initView runs the parent's setup, removes its touch and long-press handling, installs a fresh
 * adapter and a picker top bar, and turns on row selection in multi-select mode. getConversations
 * drops null rows and rows matched by isTypeFour or isTypeFive. A pick made in the archive picker
 * comes back through onActivityResult and is passed on as this activity's own result. Static
 * accessors expose the list, the adapter, the top bar and the selection to code outside the class.
 */
package com.tencent.pb.intercept.controller;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.AdapterView;

import com.tencent.pb.R;
import com.tencent.pb.msg.controller.ConversationListActivity;
import com.tencent.pb.msg.view.ScrollListView;

import java.util.List;

import unnamed.Conversation;
import unnamed.ConversationAdapter;
import unnamed.SelectConversationClickListener;
import unnamed.SelectConversationItemClickListener;
import com.tencent.pb.common.view.TopBarView;

public class SelectBlackListFromConversationActivity extends
		ConversationListActivity {

	AdapterView.OnItemClickListener listItemClickListener = new SelectConversationItemClickListener(this);

	/** The picker's top bar has no search button, so its search results take no clicks. */
	AdapterView.OnItemClickListener archiveItemClickListener = null;

	public static ScrollListView getListView(SelectBlackListFromConversationActivity activity) {
		return activity.conversationList;
	}

	public static boolean isConversationFiltered(SelectBlackListFromConversationActivity activity,
			Conversation conversation) {
		return activity.isMarkedItem(conversation);
	}

	public static ConversationAdapter getListAdapter(SelectBlackListFromConversationActivity activity) {
		return activity.conversationAdapter;
	}

	/**
	 * getListAdapter, getFilterAdapter and getSelectionAdapter all return the same
	 * conversationAdapter.
	 */
	public static ConversationAdapter getFilterAdapter(SelectBlackListFromConversationActivity activity) {
		return activity.conversationAdapter;
	}

	/** Started with "multi_select": rows are checked and the top bar's right text confirms them. */
	public static boolean isMultiSelectMode(SelectBlackListFromConversationActivity activity) {
		return activity.getIntent().getBooleanExtra("multi_select", false);
	}

	public static ConversationAdapter getSelectionAdapter(SelectBlackListFromConversationActivity activity) {
		return activity.conversationAdapter;
	}

	public static List<Conversation> getCheckedList(SelectBlackListFromConversationActivity activity) {
		return activity.getSelectedItems();
	}

	/**
	 * getCheckedList and getSelectedConversations both return getSelectedItems().
	 */
	public static List<Conversation> getSelectedConversations(SelectBlackListFromConversationActivity activity) {
		return activity.getSelectedItems();
	}

	public static TopBarView getTopBar(SelectBlackListFromConversationActivity activity) {
		return activity.topBarView;
	}

	/**
	 * Goes through onResumeRefresh, which starts the archive picker with request code 0.
	 * onActivityResult checks for that code.
	 */
	public static void launchArchivePicker(SelectBlackListFromConversationActivity activity) {
		activity.onResumeRefresh();
	}

	private void onResumeRefresh() {
		Intent intent = new Intent();
		intent.setClass(this, SelectBlackListFromArchiveMsgActivity.class);
		//告知Activity，目前是从会话名单过去的，调整一些选择逻辑。
		intent.putExtra("choose_msgconvlist", true);
		startActivityForResult(intent, 0);
	}

	@Override
	protected List<Conversation> getConversations() {
		// A null list is returned as null.
		List<Conversation> data = conversationManager.getConversations();
		if (null == data) {
			data = null;
		} else {
			// Rows are removed in place, and i-- revisits the index that the next row shifts into.
			// With [a, null, b], removing null at i=1 sets i to 0, the loop raises it back to 1,
			// and b is still checked.
			for (int i = 0; i < data.size(); i++) {
				Conversation conversation = data.get(i);
				if (null == conversation) {
					data.remove(i);
					i--;
				} else if (isTypeFour(conversation)||isTypeFive(conversation)) {
					data.remove(i);
					i--;
				}
			}
		}
		return data;
	}

	@Override
	public void filterConversations(String s) {
		// Passes the string to conversationManager.addToBlacklist; no list filtering happens here.
		conversationManager.addToBlacklist(s);
	}

	@Override
	public void initView() {
		super.initView();
		// Clearing these listeners drops the touch and long-press behaviour set up by the parent's
		// initViews, so it must run after super.initView().
		conversationList.setOnTouchListener(null);
		conversationList.setOnItemLongClickListener(null);
		conversationList.setOnItemClickListener(listItemClickListener);
		// A new adapter replaces the one from the parent's setup, so row selection is held by this
		// one.
		conversationAdapter = new ConversationAdapter(this, conversationList);
		conversationList.setAdapter(conversationAdapter);
		conversationList.setHorizontalScrollEnable(false);
		topBarView.setTopBarToStatus(1,
				R.drawable.top_back_selector, -1, -1, -1, null, null,
				getString(R.string.pb_add_from_interceptmessagelist), null,
				new SelectConversationClickListener(this));
		// In multi-select mode the top bar is set again with an OK right text that starts
		// disabled, and the adapter is switched into select mode.
		if (isMultiSelectMode(this)) {
			topBarView.setTopBarToStatus(1, R.drawable.top_back_selector, -1, -1, -1, null,
					getString(R.string.ok), getString(R.string.pb_add_from_interceptmessagelist), null,
					new SelectConversationClickListener(this));
			topBarView.getRightButton().setEnabled(false);
			conversationAdapter.setSelectMode(true);
		}
		searchResultList.setOnItemClickListener(archiveItemClickListener);
		topBarView.setMiddleBtnPadding(0);
	}

	@Override
	protected boolean shouldShowEmptyView() {
		// Returning false from this and from canShowPopup turns off the parent's empty view and
		// popups for this picker.
		return false;
	}

	@Override
	protected boolean canShowPopup() {
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		if (requestCode == 0 && resultCode == RESULT_OK) {
			if (null != data) {
				// The id defaults to -1 when the extra is missing and is forwarded unchanged.
				// Results with any other request code or result code are ignored.
				long conversationId = data.getLongExtra("CONVERSATION_ID", -1L);
				Intent intent = new Intent();
				intent.putExtra("CONVERSATION_ID", conversationId);
				setResult(RESULT_OK, intent);
				finish();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes every key. Only back has an effect, and it finishes without
		// setting a result.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			return true;
		default:
			return true;
		}
	}
	
}
