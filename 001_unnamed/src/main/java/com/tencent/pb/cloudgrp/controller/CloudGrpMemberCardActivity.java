/*
 * Shows one cloud group member's card. onCreate reads the group id, WX group id and contact id
 * from the intent, then loads the group, the member and the contact detail from CloudGroupManager.
 * If no detail is found the screen finishes; otherwise it builds a list with a summary header and
 * a ContactDetailAdapter. onStart re-renders the held detail, and a "cloud_grp_notify_event" with
 * command 3 reloads it from the manager. The top bar's right image and the menu key open a
 * two-item popup only for users who may edit the card or whose open id matches the member. The
 * public static accessors let listener classes from another package read this screen's private
 * state.
 */
package com.tencent.pb.cloudgrp.controller;

import unnamed.PopupMenuWindow;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import com.tencent.pb.R;
import com.tencent.pb.cloudgrp.dao.GrpContactAbstract;
import com.tencent.pb.cloudgrp.dao.GrpMemContactAbstract;
import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.view.SuperListView;
import com.tencent.pb.common.view.TopBarView;
import com.tencent.pb.contact.model.ContactDetail;
import com.tencent.pb.contact.model.ContactValueItem;
import com.tencent.pb.contact.view.ContactSummaryInfoView;

import java.util.List;

import unnamed.WxAccountManager;
import unnamed.ContactDetailAdapter;
import unnamed.EventCenter;
import unnamed.CloudGroupManager;
import unnamed.PhotoClickListener;
import unnamed.CloudGrpMemberCardAvatarListener;
import unnamed.PopupItemClickListener;
import unnamed.ServiceLocator;
import unnamed.StringUtils;
import unnamed.StringUtils;
import unnamed.EventListener2;

