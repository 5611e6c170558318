/*
 * Presents a contact list as a picker whose tap behavior depends on a mode number (selectType)
 * read from the launching intent, and returns the pick to the caller through setResult and finish.
 * initTabViews parses the extras into the phone number, contact detail, group id and mode.
 * setupAdapterHooks, initDataSource and onAdapterReady may swap the base list model for one scoped
 * to a group. Taps go through onItemClick, which returns at once, starts a nested screen, toggles
 * a multi-select entry or dials. Nested results come back to onActivityResult, which forwards them
 * upward; pendingContactId links a tap to its vcard result.
 */
package com.tencent.pb.contact.controller;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.tencent.pb.R;
import com.tencent.pb.cloudgrp.dao.GrpContactAbstract;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.view.ListEmptyView;
import com.tencent.pb.common.view.TopBarView;
import com.tencent.pb.contact.model.ContactAbstract;
import com.tencent.pb.contact.model.ContactDetail;
import com.tencent.pb.contact.model.ContactValueItem;
import com.tencent.pb.msg.dao.BusinessCard;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.StringUtils;
import unnamed.ToastUtil;
import unnamed.ContactInsertHandler;
import unnamed.ContactInsertClickListener;
import unnamed.CallNumberHelper;
import unnamed.GeneralContactSearchList;
import unnamed.ContactListSelection;
import unnamed.ContactListAdapter2;
import unnamed.ContactVoicePopup;
import unnamed.CloudGroupManager;

public class ContactInsertActivity extends SuperContactListActivity {
	
	/**
	 * Filled by initTabViews. When only a number arrives, contactDetail is built around it, so the
	 * default tap branch and showMenuDialog have a detail to work with.
	 */
	private String phoneNumber = null;
	private ContactDetail contactDetail = null;
	
    /**
     * From extras. groupId stays -1 when no group is given, and onAdapterReady uses that to choose
     * the list model.
     */
    private boolean needGroupList = false;
    private long groupId = -1L;
	
	/**
	 * Mode from CONTACT_SELECTE_KEY, default 0: 1 and 5 go through the vcard screen (5 asks it to
	 * return a card), 2 and 3 return on tap, 4 is multi-select, and any other value dials.
	 */
	private int selectType;
	/**
	 * Request codes that onActivityResult tells apart: 100 for the nested group picker, 101 for
	 * the vcard screen.
	 */
	private static final int START_ACTIVITY_REQUEST = 100;
    private static final int START_VCARD_REQUEST = 101;
	
	/**
	 * Set on tap just before the vcard screen starts, and read back when that screen returns
	 * RESULT_OK.
	 */
	private int pendingContactId;
	private BusinessCard pendingBusinessCard;
	
	/**
	 * Multi-select state. The size of selectedContactIds drives the done button label. Both lists
	 * are created in onCreate.
	 */
	private ArrayList<String> selectedNames;
    private ArrayList<Integer> selectedContactIds;

	private static final String CONTACT_SELECTE_KEY = "contact_single_select_type";
    private static final String CONTACT_SELECTE_NUMBER = "contact_select_number";
    private static final String CONTACT_SELECTE_CONATACTDETAIL = "contact_select_contact_detail";

    /**
     * Message code posted by toggleContact, with the contact id in arg1, 300 ms after clearing an
     * active search.
     */
    private static final int SHOW_CANCEL_REFRESH_UI = 8;
	
	
	/**
	 * Used when another screen handed back a card. onActivityResult picks this overload for a
	 * non-null Parcelable and the BusinessCard one otherwise.
	 */
	public static Intent buildResultIntent(int contactId, Parcelable bcard)
	{
		Intent intent = new Intent();
		intent.putExtra("extra_contact_id", contactId);
		intent.putExtra("extra_result_businesscard", bcard);
		return intent;
	}
	

	public static Intent buildResultIntent(int contactId, BusinessCard bcard)
	{
		Intent intent = new Intent();
		intent.putExtra("extra_contact_id", contactId);
		intent.putExtra("extra_result_businesscard", (Parcelable) bcard);
		return intent;
	}
	
	TopBarView topBarView = null;
	/** The list's model and adapter (the base's dataSource and contactAdapter) under this screen's names. */
	private ContactListSelection contactSearchList;
	private ContactListAdapter2 listAdapter;
	
	@Override
	protected void initLayout() {
		setContentView(R.layout.contact_insert_group);
		initTopBar();
	}

