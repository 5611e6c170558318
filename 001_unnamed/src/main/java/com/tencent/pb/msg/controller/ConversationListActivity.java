/*
 * Shows the list of message conversations and the actions taken on it: opening a conversation, a
 * select mode for deleting or blacklisting several conversations at once, a search over messages,
 * a dropdown popup under the title, and a guide about becoming the default SMS app. The rows come
 * from a conversation store and reach the adapter through refreshList. On the way, applySelection
 * carries the current selection over to the new rows and updateEmptyState shows or hides the empty
 * view. Store events and a main-thread handler trigger those reloads, and delayed handler messages
 * merge bursts of them into one. The static nested listener classes hold the activity and call its
 * private methods, so they share state through activity fields such as the popup, search,
 * pending-id and refresh flags. Call order matters: views exist only after onCreate, event
 * listening starts in onStart, and each resume blocks the top-bar buttons for half a second and
 * reschedules a reload.
 */
package com.tencent.pb.msg.controller;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.pb.R;
import com.tencent.pb.adaptation.phone.IssueSettings;
import com.tencent.pb.calllog.model.SimpleCallLogInfoItem;
import com.tencent.pb.common.network.NetworkUtil;
import com.tencent.pb.common.root.RootInjectorEngine;
import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PerformanceLogUtil;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.view.BottomSelectTabView;
import com.tencent.pb.common.view.ListEmptyView;
import com.tencent.pb.common.view.SearchBarView;
import com.tencent.pb.common.view.SuperListView;
import com.tencent.pb.common.view.TopBarView;
import com.tencent.pb.intercept.common.InterceptDefine;
import com.tencent.pb.intercept.controller.InterceptMsgListActivity;
import com.tencent.pb.launch.PhoneBookActivity;
import com.tencent.pb.msg.view.ScrollListView;
import com.tencent.pb.setting.controller.SettingMainActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.BlackListManager;
import unnamed.ConversationMsgEngine;
import unnamed.Conversation;
import unnamed.DialogUtil;
import unnamed.EventCenter;
import unnamed.ConvUnreadCache;
import unnamed.ConversationManager;
import unnamed.MsgDataStoreFactory;
import unnamed.MsgNotificationHelper;
import unnamed.OperationCallback;
import unnamed.SearchResultAdapter2;
import unnamed.ServiceLocator;
import unnamed.StringUtils;
import unnamed.EventListener2;
import unnamed.UpdateEngine;
import unnamed.ConversationAdapter;
import unnamed.ChatMessage;
import unnamed.ConversationItemClickListener;
import unnamed.ConvDeleteUtils;
import unnamed.PhoneProfileCache;
import unnamed.MsgEngine;
import unnamed.StatReporter;
import unnamed.ToastUtil;
import unnamed.ConfigFactory;
import unnamed.MsgText;
import unnamed.ResultCallback2;

/**
 * The activity passes itself as the callback to ConvDeleteUtils, which reaches onBegin, onFinish
 * and showMessage. It also registers itself with the event center, so store events arrive in
 * onTPFEvent.
 */
public class ConversationListActivity extends SuperActivity implements OperationCallback, EventListener2  {
	
    /**
     * Conversation to open shortly after a resume; -1 means none. Handler message 0 reads it and
     * resets it to -1. While it is set, list-data events skip their reload.
     */
    private long pendingConvId = -1;
    /**
     * Set when a launch intent was sent to the archive list. It keeps pendingConvId during that
     * resume and is cleared at the end of each refreshOnResume.
     */
    private boolean redirectToArchive = false;
    /**
     * Read from the intent's choose_msgconvlist extra. When true, the top bar is never rewritten,
     * the select-all text is left alone and a long press does not start select mode.
     */
    private boolean chooseMode = false;
    /**
     * Set by a 304 event that carries a particular error code. The next resume then scrolls the
     * list to its first row and clears the flag.
     */
    private boolean scrollToTopOnResume = false;

    protected ListEmptyView emptyView;

    public ScrollListView conversationList;
    public ConversationAdapter conversationAdapter;

    protected TopBarView topBarView;
    protected BottomSelectTabView bottomTabView;
    public SuperListView searchResultList;
    public SearchResultAdapter2 searchAdapter;
    public View searchMaskView;

    private View contentLayout;

    private TextView emptyTextView;

    private View guideView;
    private TextView guideTitleView;
    private TextView guideSubtitleView;
    

    /**
     * Taken out of main_layout in initView and used as the content of the PopupWindow.
     */
    private View popupView;

    /**
     * True from showPopup until togglePopupState. While it is set, the top-bar buttons, list
     * touches, tab changes and Back only close the popup.
     */
    private boolean popupShowing = false;
    /**
     * Set by enterSearchMode and cleared by exitSearchMode. It makes Back and the search bar's
     * back button end the search.
     */
    private boolean searchMode = false;
    /**
     * True for 500 ms after each resume. Meanwhile the new, search and settings buttons ignore
     * clicks.
     */
    private boolean refreshPending = false;

    private EventCenter mEventCenter;
    private ImageView popupBadgeIcon;
    
    private PopupWindow popupWindow = null;
    /**
     * Both topics are registered in onStart and removed in onDestroy. onTPFEvent tells them apart
     * by the topic string.
     */
    private static final String[] eventTopics = {"msg_topic", "update_event"};
    
    
    /**
     * Subclasses may override this to list another set of conversations; refreshList reads only
     * through this method.
     */
    protected List<Conversation> getConversations() {
        return conversationManager.getConversations();
    }

    public void onTabSwitched(int tabIndex) {
    }

    /**
     * startConversationIntent uses this to decide whether a conversation opens directly or through
     * the PhoneBookActivity parent.
     */
    protected boolean isForwardMode() {
        return false;
    }

	protected void setAdapterLoading(boolean loading) {
        conversationAdapter.resetLeftBox(loading);
    }

    /**
     * initView passes false here before the adapter is attached to the list.
     */
    protected void setAdapterFlag(boolean flag) {
        conversationAdapter.setHorizontalScrollDisabled(flag);
    }

    protected boolean isGuideEnabled() {
        return true;
    }

    /**
     * When this returns false, showEmptyView shows only the empty view's text.
     */
    protected boolean shouldShowEmptyView() {
        return true;
    }
    
    protected ConversationManager conversationManager;
    
    protected SearchBarView searchBarView;
    private EditText searchEditText;
    
  	/**
  	 * Built at field initialization, so it exists before onCreate runs. Its messages run on the
  	 * main looper.
  	 */
  	private Handler mHandler = new ConversationListHandler(this);
    
    /**
     * Sent when an update_event with code 0 arrives. The handler treats it the same as the
     * scheduled reload.
     */
    private static final int WHAT_DISPLAY_EMPTY = 10;
    
    /**
     * scheduleRefresh sends this one 300 ms late. JunkConversationsCallback sends it at once.
     */
    private static final int SCHEDULED_RELOAD_WHAT = 10000;

	private View searchCancelView;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Extras are parsed before the views are built, so chooseMode is already known when
        // initView sets up the top bar.
        parseIntentExtras();
        // The store must be set before refreshList, because getConversations reads through it.
        conversationManager = MsgDataStoreFactory.getPrimaryStore();
        setContentView(R.layout.conversation_list);
        initView();
        conversationManager.getConversations();
        // Fills the adapter and decides the empty view. false leaves pendingConvId as it is.
        refreshList(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The listener is added on every start, and onDestroy is the only place it is removed.
        registerEvents();
        PerformanceLogUtil.logInBackground("SMS1");
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        refreshOnResume();
        // Opening the list clears the SMS and MMS notifications.
        MsgNotificationHelper.clearSmsAndMmsNotifications();
    }

