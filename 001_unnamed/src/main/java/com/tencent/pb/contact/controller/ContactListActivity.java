/*
 * Shows the contact list with a top bar, a dismissible tip banner and a multi-select mode. A long
 * press enters select mode through refreshList(true), which shows the bottom delete/SMS bar,
 * switches the top bar to back and select-all, and clears both the indexer's selection and the
 * selectedContacts key list. Taps then go through toggleContactSelection, which keeps the
 * indexer's marks and the key list in step. The back key, the back button and onPause leave select
 * mode. The bottom buttons either confirm deletion of the indexer's selected contacts or open a
 * message screen for the collected keys, and an "update_event" subscription held between onStart
 * and onStop posts message 10 to the handler.
 */
package com.tencent.pb.contact.controller;

import unnamed.ConfigFactory;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.pb.R;
import com.tencent.pb.common.network.protocol.ProtocolContacts;
import com.tencent.pb.common.view.BottomSelectTabView;
import com.tencent.pb.common.view.TopBarView;
import com.tencent.pb.contact.model.ContactAbstract;
import com.tencent.pb.contact.model.ContactDetail;
import com.tencent.pb.launch.PhoneBookActivity;
import com.tencent.pb.msg.view.ScrollListView;
import com.tencent.pb.setting.controller.SettingMainActivity;
import com.tencent.pb.wxapi.WXTokenEngine;

import java.util.ArrayList;
import java.util.List;

import unnamed.ContactAccountManager;
import unnamed.ContactEngine2;
import unnamed.ContactListCancelListener;
import unnamed.ContactListDeleteListener;
import unnamed.ContactListHandler;
import unnamed.ContactListIdleHandler;
import unnamed.ContactListSelection;
import unnamed.ConversationMsgEngine;
import unnamed.DialogUtil;
import unnamed.EventCenter;
import unnamed.MsgEngineImpl;
import unnamed.NormalizedKey;
import com.tencent.pb.common.util.PhoneBookUtils;
import unnamed.ServiceLocator;
import unnamed.StatReporter;
import unnamed.ToastUtil;
import unnamed.UpdateEngine;

public class ContactListActivity extends SuperContactListActivity implements View.OnClickListener {
	
	/**
	 * Set when the contact editor is launched from the left button; onResume then clears the
	 * search once and resets it.
	 */
	private boolean needsRefresh;
	private TopBarView topBar;
	private BottomSelectTabView bottomBar;
	/**
	 * True while multi-select is active; changed only by refreshList, and reset by init.
	 */
	private boolean selectMode;
	
	/**
	 * Added to the main looper's queue in initLayout.
	 */
	private MessageQueue.IdleHandler idleHandler = new ContactListIdleHandler(this);
	/**
	 * Receives message 7 from sendSelectedContacts, 8 from toggleContactSelection and 10 from
	 * onTPFEvent.
	 */
	private Handler handler = new ContactListHandler(this);
	/** The list's data model (the base's dataSource), set in initDataSource. */
	private ContactListSelection letterIndexer;
	/**
	 * Key strings taken from the value items of each selected contact, so one contact can add
	 * several entries. Null until select mode is first entered, and emptied each time it is
	 * entered again.
	 */
	private ArrayList selectedContacts;
	
	private View topTipView;
	private TextView topTipText;
	private ImageView topTipClose;
	
	/**
	 * Passed to both subscribe in onStart and unsubscribe in onStop, so the subscription only
	 * lives while the activity is started.
	 */
	private static final String[] eventNames2 = new String[] {
		"update_event"
	};
	
	/**
	 * Public static wrappers that let other classes reach the private refreshList and
	 * sendSelectedContacts.
	 */
	public static void setSelectModeFor(ContactListActivity activity, boolean selectAll) {
		activity.refreshList(selectAll);
	}

	public static void sendSelectedContactsFor(ContactListActivity activity) {
		activity.sendSelectedContacts();
	}
	
	/**
	 * Despite the name, this only resets the top bar to its normal status through
	 * stopSearchThread.
	 */
	public static void refreshTopBar(ContactListActivity activity) {
		activity.stopSearchThread();
	}

    protected void initAfterSetup() {
        updateEmptyState();
    }

    @Override
    protected void initDataSource() {
        super.initDataSource();
        letterIndexer = dataSource;
    }