	/**
	 * The right-hand text only exists in mode 4. An empty label passes -1 as its color argument,
	 * and the done button starts disabled until updateSelection enables it.
	 */
	private void initTopBar()
	{
		topBarView = (TopBarView) findViewById(R.id.top_bar_view);
		String rightText = "";
		// multi-select mode shows a "done" button
		if(selectType == 4)
        {
            rightText = getString(R.string.r_contact_done);
        }
        int rightTextColorIndex = StringUtils.isEmpty(rightText) ? -1 : 2130837825;
		topBarView.setTopBarToStatus(1, R.drawable.top_bar_item_text_selector, rightTextColorIndex, null, rightText, getString(R.string.action_contact_search), null, new ContactInsertClickListener(this));
		emptyView = (ListEmptyView) findViewById(R.id.list_empty_view);
		topBarView.getRightText().setEnabled(false);
	}
	
	/**
	 * Mode 3 launches the popup directly. Otherwise the popup is created with onlyReturn set only
	 * in mode 1.
	 */
	protected void showMenuDialog() {
		if(selectType == 3)
		{
			ContactVoicePopup.launch(this, contactDetail);
		}
        else
        {
            boolean onlyReturn = (1 == selectType);
            ContactVoicePopup popup = ContactVoicePopup.create(this, contactDetail).setOnlyReturn(onlyReturn);
            popup.show();
        }
	}

	
    
    /**
     * Reopens this activity in mode 2 scoped to the group. Its result comes back under
     * START_ACTIVITY_REQUEST and is passed up, so a pick inside the group closes both screens.
     */
    private void launchGroupSelect(long groupId) {
        Intent intent = new Intent();
        intent.setClass(this, ContactInsertActivity.class);
        intent.putExtra(CONTACT_SELECTE_KEY, 2);
        intent.putExtra("extra_group_id", groupId);
        startActivityForResult(intent, START_ACTIVITY_REQUEST);
    }
    
    private void returnGroupResult(long groupId, String phone) {
        Intent intent = new Intent();
        intent.putExtra("extra_group_id", groupId);
        intent.putExtra("extra_phone_number", phone);
        setResult(RESULT_OK, intent);
        finish();
    }
    
    /**
     * Static entry point that lets code outside this class finish a multi-select session.
     */
    public static void finishSelection(ContactInsertActivity activity) {
        activity.returnSelectedIds();
    }

    /**
     * Returns the id list under the same key that returnContactId uses for a single int, so the
     * caller must know which mode it launched.
     */
    private void returnSelectedIds() {
        Intent intent = new Intent();
        
        intent.putExtra("action_contact_id", selectedContactIds);
        setResult(RESULT_OK, intent);
        finish();
    }
    
    /**
     * Every non-null name of the contact is added or removed, and so is the id. Example: selecting
     * ids 7 and 9 gives a size of 2 and an enabled "done(2)"; unselecting both restores the plain,
     * disabled label.
     */
    private void updateSelection(boolean add, ContactAbstract glc, int position) {
        if (glc == null || glc.getNames() == null || selectedNames == null) {
            return;
        }
        
        String names[] = glc.getNames();
        
        for (int i = 0; i < names.length; i++) {
            String name = names[i];
            if (name != null) {
                if (add) {
                    selectedNames.add(name);
                } else {
                    // remove(Object) drops only the first equal name, so a name shared by two
                    // selected contacts survives one unselect.
                    selectedNames.remove(name);
                }
            }
        }
        
        if (add) {
            selectedContactIds.add(position);
        } else {
            // The boxing cast makes this remove by value. With [7, 9], remove(7) as an int would
            // be treated as an index and throw.
            selectedContactIds.remove((Integer)position);
        }
        
        int selectNum = selectedContactIds.size();
        String rightTxt = getString(R.string.r_contact_done);
        if(selectNum > 0){
        	rightTxt = rightTxt+"("+selectNum+")";
        	topBarView.setRightText(rightTxt);
        	topBarView.getRightText().setEnabled(true);
        }
        else
        {
        	topBarView.setRightText(rightTxt);
        	topBarView.getRightText().setEnabled(false);
        }
        topBarView.getRightText().setEnabled(selectedContactIds.size() > 0 ? true : false);
    }

