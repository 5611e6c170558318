/*
 * Shows the members of one cloud group, with a header for the group name and remark and a footer
 * with invite and share buttons. onCreate reads the group id and builds the views, then registers
 * for group events and asks CloudGroupManager to refresh the member list. Members come from a
 * GeneralContactSearchList bound to the group; the adapter shows that data, and refreshListView
 * reapplies it after any change. The activity switches between browsing, multi-select, search and
 * inline remark editing, and the back key and touches leave these in a fixed order. Listeners,
 * handlers and dialogs call back in through the static accessors.
 */
package com.tencent.pb.cloudgrp.controller;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.pb.R;
import com.tencent.pb.cloudgrp.dao.GrpContactAbstract;
import com.tencent.pb.cloudgrp.dao.GrpMemContactAbstract;
import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.util.FileUtil;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.view.BottomSelectTabView;
import com.tencent.pb.common.view.KeyboardListenRelativeLayout;
import com.tencent.pb.common.view.SearchBarView;
import com.tencent.pb.common.view.SuperListView;
import com.tencent.pb.common.view.TopBarView;
import com.tencent.pb.contact.controller.ContactSelectListActivity;
import com.tencent.pb.contact.model.ContactAbstract;
import com.tencent.pb.contact.model.ContactDetail;
import com.tencent.pb.contact.view.ContactScrollListView;
import com.tencent.pb.contact.view.ContactSearchListView;
import com.tencent.pb.contact.view.PhotoImageView;
import com.tencent.pb.launch.PhoneBookActivity;
import com.tencent.pb.msg.controller.NewConversationActivity;
import com.tencent.pb.msg.dao.BusinessCard;
import com.tencent.pb.wxapi.WXTokenEngine;

import java.util.ArrayList;
import java.util.List;

import unnamed.ContactListHandler;
import unnamed.ContactListDeleteConfirmListener;
import unnamed.ContactListMenuListener;
import unnamed.RefreshListRunnable;
import unnamed.ContactListRenameListener;
import unnamed.ContactListConfirmListener;
import unnamed.ContactListBackKeyListener;
import unnamed.ContactListEditorActionListener;
import unnamed.ContactListItemClickListener;
import unnamed.ContactListItemLongClickListener;
import unnamed.ContactListScrollListener;
import unnamed.ContactListActionMenuListener;
import unnamed.ContactListSaveConfirmListener;
import unnamed.ContactListFilterTask;
import unnamed.ContactListAdapter2;
import unnamed.CloudGroupManager;
import unnamed.ContactProto;
import unnamed.ConfigFactory;
import unnamed.DialogUtil;
import unnamed.PopupMenuWindow;
import unnamed.PopupMenuWindow.MenuItem;
import unnamed.StatReporter;
import unnamed.StringUtils;
import unnamed.StringUtils;
import unnamed.ToastUtil;
import unnamed.ByteLengthWatcher;
import unnamed.ContactEngine;
import unnamed.WxAccountManager;
import unnamed.ContactEngine2;
import unnamed.GeneralContactSearchList;
import unnamed.ContactListSelection;
import unnamed.AppRuntime;
import unnamed.ConversationMsgEngine;
import unnamed.ServiceLocator;
import unnamed.EventCenter;
import unnamed.EventListener2;

public class CloudGrpContactListActivity extends SuperActivity implements View.OnClickListener, View.OnTouchListener, EventListener2
{
	/**
	 * viewMode is compared with this value; initData sets viewMode to it, so the header and footer
	 * are always built.
	 */
	private final int defaultMode = 102;
	private int viewMode = 0;

	/**
	 * Holds the group's member rows and the selection state; select mode and member removal
	 * replace it with a new instance.
	 */
	public ContactListSelection memberDataSource;

	public SuperListView memberListView;

	private BottomSelectTabView bottomTabs;

	private boolean selectMode;

	protected boolean searching;

	private boolean searchDismissed;

	public SearchBarView searchBar;

	protected View searchCoverView;

	protected TextView searchTipView;

	protected ContactSearchListView contactSearchList;

	protected View contentPlaceholder = null;

	protected ContactListAdapter2 memberAdapter;

	private Handler searchHandler;

	/**
	 * Length of the last search key that was posted; -1 forces the next key, even an empty one, to
	 * post again.
	 */
	protected int lastSearchLength = 0;

	protected int lastCheckedIndex;

	private String searchKey = "";

	private static final String EXTRA_GROUP_ID = "extra_group_id";

	private static final String EXTRA_GROUP_MEM_ALIAS = "extra_group_mem_alias";

	private static final int CARD_OPERATION_REQUEST_CODE = 4;

	private static final int FORWARD_REQUEST_CODE = 5;

	private static final int CARD_CREATE_OR_EDIT_REQUEST_CODE = 6;

	private static final int OPEN_INVITiing_LIST_REQUEST_CODE = 7;

	private static final int OPEN_EDIT_REQUEST_CODE = 8;

	private static final int CONVERSAION_DELAY = 1000;

	private static final int PERFORM_FORWARD = 7;

	private static final int SCROLL_TO_POS = 8;

	private static final String EXTRA_GROUP_MEM_WXGRPID = "extra_group_mem_wx_grpid";

	private static final String LOG_TAG = "CloudGrpContactListActivity";

	protected GeneralContactSearchList searchListModel;

	private TopBarView topBar;

	private int selectedCount = 0;

	/**
	 * Addresses of the selected contacts, kept beside the data source's selection; null until
	 * select mode is first entered.
	 */
	private ArrayList<String> selectedAddresses;

	private PopupMenuWindow popupMenu = null;

	private Button inviteButton = null, shareButton = null;

	private View headerPhotoContainer = null;

	private View emptyView;

	private PhotoImageView contactPhoto = null;

	private TextView remarkText = null;

	private TextView nameText = null;

	private EditText remarkEdit = null;

	/**
	 * -1 means no valid group id arrived in the intent; onCreate then finishes at once.
	 */
	private long groupId = -1;

	/**
	 * Reloaded from CloudGroupManager on each refreshListView, so header and title follow the
	 * latest group data.
	 */
	private GrpContactAbstract groupInfo = null;

	/**
	 * Read once in init and used to colour the name in the header.
	 */
	int highlightColor;

	private boolean itemClicked = false;

	/*
	 * Static accessors for the listener and task classes built around this activity.
	 */
	public static void updateTopBar(CloudGrpContactListActivity activity)
	{
		activity.updateTopBar();
	}

	public static void onSetSelectMode(CloudGrpContactListActivity activity, boolean selectMode)
	{
		activity.setSelectMode(selectMode);
	}

	public static void invokeClearFocus(CloudGrpContactListActivity activity)
	{
		activity.clearFocusAndHideKeyboard();
	}

	public static void invokeRefreshListView(CloudGrpContactListActivity activity, boolean refreshHeaders)
	{
		activity.refreshListView(refreshHeaders);
	}

	public static void invokeScrollToPosition(CloudGrpContactListActivity activity, int position)
	{
		activity.scrollToPosition(position);
	}

	/** The list position saved when a search starts, restored when it is cleared. */
	public static int invokeGetSelectedCount(CloudGrpContactListActivity activity)
	{
		return activity.selectedCount;
	}

	public static void invokeSetSelectedCount(CloudGrpContactListActivity activity, int position)
	{
		activity.selectedCount = position;
	}

	public static long invokeGetGroupId(CloudGrpContactListActivity activity)
	{
		return activity.groupId;
	}

	public static void exitRemarkEdit(CloudGrpContactListActivity activity)
	{
		activity.exitRemarkEdit();
	}

	public static void removeMembers(CloudGrpContactListActivity activity, List<Integer> memberIds, boolean exitGrp)
	{
		activity.removeMembers(memberIds, exitGrp);
	}