	/**
	 * Acts only when the requested mode differs from the current one and the adapter, list and
	 * indexer all exist; otherwise it does nothing. For example, refreshList(false) outside select
	 * mode is a no-op.
	 */
	private void refreshList(boolean selectAll) {
		if ((selectMode != selectAll) && (contactAdapter != null) && (listView != null) && (letterIndexer != null)) {
			selectMode = selectAll;
			setParentTabsVisible(selectMode);
			contactAdapter.setSelectMode(selectMode);
			// The cast assumes the list is a ScrollListView. Horizontal scrolling is turned off
			// while selecting.
			ScrollListView scrollList= (ScrollListView) listView;
			if (scrollList != null) {
				scrollList.setHorizontalScrollEnable(!selectAll);
			}
			if (selectMode) {
				topBar.setTopBarToStatus(2, R.drawable.topbar_back_bt, R.drawable.common_top_bar_select_all, -1, this);				
				// The list is created on first entry and reused afterwards, so keys from an
				// earlier selection never carry over.
				if (selectedContacts == null) {
					selectedContacts = new ArrayList();
				}
				else {
					selectedContacts.clear();
				}
				letterIndexer.clearSelection();
			}
			else {
			    int imageId = R.drawable.common_topbar_setting;
			    if (UpdateEngine.getInstance().shouldShowRedPoint()) {
			        imageId = R.drawable.common_topbar_setting_red;
			    }
			    topBar.setTopBarToStatus(1, R.drawable.contact_tabbar_icon_addcontact, imageId, R.string.tab_contacts, this);
			}
			contactAdapter.notifyDataSetChanged();   
			
			// onContactsLoaded may have disabled the right button while selecting, so it is
			// re-enabled when leaving select mode.
			if (!selectAll) {
			    topBar.setRightBtnEnable(true);
			}
		}
	}
	
	/**
	 * Restores the normal top bar with the add-contact and settings buttons, skipped in select
	 * mode; the settings icon takes its red variant when UpdateEngine asks for it.
	 */
	private void stopSearchThread() {
	    int imageId = R.drawable.common_topbar_setting;
	    if (UpdateEngine.getInstance().shouldShowRedPoint()) {
	        imageId = R.drawable.common_topbar_setting_red;
	    }
		if ((topBar != null) && !selectMode) {
			topBar.setTopBarToStatus(1, R.drawable.contact_tabbar_icon_addcontact, imageId, R.string.tab_contacts, this);
		}
	}
	
	/**
	 * Adds or removes each non-null key of the contact's value items. A contact with two numbers
	 * adds two keys, and unselecting removes one occurrence of each key.
	 */
	private void updateSelection(boolean selected, ContactAbstract c) {
		if ((c != null) && (c.getValueItems() != null) && (selectedContacts != null)) {
			List<NormalizedKey> items = c.getValueItems();
			for(int i = 0; i < items.size(); i++) {
				String key = items.get(i).key;
				if (key != null) {
					if (selected) {
						selectedContacts.add(key);
					}
					else {
						selectedContacts.remove(key);
					}
				}
			}
		}
	}
	
	@Override
	protected void initLayout() {
		setContentView(R.layout.contact_layout_list_contact);
		inflateEmptyText();
		// Registers the idle handler on the current thread's message queue.
		Looper.myQueue().addIdleHandler(idleHandler);
    }
	
