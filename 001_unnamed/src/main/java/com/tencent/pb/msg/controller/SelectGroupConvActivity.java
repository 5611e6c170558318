/*
 * Reuses the conversation list as a picker that returns a list of phone numbers to the caller. The
 * top bar, search views, popup and empty view are replaced or hidden, and item clicks go to
 * listener classes built with this activity. getConversations shows the engine's conversations
 * followed by one entry per local team that has phone numbers. A pick reaches confirmSelection
 * through the static confirmSelectionFrom. confirmSelection returns the numbers as a RESULT_OK
 * extra, or shows a dialog first when there are more than 100.
 */
package com.tencent.pb.msg.controller;

import android.content.Intent;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;

import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.contact.model.LocalTeamAbstract;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import unnamed.Conversation;
import unnamed.ContactEngine2;
import unnamed.RecipientParser;
import unnamed.DialogUtil;
import unnamed.ConversationMsgEngine;
import unnamed.SelectGroupConvItemClickListener;
import unnamed.SelectGroupConvLongClickListener;
import unnamed.SelectGroupConvResultClickListener;

public class SelectGroupConvActivity extends ConversationListActivity {
	@Override
	public void updateTopBar(boolean isInSearchStatus) {
		topBarView.setTopBarToStatus(1, 2130838818,
				-1, 2131427863, clickListener);
	}

	@Override
	public void initView() {
		// The listeners are set after super.initView, so they replace any listeners the base class
		// put on the same list.
		super.initView();
		conversationList.setOnItemLongClickListener(new SelectGroupConvLongClickListener(this));
		conversationList.setOnItemClickListener(new SelectGroupConvItemClickListener(this));
		setAdapterFlag(true);
		conversationAdapter.setItemMenuEnabled(false);
		conversationAdapter.setItemDeleteEnabled(false);
		topBarView.setMiddleBtnPadding(0);
	}

	@Override
	protected boolean canShowPopup() {
		return false;
	}

	@Override
	protected boolean shouldShowEmptyView() {
		return false;
	}

	@Override
	protected void initSearchView() {
		super.initSearchView();
		searchBarView.setVisibility(View.GONE);
		searchResultList.setVisibility(View.GONE);
		searchMaskView.setVisibility(View.GONE);
	}

	@Override
	protected void openSettings() {
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes without calling setResult here. Every key returns true, so no key event
		// reaches the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return true;
	}

	@Override
	protected List<Conversation> getConversations() {
		// Each team's phone numbers, keyed by the team's contact id.
		SparseArray<HashSet<String>> groupCache = ContactEngine2.getInstance().getTeamPhoneSets();
		LocalTeamAbstract[] localTeams = ContactEngine2.getInstance().getLocalTeams();
		
		List<Conversation> cloudItems = ConversationMsgEngine.getInstance().getConversations();
		if(cloudItems == null) cloudItems = new ArrayList<Conversation>();
		
		// With no team phone sets or no teams, only the engine's conversations are shown.
		if(groupCache.size() < 1 || localTeams == null) {
			return cloudItems;
		}
		
		for(LocalTeamAbstract localTeam : localTeams) {
			HashSet<String> phoneSet = groupCache.get(localTeam.mContactId);
			// Teams with no entry or with an empty set get no row.
			if(phoneSet != null && phoneSet.size() >= 1) {
				Conversation item = new Conversation();
				item.setName(localTeam.mName);
				item.setRank(7);
				ArrayList<String> phoneNumbers = new ArrayList<String>();
				// The order follows HashSet iteration, so it can vary between calls.
				phoneNumbers.addAll(phoneSet);
				item.setPathSegments(phoneNumbers);
				String path = RecipientParser.getConversationName(phoneNumbers, null);
				// A null name from the parser leaves the path unset; the item is still added.
				if(path != null) {
					item.setPath(path);
				}
				cloudItems.add(item);
			}
		}
		
		return cloudItems;
	}

	/**
	 * Static bridge for the click listeners. It takes a raw ArrayList and passes it on unchecked
	 * as a list of strings.
	 */
	public static void confirmSelectionFrom(SelectGroupConvActivity activity,
			ArrayList phoneNumberList) {
		activity.confirmSelection(phoneNumberList);
	}
	
	private void confirmSelection(ArrayList<String> phoneNumberList) {
		// Example: 101 numbers open the dialog, whose listener keeps the list; exactly 100 numbers
		// are returned directly.
		if(phoneNumberList != null && phoneNumberList.size() > 100) {
			DialogUtil.showOkDialogLite(this, PhoneBookUtils.APPLICATION_CONTEXT.getString(2131427862), 
					PhoneBookUtils.APPLICATION_CONTEXT.getString(2131427859), 
					PhoneBookUtils.APPLICATION_CONTEXT.getString(2131427861), PhoneBookUtils.APPLICATION_CONTEXT.getString(2131427860), 
					new SelectGroupConvResultClickListener(this, phoneNumberList), true);
		} else {
			Intent intent = new Intent();
			// With a null list the result is still RESULT_OK, but the intent has no address extra.
			if(phoneNumberList != null) {
				intent.putExtra("RESULT_ADDRESS_LIST", phoneNumberList);
			}
			setResult(RESULT_OK, intent);
			finish();
		}
	}
}