    /**
     * Runs on each resume and also when a 337 event arrives on msg_topic.
     */
    private void refreshOnResume() {
    	refreshPending = true;
    	// The top-bar buttons stay blocked until ResumeDelayedRunnable clears refreshPending 500
    	// ms later.
    	mHandler.postDelayed(new ResumeDelayedRunnable(this), 500);
        // This may start a conversation or the archive list from the parent's intent. It can set
        // redirectToArchive before the checks below read it.
        handleParentIntent();
        
        // With a pending conversation, handler message 0 opens it after 100 ms. Otherwise the id
        // is dropped, unless this resume redirected to the archive list.
        if (pendingConvId != -1 && conversationAdapter != null) {
        	mHandler.sendEmptyMessageDelayed(0, 100);
        } else {
            if (conversationAdapter != null) {
                if (!redirectToArchive) {
                    pendingConvId = -1;
                }
            }
        }
        
        // Cleared here, so the redirect keeps the pending id for this single resume only.
        redirectToArchive = false;

        // Puts back the normal top bar, since onPause left select mode.
        updateTopBar(false);
        scheduleRefresh();
        // Only a 304 event with the specific error code sets this flag. It is cleared whether or
        // not the list existed.
        if (scrollToTopOnResume && conversationList != null) {
            conversationList.setSelection(0);
        }
        scrollToTopOnResume = false;
        
        syncCallLogs();
    }
    
    private void syncCallLogs() {
        // Runs only when the profile cache is enabled and a network is connected. It collects the
        // call-log items, passing -1 as the second argument, and asks for their profiles.
        if (PhoneProfileCache.isEnabled() && NetworkUtil.isNetworkConnected()) {
            ArrayList<SimpleCallLogInfoItem> items = new ArrayList<SimpleCallLogInfoItem>();
            ConversationMsgEngine.getInstance().appendCallLogItems(items, -1);
            
            PhoneProfileCache.getInstance().requestProfilesForCallLogs(items);
        }
    }

    