	public static void forwardSelected(CloudGrpContactListActivity activity, String groupName)
	{
		activity.forwardSelected(groupName);
	}

	public static void startConversation(CloudGrpContactListActivity activity, ArrayList<String> addresses)
	{
		activity.startConversation(addresses);
	}

	public static void invokeShareToWx(CloudGrpContactListActivity activity, boolean silence)
	{
		activity.shareToWx(silence);
	}

	public static void createShareCard(CloudGrpContactListActivity activity)
	{
		activity.openCardCreator();
	}

	public static void invokeOpenCardEditor(CloudGrpContactListActivity activity, boolean create)
	{
		activity.openCardEditor(create);
	}

	public static void invokeOpenGroupEditor(CloudGrpContactListActivity activity)
	{
		activity.openGroupEditor();
	}

	public static void invokeShowOptionsDialog(CloudGrpContactListActivity activity)
	{
		activity.showOptionsDialog();
	}

	public static void invokeConfirmDeleteGroup(CloudGrpContactListActivity activity)
	{
		activity.confirmDeleteGroup();
	}

	public static boolean invokeIsOwner(CloudGrpContactListActivity activity)
	{
		return activity.isOwner();
	}

	public static void invokeStartChatWithMembers(CloudGrpContactListActivity activity)
	{
		activity.startConversationWithSelected();
	}

	public static PopupMenuWindow invokeGetPopupMenu(CloudGrpContactListActivity activity)
	{
		return activity.popupMenu;
	}

	/**
	 * runOnUiThread runs the task at once when already on the UI thread and posts it otherwise, so
	 * event callbacks can call this.
	 */
	protected void refreshListOnUi(int hint)
	{
		runOnUiThread(new RefreshListRunnable(this, hint));
	}

	/**
	 * True only when no search is active and the adapter is missing or has no rows; an empty
	 * search result never shows the empty view.
	 */
	private boolean shouldShowEmptyView()
	{
		return !searching && (memberAdapter == null || memberAdapter.getCount() < 1);
	}

	protected void updateEmptyView()
	{
		if (emptyView == null)
		{
			return;
		}
		if (shouldShowEmptyView())
		{
			emptyView.setVisibility(View.VISIBLE);
		}
		else
		{
			emptyView.setVisibility(View.GONE);
		}
	}