    /**
     * Selection state is read from the list model before it is flipped. Only a newly added item
     * with a real id clears an active search and posts the delayed refresh message.
     */
    private void toggleContact(int position, int contactid) {
        boolean selectedItem = contactSearchList.isItemSelected(position);
        ContactAbstract contactAbstract = contactSearchList.getContact(position);
        if (selectedItem) {
        	updateSelection(false, contactAbstract, contactid);
            contactSearchList.unselectItem(position);
        } else {
            updateSelection(true, contactAbstract, contactid);
            contactSearchList.selectItem(position);
            
            if (contactid != -1) {
                if (isSearching) {
                    clearSearch();
                    Message msg = handler.obtainMessage(SHOW_CANCEL_REFRESH_UI);
                    msg.arg1 = contactid;
                    handler.sendMessageDelayed(msg, 300);
                }
            }
        }
        
        // Redraws the rows so the check marks match the model.
        listAdapter.notifyDataSetChanged();
    }
	
	
	/**
	 * A group row with a positive id opens the nested picker whatever the mode. Group ids of 0 or
	 * less are ignored.
	 */
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		ContactAbstract contactAbstract = contactSearchList.getContact(position);
		// type 2 is a group entry
		if (contactAbstract != null && contactAbstract.getContactType() == 2) {
            if (contactAbstract.getGroupId() > 0) {
                launchGroupSelect(contactAbstract.getGroupId());
            }
        } else {
		
			switch(selectType)
			{
				case 1:
				case 5:
				{
					// The adapter row id is used directly as the contact id.
					int contactId = (int)id;
					pendingContactId = contactId;
					pendingBusinessCard = BusinessCard.fromContactId(contactId);

					boolean returnBCard = selectType == 5;
					Intent intent = ReviseVCardActivity.createIntentForSelection(contactId, returnBCard, selectType);
					startActivityForResult(intent, START_VCARD_REQUEST);
				}
					break;
				case 2:
				case 3:
				{
					// Type 3 rows return the group id and the chosen phone, and type 1 rows return
					// the contact id. Other types reach finish without a result set, so the caller
					// sees a cancel.
					ContactAbstract contact = contactAbstract;
					if (contact != null) {
						if (contact.getContactType() == 3) {
							String phone = contact.getSelectedPhone();
							returnGroupResult(groupId, phone);
						} else if(contact.getContactType() == 1) {
							returnContactId((int) id);
						}
						finish();
					}
				}
					break;
				case 4:
				{
					// Mode 4 reads the row from the adapter rather than the model. Rows of type 4
					// are not toggled, and a missing row shows a toast.
					ContactAbstract _contactAbstract = listAdapter.getItemAt(position);
					if(_contactAbstract != null)
					{
						int type = _contactAbstract.getContactType();
						if(type != 4)
						{
							toggleContact(position, (int)id);
						}
					}
					else
					{
						ToastUtil.showToastRes(R.string.no_contact_info, Toast.LENGTH_SHORT);
					}
				}
					break;
				// Dials the given number if there is one. Otherwise it dials the first phone of
				// contactDetail, which must hold at least one phone, after changing that object's
				// id and name.
				default:
				if(phoneNumber != null)
				{
					CallNumberHelper.dial(this, false, phoneNumber);
				}
				else if(contactDetail != null)
				{
					ContactDetail detail = contactDetail;
					detail.setId((int)id);
					detail.setName(null);
					CallNumberHelper.dial(this, false, detail.getPhones().get(0).getValue());
				}
				finish();
				break;
			}
        }
	}
	/**
	 * Resets the fields and then reads the extras. With no extras, the number is the
	 * scheme-specific part of the intent data, so "tel:12345" gives "12345". The "phone"
	 * CharSequence is used only when the number key is absent, and an exception is logged and
	 * leaves whatever was already read.
	 */
	private void initTabViews()
	{
		phoneNumber = null;
		contactDetail = null;
		selectType = 0;
		if (getIntent() != null) {
			try {
				Bundle bundle = getIntent().getExtras();
				if(bundle != null)
				{
					needGroupList = bundle.getBoolean("extra_need_grp_list", false);
	                groupId = bundle.getLong("extra_group_id", -1L);
					int type = bundle.getInt(CONTACT_SELECTE_KEY, 0);
					selectType = type;
					phoneNumber = bundle.getString(CONTACT_SELECTE_NUMBER);
					Serializable obj = bundle.getSerializable(CONTACT_SELECTE_CONATACTDETAIL);
					if(obj!=null)
					{
						contactDetail = (ContactDetail) obj;
					}
					CharSequence phone = bundle.getCharSequence("phone");
					
					if(phoneNumber == null && phone!=null)
						phoneNumber = phone.toString();
				}
				else
				{
					Uri uri = getIntent().getData();
					if(uri!=null)
					{
						String schemeSpecificPart = uri.getSchemeSpecificPart();
						phoneNumber = schemeSpecificPart;
					}
				}
			} catch (Exception e) {
				Log.w("ContactInsert", "initData",e.getMessage());
			}
		}
		
		// Builds a one-phone detail of item type 1 so the number-only launches behave like detail
		// launches.
		if(contactDetail == null && phoneNumber!=null)
		{
			contactDetail = new ContactDetail();
			List<ContactValueItem> _phones = new ArrayList<ContactValueItem>();
			ContactValueItem e = new ContactValueItem();
			e.setItemType(1);
			e.setValue(phoneNumber);
			_phones.add(e);
			contactDetail.setPhones(_phones);
		}
	}

	@Override
	protected void init() {
		initTabViews();
	}

	
	/**
	 * Once the base class has its adapter, this keeps a typed alias to it and lets onAdapterReady
	 * replace the list model.
	 */
	@Override
	protected void setupAdapterHooks() {
		super.setupAdapterHooks();
		listAdapter = contactAdapter;
		onAdapterReady();
	}

	/**
	 * A model already built by onAdapterReady is handed to the base before its setup. Whatever the
	 * base ends up holding is read back, so both fields refer to the same object.
	 */
	@Override
	protected void initDataSource() {
		if (contactSearchList != null) {
			dataSource = contactSearchList;
		}
		super.initDataSource();
		contactSearchList = dataSource;
	}

	/**
	 * A set group id scopes the list to that group, and needGroupList picks a group-listing model.
	 * Otherwise the base model stays.
	 */
	protected void onAdapterReady() {
		
		if (groupId != -1L) {
            contactSearchList = new GeneralContactSearchList(false, false, true, false);
            contactSearchList.setExcludedIds((ArrayList) null);
            contactSearchList.setGroupId(groupId);
        } else if (needGroupList) {
            contactSearchList = new GeneralContactSearchList(false, true, false, false);
            contactSearchList.setExcludedIds((ArrayList) null);
        }
	}
	
	private void returnContactId(int id)
	{
		Intent intent = new Intent();
		intent.putExtra("action_contact_id", id);
		setResult(RESULT_OK,intent);
		finish();
	}
	
	/**
	 * Request 43605 acts only on result code 1. Mode 3 returns a valid "selected_black_result_id",
	 * and mode 1 returns the contact from "voice_search_single_click", preferring the card that
	 * came back over one rebuilt from the id.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		try {
			if(requestCode == 43605)
			{
				if(resultCode == 1)
				{
					if (selectType == 3 && data!=null) {
						int c_id = data.getIntExtra("selected_black_result_id", -1);
						if (c_id != -1) {
							returnContactId(c_id);
							return;
						}
					}
                    else if (selectType == 1 && data !=null)
                    {
                        Bundle bundle = data.getExtras();
                        ContactDetail info = null;
                        if(bundle != null)
                        {
                            Object obj = bundle.get("voice_search_single_click");
                            if(obj !=null && obj instanceof ContactDetail)
                                info = ((ContactDetail)obj);
                        }
                        if(info != null)
                        {
                            Intent result;
                            Parcelable bcard =
                                    data.getParcelableExtra("extra_result_businesscard");
                            if (bcard != null) {
                                result = buildResultIntent(info.getId(), bcard);
                            } else {
                                result = buildResultIntent(info.getId(), BusinessCard.fromContactId(info.getId()));
                            }
                            setResult(RESULT_OK, result);
                        }
                    }
					finish();
				}
			}
			else if(requestCode == START_ACTIVITY_REQUEST)
            {
                // A cancelled nested group picker leaves this screen open.
                if(resultCode == RESULT_OK && data !=null)
                {
                    long grpid = data.getLongExtra("extra_group_id", -1L);
                    String phone = data.getStringExtra("extra_phone_number");
                    returnGroupResult(grpid, phone);
                }
            }
            else if(requestCode == START_VCARD_REQUEST)
            {
                // The screen finishes on either outcome, so backing out of the vcard screen also
                // closes this picker with RESULT_CANCELED.
                if (resultCode == RESULT_OK) {
                    Parcelable bcard =
                            data.getParcelableExtra("extra_result_businesscard");
                    setResult(RESULT_OK, buildResultIntent(pendingContactId, bcard));
                } else {
                    setResult(RESULT_CANCELED, null);
                }
                finish();
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Bound to this activity and handles the delayed SHOW_CANCEL_REFRESH_UI message.
	 */
	private Handler handler = new ContactInsertHandler(this);
	
	/**
	 * Turns on the adapter's multi-select display and refreshes the list. It is called only for
	 * mode 4.
	 */
	private void clearHandler()
	{
		listAdapter.setMultiSelect(true);
		listAdapter.notifyDataSetChanged();
		refreshListView(false);
	}

	/**
	 * Runs on every start. The title is replaced only when CloudGroupManager finds the group, and
	 * the search bar is restyled with voice hidden.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		
        // The title changes only when CloudGroupManager finds a group for groupId, which defaults to
        // -1.
        GrpContactAbstract grp = CloudGroupManager.getInstance().getGroupById(groupId);
        if (grp != null) {
            String title = grp.getDisplayText();
            topBarView.setTitle(title);
        }
		searchBar.setBackground(0);
		searchBar.setSearchInputBg();
		searchBar.setShowVoice(false);
	}

	/**
	 * The selection lists are created after super.onCreate, so a recreated activity starts with an
	 * empty selection.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
        mPopAnimation = true;
		doPopupAnimation();

        if(selectType == 4)
		{
		clearHandler();
		}

        selectedNames = new ArrayList<String>();
        selectedContactIds = new ArrayList<Integer>();
	}

}
