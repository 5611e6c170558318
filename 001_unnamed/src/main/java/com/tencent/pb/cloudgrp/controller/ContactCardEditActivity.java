/*
 * Form for creating or editing a group member card with name, nickname and phone fields. onCreate
 * reads the extras and picks a ContactDetail: the one CloudGroupManager holds for this card, or a
 * new one. It then wires length limits, pre-fills the fields and sets up a top bar whose text
 * buttons go to ContactCardEditClickListener. That listener, the text watcher, the handler and the
 * exit-dialog listener all live elsewhere and call back through the public static bridges to
 * validate, copy the form into the detail and set the flags. hasUnsavedChanges decides whether
 * leaving asks first and whether saveAndFinish saves. If isSaved is false, onDestroy tries one
 * last save.
 */
package com.tencent.pb.cloudgrp.controller;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.tencent.pb.R;
import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.view.KeyboardListenRelativeLayout;
import com.tencent.pb.common.view.TopBarView;
import com.tencent.pb.contact.model.ContactDetail;
import com.tencent.pb.contact.model.ContactValueItem;

import java.util.HashSet;
import java.util.Set;

import unnamed.WxAccountManager;
import unnamed.ByteLengthTextWatcher;
import unnamed.ConfigFactory;
import unnamed.ContactCardEditClickListener;
import unnamed.ContactCardEditDialogListener;
import unnamed.ContactCardEditHandler;
import unnamed.ContactCardEditTextWatcher;
import unnamed.DialogUtil;
import unnamed.CloudGroupManager;
import unnamed.LengthInputFilter;
import unnamed.ResultCallback;
import unnamed.SoundVibrator;
import unnamed.StringUtils;
import unnamed.StringUtils;
import unnamed.ToastUtil;

/**
 * Edits a group member card's name, nickname and phone. Saving creates a card, or updates either
 * the user's own card or another member's card, through CloudGroupManager.
 */