    public void parseIntentExtras() {
        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            // If the intent has no extras, chooseMode stays false.
            chooseMode = extras.getBoolean("choose_msgconvlist", false);
        }
    }
    

    protected void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
        if (!shouldShowEmptyView()) {
            emptyView.showTextOnly();
        }
    }

    /**
     * A conversation with status 4 does not count as shown. If every item has status 4, or the
     * list is empty, the empty view appears. Example: statuses [4, 4] show it, and [4, 0] hide it.
     * The adapter gets the full list either way, status-4 items included.
     */
    private void updateEmptyState(List<Conversation> items) {
        boolean hasAvailableItems = false;
        for (int i = 0; i < items.size(); i++) {
            Conversation conversation = items.get(i);
            if (!isTypeFour(conversation)) {
                hasAvailableItems = true;
                break;
            }
        }
        if (emptyView != null) {
            if (!hasAvailableItems) {
                showEmptyView();
            } else {
                emptyView.setVisibility(View.GONE);
            }
        }
        if (conversationAdapter != null) {
            conversationAdapter.setItems2(items);
        }
    }

    @Override
    protected void onStop() {
    	// Closes the popup at once, without the slide-out.
    	togglePopupState(false);
        super.onStop();
    }

    @Override
    protected void onPause() {
    	// Leaves select mode before pausing, so coming back shows the normal list.
    	onBegin();
    	// Closes the popup without animation, since the screen is going away.
    	togglePopupState(false);
        if (conversationList != null) {
        	// Returns any row the user swiped sideways back to its normal state.
        	conversationList.returnToNormal();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes both topics. mEventCenter stays null if the service lookup failed in onStart.
        if (mEventCenter != null) {
            mEventCenter.removeListener(eventTopics, this);
        }
    }
    
    private Animation showAnimation;
    private Animation hideAnimation;
    
    /**
     * Does nothing in select mode. The PopupWindow is created once and reused. It fills the screen
     * and is focusable, so the popup's key listener receives Back and Menu. Animation style 0
     * turns off the window's own animation, leaving showAnimation on the content as the only
     * motion.
     */
    private void showPopup() {
    	if (!canShowPopup()) {
    		return;
    	}
    	if (popupWindow == null) {
    		popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
    		popupWindow.setAnimationStyle(0);
    	}
    	// Anchored just below the top bar.
    	popupWindow.showAsDropDown(topBarView);
    	popupShowing = true;
        // Flips the title arrow to point up while the popup is open.
        topBarView.setMiddleBtnArrowUp(true, false);
        popupView.setVisibility(View.VISIBLE);
        popupContentView.clearAnimation();
        popupContentView.startAnimation(showAnimation);
    }
    
    /**
     * Closes the popup and does nothing in select mode. With false, it hides the view and
     * dismisses the window at once; pause, stop and the popup's own entries use this. With true,
     * it starts hideAnimation, and HideAnimationListener hides and dismisses the popup when the
     * slide-out ends.
     */
    private void togglePopupState(boolean withoutAnim) {
    	if (!canShowPopup()) {
    		return;
    	}
        // The flag clears at once, before any slide-out has finished.
        popupShowing = false;
        topBarView.setMiddleBtnArrowUp(false, false);
        if (!withoutAnim) {
            popupContentView.clearAnimation();
            popupView.setVisibility(View.GONE);
            if (popupWindow != null) {
            	popupWindow.dismiss();
            }
        } else {
            popupContentView.clearAnimation();
            popupContentView.startAnimation(hideAnimation);
        }
       
    }

    private void registerEvents() {
        // The event center is looked up by name. If it is not registered, no events arrive, and
        // only resumes and handler messages update the list.
        mEventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
        if (mEventCenter != null) {
            mEventCenter.addListener(this, eventTopics);
        }
    }

    /**
     * Collects the conversations on screen and hands them to the engine to preload. The array is
     * filled from the last visible row backwards. Example: rows 3 to 7 visible give length 5, with
     * index 0 holding row 7 and index 4 holding row 3. A null row leaves its slot null.
     */
    private void recordVisibleItems(AbsListView listView) {
        int firstVisible = listView.getFirstVisiblePosition();
        int lastVisible = listView.getLastVisiblePosition();
        Conversation[] visibleItems = new Conversation[lastVisible - firstVisible + 1];
        for (int i = 0; i < visibleItems.length; i++) {
            Conversation conversation = conversationAdapter.getItem(lastVisible - i);
            if (conversation != null) {
                visibleItems[i] = conversation;
            }
        }
        ConversationMsgEngine.getInstance().preloadConversations(visibleItems);
    }

    @SuppressLint("NewApi")
	public void initView() {
    	initSearchView();
 	    
    	emptyTextView = (TextView)findViewById(R.id.empty_tv);
        emptyView = (ListEmptyView)findViewById(R.id.empty_view);
        
        // The empty view's action starts a new message.
        emptyView.setTextAndListener(getResources().getString(R.string.call_list_no_record), new EmptyViewActionListener(this));

        conversationList = (ScrollListView) findViewById(R.id.conversationlist);
        // The adapter gets the list view as well, so it can work on the list's rows.
        conversationAdapter = new ConversationAdapter(this, conversationList);
        
        conversationList.setHeaderDividersEnabled(false);
        
        contentLayout = findViewById(R.id.conversation_content);
        // Set before the adapter is attached to the list.
        setAdapterFlag(false);
        conversationList.setAdapter(conversationAdapter);
        conversationList.setOnItemClickListener(itemClickListener);
        conversationList.setOnTouchListener(touchListener);
        conversationList.setOnScrollListener(new ConversationListScrollListener(this));
        conversationList.setOnItemLongClickListener(new ConversationItemLongClickListener(this));
        // Deferred to the message queue, so the guide checks run after onCreate has returned.
        conversationList.post(new ConversationListPostRunnable(this));
        
        topBarView = (TopBarView) findViewById(R.id.title_bar);
        topBarView.setFront();
        // In choose mode the top bar keeps its layout defaults.
        if (!chooseMode) {
            updateTopBar(false);
        }
        
        bottomTabView = (BottomSelectTabView) findViewById(R.id.bottom_select_bar);
        // All three bottom buttons share clickListener, and ConversationListClickListener tells
        // them apart by view id.
        bottomTabView.setButtonsImageAndListener(R.drawable.public_delete_selector, R.drawable.public_group_selector,
                R.drawable.public_bookmarkselector, getResources().getString(R.string.public_menu_delete_str), getResources().getString(R.string.delete_with_archive), getResources().getString(R.string.call_list_add_bookmark), clickListener, clickListener, clickListener);
        bottomTabView.setRedButtonBackground(4);
        
        // Hidden until a long press starts select mode.
        setBottomBarVisible(false);
        
        // A press on the top bar while the popup is open also just closes the popup.
        topBarView.setOnTouchListener(touchListener);

        guideView = this.findViewById(R.id.conversation_user_guide);
        guideTitleView = (TextView) guideView.findViewById(R.id.tv_title);
        guideSubtitleView = (TextView) guideView.findViewById(R.id.tv_sub_title);
       
        
        popupView = this.findViewById(R.id.popup_view);
        RelativeLayout parent = (RelativeLayout) this.findViewById(R.id.main_layout);
        // A view can have only one parent, so popupView leaves the layout before showPopup gives
        // it to a PopupWindow.
        parent.removeView(popupView);
        popupView.setOnTouchListener(new PopupTouchListener(this));
        View clickableView = popupView.findViewById(R.id.btn_async_theme);
        clickableView.setOnClickListener(new PopupThemeClickListener(this));
        // Lets Back and Menu close the popup while the focusable window holds the keys.
        popupView.setOnKeyListener(new PopupKeyListener(this));
        View archiveClickableView = popupView.findViewById(R.id.btn_archive_msg);
        archiveClickableView.setOnClickListener(new PopupArchiveClickListener(this));
        // onPopupButtonClick shows this badge when the unknown-senders conversation is unread.
        popupBadgeIcon = (ImageView) popupView.findViewById(R.id.VERSION_BADGE_ICON);
        
        popupContentView = popupView.findViewById(R.id.popup_content_view);
        // The slide-out animation. Its listener hides and dismisses the popup when it ends.
        hideAnimation = AnimationUtils.loadAnimation(this, R.anim.push_to_top);
        hideAnimation.setAnimationListener(new HideAnimationListener(this));
        
        // The slide-in animation. Its listener makes the popup visible as it starts.
        showAnimation = AnimationUtils.loadAnimation(this, R.anim.push_from_top);
        showAnimation.setAnimationListener(new ShowAnimationListener(this));
        
    }

    /**
     * Returns false before initView has built the adapter.
     */
    public boolean isInSelectMode() {
        if (conversationAdapter == null) {
            return false;
        }
        return conversationAdapter.isSelectMode();
    }
    
    /**
     * In select mode the bar shows cancel and select all, with the selection count as its title.
     * Otherwise it shows the new, search and settings buttons, the list title, and a red point
     * when an update should be shown. Choose mode leaves the bar untouched.
     */
    public void updateTopBar(boolean selectMode) {
        if (chooseMode) {
            return;
        }
        if (selectMode) {
        	topBarView.setTopBarToStatus(1, R.drawable.cancel_btn_bg_selector, -1, -1, -1, null, getString(R.string.multiselect_selectall), getString(2131427825), null, clickListener);
            updateTitleCount();
            topBarView.setTitleDrawable(-1);
        } else {
            topBarView.setTopBarToStatus(1, -1, R.drawable.new_sms_btn_bg_selector, R.drawable.search_icon_bg_selector, R.drawable.setting_btn_selector, getResources().getString(R.string.conversation_list_header), clickListener);
            topBarView.showRedPoint(UpdateEngine.getInstance().shouldShowRedPoint());
            // The title's down arrow appears only when the popup can open.
            if (canShowPopup()) {
            	topBarView.setMiddleBtnArrowUp(false, true);
            }
        }
    }

    /**
     * Example: two selected conversations give the multiselect_selecting format filled with 2.
     * With none selected, a fixed string is shown.
     */
    public void updateTitleCount() {
    	List<Conversation> list = getSelectedItems();
        String title = "";
        if (list.size() > 0) {
            title = String.format(getString(R.string.multiselect_selecting), list.size());
        } else {
            title = getString(2131427825);
        }
        topBarView.setTitle(title);

    }

    /**
     * Search is turned off during select mode and back on when it ends.
     */
    private void setSearchEnabled(boolean enable) {
        searchBarView.setEnabled(enable);
        searchBarView.getSearchInput().setEnabled(enable);
    }

    private void setBottomBarVisible(boolean visible) {
        if (visible) {
            bottomTabView.setVisibility(View.VISIBLE);
        } else {
            bottomTabView.setVisibility(View.GONE);
        }
    }

    /**
     * Runs before the adapter receives newList, so getSelectedItems still reads the old rows. Each
     * old selection marks the first new item with the same id; for a blocked conversation the
     * first phone must match as well. A matched entry is removed from selected, so it can mark
     * only one new item. Example: old selected ids {7, 9} and new ids [9, 3, 7] mark 9 and 7, and
     * 3 stays unselected.
     */
    private void applySelection(List<Conversation> newList) {
        if (isInSelectMode()) {
            List<Conversation> selected = getSelectedItems();
            if (selected.size() > 0) {
                for (int i = 0; i < newList.size(); i++) {
                    Conversation conversation = newList.get(i);
                    for (int j = 0; j < selected.size(); j++) {
                        Conversation selectedItem = selected.get(j);
                        if (conversation.getId() == selectedItem.getId()
                                && (!selectedItem.isBlocked() || (selectedItem.isBlocked() && StringUtils
                                        .isStringsEqual(selectedItem.getFirstPhone(), conversation.getFirstPhone())))) {
                            conversation.setSelected(true);
                            selected.remove(j);
                            break;
                        }
                    }
                }
            }
        }
        // The adapter gets the new list only after its selection flags have been carried over.
        updateEmptyState(newList);
        if (isInSelectMode()) {
            // The select-all label and the bottom buttons are refreshed, since the new list may
            // have more or fewer rows.
            updateSelectAllText();
            updateBottomBarState();
        }
    }
    
    private void hideSoftKeyboard() {
        PhoneBookUtils.hideSoftInputView(searchEditText);
    }

    /**
     * The parent's intent is cleared after use, so a later resume does not open the same
     * conversation again.
     */
    private void handleParentIntent() {
        if (getParent() != null) {
            Intent parentIntent = getParent().getIntent();
            if (parentIntent != null) {
                Log.d("launch", "doWithIntentRequest:" + getParent().getIntent());
                launchConversation(parentIntent);
                getParent().setIntent(null);
            }
        }
    }

    /**
     * Only a positive CONV_ID starts a screen. pb_type chooses whether the primary or the
     * secondary store is searched. A mergeable conversation opens the archive list instead of the
     * conversation screen and sets redirectToArchive. The same intent object is reused, so all its
     * extras reach the started activity.
     */
    private void launchConversation(Intent intent) {
    	long convId = intent.getLongExtra("CONV_ID", -1);
        Log.d("launch", "negativeToConvFromScreenOrNotifycation:" + convId);
        int pbType = intent.getIntExtra("pb_type", InterceptDefine.PbType.ENone.ordinal());
        if (convId > 0) {
            Conversation conversation;
            if (InterceptDefine.usesPrimaryStore(pbType)) {
                conversation = MsgDataStoreFactory.getPrimaryStore().getConversation(convId);
            } else {
                conversation = MsgDataStoreFactory.getSecondaryStore().getConversation(convId);
            }
            if (conversation != null && ConversationMsgEngine.isMergeable(conversation)) {
                redirectToArchive = true;
                intent.setClass(this, ArchiveConversationListActivity.class);
            } else {
                intent.setClass(this, ConversationActivity.class);
            }
            startActivity(intent);
        }
        // Written after startActivity, so the started screen still got the original id. Only this
        // intent object now reads -1.
        intent.putExtra("CONV_ID", -1);
    }

    /**
     * A status of 4 keeps a conversation out of the empty check, out of blacklisting and out of
     * what can enable button 2.
     */
    public boolean isTypeFour(Conversation conversation) {
        return conversation != null && conversation.getStatus() == 4;
    }

    public boolean isLocked(Conversation conversation) {
        return conversation != null && conversation.isBlocked();
    }

    protected boolean isRestricted(Conversation item) {
    	return item != null && item.isSuspicious();
    }

    /**
     * A status of 5 is excluded in the same places. In removeSelectedConversations it can also
     * trigger a change notice.
     */
    public boolean isTypeFive(Conversation conversation) {
        return conversation != null && conversation.getStatus() == 5;
    }

    public boolean isPrivateConv(Conversation conversation) {
        return conversation != null && conversation.isPrivate();
    }

    /**
     * True for conversations with more than one phone.
     */
    protected boolean isSpamItem(Conversation conversation) {
        return conversation != null && conversation.hasMultiplePhones();
    }

    protected boolean isMarkedItem(Conversation conversation) {
        return conversation != null && conversation.isVerified();
    }

    /**
     * Reads the same flag as isMarkedItem.
     */
    protected boolean isBlockedItem(Conversation conversation) {
        return conversation != null && conversation.isVerified();
    }

    /**
     * Enables the select-mode buttons from the current selection and updates the bookmark label.
     * Example: three selected conversations give the bookmark label followed by (3).
     */
    public void updateBottomBarState() {
    	List<Conversation> list = getSelectedItems();
        if (list.size() > 0) {
            bottomTabView.setEnable(true, 2);
            bottomTabView.setEnable(true, 4);
            bottomTabView.setEnable(true, 1);
            bottomTabView.setEnable(false, 2);
            // Button 2 is enabled as soon as one ordinary conversation is selected
            for (int i = 0; i < list.size(); i++) {
                Conversation item = list.get(i);
                if (!(isTypeFour(item) || isTypeFive(item) || isPrivateConv(item)
                        || isBlockedItem(item) || isSpamItem(item) || isRestricted(item) || isLocked(item))) {
                    bottomTabView.setEnable(true, 2);
                    break;
                }
            }
        } else {
            bottomTabView.setEnable(false, 7);
        }
        // Counts the selection for the bookmark label. With none selected, the label has no count.
        int count = list != null ? list.size() : 0;
        String tag = "";
        if (count > 0) {
        	tag = String.format("%s(%d)", getString(R.string.public_menu_bookmark_str), count);
        } else {
        	tag = getString(R.string.public_menu_bookmark_str);
        }
        bottomTabView.setBookmarkButtonText(tag);
    }
    
    /**
     * Shared by the list, the search results and the top bar. While the popup is open, a press on
     * any of them only closes it.
     */
    private View.OnTouchListener touchListener = new ConversationListTouchListener(this);
    
    /**
     * Handles a tap on a conversation row.
     */
    private AdapterView.OnItemClickListener itemClickListener = new ConversationItemClickListener(this);
    
    /**
     * Set by a long press. unblockSelected acts only when it is true.
     */
    private boolean editMode = false;


    /**
     * All three top-bar handlers work the same way. An open popup is closed and the click goes no
     * further, and a click within 500 ms of a resume is dropped.
     */
    private void onNewClick() {
    	if (popupShowing) {
			togglePopupState(true);
			return;
		}
		if (refreshPending) {
			return;
		}
		startNewConversation();
    }

    private void onSearchButtonClick() {
    	if (popupShowing) {
			togglePopupState(true);
			return;
		}
		if (refreshPending) {
			return;
		}
		enterSearchMode();
    }

    private void onSettingsButtonClick() {
    	if (popupShowing) {
			togglePopupState(true);
			return;
		}
		if (refreshPending) {
			return;
		}
		openSettings();
    }

    /**
     * The popupAnimation extra goes to the settings screen with the intent.
     */
    protected void openSettings() {
        Intent intent = new Intent();
        intent.putExtra("popupAnimation", true);
		intent.setClass(this, SettingMainActivity.class);
		startActivity(intent);
    }
    
    /**
     * Marks the selected unread conversations as read, walking the rows from last to first. If any
     * selected row has status 5 and the unread cache reports its transfer done, the engine is told
     * the conversations changed before the mark-read call. An empty selection still calls
     * markConversationsRead with an empty list.
     */
    public void removeSelectedConversations() {
    	List<Conversation> items = conversationAdapter.getItems2();
    	List<Conversation> convList = new ArrayList<Conversation>();
    	boolean needReloadRecent = false;
        for (int i = items.size() - 1; i >= 0; i--) {
        	Conversation item = items.get(i);
            if (item.isSelected()) {
                if (ConvUnreadCache.getInstance().isUnread(item.getId())) {
                    convList.add(item);
                }
            }
            if (5 == item.getStatus() && item.isSelected() && ConvUnreadCache.getInstance().isTransferDone()) {
                needReloadRecent = true;
            }
        }
        if (needReloadRecent) {
            ConversationMsgEngine.getInstance().notifyConversationChanged();
        }

        ConversationMsgEngine.getInstance().markConversationsRead(convList);
    }

    /**
     * Changes the flag on every row, then redraws the list once.
     */
    protected void setAllSelected(boolean selected) {
        List<Conversation> items = conversationAdapter.getItems2();
        for (int i = 0; i < items.size(); i++) {
        	Conversation item = items.get(i);
            item.setSelected(selected);
        }
        conversationAdapter.notifyDataSetChanged();
    }

    /**
     * The target is the opposite of the current all-selected state: if every row is selected it
     * clears all, otherwise it selects all. Example: 2 of 5 selected makes all 5 selected, and the
     * button then reads unselect all.
     */
    public void toggleSelectAll() {
        boolean isAllSelected = !isAllSelected();
        setAllSelected(isAllSelected);
        if (!chooseMode) {
	        if (isAllSelected) {
	            topBarView.setRightButtonText(getString(R.string.multiselect_unselectall));
	        } else {
	            topBarView.setRightButtonText(getString(R.string.multiselect_selectall));
	        }
        }
        updateTitleCount();
        updateBottomBarState();
    }

    /**
     * Sets the right button's text from the selection without changing it. Choose mode skips this.
     */
    private void updateSelectAllText() {
        boolean isAllSelected = isAllSelected();
        if (!chooseMode) {
	        if (isAllSelected) {
	        	topBarView.setRightButtonText(getString(R.string.multiselect_unselectall));
	        } else {
	        	topBarView.setRightButtonText(getString(R.string.multiselect_selectall));
	        }
        }
    }

    /**
     * An empty list counts as all selected, so toggleSelectAll on it clears rather than selects.
     */
    protected boolean isAllSelected() {
    	List<Conversation> items = conversationAdapter.getItems2();
        for (int i = 0; i < items.size(); i++) {
            if (!items.get(i).isSelected()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Starts select mode with only the pressed conversation selected. Sideways swiping and search
     * are turned off, and the top and bottom bars switch over.
     */
    private void enterEditMode(final Conversation item) {
        setAllSelected(false);
        item.setSelected(true);
        conversationAdapter.setSelectMode(true);
        conversationList.setHorizontalScrollEnable(false);
        updateTopBar(true);
        setBottomBarVisible(true);
        setSearchEnabled(false);
        // Tells a PhoneBookActivity host that this child has entered edit mode.
        if (getParent() != null && getParent() instanceof PhoneBookActivity) {
        	PhoneBookActivity parent = (PhoneBookActivity) getParent();
            if (parent != null) {
                parent.onChildEnterEditMode();
            }
        }
        // The bottom bar and select-all text are refreshed last, once the pressed item is the only
        // one selected.
        updateBottomBarState();
        updateSelectAllText();
    }

    @Override
    public void onBegin() {
        if (isInSelectMode()) {
            conversationAdapter.setSelectMode(false);
            conversationList.setHorizontalScrollEnable(true);
            updateTopBar(false);
            setBottomBarVisible(false);
            setSearchEnabled(true);
            if (getParent() != null && getParent() instanceof PhoneBookActivity) {
            	PhoneBookActivity parent = (PhoneBookActivity) getParent();
                if (parent != null) {
                    parent.onChildExitEditMode();
                }
            }
        }
    }

    @Override
    public void onFinish() {
    }

    protected void startNewConversation() {
        // Opens a new message through the store, with both arguments null.
        conversationManager.forwardMessage(this, null, null);
    }

    private void openFavoritesList() {
        Intent intent = new Intent();
        intent.setClass(this, FavoriteMsgListActivity.class);
        intent.putExtra("popupAnimation", true);
        startActivity(intent);
        // Each visit to the favorites is counted.
        StatReporter.reportCount(292, 10, 1);
    }

    public void openArchiveList() {
        Intent intent = new Intent();
        intent.setClass(this, ArchiveConversationListActivity.class);
        startActivity(intent);
    }

    /**
     * The conversation id travels with the intent. Each visit is counted.
     */
    public void openInterceptList(long convId) {
        Intent intent = new Intent();
        intent.setClass(this, InterceptConversationListActivity.class);
        intent.putExtra("CONV_ID", convId);
        intent.putExtra("popupAnimation", true);
        startActivity(intent);
        StatReporter.reportCount(293, 10, 1);
    }

    /**
     * Opens the intercepted messages of a single conversation by its id and address.
     */
    private void openInterceptMsgs(long convId, String address) {
        Intent intent = new Intent();
        intent.setClass(this, InterceptMsgListActivity.class);
        intent.putExtra("CONV_ADDRESS", address);
        intent.putExtra("CONV_ID", convId);
        startActivity(intent);
    }
    
    /**
     * Returns the selected rows in reverse list order, in a new list. Callers may remove from it,
     * as applySelection does.
     */
    protected List<Conversation> getSelectedItems() {
    	List<Conversation> list = new ArrayList<Conversation>();
    	List<Conversation> items = conversationAdapter.getItems2();
        for (int i=items.size()-1; i>=0; i--) {
        	Conversation item = items.get(i);
            if (item.isSelected()) {
                list.add(item);
            }
        }
        return list;
    }

    @Override
    public void showMessage(int msgId) {
    }

    /**
     * Hands deletion to ConvDeleteUtils along with the store, the adapter and this activity as
     * callback. The last argument says whether every row is selected.
     */
    public void showSelectionMenu() {
        ConvDeleteUtils.deleteSelectedItem(this, conversationManager, conversationAdapter, this, isAllSelected());
    }

    private void unblockSelected() {
        // Unblocks only when select mode began with a long press and exactly one conversation is
        // selected. Select mode ends in any case.
        if (editMode) {
            List<Conversation> selected = getSelectedItems();
            if (selected != null && selected.size() == 1 && selected.get(0) != null) {
                BlackListManager.getInstance().unblock(selected.get(0).getFirstPhone());
                ToastUtil.showToast(R.string.picker_unlock_added);
            }
        }
        onBegin();
    }

    /**
     * The dialog's positive button reaches showSelectionMenu through DeleteConfirmListener.
     */
    private void showDeleteConfirm() {
        DialogUtil.showConfirmDialog(this, getString(R.string.delete_with_archive), getString(R.string.selection_ask_delete_threads),
                getString(R.string.dialog_yes), getString(R.string.delete_with_archive), new DeleteConfirmListener(this), true);
    }
   
    
    /**
     * Collects the phones of the selected conversations, skipping status 4 and 5, multi-phone,
     * suspicious, private and verified ones, and adds them to the blacklist. The qualifying
     * conversations that are not already blocked are also sent to the junk box.
     */
    private void blacklistSelectedItems() {
        StatReporter.reportCount(204, 10, 1);
        List<Conversation> items = conversationAdapter.getItems2();
        List<Conversation> removeConvs = new ArrayList<Conversation>();
        List<String> phoneList = new ArrayList<String>();
        for (int i = items.size() - 1; i >= 0; i--) {
        	Conversation item = items.get(i);
            if (item.isSelected() && !isTypeFour(item) && !isTypeFive(item) 
            		&& !isSpamItem(item) && !isRestricted(item)
            		&& !isPrivateConv(item) && !isBlockedItem(item)) {
                phoneList.addAll(item.getPhones());
                if (!isLocked(item)) {
                    removeConvs.add(item);
                }
            }
        }
        // Batches of five or more phones are logged and their count is reported.
        if (phoneList != null && phoneList.size() >= 5) {
            Log.d("blacklist", phoneList.size());
            StatReporter.reportValue(896, 10, new StringBuilder().append(phoneList.size()).toString());
        }
        // Called even when phoneList is empty.
        BlackListManager.getInstance().addToBlackList(phoneList);
        // Select mode ends before the junk request starts.
        onBegin();
        // The junk call runs only when something qualified. Its callback asks for an immediate
        // reload.
        if (removeConvs.size() > 0) {
            showMessage(R.string.black_phone_prompt);
            MsgEngine.getInstance().junkConvs(removeConvs, new JunkConversationsCallback(this));
        }

    }

    /**
     * A null list leaves the screen as it is. reset also drops pendingConvId.
     */
    public void refreshList(boolean reset) {
        List<Conversation> list = getConversations();
        if (list != null) {
            applySelection(list);
            if (reset) {
                pendingConvId = -1;
            }
        }
    }

    public void openConversationWithDraft(long convId, int pbType, String draftBody) {
        // A non-positive id is only logged; the intent is still built and sent.
        if (convId <= 0) {
            Log.d("ConversationListActivity", "ConvWithConvID error =" + convId);
        }
        Intent intent = new Intent();
        intent.setClass(this, ConversationActivity.class);
        intent.putExtra("CONV_ID", convId);
        // The value is this activity's toString().
        intent.putExtra("source_type ", toString());
        // With a draft body, the conversation screen gets it together with the usedraft flag.
        if (draftBody != null) {
        	intent.putExtra("draft", draftBody);
            intent.putExtra("usedraft", true);
        }
        intent.putExtra("pb_type", pbType);
        startConversationIntent(intent);
    }

    /**
     * Outside forward mode, a conversation opens only through a PhoneBookActivity host. With no
     * such parent nothing starts. Forward mode starts the screen directly.
     */
    protected void startConversationIntent(Intent intent) {
        if (!isForwardMode()) {
            if ((getParent() != null) && (getParent() instanceof PhoneBookActivity)) {
            	PhoneBookActivity parent = (PhoneBookActivity) getParent();
                parent.openConversation(intent);
            }
        } else {
            startActivity(intent);
        }
    }
    
    @Override
    public void onTPFEvent(String topic, int event, int lastError, int errorCode,
            Object data) {
        // The base class sees every event first.
        super.onTPFEvent(topic, event, lastError, errorCode, data);
        if ("msg_topic".equals(topic)) {
            Object obs = data;
            switch (event) {
                case 256:
                case 352:
                    // While a conversation is waiting to open, data events do not reload.
                    // Otherwise the list reloads now and once more 300 ms later.
                    if (pendingConvId == -1) {
                        Log.v("setData", "Conversation onTPFEvent msgCode: ", event);
                        refreshList(false);
                        scheduleRefresh();
                    }
                    break;
                case 304:
                	// Only this error code marks the list to jump to its top on the next resume.
                	if (lastError == 1392) {
                		scrollToTopOnResume = true;
                	}
                    break;
                case 337:
                	// Runs the same refresh as a resume.
                	refreshOnResume();
                	break;
                case 336:
                    // The data is the list of found messages, cast without a check. An empty
                    // result shows the empty text.
                    if (obs != null) {
                        List<ChatMessage> items = (List<ChatMessage>) obs;
                        updateTopicsOnUi(items);
                        if (items.isEmpty()) {
                            emptyTextView.setVisibility(View.VISIBLE);
                        } else {
                            emptyTextView.setVisibility(View.GONE);
                        }
                    }
                    break;
                default:
                    break;
            }
        } else if ("update_event".equals(topic)) {
            switch (event) {
                case 0:
                    // Removing before sending keeps at most one such message in the queue.
                    mHandler.removeMessages(WHAT_DISPLAY_EMPTY);
                    mHandler.sendEmptyMessage(WHAT_DISPLAY_EMPTY);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A held Back key that repeats does not leave select mode, and falls through to the
            // search and popup checks.
            if (event.getRepeatCount() == 0 && isInSelectMode()) {
                onBegin();
                b = true;
            } else if (searchMode) {
                String searchInput = searchEditText.getText().toString();
                // Text or focus in the search field is cleared and the keyboard hidden before the
                // search ends.
                if ((searchInput != null && searchInput.length() > 0) || searchEditText.isFocused()) {
                    searchEditText.setText("");
                    searchEditText.clearFocus();
                    hideSoftKeyboard();
                }
                exitSearchMode();
                b = true;
            } else if (popupShowing) {
            	togglePopupState(true);
            	b = true;
            }
        } else {
            // Keys other than Back go to the base class.
            b = super.onKeyDown(keyCode, event);
        }
        return b;
    }
    

    

    /**
     * The results list and the search bar stay hidden until enterSearchMode.
     */
    protected void initSearchView() {
    	searchResultList = (SuperListView) findViewById(R.id.search_mutil_content);
    	searchAdapter = new SearchResultAdapter2(this);
    	searchResultList.setAdapter(searchAdapter);
    	searchResultList.setOnItemClickListener(searchItemClickListener);
    	searchResultList.setOnTouchListener(touchListener);
    	searchResultList.setVisibility(View.GONE);
    	
    	searchBarView = (SearchBarView) findViewById(R.id.search_bar_view);
    	searchBarView.setOnBackBtnClickListener(clickListener);
        searchBarView.setShowVoice(false);
        searchCancelView = searchBarView.getVoiceButton();
        // The voice button acts as the search bar's cancel.
        searchCancelView.setOnClickListener(searchClickListener);
        searchEditText = searchBarView.getSearchInput();
        searchEditText.setHint(R.string.search_edittext_hint);
        // Every edit of the search text is handled by SearchTextWatcher.
        searchEditText.addTextChangedListener(new SearchTextWatcher(this));
        searchMaskView = findViewById(R.id.search_mask_view);
        searchMaskView.setOnTouchListener(new SearchMaskTouchListener(this));
        // Hidden until enterSearchMode.
        searchBarView.setVisibility(View.GONE);
    }
    
    /**
     * Passes each non-empty trimmed query to the store's addToBlacklist.
     */
    public void filterConversations(String query) {
        conversationManager.addToBlacklist(query);
    }

    /**
     * Does nothing before initSearchView has set the field.
     */
    private void resetSearchState() {
        if (searchEditText != null) {
            searchEditText.clearFocus();
            searchEditText.setText("");
            hideSoftKeyboard();
            searchMaskView.setVisibility(View.GONE);
            emptyTextView.setVisibility(View.GONE);
        }
    }
    
    /**
     * runOnUiThread runs the update at once when already on the UI thread, and otherwise posts it
     * there.
     */
    private void updateTopicsOnUi(List<ChatMessage> topics) {
        runOnUiThread(new SearchResultUpdateRunnable(this, topics));
    }
    
    /**
     * Delays the reload and merges repeats. Example: calls at 0 ms and 200 ms cancel the first
     * message, giving one reload at 500 ms.
     */
    private void scheduleRefresh() {
    	mHandler.removeMessages(SCHEDULED_RELOAD_WHAT);
    	mHandler.sendEmptyMessageDelayed(SCHEDULED_RELOAD_WHAT, 300);
    }

    /**
     * From Android 4.4 on, the guide asks to become the default SMS app, unless that role is
     * already held as checked below. Before 4.4, it shows only where IssueSettings asks for it. It
     * stays hidden after its close was pressed, or when this app is the default SMS app or root
     * injection is active.
     */
    private void updateGuideViewState() {
        if (!isGuideEnabled()) {
            guideView.setVisibility(View.GONE);
        } else {
            if (PhoneBookUtils.isSDKVersionMoreOrEqual4_4()) {
                if (PhoneBookUtils.isDefaultSmsAppSecondary()
                        || PhoneBookUtils.getDefaultSmsPackage().equals("com.tencent.qqpimsecure")) {
                    guideView.setVisibility(View.GONE);
                } else {
                    guideSubtitleView
                            .setText(R.string.sms_kitkat_checkbox_text);
                    guideTitleView
                            .setText(R.string.sms_kitkat_checkbox_msg);
                    guideTitleView
                            .setPadding(
                                    0,
                                    0,
                                    getResources()
                                            .getDimensionPixelSize(R.dimen.public_margin_double), 0);
                    guideView
                            .setOnClickListener(new KitKatGuideClickListener(this));
                    ImageButton closeBtn = (ImageButton) guideView.findViewById(R.id.btn_close);
                    if (closeBtn != null) {
                        closeBtn.setVisibility(View.VISIBLE);
                        closeBtn.setOnClickListener(new KitKatGuideCloseListener(this));
                    }
                    guideView.setVisibility(View.VISIBLE);
                }
            } else {
                if (IssueSettings.needSmsGuide || IssueSettings.needSmsGuideCompat) {
                    if (ConfigFactory.getInstance().getAppConfig()
                            .getBoolean("SMS_BROADCAST_GUID", false)) {
                        guideView.setVisibility(View.GONE);
                    } else if (PhoneBookUtils.isDefaultSmsApp()
                            || RootInjectorEngine.getInstance().isInjected()) {
                        guideView.setVisibility(View.GONE);
                    } else {
                        guideSubtitleView
                                .setText(R.string.sms_unknow_checkbox_text);
                        guideTitleView
                                .setText(R.string.sms_unknow_checkbox_msg);
                        guideTitleView
                                .setPadding(
                                        0,
                                        0,
                                        getResources()
                                                .getDimensionPixelSize(R.dimen.public_margin_double), 0);
                        guideView
                                .setOnClickListener(new SmsGuideClickListener(this));
                        ImageButton closeBtn = (ImageButton) guideView.findViewById(R.id.btn_close);
                        if (closeBtn != null) {
                            closeBtn.setVisibility(View.VISIBLE);
                            closeBtn.setOnClickListener(new SmsGuideCloseListener(this));
                        }
                        guideView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }



    /**
     * The popup's animated inner part. The outer popupView covers the screen as a shade.
     */
    private View popupContentView;
    
    /**
     * Opens the popup or closes it, and does nothing in select mode. On opening, the badge shows
     * when the unknown-senders conversation exists and is unread.
     */
    private void onPopupButtonClick(View sign) {
    	if (canShowPopup()) {
    		if (popupShowing) {
    			togglePopupState(true);
    		} else {
    			showPopup();
    			Conversation conversation = ConversationMsgEngine.getInstance().getUnknownConversation(true);
    			boolean isShowBadge = conversation != null ? ConvUnreadCache.getInstance().isUnread(conversation.getId()) : false;
                if (isShowBadge) {
                	popupBadgeIcon.setVisibility(View.VISIBLE);
                } else {
                	popupBadgeIcon.setVisibility(View.GONE);
                }
    		}
    	}
    }
    
    /**
     * The popup is off in select mode. Both showPopup and togglePopupState check this.
     */
    protected boolean canShowPopup() {
    	return !isInSelectMode();
    }
	
    private AdapterView.OnItemClickListener searchItemClickListener = new SearchResultItemClickListener(this);
    
    private View.OnClickListener searchClickListener = new SearchCancelClickListener(this);

	protected View.OnClickListener clickListener = new ConversationListClickListener(this);

	/**
	 * An open popup is closed and the tab change is refused this time.
	 */
	@Override
	public boolean isCanChangeTab() {
		if (popupShowing) {
	    	togglePopupState(true);
	    	return false;
	    }
		return true;
	}

	/**
	 * The top bar is hidden and the content's top margin set to 0, so the search bar takes its
	 * place. The keyboard is shown for the search field.
	 */
	public void enterSearchMode() {
		searchMode = true;
        searchMaskView.setVisibility(View.VISIBLE);
        searchBarView.setVisibility(View.VISIBLE);
        searchBarView.requestFocus();
        searchBarView.requestInputFocus();
        topBarView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)contentLayout.getLayoutParams();
        params.setMargins(params.leftMargin, 0, params.rightMargin, params.bottomMargin);
        contentLayout.setLayoutParams(params);
        PhoneBookUtils.showSoftInput2(searchEditText);
	}
	
	/**
	 * Restores the top margin to the top bar's height, which enterSearchMode had set to 0.
	 */
	public void exitSearchMode() {
		searchMode = false;
        searchMaskView.setVisibility(View.GONE);
        searchBarView.setVisibility(View.GONE);
        topBarView.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)contentLayout.getLayoutParams();
        params.setMargins(params.leftMargin, (int) getResources().getDimension(R.dimen.topbar_height), params.rightMargin, params.bottomMargin);
        contentLayout.setLayoutParams(params);
        PhoneBookUtils.hideSoftInputView(searchEditText);
	}

    // ---- The list screen's listeners and tasks; they call back into the activity. ----

    /** 0: open the pending conversation; 10: the data changed; 10000: the scheduled reload. */
    static final class ConversationListHandler extends Handler {
        final ConversationListActivity activity;

        ConversationListHandler(ConversationListActivity activity) {
            // Bound to the main looper, so messages run on the UI thread whichever thread sends
            // them.
            super(Looper.getMainLooper());
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // The id is read and cleared before opening, so a second message 0 does
                    // nothing.
                    if (activity.pendingConvId != -1) {
                        long convId = activity.pendingConvId;
                        activity.pendingConvId = -1;
                        activity.openConversationWithDraft(convId, InterceptDefine.PbType.ENone.ordinal(), null);
                    }
                    break;
                // Both codes reload the list without touching pendingConvId.
                case WHAT_DISPLAY_EMPTY:
                case SCHEDULED_RELOAD_WHAT:
                    activity.refreshList(false);
                    break;
                default:
                    break;
            }
        }
    }

    /** Half a second after a resume the top-bar buttons work again. */
    static final class ResumeDelayedRunnable implements Runnable {
        final ConversationListActivity activity;

        ResumeDelayedRunnable(ConversationListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // After this the new, search and settings buttons react again.
            activity.refreshPending = false;
        }
    }

    /** The empty list's action writes a new message. */
    static final class EmptyViewActionListener implements View.OnClickListener {
        final ConversationListActivity activity;

        EmptyViewActionListener(ConversationListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.startNewConversation();
        }
    }

    /** A drag hides the keyboard; when the list stops, the rows on screen get their messages preloaded. */
    static final class ConversationListScrollListener implements AbsListView.OnScrollListener {
        final ConversationListActivity activity;

        ConversationListScrollListener(ConversationListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Dragging the list hides the keyboard.
            if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                activity.hideSoftKeyboard();
            } else if (scrollState == SCROLL_STATE_IDLE && view.getCount() > 0) {
                activity.recordVisibleItems(view);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    }

    /** A long press starts select mode with the pressed conversation selected. */
    static final class ConversationItemLongClickListener implements AdapterView.OnItemLongClickListener {
        final ConversationListActivity activity;

        ConversationItemLongClickListener(ConversationListActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            Conversation item = activity.conversationAdapter.getItem(position);
            // No select mode for an empty position, in choose mode, or while already selecting.
            if (item == null || activity.chooseMode || activity.isInSelectMode()) {
                return false;
            }
            // Marks select mode as started by a long press, which unblockSelected requires.
            activity.editMode = true;
            activity.enterEditMode(item);
            return true;
        }
    }

    /** Once the list is laid out, the default-SMS guide shows where it applies. */
    static final class ConversationListPostRunnable implements Runnable {
        final ConversationListActivity activity;

        ConversationListPostRunnable(ConversationListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            activity.updateGuideViewState();
        }
    }

    /** A touch on the popup's shade closes it. */
    static final class PopupTouchListener implements View.OnTouchListener {
        final ConversationListActivity activity;

        PopupTouchListener(ConversationListActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The popup closes when the finger lifts. Returning true consumes every touch, so
            // nothing reaches the views below.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                activity.togglePopupState(true);
            }
            return true;
        }
    }

    /** The popup's first entry: the favorite messages. */
    static final class PopupThemeClickListener implements View.OnClickListener {
        final ConversationListActivity activity;

        PopupThemeClickListener(ConversationListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // The popup closes at once, before the favorites screen starts.
            activity.togglePopupState(false);
            activity.openFavoritesList();
        }
    }

    /** The popup's archive entry: the archived conversations. */
    static final class PopupArchiveClickListener implements View.OnClickListener {
        final ConversationListActivity activity;

        PopupArchiveClickListener(ConversationListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // The popup closes at once, before the archive list starts.
            activity.togglePopupState(false);
            activity.openArchiveList();
        }
    }

    /** Back or menu closes the popup. */
    static final class PopupKeyListener implements View.OnKeyListener {
        final ConversationListActivity activity;

        PopupKeyListener(ConversationListActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Acts only on key release and only while the popup is showing; other keys are passed
            // on.
            if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU)
                    && event.getAction() == KeyEvent.ACTION_UP && activity.popupShowing) {
                activity.togglePopupState(true);
                return true;
            }
            return false;
        }
    }

    /** The popup's slide-out ended: it goes away. */
    static final class HideAnimationListener implements Animation.AnimationListener {
        final ConversationListActivity activity;

        HideAnimationListener(ConversationListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Runs when the slide-out started by togglePopupState(true) finishes.
            activity.popupView.setVisibility(View.GONE);
            if (activity.popupWindow != null) {
                activity.popupWindow.dismiss();
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    /** The popup slid in. */
    static final class ShowAnimationListener implements Animation.AnimationListener {
        final ConversationListActivity activity;

        ShowAnimationListener(ConversationListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onAnimationStart(Animation animation) {
            // The popup is shown as the slide-in begins.
            activity.popupView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationEnd(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    /** A touch on the list while the popup is open only closes the popup. */
    static final class ConversationListTouchListener implements View.OnTouchListener {
        final ConversationListActivity activity;

        ConversationListTouchListener(ConversationListActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only a press while the popup is showing is consumed. Other touches go on to the
            // list.
            if (activity.popupShowing && event.getAction() == MotionEvent.ACTION_DOWN) {
                activity.togglePopupState(true);
                return true;
            }
            return false;
        }
    }

    /** Confirms deleting the selected conversations. */
    static final class DeleteConfirmListener implements DialogInterface.OnClickListener {
        final ConversationListActivity activity;

        DeleteConfirmListener(ConversationListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Only the positive button deletes.
            if (which == DialogInterface.BUTTON_POSITIVE) {
                activity.showSelectionMenu();
            }
        }
    }

    /** The blacklisted conversations went to the spam box. */
    static final class JunkConversationsCallback extends ResultCallback2 {
        final ConversationListActivity activity;

        JunkConversationsCallback(ConversationListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void call(Object result) {
            // Sent immediately, skipping the 300 ms delay. A scheduled reload already queued still
            // runs.
            activity.mHandler.sendEmptyMessage(SCHEDULED_RELOAD_WHAT);
        }
    }

    /** A touch on the mask under an empty search ends the search. */
    static final class SearchMaskTouchListener implements View.OnTouchListener {
        final ConversationListActivity activity;

        SearchMaskTouchListener(ConversationListActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Clears the text and focus, then hides the search, when the finger lifts. Every touch
            // is consumed.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                activity.resetSearchState();
                activity.exitSearchMode();
            }
            return true;
        }
    }

    /** Shows the messages a search found. */
    static final class SearchResultUpdateRunnable implements Runnable {
        final ConversationListActivity activity;
        final List<ChatMessage> topics;

        SearchResultUpdateRunnable(ConversationListActivity activity, List<ChatMessage> topics) {
            this.activity = activity;
            this.topics = topics;
        }

        @Override
        public void run() {
            // Showing results hides the mask, so touches reach the results list.
            activity.searchAdapter.setItems(topics);
            activity.searchResultList.setVisibility(View.VISIBLE);
            activity.searchMaskView.setVisibility(View.GONE);
        }
    }

    /** The search bar's cancel ends the search. */
    static final class SearchCancelClickListener implements View.OnClickListener {
        final ConversationListActivity activity;

        SearchCancelClickListener(ConversationListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.resetSearchState();
            activity.exitSearchMode();
        }
    }

    /** Each edit of the search text searches the messages again (an empty text clears the results). */
    static final class SearchTextWatcher implements TextWatcher {
        final ConversationListActivity activity;

        SearchTextWatcher(ConversationListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The text is trimmed first, so a query of only spaces counts as empty and brings the
            // mask back.
            String query = s.toString().trim();
            if (query.length() == 0) {
                activity.searchAdapter.setItems(null);
                activity.searchResultList.setVisibility(View.GONE);
                activity.searchMaskView.setVisibility(View.VISIBLE);
                activity.emptyTextView.setVisibility(View.GONE);
            } else {
                activity.filterConversations(query);
            }
        }
    }

    /** A found message opens its conversation scrolled to it, the match highlighted. */
    static final class SearchResultItemClickListener implements AdapterView.OnItemClickListener {
        final ConversationListActivity activity;

        SearchResultItemClickListener(ConversationListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // A position without an item opens nothing.
            ChatMessage item = (ChatMessage) activity.searchAdapter.getItem(position);
            if (item == null) {
                return;
            }
            Intent intent = new Intent(activity, ConversationActivity.class);
            intent.putExtra("CONV_ID", item.getConvId());
            intent.putExtra("MSG_ID", item.getMsgId());
            MsgText text = item.getMsgText();
            if (text != null) {
                intent.putExtra("MSG_CONTENT", text.getValue());
                // The offset and length of the match travel with the found text.
                intent.putExtra("MSG_OFFSET", text.getOffset());
                intent.putExtra("MSG_MATCHLEN", text.getLength());
            }
            // A private message opens with the private pb_type, and any other with none.
            intent.putExtra("pb_type", item.isPrivate() ? InterceptDefine.PbType.EPrivate.ordinal()
                    : InterceptDefine.PbType.ENone.ordinal());
            activity.startConversationIntent(intent);
        }
    }

    /** The KitKat guide asks to become the default SMS app. */
    static final class KitKatGuideClickListener implements View.OnClickListener {
        final ConversationListActivity activity;

        KitKatGuideClickListener(ConversationListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Starts the system request to change the default SMS app to this package.
            Intent intent = new Intent(android.provider.Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT);
            intent.putExtra(android.provider.Telephony.Sms.Intents.EXTRA_PACKAGE_NAME, activity.getPackageName());
            activity.startActivity(intent);
        }
    }

    /** Closes the guide for this visit. */
    static class KitKatGuideCloseListener implements View.OnClickListener {
        final ConversationListActivity activity;

        KitKatGuideCloseListener(ConversationListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Only hides the view. The next guide check can show it again.
            activity.guideView.setVisibility(View.GONE);
        }
    }

    /** The older phones' guide opens the SMS settings, where the app takes the SMS over. */
    static final class SmsGuideClickListener implements View.OnClickListener {
        final ConversationListActivity activity;

        SmsGuideClickListener(ConversationListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.startActivity(new Intent(activity, com.tencent.pb.setting.controller.SettingSmsActivity.class));
        }
    }

    /** Closes the older phones' guide for good. */
    static final class SmsGuideCloseListener extends KitKatGuideCloseListener {
        SmsGuideCloseListener(ConversationListActivity activity) {
            super(activity);
        }

        @Override
        public void onClick(View v) {
            // The flag is written before the guide hides. updateGuideViewState reads it and keeps
            // the older phones' guide hidden on later checks.
            ConfigFactory.getInstance().getAppConfig().setBoolean("SMS_BROADCAST_GUID", true);
            super.onClick(v);
        }
    }

    /**
     * The top bar (new, search, settings, the title's popup; cancel and select all in select
     * mode), the search bar's back, and the bottom bar of select mode (delete after a confirm,
     * delete, blacklist).
     */
    static final class ConversationListClickListener implements View.OnClickListener {
        final ConversationListActivity activity;

        ConversationListClickListener(ConversationListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // The bottom-bar ids are checked before the mode, so they work whatever the state. In
            // select mode, right_text and right_image mean select all and any other id leaves
            // select mode. right_image opens a new message only outside select mode.
            int id = v.getId();
            if (id == R.id.first_button) {
                activity.showDeleteConfirm();
            } else if (id == R.id.second_button) {
                activity.showSelectionMenu();
            } else if (id == R.id.third_button) {
                activity.blacklistSelectedItems();
            } else if (activity.isInSelectMode()) {
                if (id == R.id.right_text || id == R.id.right_image) {
                    activity.toggleSelectAll();
                } else {
                    activity.onBegin();
                }
            } else if (id == R.id.right_image) {
                activity.onNewClick();
            } else if (id == R.id.right_second_image) {
                activity.onSearchButtonClick();
            } else if (id == R.id.right_third_image) {
                activity.onSettingsButtonClick();
            } else if (id == R.id.topbar_title || id == R.id.bar_layout) {
                activity.onPopupButtonClick(v);
            } else if (activity.searchMode) {
                activity.resetSearchState();
                activity.exitSearchMode();
            }
        }
    }
}