	private void setParentTabsVisible(boolean visible) {
		// getParent returns the hosting activity; the cast assumes it is a PhoneBookActivity.
		// Without a parent, the bottom bar's visibility is left unchanged.
		PhoneBookActivity parent = (PhoneBookActivity)getParent();
		if (parent != null) {
			if (visible) {
				parent.reportSettingsProfile();
				bottomBar.setVisibility(View.VISIBLE);
			}
			else {
				parent.reportUsage();
				bottomBar.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Looks up and configures the top bar (status 1) and the bottom bar (delete on the left, SMS
	 * on the right), then the tip banner. It must run before anything touches topBar, bottomBar or
	 * topTipView.
	 */
	private void inflateEmptyText() {
        int imageId = R.drawable.common_topbar_setting;
        if (UpdateEngine.getInstance().shouldShowRedPoint()) {
            imageId = R.drawable.common_topbar_setting_red;
        }
		topBar = (TopBarView) findViewById(R.id.contact_select_list_top_bar);
    	topBar.setTopBarToStatus(1, R.drawable.contact_tabbar_icon_addcontact, imageId, R.string.tab_contacts, this);
    	
    	bottomBar = (BottomSelectTabView) findViewById(R.id.contact_list_bottom_bar);
    	bottomBar.setButtonsImageAndListener(R.drawable.common_tabbar_delete, R.drawable.common_tabbar_sms,
											 getResources().getString(R.string.calllog_list_del), getResources().getString(R.string.calllog_list_sms),
											 this, this);
    	initTopTip();
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	// Binds the bars before initAfterSetup updates the empty state.
    	inflateEmptyText();
    	initAfterSetup();
    }
	
	@Override
	protected void onStart() {
		super.onStart();
		((EventCenter)ServiceLocator.getService("EventCenter")).subscribe(this, eventNames2);
		stopSearchThread();
	}
	
	@Override
	protected void onPause() {
		// Leaves select mode before pausing, so the list is in normal mode when the user returns.
		if (selectMode) {
			refreshList(false);
		}
		super.onPause();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		clearSearch();
		((EventCenter)ServiceLocator.getService("EventCenter")).unsubscribe(eventNames2, this);
	}
	
	@Override
	public void onTPFEvent(String eventName, int state, int type, int error, Object data) {
		super.onTPFEvent(eventName, state, type, error, data);
    	// Only state 0 of the update event is forwarded, as message 10 on the handler.
    	if ("update_event".equals(eventName) && (state == 0)) {
    		handler.sendEmptyMessage(10);
    	}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (needsRefresh) {
			clearSearch();
			needsRefresh = false;
		}

		// pendingSelection set in onActivityResult is already in place here, because Android
		// delivers the result before onResume.
		restoreSelection();
        onContactsChanged();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }
	
	/**
	 * The back key never reaches super. It first leaves select mode (first press only, repeat
	 * count 0), otherwise clears an active search, and returns false when neither applies.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ((event.getRepeatCount() == 0) && selectMode) {
				refreshList(false);
				ret = true;
			}
            else {
            	if (isSearching) {
            		clearSearch();
            		ret =  true;
            	}
            }
        }
        else {
        	ret = super.onKeyDown(keyCode, event);
        }
        
        return ret;
    }

    @Override
    protected void setupAdapterHooks() {
    	super.setupAdapterHooks();
        contactAdapter.setItemActionEnabled(true);
    }
    
    @Override
    public void onClick(View v) {
    	int id = v.getId();
    	switch(id) {
    	// The tip text requests a token and counts the tap.
    	case R.id.contact_select_list_top_tip_text:
            WXTokenEngine.getSingleInstance().reqToken();
            StatReporter.accumulateCount(ProtocolContacts.ActionID.AddWXHeadImg, ProtocolContacts.WapID.CONTACTONE_PAGE, 1);
    	    break;
    	case R.id.contact_select_list_top_tip_close:
    	    // The persisted flag keeps onContactsChanged from showing the tip again.
    	    topTipView.setVisibility(View.GONE);
    	    ConfigFactory.getInstance().getContactConfig().setBoolean("CONTACT_LIST_TOP_TIP_CLOSE", true);
    	    StatReporter.accumulateCount(ProtocolContacts.ActionID.CloseAddWXHeadImg, ProtocolContacts.WapID.CONTACTONE_PAGE, 1);
    	    break;
    	// In select mode the left button acts as back. Otherwise it opens the contact editor with
    	// request code 1, whose result is handled in onActivityResult.
    	case R.id.left_image:
    	case R.id.back_layout:
    		if (selectMode) {
    			refreshList(false);
    		}
    		else {
    			needsRefresh = true; // Reset the view (search state) when we come back
    			PhoneBookUtils.hideSoftInputForView(searchBar.getSearchEdit());
    			ContactEngine2.startContactEditForResult(this, 1);
    		}
    		break;
    	case R.id.btn_middle:
    	case R.id.bar_layout:
    		// The middle of the top bar scrolls the list back to the first row.
    		listView.setSelection(0);
    		break;
    	// In select mode the right button toggles between select-all and clear; outside select
    	// mode it opens settings.
    	case R.id.right_image:
    		if (selectMode) {
	    		if (letterIndexer != null) {
	    			boolean selectAll = letterIndexer.isAllSelected();
	    			if (selectAll) {
	    				topBar.setRightButtonImage(R.drawable.common_top_bar_select_all);
	    				letterIndexer.clearSelection();
	    				if (selectedContacts != null) {
	    					selectedContacts.clear();
	    				}
	    			}
	    			else {
	    				topBar.setRightButtonImage(R.drawable.common_top_bar_select_clean);
	    				letterIndexer.selectAll();
	    				if (selectedContacts != null) {
	    					selectedContacts.clear();
	    					// After selectAll, the key list is rebuilt from every contact the
	    					// indexer holds.
	    					for(int i = 0; i < letterIndexer.getCount(); i++) {
	    						ContactAbstract c = letterIndexer.getContact(i);
	    						updateSelection(true, c);
	    					}
	    				}
	    			}
					updateBottomButtons();
	    			// Hands the indexer to the adapter again so the rows redraw with their new
	    			// marks.
	    			contactAdapter.setIndexer(letterIndexer);
	    		}
    		}
    		else {
    		    openSettings();
    		}
    		break;
    	case R.id.bottom_left:
    		confirmBatchDelete();
    		break;
    	case R.id.bottom_right:
    		if (selectedContacts != null && selectedContacts.size() > 0) {
    		    // The limit counts keys, not contacts. With 101 keys a dialog is shown and nothing
    		    // is sent here; with 100 keys sendSelectedContacts runs directly.
    		    if(selectedContacts.size() > 100){
                    DialogUtil.showInfoDialog(this, 
                            PhoneBookUtils.APPLICATION_CONTEXT.getString(R.string.prompt),
                            PhoneBookUtils.APPLICATION_CONTEXT.getString(R.string.msg_recipient_select_tips),
                            PhoneBookUtils.APPLICATION_CONTEXT.getString(R.string.msg_recipient_select_tips_cancel),
                            PhoneBookUtils.APPLICATION_CONTEXT.getString(R.string.msg_recipient_select_tips_ok),
                            new ContactListCancelListener(this),
                            true);
    		        return;
    		    }
    		    sendSelectedContacts();
    		}
    		else {
    			ToastUtil.show(R.string.contact_batch_select_none_tip, 0);
    		}
    		break;
        default:
            break;
    	}

    }
    
    /**
     * Opens the message screen with the collected keys, then posts message 7 with false as its
     * object after 1000 ms. It does nothing when no keys are collected.
     */
    private void sendSelectedContacts() {
        if (selectedContacts != null && selectedContacts.size() > 0) {
            ConversationMsgEngine.getInstance().startSendMsgActivity(this, selectedContacts, "", false);
            Message msg = handler.obtainMessage(7);
            msg.obj = false;
            handler.sendMessageDelayed(msg, 1000);
        }
    }
    
    /**
     * Works on the indexer's selected contacts rather than the key list. Nine contacts use the
     * plain message and ten or more use the "many" message, and the delete listener receives the
     * same list.
     */
    private void confirmBatchDelete() {
    	List<ContactAbstract> list = letterIndexer.getSelectedContacts();
		if (list != null && list.size() > 0) {
			int size = list.size();
			String msg; 
			if(size >= 10){
			    msg = getString(R.string.contact_batch_delete_many_msg, size);
			}else{
			    msg = getString(R.string.contact_batch_delete_msg, size);
			}
			DialogUtil.showWarningDialog(
				this,
				getString(R.string.prompt),
				msg,
				getString(R.string.cancel),
				getString(R.string.delete),
				new ContactListDeleteListener(this, list),
				true
			);
		}
		else {
			ToastUtil.show(R.string.contact_batch_select_none_tip, 0);
		}
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Only request code 1 with RESULT_OK is handled. The returned detail's id is mapped to a
    	// list position and stored in pendingSelection.
    	switch(requestCode) {
    	case 1:
    		switch(resultCode) {
    		case RESULT_OK:
    			if (data != null) {
					Bundle b = data.getExtras();
					if (b != null) {
						ContactDetail detail = (ContactDetail)b.getSerializable("action_contact_detail");
						if (detail != null) {
							pendingSelection = letterIndexer.findPosition(detail.getId());
						}
					}
    			}
    			break;
    		default:
    			break;
    		}
    		break;
    	}
    }
    
    private void openSettings() {
    	Intent intent = new Intent();
        intent.setClass(this, SettingMainActivity.class);
        startActivity(intent);
    }

    @Override
    public void refreshListView(boolean dataSetChanged) {
    	super.refreshListView(dataSetChanged);
    	// Runs after every base refresh, so the select-all icon and the right button track the new
    	// data.
    	onContactsLoaded(dataSetChanged);
    }

    protected void onContactsLoaded(boolean dataSetChanged) {
    	updateSelectAllButton();
    	// The right button is disabled only when in select mode and the data set has changed.
    	topBar.setRightBtnEnable(!selectMode || !dataSetChanged);
    }
    
    @Override
    protected void init() {
		// Both flags start false, so the activity opens in normal, non-refreshing mode.
		needsRefresh = false;
		selectMode = false;
    }
    
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if (selectMode) {
			// In select mode, rows without a number show a toast and are not toggled. The row id
			// is cast to int and used as the contact id.
			if (contactAdapter.getNumberAt(position) != null) {
				toggleContactSelection(position, (int) id);
			} else {
				ToastUtil.show(R.string.contact_batch_no_phone, 0);
			}
			updateBottomButtons();
		}
		else {
			// Outside select mode the long row id is passed to the detail screen.
			Intent intent = new Intent();
			intent.setClass(this, ContactDetailActivity.class);
			intent.putExtra("action_contact_id", id);
			startActivity(intent);
		}
	}
	
	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
		boolean ret = false;
		// Ignored while searching or already selecting. It enters select mode and selects the
		// pressed row, passing -1 so no search handling happens.
		if (!isSearching && !selectMode) {
			refreshList(true);
			toggleContactSelection(position, -1);
			ret = true;
			updateBottomButtons();
		}
		return ret;
	}
	
	private void toggleContactSelection(int position, int contactId) {
		boolean isSelected = letterIndexer.isSelected(position);
		ContactAbstract c = letterIndexer.getContact(position);
		if (!isSelected) {
			updateSelection(true, c);
			letterIndexer.select(position);
			// select contact after searching and clear search
			if (contactId != -1 && isSearching) {
				clearSearch();
                Message msg = handler.obtainMessage(8);
                msg.arg1 = contactId;
                handler.sendMessageDelayed(msg, 300L);
			}
		}
		else {
			updateSelection(false, c);
			letterIndexer.unselect(position);
		}
		updateSelectAllButton();
		contactAdapter.notifyDataSetChanged();
	}
	
	/**
	 * The icon shows "clean" when all rows are selected and "select all" otherwise; it is skipped
	 * while searching.
	 */
	private void updateSelectAllButton() {
		if ((letterIndexer != null) && selectMode && !isSearching) {
			if (letterIndexer.isAllSelected()) {
				topBar.setRightButtonImage(R.drawable.common_top_bar_select_clean);
			} else {
				topBar.setRightButtonImage(R.drawable.common_top_bar_select_all);
			}
		}
	}
	
	private void updateBottomButtons() { 
		// Skipped when the bar is hidden. Both bottom buttons are enabled exactly when the indexer
		// reports at least one selected contact.
		if (bottomBar.getVisibility() != View.GONE) {
			boolean hasSelected = false;
			List<ContactAbstract> selectedList = null;
			if (letterIndexer != null) {
				selectedList = letterIndexer.getSelectedContacts();
			}
			hasSelected = selectedList != null && selectedList.size() != 0;
			bottomBar.setEnable(hasSelected, 4);
			bottomBar.setEnable(hasSelected, 1);
		}
	}
	
    /**
     * Both banner views send their clicks to onClick.
     */
    private void initTopTip() {
        topTipView = findViewById(R.id.contact_select_list_top_tip);
        topTipText = (TextView) findViewById(R.id.contact_select_list_top_tip_text);
        topTipClose = (ImageView) findViewById(R.id.contact_select_list_top_tip_close);
        topTipClose.setOnClickListener(this);
        topTipText.setOnClickListener(this);
    }
    
    /**
     * The tip is shown only when the package is installed, there is at least one contact, the
     * account state is 3 and the user has not closed it; in every other case it is hidden.
     */
    public void onContactsChanged() {
		if(PhoneBookUtils.isPackageInstalled("com.tencent.mm") && 
		        ContactEngine2.getInstance().getContactCount() >= 1 ){
		    boolean close = ConfigFactory.getInstance().getContactConfig().getBoolean("CONTACT_LIST_TOP_TIP_CLOSE");
		    if (ContactAccountManager.getInstance().getAccountState() == 3 && !close) {
                topTipView.setVisibility(View.VISIBLE);
            } else {
                topTipView.setVisibility(View.GONE);
            }
		} else {
		    topTipView.setVisibility(View.GONE);
		}
    }
}