public class ContactCardEditActivity extends SuperActivity implements
		View.OnClickListener, View.OnTouchListener, ResultCallback {

	private Resources resources = null;
	private ContactDetail contactDetail = null;
	private ContactDetail originalDetail = null;
	/**
	 * Set to true on both branches of loadContactDetail.
	 */
	private boolean hasDetail = false;
	private boolean isMyCard = false;//是否编辑自己的名片信息
	/**
	 * The initializer is overridden in readIntentExtras by the extra, which defaults to false. The
	 * field keeps true only if reading the extras throws before that line.
	 */
	private boolean isCreating = true;
	
	private View.OnClickListener topBarClickListener = null;
	/**
	 * Starts true only when the card is the user's own and is being created. For example, with
	 * both extras true, leaving shows the confirm dialog even if nothing was typed. Otherwise it
	 * changes only through setHasChanges and saveAndFinish.
	 */
	private boolean hasUnsavedChanges = false;
	/**
	 * onDestroy saves only when this is false; it is changed through setSaved and set true after a
	 * save.
	 */
	private boolean isSaved = true;
	private TextWatcher textWatcher = null;
	/**
	 * Empty set returned to SuperActivity through getReturnInvalidAreaView.
	 */
	private Set<View> invalidAreaViews = new HashSet<View>();
	private Handler handler = null;
	private String[] defaultLabels = null;
	private boolean pendingFlag = false;
	private InputFilter[] inputFilters = null;
	
	private KeyboardListenRelativeLayout keyboardLayout = null;
	private TopBarView topBar = null;
	private EditText nameEdit = null;
	private EditText phoneEdit = null;
	private EditText nickEdit = null;
	
	/**
	 * Starts empty; saveAndFinish shows it as a toast only when it is non-empty.
	 */
	private String toastMessage = "";
	private boolean isDirty = false;
	
	private long groupId = -1;
	private int contactId= 0;
	private String wxGrpId = null;
	
	private String memberName = null;
	private String memberAlias = null;
	private String memberPhone = null;
	

	@Override
	protected Set<View> getReturnInvalidAreaView() {
		return invalidAreaViews;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		readIntentExtras();
		setContentLayout();
		findViews();
		setupEditors();
		setupTopBar();
		addTextWatchers();
	}

	private void readIntentExtras() {
		resources = getResources();
		defaultLabels = resources.getStringArray(2131230744);
		handler = new ContactCardEditHandler(this);
		// Limits the phone field to 16, the same upper bound isPhoneValid checks.
		inputFilters = new LengthInputFilter[] {new LengthInputFilter(16)};
		topBarClickListener = new ContactCardEditClickListener(this);
		textWatcher = new ContactCardEditTextWatcher(this);
		
		Intent intent = getIntent();
		// If reading the extras throws, the remaining fields keep their defaults and
		// loadContactDetail still runs.
		try {
			isMyCard = intent.getBooleanExtra("extra_is_my_card", false);
			isCreating = intent.getBooleanExtra("extra_create_or_edit_card", false);
			
			groupId = intent.getLongExtra("extra_group_id", -1);
			wxGrpId = intent.getStringExtra("extra_group_mem_wx_grpid");
			contactId = intent.getIntExtra("extra_group_mem_contactid", 0);
			
			memberName = intent.getStringExtra("extra_group_mem_name");
			memberAlias = intent.getStringExtra("extra_group_mem_alias");
			memberPhone = intent.getStringExtra("extra_group_mem_phone");
			
			// The manager is asked for the stored detail only when there is a WX group id and a
			// positive contact id; otherwise a fresh ContactDetail is used.
			if (!StringUtils.isEmpty(wxGrpId) && contactId > 0) {
				originalDetail = CloudGroupManager.getInstance().getContactDetail(groupId, contactId);
			}
			hasUnsavedChanges = isMyCard && isCreating;
		} catch (Exception e) {
			Log.w("ContactEditActivity", "ContactEditActivity:intent.getBooleanExtra");
		}
		
		loadContactDetail(intent, intent.getAction());
	}

	private void loadContactDetail(Intent intent, String action) {
		if (originalDetail != null) {
			// Assigned directly, not copied, so collectForm writes into the object returned by
			// CloudGroupManager.
			contactDetail = originalDetail;
			hasDetail = true;
		} else {
			contactDetail = new ContactDetail();
			hasDetail = true;
		}
	}
	
	private void scheduleFocus(EditText editText){
		if(editText != null){
			Message message = handler.obtainMessage();
			message.what = 3335;
			message.obj = editText;
			// Posts message 3335 carrying the field, after 500 ms, for ContactCardEditHandler to
			// act on.
			handler.sendMessageDelayed(message, 500);
		}
	}

	private void setContentLayout() {
		setContentView(2130903094);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Only the left image is handled here; the cancel and save texts go to
		// topBarClickListener.
		case R.id.top_bar_left_image_view:
			confirmExit();
			break;
		default:
			break;
		}
	}
	
	private void findViews(){
		keyboardLayout = (KeyboardListenRelativeLayout)findViewById(R.id.upLayoutid);
		topBar = (TopBarView) findViewById(R.id.detail_top);
		nameEdit = (EditText) findViewById(R.id.contact_edit_name_desc_edittext);
		phoneEdit = (EditText) findViewById(R.id.contact_edit_phone_desc_edittext);
		nickEdit = (EditText) findViewById(R.id.contact_edit_nick_desc_edittext);
	}
	
	private void enableTopBarConfirm(boolean isEnabled){
		topBar.getRightText().setEnabled(isEnabled);
	}
	
	private void setupEditors() {
		// Name and nickname are limited to 12, the same limit setNameText, setNickText and
		// validateForm use.
		nameEdit.addTextChangedListener(new ByteLengthTextWatcher(nameEdit, 12));
		nickEdit.addTextChangedListener(new ByteLengthTextWatcher(nickEdit, 12));
		phoneEdit.setFilters(inputFilters);
		
		// Focus is requested at once and again through the delayed handler message.
		nameEdit.requestFocus();
		scheduleFocus(nameEdit);
	}
	
	private void setupTopBar() {
		// The user's own card is filled from the intent extras; another member's card is filled
		// from contactDetail, using only the first nickname and the first phone.
		if (isMyCard){
			if (!StringUtils.isEmpty(memberName)) {
				setNameText(memberName);
			}
			if (!StringUtils.isEmpty(memberAlias)) {
				setNickText(memberAlias);
			}
			if(!StringUtils.isEmpty(memberPhone)){
				setPhoneText(memberPhone);
			}
		} else {
			// getName() may be null
			if (contactDetail == null) {
				return;
			} 
			
			String name = null;
			String nick = null;
			String phone = null;
			
			if (contactDetail.getName() != null) {
				name = contactDetail.getName().getValue();
			}
			if (name != null && name.length() > 0) {
				setNameText(name);
			} 
			
			if (contactDetail.getNickNames() != null && contactDetail.getNickNames().size() > 0) {
				nick = contactDetail.getNickNames().get(0).getValue();
			} 
			if (!StringUtils.isEmpty(nick)) {
				setNickText(nick);
			}
			
			if (contactDetail.getPhones() != null && contactDetail.getPhones().size() > 0) {
				phone = contactDetail.getPhones().get(0).getValue();
			}
			if(!StringUtils.isEmpty(phone)){
				setPhoneText(phone);
			}
		}
		
		// The right text differs between creating and editing.
		int rightTextId = isCreating ? 2131428649 : 2131427818;		
		topBar.setTopBarToStatus(
				1,
				2130838818, -1,
				null,
				getString(2131427814),getString(rightTextId), null, topBarClickListener);
		// The bar's text buttons carry the ids topBarClickListener tells apart: cancel and save.
		topBar.getLeftText().setId(2131231981);
		topBar.getRightText().setId(2131231982);
		enableTopBarConfirm(true);
	}
	
	private void addTextWatchers(){
		
		// Added after setupTopBar has filled the fields, so the pre-filled text does not reach
		// textWatcher. The length watchers were added earlier and do see it.
		nameEdit.addTextChangedListener(textWatcher);
		nickEdit.addTextChangedListener(textWatcher);
		phoneEdit.addTextChangedListener(textWatcher);
	}

	@Override
	public void close() {
		confirmExit();
	}
	
	@Override
	protected void onDestroy() {
		Log.d("ContactEditActivity", "onDestroy");
		// This calls saveAndFinish(true), which still saves nothing unless hasUnsavedChanges is
		// true.
		if (!isSaved) {
			saveAndFinish(true);
		}
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Acts only on the first back key-down and consumes it, so confirmExit alone decides
		// whether the screen closes.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0) {
			confirmExit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private void confirmExit(){
		// With no unsaved changes the screen closes at once; otherwise a confirm dialog decides
		// through ContactCardEditDialogListener.
		if(!hasUnsavedChanges){
			finish();
		} else {
			DialogUtil.showOkDialogLite(ContactCardEditActivity.this, 
					resources.getString(2131428645), 
					resources.getString(2131428644), 
					resources.getString(2131427580), 
					resources.getString(2131427826), new ContactCardEditDialogListener(this),true);
		}
	}
	
	@Override
	public void finish() {
		// Focus is cleared and the soft keyboard hidden before the activity closes.
		clearEditFocus();
		super.finish();
	}
	
	public static void hideKeyboardOf(ContactCardEditActivity activity){
		activity.clearEditFocus();
	}
	
	public static void fillDetailFrom(ContactCardEditActivity activity, boolean popup){
		activity.collectForm(popup);
	}
	
	public static void requestExit(ContactCardEditActivity activity){
		activity.confirmExit();
	}
	
	private void setNameText(String name){
		nameEdit.setText(StringUtils.truncate(name, 12));
	}
	
	private void setNickText(String nick){
		nickEdit.setText(StringUtils.truncate(nick, 12));
	}
	
	private void setPhoneText(String phone){
		phoneEdit.setText(phone);
	}
	
	private void clearEditFocus(){
		if (nameEdit != null) {
			nameEdit.clearFocus();
		}
		if (nickEdit != null) {
			nickEdit.clearFocus();
		}
		PhoneBookUtils.hideSoftInput(this);
	}
	
	/**
	 * Copies the trimmed fields into contactDetail: the name replaces the name item, and the
	 * nickname and phone lists are each cleared and given one item, of type 17 and type 1. An
	 * empty field still adds an item with an empty value.
	 */
	private void collectForm(boolean popup){
		
		String name = nameEdit.getText().toString().trim();
		ContactValueItem itemName = new ContactValueItem();
		itemName.setValue(name);
		if(contactDetail != null){
			contactDetail.setName(itemName);
		}
		
		String nick = nickEdit.getText().toString().trim();
		ContactValueItem itemNick = new ContactValueItem();
		itemNick.setItemType(17);
		itemNick.setValue(nick);
		if(contactDetail != null){
			contactDetail.getNickNames().clear();
			contactDetail.getNickNames().add(itemNick);
		}
		
		String phone = phoneEdit.getText().toString().trim();
		ContactValueItem itemPhone = new ContactValueItem();
		itemPhone.setItemType(1);
		itemPhone.setValue(phone);
		if(contactDetail != null){
			contactDetail.getPhones().clear();
			contactDetail.getPhones().add(itemPhone);
		}
	}
	
	private boolean isPhoneValid() {
		boolean result = false;
		
		if(phoneEdit != null){
			String phoneNumber = phoneEdit.getText().toString().trim();
			if(!StringUtils.isEmpty(phoneNumber)){
				final int length = phoneNumber.length();
				// Counts characters after trimming. For example, "12345" (length 5) passes, while
				// "1234" and a 17-digit number fail.
				if(length >= 5 && length <= 16){
					result = true;
				}
			}
		}
		
		return result;
	}
	
	private boolean validateForm() {
		// The untrimmed name is counted with StringUtils.getCharCount and must be 1 to 12. The
		// name is checked before the phone, so at most one toast is shown.
		int nameLength = StringUtils.getCharCount(nameEdit.getText().toString());
		
		if (nameLength <= 0 || nameLength > 12) {
			ToastUtil.showToastRes(2131428602, 3);
			return false;
		}
		
		if(!isPhoneValid()){
			ToastUtil.showToastRes(2131428603, 3);
			return false;
		}
		
		return true;
		
	}		

	public static boolean isFormValid(ContactCardEditActivity activity){
		return activity.validateForm();
	}
	
	/**
	 * Returns the value it was given, so callers can use it inside an expression.
	 */
	public static boolean setHasChanges(ContactCardEditActivity activity, boolean hasChanges){
		activity.hasUnsavedChanges = hasChanges;
		return hasChanges;
	}
	
	public static boolean setSaved(ContactCardEditActivity activity, boolean saved){
		activity.isSaved = saved;
		return saved;
	}

	// The same under the names the top bar, text watcher, handler and exit listeners use
	public static boolean checkInput(ContactCardEditActivity activity){
		return isFormValid(activity);
	}

	/**
	 * false: what is on the form is being saved now (saveContact(false) does not read the form),
	 * so it goes into the card and nothing is left pending.
	 */
	public static void setSaveState(ContactCardEditActivity activity, boolean pending){
		fillDetailFrom(activity, false);
		setHasChanges(activity, pending);
	}

	public static void handleCancel(ContactCardEditActivity activity){
		requestExit(activity);
	}

	public static void setContentChanged(ContactCardEditActivity activity, boolean changed){
		setHasChanges(activity, changed);
	}

	public static void refreshContent(ContactCardEditActivity activity){
		fillDetailFrom(activity, false);
	}

	/** The user chose to leave without saving: the changes are dropped. */
	public static void setExitConfirmed(ContactCardEditActivity activity, boolean confirmed){
		// false leaves the flag as it is.
		if (confirmed) {
			setHasChanges(activity, false);
		}
	}
	
	public void saveContact(boolean notifyUser){
		Log.d("ContactEditActivity", "save");
		// With notifyUser true the form is copied into contactDetail here; with false, the caller
		// must have copied it already, as setSaveState does.
		if (notifyUser) {
			collectForm(false);
		} 
		
		if (!isCreating) {
			String wxId = WxAccountManager.getWxNickname();
			boolean isSelf = false;
			// Editing one's own card requires the WX nickname to equal wxGrpId, ignoring case. In
			// that case the trimmed field strings are sent directly, and nothing is sent if the
			// name or phone is empty. Any other member's card is sent as contactDetail, with
			// isSelf false.
			isSelf = !StringUtils.isEmpty(wxId)
					&& wxId.equalsIgnoreCase(wxGrpId);
			if(isSelf){
				String name = nameEdit.getText().toString().trim();
				String nick = nickEdit.getText().toString().trim();
				String phone = phoneEdit.getText().toString().trim();
				if(!StringUtils.isEmpty(name) && !StringUtils.isEmpty(phone)){
					CloudGroupManager.getInstance().updateSelfCard(groupId, name, nick, phone, wxGrpId, isSelf);
				}
			} else {
				CloudGroupManager.getInstance().updateMemberCard(groupId, wxGrpId, contactDetail, isSelf);
			}
		} else {
			// After creating the card, contactDetail is returned to the caller with RESULT_OK
			// under "action_contact_detail".
			CloudGroupManager.getInstance().createCard(groupId, contactDetail, isMyCard);
			
			Intent intent = new Intent();
            intent.putExtra("action_contact_detail", contactDetail);
            setResult(RESULT_OK, intent);
		}
	}
	
	public void saveAndFinish(boolean notifyUser) {
		if (hasUnsavedChanges) {
			// When not authenticated, the method shows a toast and returns, leaving isSaved and
			// hasUnsavedChanges unchanged so that a later call retries.
			if(!WxAccountManager.isAuthenticated()){
			    ToastUtil.showToast(2131428130);
				return;
			}
			
			saveContact(notifyUser);
			isSaved = true;
			hasUnsavedChanges = false;
			if (!StringUtils.isEmpty(toastMessage)) {
				Toast.makeText(this, toastMessage, Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		SoundVibrator.getInstance().stopSound();
		
	}

	@Override
	protected void onStart() {
		super.onStart();
		
		applyBackgroundTheme();
	}
	
	private void applyBackgroundTheme(){
		// The model and manufacturer are only logged.
		String deviceModel = PhoneBookUtils.getModel();
		String manufacturer = android.os.Build.MANUFACTURER.toLowerCase();
		Log.d("ContactEditActivity", "manufacturer:" + manufacturer + " model:" + deviceModel);
		
		// When client ability 5 is disabled in the data config, a default background is applied
		// each time the screen starts.
		if (ConfigFactory.getInstance().getDataConfig().hasDisableClientAbility(5)) {
			setDefaultBackground(2130839012);
		}
	}

	public void onResult(int resultCode) {
		// Every result code returns without any action.
		switch (resultCode) {
			default:
				return;
		}
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// A move or lift clears field focus and hides the keyboard; the event is then passed on to
		// onTouchEvent.
		if (MotionEvent.ACTION_MOVE == event.getAction()  || MotionEvent.ACTION_UP == event.getAction()){
			clearEditFocus();
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Empty override that does not call the superclass, so results reaching this screen are
	 * ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

}