public class CloudGrpMemberCardActivity extends SuperActivity implements
		View.OnClickListener, EventListener2 {
	/**
	 * This is the single event name the screen listens for. The same array is passed to register
	 * in onCreate and to unregister in onDestroy.
	 */
	private static final String[] notifyEvents = {
		"cloud_grp_notify_event"
	};
	
	private ContactDetailAdapter adapter = null;
	private ContactDetail contactDetail = null;
	private long groupId = -1;
	private int contactId = 0;
	private String wxGrpId = null;
	private boolean isSelfMember = false;
	private PopupMenuWindow popupMenu = null;
	
	private TopBarView topBar = null;
	private ContactSummaryInfoView summaryView = null;
	private SuperListView listView = null;
	
	private GrpContactAbstract grpContact;
	private GrpMemContactAbstract grpMemContact;

	/**
	 * Static accessors like this one expose private fields to CloudGrpMemberCardAvatarListener and
	 * PopupItemClickListener, which receive only the activity.
	 */
	public static GrpMemContactAbstract getMember(CloudGrpMemberCardActivity activity){
		return activity.grpMemContact;
	}

	public static ContactDetail getContactDetail(CloudGrpMemberCardActivity activity){
		return activity.contactDetail;
	}
	
	/** The avatar listener's name for getContactDetail. */
	public static ContactDetail getContact(CloudGrpMemberCardActivity activity){
		return activity.contactDetail;
	}

	public static void openEditActivity(CloudGrpMemberCardActivity activity){
		activity.startEditActivity();
	}
	
	public static boolean isOwnCardOf(CloudGrpMemberCardActivity activity){
		return activity.isOwnCard();
	}
	
	public static String getWxGrpId(CloudGrpMemberCardActivity activity){
		return activity.wxGrpId;
	}
	
	public static long getGroupId(CloudGrpMemberCardActivity activity){
		return activity.groupId;
	}
	
	public static int getContactId(CloudGrpMemberCardActivity activity){
		return activity.contactId;
	}
	
	public static GrpContactAbstract getGrpContact(CloudGrpMemberCardActivity activity){
		return activity.grpContact;
	}
	
	public static PopupMenuWindow getPopupMenu(CloudGrpMemberCardActivity activity){
		return activity.popupMenu;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903096);
		
		// readIntent must run first because setupHeaderAndAdapter uses its adapter and
		// setupTopBar's rights checks use grpContact, grpMemContact and wxGrpId. bindJob comes
		// after initUi because it needs summaryView.
		readIntent();
		findViews();
		initUi();
		bindJob();
		
		registerEvents();
	}
	
	private void registerEvents(){
		EventCenter eventCenter = (EventCenter)ServiceLocator.get("EventCenter");
		eventCenter.register(this, notifyEvents);
	}
	
	private void unregisterEvents(){
		EventCenter eventCenter = (EventCenter)ServiceLocator.get("EventCenter");
		eventCenter.unregister(notifyEvents, this);
	}
	
	private void bindJob(){
		// Does nothing until all three are present; summaryView is still null before initUi runs.
		if(contactDetail == null || summaryView == null || grpMemContact == null){
			return;
		}
		String job = grpMemContact.getDescription();
		if(job != null){
			summaryView.setJob(job);
		}
	}
	
	private void readIntent(){
		Intent intent = getIntent();
		// Missing extras give -1 and 0, and the CloudGroupManager lookups still run with those values.
		groupId = intent.getLongExtra("extra_group_id", -1);
		wxGrpId = intent.getStringExtra("extra_group_mem_wx_grpid");
		contactId = intent.getIntExtra("extra_group_mem_contactid", 0);
		
		grpContact = CloudGroupManager.getInstance().getGrpContact(groupId);
		// contactId is widened to long for the member lookup but passed as int for the detail
		// lookup.
		grpMemContact = CloudGroupManager.getInstance().getGrpMemContact(groupId, (long) contactId);
		contactDetail = CloudGroupManager.getInstance().getContactDetail(groupId, contactId);
		isSelfMember = CloudGroupManager.getInstance().isSelfMember(groupId, wxGrpId);
		// finish() only schedules the close, so onCreate still runs its remaining steps, with
		// adapter left null.
		if(contactDetail == null){
			finish();
		} else {
			// Blank phone labels fall back to an entry of the phone label array
			for(ContactValueItem item : contactDetail.mPhones) {
				if(StringUtils.isBlank(item.mLabelValue)) {
					// Uses index 1 of the label array and resets mLabelId to 0 for each phone
					// whose label is blank.
					item.mLabelValue = getResources().getStringArray(2131230744)[1];
					item.mLabelId = 0;
				}
			}
			
			adapter = new ContactDetailAdapter(this, contactDetail);
		}
	}
	
	private void findViews(){
		topBar = (TopBarView) findViewById(2131296575);
		listView = (SuperListView) findViewById(R.id.scun_listview);
	}
	
	private void initUi(){
		
		setupTopBar();
		setupHeaderAndAdapter();
	}
	
	private void setupTopBar(){
		
		// Finds the same view id that findViews already looked up.
		topBar = (TopBarView) findViewById(2131296575);
		int rightResId;
		// The right-hand image is shown only to users who may edit this card or whose WX id
		// matches the member id; otherwise -1 is passed.
		if(canEditCard() || isCurrentUserWxId()){
			//当前用户对该成员名片有编辑权限
			rightResId = 2130837813;
		}
		else {
			rightResId = -1;
		}
		topBar.setTopBarToStatus(1,
				2130838818, rightResId,
				this.getString(2131428258),this);
		topBar.getLeftButton().setId(R.id.top_bar_left_image_view);
		topBar.getRightImage().setId(R.id.top_bar_right_image_view);
	}
	
	private void setupHeaderAndAdapter(){
		
		summaryView = new ContactSummaryInfoView(this);
		// The avatar listener gets the activity itself and reads the detail and the edit rights
		// through the static accessors above.
		summaryView.getPhotoView().setOnClickListener(new CloudGrpMemberCardAvatarListener(this));
		listView.addHeaderView(summaryView);
		// adapter is null here when readIntent found no contact detail.
		listView.setAdapter(adapter);
	}
	
	/**
	 * Always true, so the menu is gated only by the edit-rights checks in onClick's callers and
	 * onMenuOpened.
	 */
	public boolean canShowMenu() {
		return true;
	}
	
	private void refreshCard(){
		
		if(contactDetail != null){
			summaryView.hideCompanyAndJob();
			
			String name = null;
			List<ContactValueItem> nickNames = contactDetail.getNickNames();
			if(nickNames != null && nickNames.size() > 0){
				name = nickNames.get(0).getValue();
			}
			
			// With no nickname only the name is shown; otherwise the nickname is appended in
			// brackets. For example, name "Sam" with nickname "S" shows "Sam(S)".
			if(StringUtils.isEmpty(name)){
				summaryView.setName(contactDetail.getName().getValue());
			} else {
				summaryView.setName(contactDetail.getName().getValue() + "(" + name + ")");
			}
			summaryView.setFavorit(contactDetail.isFavorite());
			// The favourite state is still set on the header, but its control is hidden.
			summaryView.setFavoriteHidden(true);
			
			//设定头像显示
			summaryView.getPhotoView().setContact(contactDetail.mHeadUrl);
			
			
			summaryView.setRecentCalllogShow(View.VISIBLE);
			// The adapter gets the current detail before notifyDataSetChanged. bindJob runs after
			// hideCompanyAndJob, so the member description is set after that call.
			adapter.updateContact(contactDetail, null);
			adapter.notifyDataSetChanged();
			bindJob();
			
		}
	}
	
	private void showPopupMenu(){
		buildPopupMenu();
	}
	
	private void buildPopupMenu(){
		// The popup is created once and reused; its items and click listener are replaced on every
		// build.
		if(popupMenu == null){
			popupMenu = new PopupMenuWindow(this);
		}

		PopupMenuWindow.MenuItem[] actionItems = createMenuItems();
		popupMenu.setItems(actionItems);
		popupMenu.setOnItemClickListener(new PopupItemClickListener(this));
	}
	
	private boolean isCurrentUserWxId(){
		boolean ret = false;
		String wxId = WxAccountManager.getSelfOpenId();
		// Compares the self open id with wxGrpId, ignoring case; the result is false when either
		// is empty.
		if(!StringUtils.isEmpty(wxId) && !(StringUtils.isEmpty(wxGrpId))){
			ret = wxId.equalsIgnoreCase(wxGrpId);
		}
		return ret;
	}

	private boolean canEditCard() {
		String wxId = WxAccountManager.getWxNickname();
		// Edit rights apply when the member matches the WX nickname; otherwise the result falls
		// back to the group-owner check.
		return (grpMemContact != null && grpMemContact.matchesName(wxId)) ? true : isGrpOwner();
	}
	
	private boolean isGrpOwner(){
		String wxId = WxAccountManager.getWxNickname();
		return grpContact != null && grpContact.equalsPhoneNumber(wxId);
	} 
	
	private boolean isOwnCard(){
		String wxId = WxAccountManager.getWxNickname();
		// Unlike isCurrentUserWxId, this compares wxGrpId with the nickname and is case-sensitive.
		return !StringUtils.isEmpty(wxGrpId) && wxGrpId.equals(wxId);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	private PopupMenuWindow.MenuItem[] createMenuItems() {
		PopupMenuWindow.MenuItem[] items = {
				new PopupMenuWindow.MenuItem(getResources().getString(2131427571)),
				new PopupMenuWindow.MenuItem(getResources().getString(2131427562))
		};
		// The icons are set by index in the same order as the texts above.
		items[0].setIcon(2130837747);
		items[1].setIcon(2130837744);
		return items;
	}
	
	/**
	 * Passes the same group, WX group and contact ids this screen was opened with, so the edit
	 * screen looks up the same card. "extra_create_or_edit_card" is not set, so the edit screen
	 * reads false and saves as an edit. The request code is 1.
	 */
	private void startEditActivity(){
		Intent intent = new Intent(this, ContactCardEditActivity.class);
		intent.putExtra("extra_edit_cloud_grp_card", true);
		intent.putExtra("extra_group_id", groupId);
		intent.putExtra("extra_group_mem_wx_grpid", wxGrpId);
		intent.putExtra("extra_group_mem_contactid", contactId);
		
		intent.putExtra("popupAnimation", true);
		startActivityForResult(intent, 1);
	}
	
	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		// Applies the same rights test as the top bar's right image, and returns false so the
		// system menu itself never opens.
		if(canShowMenu() && (canEditCard() || isCurrentUserWxId())){
			onMoreClick(topBar.findViewById(R.id.top_bar_right_image_view));
		}
		return false;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Adds one blank item so the menu key reaches onMenuOpened, which shows the popup instead.
		menu.add("");			
		return true;
	}
	
	private void onMoreClick(View v) {
		showPopupMenu();

		// A second press while the popup is showing dismisses it; otherwise it opens at offset (0,
		// 10) below v.
		if (popupMenu.isShowing()) {
			popupMenu.dismiss();
		} else if (v != null) {
			popupMenu.show(v, 0.0F, 10.0F);
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		// Re-renders the held contactDetail each time the screen starts; it does not reload it
		// from CloudGroupManager.
		refreshCard();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.top_bar_left_image_view:
			finish();
			break;
		case R.id.top_bar_right_image_view:
			// The right image carries a resource only when the user has edit rights (rightResId is
			// -1 otherwise).
			if(canShowMenu()){
				onMoreClick(v);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onTPFEvent(String eventname, int command, int error, int subcommand, Object param) {
		Log.d("CloudGrpMemberCardActivity", "onTPFEvent()... ", eventname, command, error, subcommand);
		super.onTPFEvent(eventname, command, error, subcommand, param);
		// Only command 3 reloads the detail. If the reload returns null, the old detail stays on
		// screen; otherwise blank phone labels are filled as in readIntent and the card is
		// re-rendered.
		if ("cloud_grp_notify_event".equals(eventname)
				&& command == 3) {
			contactDetail = CloudGroupManager.getInstance().getContactDetail(groupId, contactId);
			if (contactDetail != null) {
				// Blank phone labels fall back to an entry of the phone label array
				for(ContactValueItem item : contactDetail.mPhones) {
					if(StringUtils.isBlank(item.mLabelValue)) {
						item.mLabelValue = getResources().getStringArray(2131230744)[1];
						item.mLabelId = 0;
					}
				}
				
				refreshCard();
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Unregisters from the same EventCenter with the same event array used in registerEvents.
		unregisterEvents();
	}
}