	/**
	 * Name comes from the user's own member entry, falling back to the group's contact name when
	 * that is blank. A name longer than 10 characters is cut: a 14-character name becomes its
	 * first 10 plus "...", so len is 13 and the colour span covers characters 0 to 13 of the
	 * formatted string.
	 */
	private void updateHeaderInfo()
	{
		if (groupInfo == null)
		{
			return;
		}
		GrpMemContactAbstract owner = memberDataSource.getSelf();
		if (nameText != null)
		{
			String title = owner != null ? owner.mName : null;
			if (StringUtils.isTrimmedEmpty(title))
			{
				title = groupInfo.getContactName();
			}
			int len = title == null ? 0 : title.length();
			if (len > 0)
			{
				if (len > 10)
				{
					title = title.substring(0, 10) + "...";
					len = title.length();
				}
				String name = groupInfo.formatName(title);
				CharSequence info = StringUtils.setColorSpan(name, 0, len, highlightColor);
				nameText.setText(info);
			}
			else
			{
				nameText.setText(groupInfo.formatName(null));
			}
		}
		// The header views are inflated together, so a non-null remarkText means remarkEdit,
		// contactPhoto and headerPhotoContainer exist too. A blank remark hides both the remark
		// and the photo.
		if (remarkText != null)
		{
			if (groupInfo != null && !StringUtils.isTrimmedEmpty(groupInfo.getRemark()))
			{
				remarkEdit.setText(groupInfo.getRemark());
				remarkText.setText(groupInfo.getRemark());
				remarkText.setVisibility(View.VISIBLE);
				contactPhoto.setContact(groupInfo.getAvatarContact());
				headerPhotoContainer.setVisibility(View.VISIBLE);
			}
			else
			{
				headerPhotoContainer.setVisibility(View.GONE);
				remarkText.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Group data, top bar and header are refreshed before the null check, so they update even when
	 * the adapter or data source is missing.
	 */
	private void refreshListView(boolean refreshHeaders)
	{
		loadGroupInfo();
		updateTopBar();
		updateHeaderInfo();

		if (memberAdapter == null || memberDataSource == null)
		{
			return;
		}
		Log.d(LOG_TAG, "refreshListView:" + refreshHeaders);
		searchBar.getSearchInput().getEditableText().toString();
		// Sort mode 100 applies while browsing and 101 while a search is active.
		int mode = 100;
		if (searching)
		{
			mode = 101;
		}
		memberAdapter.setSortMode(mode);
		memberAdapter.setDataModel(memberDataSource);
		boolean showBadge = FileUtil.isSwitchEnable("enabel_friend_list_new_red_badge", false);
		memberAdapter.setShowCallIcon(showBadge);
		final String hint = getString(R.string.contactlist_search_hint);
		searchBar.getSearchInput().setHint(hint);

		updateEmptyView();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		init();
		// init leaves groupId at -1 when the extra is missing or reading it throws; nothing else
		// is built or registered in that case.
		if (groupId == -1)
		{
			finish();
			return;
		}
		setupContentView();
		updateTopBar();

		registerEvents();
		// Member data is requested only after event registration, so a refresh event that arrives
		// later is not missed.
		CloudGroupManager.getInstance().requestGrpMemberRefresh(groupId);
	}

	private void init()
	{
		// Reset before reading, so an exception in getLongExtra leaves the -1 sentinel in place.
		groupId = -1;
		try
		{
			groupId = getIntent().getLongExtra(EXTRA_GROUP_ID, -1);
		}
		catch (Exception e)
		{
			return;
		}
		loadGroupInfo();
		searchDismissed = false;
		selectMode = false;
		highlightColor = PhoneBookUtils.APPLICATION_CONTEXT.getResources().getColor(R.color.pb_color_4eadf0);
	}

	private void loadGroupInfo()
	{
		groupInfo = CloudGroupManager.getInstance().getGrp(groupId);
	}

	protected KeyboardListenRelativeLayout keyboardLayout;

	private static final String[] NOTIFY_EVENT_NAMES = { "cloud_grp_notify_event" };

	/**
	 * Order matters: searchBar must be assigned before initData, since initMemberDataModel hides
	 * it, and bottomBar must be found first, since initFooterButtons returns early when it is
	 * null. initData adds the header before setAdapter is called.
	 */
	protected void setupContentView()
	{
		searching = false;
		setContentView(R.layout.activity_cloud_group_contact_list);
		initView();

		keyboardLayout = (KeyboardListenRelativeLayout) this.findViewById(R.id.contact_container);
		keyboardLayout.setOnTouchListener(this);
		memberListView = (SuperListView) findViewById(R.id.grp_member_list);
		memberListView.setBackgroundColor(PhoneBookUtils.APPLICATION_CONTEXT.getResources().getColor(R.color.pb_background_normal));
		
		memberListView.setVerticalScrollBarEnabled(false);
		memberListView.setOnScrollListener(scrollListener);
		memberListView.setOnItemClickListener(itemClickListener);
		memberListView.setOnItemLongClickListener(itemLongClickListener);
		memberListView.setOnTouchListener(this);
		contactSearchList = (ContactSearchListView) findViewById(R.id.search_list_container);

		searchTipView = contactSearchList.getSearchTip();
		searchBar = contactSearchList.getSearchBar();
		searchCoverView = contactSearchList.getSearchCover();
		searchCoverView.setOnTouchListener(this);
		searchBar.getSearchInput().setOnTouchListener(this);

		bottomBar = findViewById(R.id.grp_bottom_bar);
		emptyView = bottomBar.findViewById(R.id.empty_view);

		memberAdapter = new ContactListAdapter2(this);
		initData();
		configureAdapter();
		refreshListView(false);
		memberListView.setHeaderDividersEnabled(false);
		memberListView.setAdapter(memberAdapter);
	}

	private void initView()
	{
		topBar = (TopBarView) findViewById(R.id.bar_top_bar);
		bottomTabs = (BottomSelectTabView) findViewById(R.id.bottom_button);
		String allSelectTxt = getResources().getString(R.string.pb_remove);
		bottomTabs
				.setButtonsImageAndListener(R.drawable.cmd_delete_selector, R.drawable.sendmsg_button_selector, getResources().getString(R.string.pb_send_message), allSelectTxt, this, this);
		bottomTabs.setRedButtonBackground(4);
	}

	private void updateTopBar()
	{
		if (topBar == null)
		{
			return;
		}
		String title = "";
		if (selectMode)
		{
			title = getResources().getString(R.string.pb_select_all);
			topBar.setTopBarToStatus(1, R.drawable.pb_top_bar_icon, R.drawable.cancel_button_selector, null, title, "", null, this);
		}
		else
		{
			String titleStrself = "";
			if (groupInfo != null)
			{
				titleStrself = groupInfo.getDisplayName();
			}

			topBar.setTopBarToStatus(1, R.drawable.pb_top_bar_icon, R.drawable.back_button_selector, null, null, titleStrself, "", this);
			topBar.setTopBarBackground(R.color.pb_white, getResources().getColor(R.color.pb_text_black));
		}
		topBar.getLeftButton().setId(R.id.back_btn);
		topBar.getRightText().setId(R.id.right_btn);
		topBar.getRightImage().setId(R.id.center_btn);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		unregisterEvents();
		CloudGroupManager.getInstance().reloadGrpIfChanged(groupId);
		CloudGroupManager.getInstance().releaseGrp(groupId);
	}

	/**
	 * Builds a fresh data model tied to this group, which drops any selection or filter the old
	 * one held, and points searchListModel at the same object.
	 */
	private void initMemberDataModel()
	{
		boolean noTelCol = false, nameGroup = true, selfGroup = false;
		memberDataSource = new GeneralContactSearchList(noTelCol, false, nameGroup, selfGroup);
		((GeneralContactSearchList) memberDataSource).setTeamId(groupId);
		memberDataSource.setSortType(2);

		searchBar.setVisibility(View.GONE);

		searchListModel = (GeneralContactSearchList) memberDataSource;
	}

	private void initData()
	{
		viewMode = defaultMode;
		initMemberDataModel();
		addHeaderIfNormalMode();
		setupFooterIfNormalMode();
	}

	private void configureAdapter()
	{
		memberAdapter.setShowSummary(false);
		memberAdapter.setShowCallCount(false);
		memberAdapter.setShowGroupTitles(true);
		memberAdapter.setUseWidePadding(false);
		((ContactScrollListView) memberListView).setSwipeEnabled(false);
	}

	/**
	 * Both this and setupFooterIfNormalMode only act when viewMode equals defaultMode.
	 */
	private void addHeaderIfNormalMode()
	{
		if (viewMode == defaultMode)
		{
			initHeaderView();
		}
	}

	/**
	 * Inflates the header and adds it as a non-selectable list header, then shows or hides the
	 * remark and photo. The remark edit is limited by a ByteLengthWatcher set to 30. Clicking the
	 * remark text enters edit mode through onClick, and the editor action listener can end it.
	 */
	private void initHeaderView()
	{
		LayoutInflater inflater = LayoutInflater.from(this);
		View headerView = inflater.inflate(R.layout.conversation_session_info_layout, null, false);
		headerPhotoContainer = headerView.findViewById(R.id.photo_frame);
		contactPhoto = (PhotoImageView) headerView.findViewById(R.id.contact_photo);
		remarkText = (TextView) headerView.findViewById(R.id.contact_name);
		nameText = (TextView) headerView.findViewById(R.id.nickname_view);
		remarkEdit = (EditText) headerView.findViewById(R.id.contact_name_edit);
		remarkEdit.addTextChangedListener(new ByteLengthWatcher(remarkEdit, 30));
		remarkEdit.setOnKeyListener(new ContactListBackKeyListener(this));

		memberListView.addHeaderView(headerView, null, false);
		if (groupInfo != null)
		{
			if (remarkText != null)
			{
				if (StringUtils.isTrimmedEmpty(groupInfo.getRemark()))
				{
					headerPhotoContainer.setVisibility(View.GONE);
					remarkText.setVisibility(View.GONE);
				}
				else
				{
					remarkText.setText(groupInfo.getRemark());
					remarkText.setVisibility(View.VISIBLE);
					contactPhoto.setContact(groupInfo.getAvatarContact());
					headerPhotoContainer.setVisibility(View.VISIBLE);
				}
			}

			updateHeaderInfo();
		}

		remarkText.setOnClickListener(this);
		remarkEdit.setOnEditorActionListener(new ContactListEditorActionListener(this));
	}

	private boolean remarkEditing = false;

	/**
	 * Edit mode is switched off before the remark is saved, so saveRemark reads the final text
	 * from the hidden field.
	 */
	private void exitRemarkEdit()
	{
		setRemarkEditing(false);
		hideKeyboard(remarkEdit);
		saveRemark();
	}

	private void hideKeyboard(View view)
	{
		InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	private void setupFooterIfNormalMode()
	{
		if (viewMode == this.defaultMode)
		{
			initFooterButtons();
		}
	}

	private View bottomBar = null;

	/**
	 * Button text depends on the group role: role 0, role 1 and any other role each fill the same
	 * format string with a different resource. With no group info the layout's own text is kept.
	 */
	private void initFooterButtons()
	{
		if (bottomBar == null)
		{
			return;
		}

		inviteButton = (Button) bottomBar.findViewById(R.id.btn_invite_grp);
		String btnTitle = null;
		if (groupInfo != null)
		{
			if (groupInfo.getRole() == 0)
			{
				String cloudGrpStr = PhoneBookUtils.APPLICATION_CONTEXT.getResources().getString(R.string.mycloudgrps);
				btnTitle = PhoneBookUtils.APPLICATION_CONTEXT.getResources().getString(R.string.add_grp_application_str, cloudGrpStr);
			}
			else if (groupInfo.getRole() == 1)
			{
				String cloudGrpStr = PhoneBookUtils.APPLICATION_CONTEXT.getResources().getString(R.string.invitinggrps);
				btnTitle = PhoneBookUtils.APPLICATION_CONTEXT.getResources().getString(R.string.add_grp_application_str, cloudGrpStr);
			}
			else
			{
				String cloudGrpStr = PhoneBookUtils.APPLICATION_CONTEXT.getResources().getString(R.string.share_mycloudgrps);
				btnTitle = PhoneBookUtils.APPLICATION_CONTEXT.getResources().getString(R.string.add_grp_application_str, cloudGrpStr);
			}
		}

		if (!StringUtils.isTrimmedEmpty(btnTitle))
		{
			inviteButton.setText(btnTitle);
		}
		inviteButton.setOnClickListener(this);

		shareButton = (Button) bottomBar.findViewById(R.id.show_wxbtn);
		shareButton.setOnClickListener(this);
		bottomBar.bringToFront();
	}

	/**
	 * The first tap while the remark is being edited only ends editing. Header rows are subtracted
	 * from the position, so with one header list position 3 becomes data position 2.
	 */
	public void onListItemClick(AdapterView<?> l, View v, int position, long id)
	{
		if (remarkEditing)
		{
			exitRemarkEdit();
			return;
		}

		if (memberListView != null && memberListView.getHeaderViewsCount() > 0)
		{
			position -= memberListView.getHeaderViewsCount();
		}

		// In select mode, rows of contact type 5 cannot be toggled, and the title and bottom
		// buttons are refreshed after every tap.
		if (selectMode)
		{
			ContactAbstract contact = this.memberAdapter.getContact(position);
			if (contact != null)
			{
				if (contact.getContactType() != 5)
				{
					toggleMemberSelection(position, (int) id);
				}
			}
			else
			{
				ToastUtil.show(R.string.hint_contact_isnull, Toast.LENGTH_SHORT);
			}
			updateTitleCount();
			updateBottomButtons();
		}
		else
		{
			itemClicked = true;
			if (searchBar != null && StringUtils.isTrimmedEmpty(searchBar.getSearchInput().getText().toString()))
			{
				searchDismissed = true;
			}
			// In browse mode only contacts of type 3 open a member card; other rows do nothing.
			ContactAbstract contact = this.memberDataSource.getContact(position);
			if (contact != null && contact.getContactType() == 3)
			{
				GrpMemContactAbstract memContact = (GrpMemContactAbstract) contact;
				openMemberCard(contact.getGroupId(), memContact.getMemberWxId(), memContact.mContactId);
			}
		}
	}

	/**
	 * A long press on a member outside search and select mode enters select mode with that member
	 * already selected. It returns true only when it consumed the press, so other cases fall
	 * through to normal handling.
	 */
	public boolean onListItemLongClick(AdapterView<?> l, View v, int position, long id)
	{
		if (remarkEditing)
		{
			exitRemarkEdit();
			return true;
		}

		if (memberListView != null && memberListView.getHeaderViewsCount() > 0)
		{
			position -= memberListView.getHeaderViewsCount();
		}

		if (searching || selectMode)
		{
			return false;
		}
		else
		{
			ContactAbstract contact = this.memberDataSource.getContact(position);
			if (contact != null && contact.getContactType() != 5)
			{
				StatReporter.report(809, 35, 1);
				// getGroupOffset turns the header-adjusted position into a data position; -1 as
				// the list position stops toggleMemberSelection from scrolling.
				int dataPosition = memberDataSource.getGroupOffset(position);
				setSelectMode(true);
				toggleMemberSelection(dataPosition, -1);
				updateTitleCount();
				updateBottomButtons();
				return true;
			}
			return false;
		}
	}

	/**
	 * Shows the selected count in the title, or a plain title when nothing is selected.
	 */
	private void updateTitleCount()
	{
		String dispCntTitle = "";
		if (memberDataSource.getSelectedIds() != null && memberDataSource.getSelectedIds().size() > 0)
		{
			dispCntTitle = String.format(getString(R.string.cloud_grp_selected_member_count), memberDataSource.getSelectedIds().size());
		}
		else
		{
			dispCntTitle = getString(R.string.cloud_grp_selected_member);
		}
		topBar.setTitle(dispCntTitle, 18);
	}

	/**
	 * Returns early while the bottom tabs are hidden. The remove tab shows the count, for example
	 * "Remove(3)" for three members, is visible only to the owner and is enabled when anything is
	 * selected. Tab 1 is enabled only when the selection is non-empty and hasNegativeSelectedId is
	 * false.
	 */
	private void updateBottomButtons()
	{
		if (bottomTabs.getVisibility() == View.GONE)
		{
			return;
		}

		String removeBtnText = getString(R.string.pb_remove);
		boolean selectedNotEmpty = false;
		boolean selectedNotOnlyMySelf = false;
		if (memberDataSource != null)
		{
			List<Integer> memberlist = memberDataSource.getSelectedIdList();
			selectedNotEmpty = (memberlist != null && memberlist.size() != 0);

			selectedNotOnlyMySelf = memberDataSource.hasNegativeSelectedId() ? false : selectedNotEmpty;
			int selectedSize = 0;
			if (memberlist != null) selectedSize = memberlist.size();
			if (selectedSize > 0)
			{
				String removeBtnTextNew = String.format("%s(%d)", getString(R.string.pb_remove), selectedSize);
				removeBtnText = removeBtnTextNew;
			}
			bottomTabs.setTabText(removeBtnText);
		}
		if (isOwner())
		{
			bottomTabs.setVisible(true, 4);
		}
		else
		{
			bottomTabs.setVisible(false, 4);
		}
		bottomTabs.setEnable(selectedNotEmpty, 4);
		bottomTabs.setEnable(selectedNotOnlyMySelf, 1);
	}
	
	/**
	 * Compares the current account's id with the group's owner; false when no group info is
	 * loaded.
	 */
	private boolean isOwner()
	{
		String selfWxId = WxAccountManager.getSelfAccount();
		return(groupInfo != null && groupInfo.isOwnedBy(selfWxId));
	}

	/**
	 * Does nothing if the mode is unchanged or any of the adapter, list or data source is missing.
	 * Entering select mode empties selectedAddresses and the data source selection; leaving
	 * rebuilds the data model, which discards the selection.
	 */
	private void setSelectMode(boolean selectMode)
	{
		if (this.selectMode == selectMode || memberAdapter == null || memberListView == null || memberDataSource == null)
		{
			return;
		}
		this.selectMode = selectMode;

		setActionViewsVisible(!this.selectMode);
		setBottomTabVisible(this.selectMode);
		setSearchBarEnabled(!selectMode);
		this.memberAdapter.setMultiSelect(this.selectMode);
		((ContactScrollListView) memberListView).setSwipeEnabled(!selectMode);

		updateTopBar();

		if (this.selectMode)
		{
			if (selectedAddresses == null)
			{
				selectedAddresses = new ArrayList<String>();
			}
			else
			{
				selectedAddresses.clear();
			}
			this.memberDataSource.clearSelection();
		}
		else
		{
			initMemberDataModel();
		}

		this.memberAdapter.notifyDataSetChanged();

		if (!selectMode)
		{
			topBar.setRightBtnEnable(true);
		}

		boolean refreshHeaders = false;
		// refreshListView hands the adapter the current data source, including the one just
		// rebuilt when leaving select mode.
		refreshListView(refreshHeaders);
		((ContactScrollListView) memberListView).setSwipeEnabled(!selectMode);
	}

	private void setActionViewsVisible(boolean isVisible)
	{
		setActionButtonsVisible(isVisible);
	}

	private void setActionButtonsVisible(boolean isVisible)
	{
		if (inviteButton != null) inviteButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
		if (shareButton != null) shareButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);

		if (bottomBar != null) bottomBar.setVisibility(isVisible ? View.VISIBLE : View.GONE);
	}

	/**
	 * When hosted inside PhoneBookActivity, the parent's top tabs are shown when this bar appears
	 * and hidden when it goes away.
	 */
	private void setBottomTabVisible(boolean isVisible)
	{
		if (this.getParent() != null && this.getParent() instanceof PhoneBookActivity)
		{
			PhoneBookActivity parent = (PhoneBookActivity) this.getParent();
			if (parent != null)
			{
				if (isVisible)
				{
					parent.showTopTabs();
				}
				else
				{
					parent.hideTopTabs();
				}
			}
		}

		bottomTabs.setVisibility(isVisible ? View.VISIBLE : View.GONE);
	}

	private void setSearchBarEnabled(boolean enabled)
	{
		searchBar.setVisibility(enabled ? View.VISIBLE : View.GONE);
		searchBar.setEnabled(enabled);
		searchBar.getSearchInput().setEnabled(enabled);
		searchBar.setVoiceEnabled(enabled);
	}

	/**
	 * dataPosition indexes the data source; listPosition is the list row to return to and is -1
	 * when no scroll is wanted. Selecting during a search with a list row clears the search and
	 * posts SCROLL_TO_POS to mHandler 300 ms later with that row.
	 */
	private void toggleMemberSelection(int dataPosition, int listPosition)
	{
		boolean nowSelected = memberDataSource.isSelectedAt(dataPosition);

		ContactAbstract contact = memberDataSource.getContact(dataPosition);

		if (!nowSelected)
		{
			updateSelectedAddresses(true, contact);
			memberDataSource.selectAt(dataPosition);
			if (listPosition != -1 && searching)
			{
				clearSearch();
				Message message = mHandler.obtainMessage(SCROLL_TO_POS);
				message.arg1 = listPosition;
				mHandler.sendMessageDelayed(message, 300);
			}
		}
		else
		{
			updateSelectedAddresses(false, contact);
			memberDataSource.deselectAt(dataPosition);
		}
		updateSelectAllButton();
		memberAdapter.notifyDataSetChanged();
	}

	/**
	 * Adds or removes every non-null address of the contact. ArrayList.remove drops only the first
	 * equal entry, so an address held by two selected contacts appears twice and deselecting one
	 * of them leaves one copy.
	 */
	private void updateSelectedAddresses(boolean isSelect, ContactAbstract contact)
	{
		if (contact == null || contact.getAddresses() == null || selectedAddresses == null) return;
		String[] addresses = contact.getAddresses();
		for (int i = 0; i < addresses.length; i++)
		{
			String s = addresses[i];
			if (s == null) continue;
			if (isSelect)
			{
				selectedAddresses.add(s);
			}
			else
			{
				selectedAddresses.remove(s);
			}
		}
	}

	/**
	 * Skipped outside select mode or during a search; the right button toggles between select-all
	 * and unselect-all text.
	 */
	private void updateSelectAllButton()
	{
		if (memberDataSource == null || !selectMode || searching) return;
		if (memberDataSource.isAllSelected())
		{
			topBar.setRightText(getString(R.string.pb_unselect_all));
		}
		else
		{
			topBar.setRightText(getString(R.string.pb_select_all));
		}

		onSelectionChanged();
	}

	private void onSelectionChanged()
	{
	}

	private boolean isMenuLocked()
	{
		return false;
	}

	/**
	 * Does nothing unless a search is active.
	 */
	public void clearSearch()
	{
		if (!this.searching || searchBar == null) return;

		// Setting -1 makes the following empty key differ from the stored length, so the cleared
		// search is always posted.
		this.lastSearchLength = -1;
		String searchOld = searchBar.getSearchInput().getText().toString();
		String oldText = "";
		if (searchOld != null && searchOld.length() != 0)
		{
			this.searchBar.getSearchInput().setText("");
		}
		else
		{
			// --since there may be no input text change, we manually trigger it.
			onSearchKeyChanged(oldText);
		}
	}

	/**
	 * An empty key ends search mode and turns off show-all on the data source; any other key
	 * starts it. A new search is posted only when the key's length differs from the last one, so
	 * replacing "ab" with "cd" in one step posts nothing.
	 */
	private void onSearchKeyChanged(String key)
	{
		Log.d(LOG_TAG, "search key: ", key);
		if (key == null) return;

		if (key.toString().length() == 0)
		{
			this.searching = false;
			if (memberDataSource != null)
			{
				memberDataSource.setShowAll(false);
			}
		}
		else
		{
			this.hideSearchTip();
			this.searching = true;
			if (memberDataSource != null)
			{
				memberDataSource.setShowAll(true);
			}
		}

		if (key.toString().length() != this.lastSearchLength)
		{
			this.lastSearchLength = key.toString().length();
			postSearch(key.toString());
		}
	}

	/**
	 * Each call removes any pending search, so typing quickly runs only the last key once 200 ms
	 * pass with no new input. An empty key is applied at once. The handler runs on the main
	 * looper.
	 */
	private void postSearch(String filterText)
	{
		if (searchHandler == null)
		{
			searchHandler = new SearchHandler(android.os.Looper.getMainLooper());
		}

		searchHandler.removeMessages(SearchHandler.MSG_SEARCH);
		Message msg = searchHandler.obtainMessage(SearchHandler.MSG_SEARCH, filterText);
		int delay = filterText.length() == 0 ? 0 : SearchHandler.SEARCH_DELAY;
		searchHandler.sendMessageDelayed(msg, delay);
	}

	private void scrollToPosition(int listViewPosition)
	{
		if (memberListView == null) return;

		memberListView.setSelection(listViewPosition);
	}

	private void hideSearchTip()
	{
		if (searchTipView != null)
		{
			searchTipView.setVisibility(View.GONE);
		}
	}

	/**
	 * Always returns false, so the touched view still gets its normal handling. Touching the
	 * content area or the list while the remark is being edited ends editing and saves.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		switch (v.getId())
		{
			case R.id.search_cover:
			{
				if (searchBar.getSearchInput().getText().toString().length() < 1)
				{
					searchCoverView.setVisibility(View.VISIBLE);
				}
			}
				break;
			case R.id.contact_container:
			case R.id.grp_member_list:
				if (remarkEditing)
				{
					exitRemarkEdit();
				}
				break;
		}
		
		return false;
	}

	/**
	 * Opens the member card; the result comes back under CARD_OPERATION_REQUEST_CODE in
	 * onActivityResult.
	 */
	private void openMemberCard(long groupId, String grpMemberWxId, int contactId)
	{
		Intent intent = new Intent();
		intent.setClass(this, CloudGrpMemberCardActivity.class);
		intent.putExtra(EXTRA_GROUP_ID, groupId);
		intent.putExtra(EXTRA_GROUP_MEM_WXGRPID, grpMemberWxId);
		intent.putExtra("extra_group_mem_contactid", contactId);
		startActivityForResult(intent, CARD_OPERATION_REQUEST_CODE);
	}

	/**
	 * Most buttons first end remark editing if it is active, and do nothing else on that click.
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.btn_start_grp_chat_all:
			case R.id.btn_invite_grp:
				if (remarkEditing)
				{
					exitRemarkEdit();
					break;
				}
				StatReporter.report(303, 35, 1);
				showOptionsDialog();
				break;
			case R.id.contact_name:
				setRemarkEditing(true);
				break;
			// Back goes out one level at a time: select mode first, then remark editing, and only
			// then closes the screen.
			case R.id.back_btn:
				if (selectMode)
				{
					setSelectMode(false);
				}
				else if (remarkEditing)
				{
					exitRemarkEdit();
				}
				else
				{
					searchDismissed = true;
					PhoneBookUtils.hideSoftInputFromView(searchBar.getSearchInput());
					finish();
				}
				break;

			case R.id.center_btn:
				if (remarkEditing)
				{
					exitRemarkEdit();
					break;
				}
				if (!isMenuLocked())
				{
					showPopupMenu(v);
				}
				break;

			// Right button in select mode: selects all members unless all are already selected, in
			// which case it clears the selection.
			case R.id.right_btn:
				if (memberDataSource != null)
				{
					selectAllMembers(!memberDataSource.isAllSelected());
				}
				break;
			case R.id.bar_title:
			case R.id.to_bottom_btn:
				memberListView.setSelection(0);
				break;
			case R.id.bottom_forwardButton:
				StatReporter.report(312, 35, 1);
				forwardSelectedWithCheck("", false);
				break;
			case R.id.bottom_deleteButton:
				onRemoveClicked();
				break;
			case R.id.show_wxbtn:
				openContactPicker();
				break;

			case R.id.selecttop_btn:
				setSelectMode(false);
				break;
		}
	}

	/**
	 * A second press while the menu is showing closes it; otherwise it drops down below the view,
	 * 10 pixels lower.
	 */
	private void showPopupMenu(View v)
	{
		preparePopupMenu();
		if (popupMenu.isShowing())
		{
			popupMenu.dismiss();
		}
		else if (v != null)
		{
			float x = 0;
			float y = 10;
			popupMenu.showAsDropDown(v, x, y);
		}
	}

	/**
	 * The window is reused, but its items and listener are rebuilt on every show, so the menu
	 * matches the current search and owner state.
	 */
	private void preparePopupMenu()
	{
		if (popupMenu == null)
		{
			popupMenu = new PopupMenuWindow(this);
		}

		MenuItem[] items = buildPopupItems();
		popupMenu.setItems(items);

		popupMenu.setOnItemClickListener(new ContactListActionMenuListener(this));
	}

	/**
	 * Group settings is always first. The second entry is added only when the data source has
	 * footer rows. Outside search, multi-select follows; in search, three entries follow, the
	 * middle one owner-only. Positions therefore shift with these conditions, from two items up to
	 * five.
	 */
	private MenuItem[] buildPopupItems()
	{
		boolean inSearch = memberDataSource.isSearchMode();
		int cnt = 3;
		List<MenuItem> menuItems = new ArrayList<PopupMenuWindow.MenuItem>(cnt);
		MenuItem item;
		item = new MenuItem(getResources().getString(R.string.group_set_title));
		item.setIconRes(R.drawable.pop_group_set_selector);
		menuItems.add(item);

		if (this.memberDataSource.getFooterCount() > 0)
		{
			item = new MenuItem(getResources().getString(R.string.wxgroup_enterwxgroup_string));
			item.setIconRes(R.drawable.enter_wxgroup_selector);
			menuItems.add(item);
		}

		if (groupInfo.getRole() != 1)
		{
			groupInfo.getRole();
		}
		if (!inSearch)
		{
			item = new MenuItem(getResources().getString(R.string.multi_select_title));
			item.setIconRes(R.drawable.pop_multi_select_selector);
			menuItems.add(item);
		}
		else
		{
			item = new MenuItem(getResources().getString(R.string.grp_member_name));
			item.setIconRes(R.drawable.pop_faces_selector);
			menuItems.add(item);

			if (isOwner())
			{
				item = new MenuItem(getResources().getString(R.string.group_member_name));
				item.setIconRes(R.drawable.pop_group_added_selector);
				menuItems.add(item);
			}

			item = new MenuItem(getResources().getString(R.string.my_cloudgrp_card));
			item.setIconRes(R.drawable.mycard_selector);
			menuItems.add(item);
		}

		return menuItems.toArray(new MenuItem[menuItems.size()]);
	}

	private void openGroupEditor()
	{
		StatReporter.report(810, 35, 1);
		Intent intent = new Intent(com.tencent.pb.cloudgrp.controller.CloudGrpContactListActivity.this, CloudGrpEditActivity.class);
		intent.putExtra(EXTRA_GROUP_ID, this.groupId);
		startActivityForResult(intent, OPEN_EDIT_REQUEST_CODE);
	}

	/**
	 * The list holds the group's id when the group still exists and is empty otherwise;
	 * ContactListSaveConfirmListener gets it when the dialog is confirmed.
	 */
	private void confirmDeleteGroup()
	{
		StatReporter.report(306, 35, 1);
		GrpContactAbstract gca = CloudGroupManager.getInstance().getGrp(groupId);
		List<Integer> groupList = new ArrayList<Integer>();
		if (gca != null)
		{
			groupList.add(gca.getId());
		}
		String title = PhoneBookUtils.APPLICATION_CONTEXT.getString(R.string.grp_exit_title);
		String msg = PhoneBookUtils.APPLICATION_CONTEXT.getString(R.string.grp_exit_message);
		String btn2Text = PhoneBookUtils.APPLICATION_CONTEXT.getString(R.string.pb_cancel);
		String btn3Text = PhoneBookUtils.APPLICATION_CONTEXT.getString(R.string.mass_message_confirm);
		DialogUtil.showConfirmDialog(this, title, msg, btn2Text, btn3Text, new ContactListSaveConfirmListener(this, groupList), true);
	}

	/**
	 * create picks which event is reported and is passed on to the editor. Fields start as empty
	 * strings; they are filled from the user's own member entry when there is one, otherwise from
	 * the first operation in the data config, and stay empty if that list is empty too.
	 */
	private void openCardEditor(boolean create)
	{
		if (create)
		{
			StatReporter.report(307, 35, 1);
		}
		else
		{
			StatReporter.report(305, 35, 1);
		}

		String phoneNumber = "", memberWxId = "", nickName = "", grpMemberIndustry = "", grpMemberSpeech = "", grpMemberDesc = "", memberName = "";
		GrpMemContactAbstract selfMem = this.memberDataSource.getOwner();
		if (selfMem != null)
		{
			memberName = selfMem.mName;
			if (selfMem.phones != null && selfMem.phones.length > 0)
			{
				phoneNumber = selfMem.phones[0];
			}
			if (selfMem.aliases != null && selfMem.aliases.size() > 0)
			{
				nickName = selfMem.aliases.get(0);
			}
			memberWxId = selfMem.getMemberWxId();
			grpMemberSpeech = selfMem.speech;
			grpMemberIndustry = selfMem.industry;
			grpMemberDesc = selfMem.remark;
		}
		else
		{
			List<ContactProto.Operation> operations = ConfigFactory.getInstance().getDataConfig().getOperationList();
			if (operations.size() > 0)
			{
				ContactProto.Operation operationForMyCard = operations.get(0);
				ContactDetail cd = new ContactDetail();
				ContactEngine.fillDetailFromInfo(operationForMyCard, cd);
				memberName = cd.mName.mValue;
				if (cd.mPhones.size() > 0)
				{
					phoneNumber = cd.mPhones.get(0).mValue;
				}
				if (cd.mNickName.size() > 0)
				{
					nickName = cd.mNickName.get(0).mValue;
				}
				if (cd.mGrpMemberIndustry != null) grpMemberIndustry = cd.mGrpMemberIndustry.mValue;
				if (cd.mGrpMemberSpeech != null) grpMemberSpeech = cd.mGrpMemberSpeech.mValue;
				if (cd.mGrpMemberRemark != null) grpMemberDesc = cd.mGrpMemberRemark.mValue;
			}
		}

		Intent intent = new Intent(this, ContactCardEditActivity.class);
		intent.putExtra("extra_create_cloud_grp_card", true);
		intent.putExtra("extra_is_my_card", true);
		intent.putExtra("extra_create_or_edit_card", create);
		intent.putExtra(EXTRA_GROUP_ID, this.groupId);
		intent.putExtra(EXTRA_GROUP_MEM_WXGRPID, memberWxId);
		intent.putExtra("extra_group_mem_name", memberName);
		intent.putExtra(EXTRA_GROUP_MEM_ALIAS, nickName);
		intent.putExtra("extra_group_mem_phone", phoneNumber);

		intent.putExtra("extra_group_mem_industry", grpMemberIndustry);
		intent.putExtra("extra_group_mem_speech", grpMemberSpeech);
		intent.putExtra("extra_group_mem_remark", grpMemberDesc);

		intent.putExtra("popupAnimation", true);
		startActivityForResult(intent, CARD_CREATE_OR_EDIT_REQUEST_CODE);
	}

	private void startConversationWithSelected()
	{
		StatReporter.report(312, 35, 1);
		ArrayList<String> addresses = memberDataSource.getSelectedAddressList();
		// Exactly 100 addresses still go straight to the conversation; only 101 or more need
		// confirming.
		if (addresses == null) return;

		// Large selections need a confirmation before the conversation opens.
		if (addresses.size() > 100)
		{
			DialogUtil.showSecondaryConfirmDialog(this, PhoneBookUtils.APPLICATION_CONTEXT.getString(R.string.start_group_chat_warning_title),
					PhoneBookUtils.APPLICATION_CONTEXT.getString(R.string.start_group_chat_warning_message),
					PhoneBookUtils.APPLICATION_CONTEXT.getString(R.string.choose_group_address_warning), PhoneBookUtils.APPLICATION_CONTEXT
							.getString(R.string.open_wx_group_expand_room), new ContactListDeleteConfirmListener(this, addresses), true);
		}
		else
		{
			startConversation(addresses);
		}
	}

	/**
	 * Uses the user's own member name when it is not blank, otherwise the group's default name.
	 */
	private void shareToWx(boolean bSilenceShare)
	{
		String nickName = null;
		if (this.memberDataSource != null)
		{
			GrpMemContactAbstract item = memberDataSource.getSelf();
			if (item != null)
			{
				nickName = item.mName;
			}
		}
		String defName = StringUtils.isTrimmedEmpty(nickName) ? groupInfo.getDefaultName() : nickName;

		WXTokenEngine.getSingleInstance().shareCloudGrp2WX(groupId, false, defName, null);
	}

	/**
	 * Does nothing when no addresses are selected. After forwarding, PERFORM_FORWARD is posted to
	 * mHandler 1000 ms later with obj set to false.
	 */
	private void forwardSelected(String groupName)
	{
		if (this.selectedAddresses != null && selectedAddresses.size() > 0)
		{
			ConversationMsgEngine.getInstance().forwardMessage(this, selectedAddresses, groupName);

			Message message = mHandler.obtainMessage(PERFORM_FORWARD);
			message.obj = false;
			mHandler.sendMessageDelayed(message, CONVERSAION_DELAY);
		}
	}

	/**
	 * FLAG_ACTIVITY_NEW_TASK starts the conversation in a new task.
	 */
	private void startConversation(ArrayList<String> addresses)
	{
		if (addresses == null) return;

		Intent intent = new Intent();
		intent.setClass(this, NewConversationActivity.class);
		intent.putStringArrayListExtra("MSG_ADDRESS_LIST", addresses);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	/**
	 * The picker gets share title, text and thumbnail, and the sub-group selection is tied to this
	 * group's id.
	 */
	private void openContactPicker()
	{
		Intent intent = new Intent();
		intent.setClass(this, ContactSelectListActivity.class);
		intent.putExtra("contact_select_type", 6);
		intent.putExtra("extra_should_above_voip", true);
		intent.putExtra("extra_should_show_invite_entry", true);

		// share to wx
		Bitmap bitmap = ContactEngine2.loadShareThumbnail(null);
		intent.putExtra("share_title", getString(R.string.pb_share_title));
		intent.putExtra("share_desc", getString(R.string.pb_share_msg));
		intent.putExtra("share_thumbnail", bitmap);

		boolean needRecent = false;
		intent.putExtra("need_recent", needRecent);
		intent.putExtra("sub_grp_select_type", 1);
		intent.putExtra("sub_grp_select_id", this.groupId);
		intent.putExtra("contact_share_multi_type", 0);
		startActivityForResult(intent, OPEN_INVITiing_LIST_REQUEST_CODE);
		StatReporter.report(917, 3, 1);
	}

	/**
	 * Select-all marks every row in the data source and rebuilds selectedAddresses from its
	 * contacts; clearing empties both. The adapter is given the data model again so the rows
	 * redraw.
	 */
	private void selectAllMembers(boolean selectAll)
	{
		if (memberDataSource == null)
		{
			return;
		}

		if (selectAll)
		{
			topBar.setRightText(getString(R.string.pb_unselect_all));
			memberDataSource.selectAll();
			if (selectedAddresses != null)
			{
				selectedAddresses.clear();
				for (int i = 0; i < memberDataSource.getFooterCount(); i++)
				{
					updateSelectedAddresses(true, this.memberDataSource.getContact(i));
				}
			}
		}
		else
		{
			topBar.setRightText(getString(R.string.pb_select_all));
			memberDataSource.clearSelection();
			if (selectedAddresses != null)
			{
				selectedAddresses.clear();
			}
		}

		onSelectionChanged();

		updateBottomButtons();
		memberAdapter.setDataModel(memberDataSource);
		updateTitleCount();
	}

	/**
	 * Registered in onCreate and unregistered in onDestroy with the same event names.
	 */
	private void registerEvents()
	{
		((EventCenter) ServiceLocator.get("EventCenter")).register(this, NOTIFY_EVENT_NAMES);
	}

	private void unregisterEvents()
	{
		((EventCenter) ServiceLocator.get("EventCenter")).unregister(NOTIFY_EVENT_NAMES, this);
	}

	/**
	 * Inner handler, so it reaches the activity's data source and runOnUiThread.
	 */
	public class SearchHandler extends Handler
	{

		public final CloudGrpContactListActivity activity = CloudGrpContactListActivity.this;

		public SearchHandler(Looper looper)
		{
			super(looper);
		}

		private static final int MSG_SEARCH = 3;

		private static final int SEARCH_DELAY = 200;

		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case MSG_SEARCH:
				{
					if (memberDataSource == null)
					{
						return;
					}

					String filterText = msg.obj.toString();
					memberDataSource.setFilterText(filterText);
					memberDataSource.setSortable(false);
					runOnUiThread(new ContactListFilterTask(this, filterText));
				}
					break;
			}
		}
	}

	/**
	 * FORWARD_REQUEST_CODE adds the returned business card's addresses to the group under its
	 * name. A member card that returns 65535 either closes this screen, when the extra says the
	 * user left the group, or refreshes the list.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == FORWARD_REQUEST_CODE)
		{
			if (data != null)
			{
				data.getIntExtra("extra_contact_id", -1);
				BusinessCard businessCard = (BusinessCard) data
						.getParcelableExtra("extra_result_businesscard");
				if (businessCard != null)
				{
					Log.e(LOG_TAG, "addCloudGrpMember: ", businessCard.getName(), businessCard.getAddressList());
					CloudGroupManager.getInstance().addGrpMembers(this.groupId, businessCard.getName(), businessCard.getAddressList(), null, false);
				}
			}
		}
		else if (requestCode == CARD_OPERATION_REQUEST_CODE)
		{
			if (resultCode == 65535 && data != null)
			{
				boolean isQuit = false;
				Bundle bundle = data.getExtras();
				if (bundle != null)
				{
					isQuit = bundle.getBoolean("delete_myself_from_cloud_grp", false);
				}
				if (isQuit)
				{
					finish();
				}
				else
				{
					refreshListOnUi(0);
				}
			}
		}
	}

	/**
	 * Lists over 100 addresses must be confirmed before forwarding, with the group name passed to
	 * the listener. forceSilence suppresses the hint when nothing is selected.
	 */
	private void forwardSelectedWithCheck(String groupName, boolean forceSilence)
	{
		if (this.selectedAddresses != null && selectedAddresses.size() > 0)
		{
			if (defaultMode == viewMode)
			{
				StatReporter.report(311, 35, 1);
			}

			if (this.selectedAddresses.size() > 100)
			{
				DialogUtil.showSecondaryConfirmDialog(this, PhoneBookUtils.APPLICATION_CONTEXT.getString(R.string.start_group_chat_warning_title),
						PhoneBookUtils.APPLICATION_CONTEXT.getString(R.string.start_group_chat_warning_message),
						PhoneBookUtils.APPLICATION_CONTEXT.getString(R.string.choose_group_address_warning), PhoneBookUtils.APPLICATION_CONTEXT
								.getString(R.string.open_wx_group_expand_room), new ContactListRenameListener(this, groupName), true);
			}
			else
			{
				forwardSelected(groupName);
			}
		}
		else if (!forceSilence)
		{
			ToastUtil.show(R.string.pb_please_select_member_first, Toast.LENGTH_SHORT);
		}
	}

	private void onRemoveClicked()
	{
		confirmRemoveMembers();
	}

	/**
	 * exitGrp becomes true when any selected member's wx id equals the group's owner wx id; the
	 * check is skipped when that id is blank. The prompt shows the number selected and adds a sync
	 * note when a WX account is bound.
	 */
	private void confirmRemoveMembers()
	{
		List<Integer> deletingMemberIdArray = memberDataSource.getSelectedIdList();
		if (deletingMemberIdArray == null || deletingMemberIdArray.size() <= 0)
		{
			ToastUtil.show(R.string.pb_please_select_member_first, Toast.LENGTH_SHORT);
			return;
		}
		boolean exitGrp = false;
		String selfWxId = groupInfo.getOwnerWxId();
		if (!StringUtils.isTrimmedEmpty(selfWxId))
		{
			for (Integer memberId : deletingMemberIdArray)
			{
				GrpMemContactAbstract memContact = CloudGroupManager.getInstance().getGrpMemById(groupId, (long) memberId.intValue());
				if (memContact != null && selfWxId.equals(memContact.getMemberWxId()))
				{
					exitGrp = true;
					break;
				}
			}
		}

		String promptText = getString(R.string.confirm_remove_group_member, deletingMemberIdArray.size());
		if (WxAccountManager.hasWechatBinding())
		{
			promptText += getString(R.string.wx_account_sync_available_next_time);
		}
		DialogUtil.showConfirmDialog(this, getString(R.string.group_grpremove_memberstitle), promptText, getString(R.string.pb_cancel),
				getString(R.string.pb_ok), new ContactListConfirmListener(this, deletingMemberIdArray, exitGrp), true);
	}

	/**
	 * Nothing changes when deleteGrpMembers returns false. On success with exitGrp, the group is
	 * deleted and finish is called; the list is rebuilt and select mode left in both cases.
	 */
	private void removeMembers(List<Integer> deletingMemberIdArray, boolean exitGrp)
	{
		if (deletingMemberIdArray == null) return;

		GrpContactAbstract group = CloudGroupManager.getInstance().getGrp(groupId);
		boolean removeResp = CloudGroupManager.getInstance().deleteGrpMembers(groupId, deletingMemberIdArray);
		if (removeResp)
		{
			if (exitGrp)
			{
				if (group != null)
				{
					CloudGroupManager.getInstance().deleteGrpById(group.getId());
				}
				finish();
			}
			initMemberDataModel();
			refreshListView(false);
			setSelectMode(false);
			lastCheckedIndex = -1;
		}
	}

	/**
	 * The three entries keep this fixed order; ContactListMenuListener receives the chosen one.
	 */
	private void showOptionsDialog()
	{
		String[] values = new String[3];

		List<String> arrayList = new ArrayList<String>();

		String weChatItem = PhoneBookUtils.APPLICATION_CONTEXT.getResources().getString(R.string.wechat_string);
		String importItem = PhoneBookUtils.APPLICATION_CONTEXT.getResources().getString(R.string.personal_importknownpeople_string);
		String choicePeopleItem = PhoneBookUtils.APPLICATION_CONTEXT.getResources().getString(
				R.string.personal_importlocalcontact_string);
		arrayList.add(weChatItem);
		arrayList.add(importItem);
		arrayList.add(choicePeopleItem);

		values = arrayList.toArray(values);
		String title = PhoneBookUtils.APPLICATION_CONTEXT.getResources().getString(R.string.add_friend_string);
		DialogUtil.showListDialog(this, title, values, new ContactListMenuListener(this));
	}

	/**
	 * These handlers and listeners are built while the activity is constructed and keep a
	 * reference to it.
	 */
	private Handler mHandler = new ContactListHandler(this);

	private AdapterView.OnItemClickListener itemClickListener = new ContactListItemClickListener(this);

	private AdapterView.OnItemLongClickListener itemLongClickListener = new ContactListItemLongClickListener(this);

	private SuperListView.OnListScrollListener scrollListener = new ContactListScrollListener(this);

	private static final int DELAY_IME_TO_SHOW = 3335;

	private static final int DELAY_IME_TIME = 500;

	private void openCardCreator()
	{
		Intent intent = new Intent(this, ContactCardEditActivity.class);
		intent.putExtra("extra_create_or_edit_card", true);
		intent.putExtra(EXTRA_GROUP_ID, this.groupId);
		intent.putExtra("popupAnimation", true);
		startActivityForResult(intent, CARD_CREATE_OR_EDIT_REQUEST_CODE);
	}

	/**
	 * Ignored when unchanged, and entering is refused in select mode. The flag is stored before
	 * the owner check, so for a non-owner it still changes while the views stay as they are.
	 * Entering puts the cursor after the current remark and shows the keyboard after a delay.
	 */
	private void setRemarkEditing(boolean remarkEditing)
	{
		if (this.remarkEditing == remarkEditing)
		{
			return;
		}

		if (remarkEditing && selectMode)
		{
			return;
		}
		this.remarkEditing = remarkEditing;

		if (!isOwner())
		{
			return;
		}
		
		if (remarkEditing)
		{
			StatReporter.report(811, 35, 1);
			String remark = "";
			if (groupInfo != null && !StringUtils.isTrimmedEmpty(groupInfo.getRemark()))
			{
				remark = groupInfo.getRemark();
			}
			remarkEdit.setText(remark);
			int remarkLen = remark.length();
			remarkText.setVisibility(View.GONE);
			remarkEdit.setVisibility(View.VISIBLE);
			
			remarkEdit.setSelection(remarkLen);
			remarkEdit.requestFocus();
			showKeyboardDelayed(remarkEdit);
		}
		else
		{
			remarkText.setVisibility(View.VISIBLE);
			remarkEdit.setVisibility(View.GONE);
			remarkEdit.clearFocus();
		}
	}

	/**
	 * Writes the remark through CloudGroupManager only when the text differs from the stored
	 * remark.
	 */
	protected void saveRemark()
	{
		if (groupInfo == null)
		{
			return;
		}
		String inputRemark = remarkEdit.getText().toString();
		String curRemark = groupInfo.getRemark();
		if (!StringUtils.equals(inputRemark, curRemark))
		{
				CloudGroupManager.getInstance().updateGrpDesc(groupId, inputRemark);
		}
	}

	/**
	 * Posts the edit text with DELAY_IME_TO_SHOW to mHandler 500 ms later, once the field is
	 * visible and focused.
	 */
	private void showKeyboardDelayed(EditText editText)
	{
		if (editText == null)
		{
			return;
		}
		Message message = mHandler.obtainMessage();
		message.what = DELAY_IME_TO_SHOW;
		message.obj = editText;
		mHandler.sendMessageDelayed(message, DELAY_IME_TIME);
	}
	
	private void clearFocusAndHideKeyboard()
	{
		if (remarkEdit != null)
		{
			remarkEdit.clearFocus();
		}
		PhoneBookUtils.hideSoftInput(this);
	}

	/**
	 * For the cloud group event, types 3 and 5 refresh the list on the UI thread; other types and
	 * events only reach the superclass.
	 */
	@Override
	public void onTPFEvent(String eventName, int type, int stat, int errCode, Object param)
	{
		Log.d(LOG_TAG, "onTPFEvent()... ", eventName, type, stat, errCode);
		super.onTPFEvent(eventName, type, stat, errCode, param);
		
		if (NOTIFY_EVENT_NAMES[0].equals(eventName))
		{
			if (type == 3 || type == 5)
			{
				refreshListOnUi(0);
				return;
			}
		}
	}
	
	/**
	 * Only the first back press, with repeat count 0, is checked. It leaves select mode or remark
	 * editing and is consumed; otherwise the default handling runs.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
		{
			if (selectMode)
			{
				setSelectMode(false);
				return true;
			}
			else if (remarkEditing)
			{
				exitRemarkEdit();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * A single blank item is enough for the menu key to call onMenuOpened.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		menu.add("");
		return true;
	}

	/**
	 * Shows the popup under the center button and returns false, so the system menu is not shown.
	 */
	@Override
	public boolean onMenuOpened(int featureId, Menu menu)
	{
		if (!isMenuLocked())
		{
			showPopupMenu(topBar.findViewById(R.id.center_btn));
		}
		return false;
	}
}
