/*
 * Settings screen for up to four lock-screen speed-dial contacts, kept in
 * LockscreenDialContactManager. onCreate runs initCellData, then initViews, which binds the
 * switch, footer, layout and four cells and calls refreshView. refreshView shows the list only
 * while the manager reports it enabled, copying stored numbers into the cells and into the numbers
 * mirror. A tap opens the contact picker for the tapped cell and the result is saved at that
 * cell's index; a long tap clears the slot. Each change re-reads the manager through refreshView,
 * and static accessors expose fields to the helper listener classes.
 */
package com.tencent.pb.lockscreendial.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.pb.R;
import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.view.DetaillistItem;
import com.tencent.pb.common.view.DetaillistSectionFooter;
import com.tencent.pb.common.view.TopBarView;
import com.tencent.pb.lockscreendial.view.LockscreenContactCell;

import java.util.ArrayList;
import java.util.List;
import java.util.Iterator;

import unnamed.CallNumberHelper;
import unnamed.LockscreenSettingBackListener;
import unnamed.ContactCellListener;
import unnamed.DialSwitchTouchListener;
import unnamed.LockscreenSettingHandler;
import unnamed.LockscreenDialContactManager;
import unnamed.CallNumberHelper;
import unnamed.StringUtils;
import unnamed.ToastUtil;

public class LockscreenDialSettingActivity extends SuperActivity implements ContactCellListener{
	
	/**
	 * Matched in onActivityResult to recognise the contact-picker result.
	 */
	public static int requestCode = 100;
	private DetaillistItem dialItem = null;
	private DetaillistSectionFooter footerView;
	private RelativeLayout cellLayout = null;
	private LockscreenContactCell[] cells = null;
	/**
	 * Cell whose slot takes the next picked number; set by pickContact, read and cleared in
	 * onActivityResult.
	 */
	private LockscreenContactCell pendingCell = null; 
	/**
	 * Mirrors, in order, the non-empty numbers placed by showDialList, DEFAULT_PHONE placeholders
	 * included; read by isCellFilledAt and containsNumber.
	 */
	private ArrayList<String> numbers = null;
	private Handler handler = null;
	/**
	 * A value of -1 lets a pick through the 500 ms check in pickContact.
	 */
	int lastClickTime = -1;
	
	// accessors used by the listener and callback classes
	public static DetaillistItem getDialItem(LockscreenDialSettingActivity activity) {
		return activity.dialItem;
	}

	public static boolean checkAllCellsFilled(LockscreenDialSettingActivity activity) {
		return activity.areAllCellsFilled();
	}

	public static void requestRefresh(LockscreenDialSettingActivity activity) {
		activity.refreshView();
	}

	public static RelativeLayout getCellLayout(LockscreenDialSettingActivity activity) {
		return activity.cellLayout;
	}

	/**
	 * Returns the same cellLayout as getCellLayout.
	 */
	public static RelativeLayout getContentLayout(LockscreenDialSettingActivity activity) {
		return activity.cellLayout;
	}

	/**
	 * force is not read; the view is always rebuilt from the manager.
	 */
	public void refreshDial(boolean force) {
		refreshView();
	}
	
	private void initCellData() {
		// Cells are allocated once and kept, while numbers is emptied on each call so showDialList
		// can refill it.
		if (cells == null)
			cells = new LockscreenContactCell[4];
		if (numbers == null) {
			numbers = new ArrayList<String>();
		}
		numbers.clear();
	}
	
	private boolean isCellFilledAt(int index) {
		boolean isFilled = false;
		// True when the entry at index is empty or DEFAULT_PHONE, i.e. a slot without a real
		// contact; an index outside numbers or a null entry gives false.
		if (index >= 0 && index < numbers.size()) {
			String num = numbers.get(index);
			if (num != null) {
				isFilled = StringUtils.isEmpty(num) || num.equals(LockscreenDialContactManager.DEFAULT_PHONE);
			}
		}
		return isFilled;
	}
	
	private boolean containsNumber(String number) {
		boolean ret = false;
		// An empty candidate counts as already present, so it is never stored.
		if (StringUtils.isEmpty(number))
			return true;
		for (Iterator iterator = numbers.iterator(); iterator.hasNext();) {
			String num = (String) iterator.next();
			String currentNum = CallNumberHelper.stripCountryPrefix(num);
			// Both sides go through stripCountryPrefix before comparing, so the match is on the
			// stripped forms.
			if(currentNum.equals(CallNumberHelper.stripCountryPrefix(number))){
				return true;
			}
			
		}
		return ret;
	}

	
	
	private void initViews() {
		dialItem = (DetaillistItem) findViewById(R.id.dial_status_item);
		dialItem.getCheckedView().setOnTouchListener(new DialSwitchTouchListener(this));
		footerView = (DetaillistSectionFooter) findViewById(R.id.dail_contact_list);
		footerView.setFooterTextGravity(Gravity.CENTER);
		// The delayed message sent by showDialList is handled by LockscreenSettingHandler.
		handler = new Handler(new LockscreenSettingHandler(LockscreenDialSettingActivity.this));
		boolean alreadEnabled = LockscreenDialContactManager.isEnabled();
		dialItem.setChecked(alreadEnabled);
		cellLayout = (RelativeLayout) findViewById(R.id.dial_contact_list_layout);
		LockscreenContactCell contact_1 = (LockscreenContactCell) findViewById(R.id.contact_1);
		contact_1.setmType(LockscreenContactCell.TYPE_SELECTED);
		contact_1.setParentView(cellLayout);
		contact_1.setmClickListener(this);
		cells[0] = contact_1;
		contact_1.setBorderColor(0x33000000);
		LockscreenContactCell contact_2 = (LockscreenContactCell) findViewById(R.id.contact_2);
		contact_2.setmType(LockscreenContactCell.TYPE_SELECTED);
		contact_2.setParentView(cellLayout);
		contact_2.setmClickListener(this);
		cells[1] = contact_2;
		contact_2.setBorderColor(0x33000000);
		LockscreenContactCell contact_3= (LockscreenContactCell) findViewById(R.id.contact_3);
		contact_3.setmType(LockscreenContactCell.TYPE_SELECTED);
		contact_3.setParentView(cellLayout);
		contact_3.setmClickListener(this);
		cells[2] = contact_3;
		contact_3.setBorderColor(0x33000000);
		LockscreenContactCell contact_4 = (LockscreenContactCell) findViewById(R.id.contact_4);
		contact_4.setmType(LockscreenContactCell.TYPE_SELECTED);
		contact_4.setParentView(cellLayout);
		contact_4.setmClickListener(this);
		cells[3] = contact_4;
		contact_4.setBorderColor(0x33000000);
		refreshView();
	}
	
	private boolean areAllCellsFilled() {
		boolean filled = true;
		// Stops at the first cell whose number is not valid; true needs all four cells valid.
		for (int i = 0; i < cells.length; i++) {
			boolean valid = cells[i].isNumberValid();
			if (!valid) {
				filled = false;
				break;
			}
		}
		return filled;
	}
	
	private int indexOfCell(LockscreenContactCell cell) {
		if (cell != null) {
			for (int i = 0; i < cells.length ; i++) {
				// Matches by reference; a null or unknown cell gives -1.
				if (cells[i] == cell) {
					return i;
				}
			}
		}
		return -1;
	}
	
	private void refreshView() {
		if (LockscreenDialContactManager.isEnabled()) {
			showDialList();
		}else {
			hideDialList();
		}
	}

	private void showDialList() {
		List<String> contacts = LockscreenDialContactManager.getInstance().getPhoneNumbers();
		// When the manager returns null, cells and numbers keep their previous contents.
		if (contacts != null) {
			initCellData();
			// Every cell is emptied first so slots past the stored list show nothing.
			for (int j = 0; j < cells.length; j++) {
				cells[j].setmNum(null);
			}
			// Empty entries are skipped, so stored numbers pack into the first cells, at most
			// four; DEFAULT_PHONE shows as an empty cell but still enters numbers. E.g. ["",
			// "123", DEFAULT_PHONE] gives cell 0 "123", cell 1 empty and numbers ["123",
			// DEFAULT_PHONE].
			for (int i = 0, j = 0; i < contacts.size() && j < 4; i++) {
				String num = contacts.get(i);
				if (!StringUtils.isEmpty(num)) {
					cells[j].setmNum(num.equals(LockscreenDialContactManager.DEFAULT_PHONE) ? null : num);
					numbers.add(num);
					j++;
				}
			}
		}
		cellLayout.setVisibility(View.VISIBLE);
		footerView.setVisibility(View.VISIBLE);
		//update view layout
		handler.sendEmptyMessageDelayed(1, 30);
	}
	
	private void pickContact(LockscreenContactCell cell) {
		long currentTime = System.currentTimeMillis();
		if(lastClickTime == -1 || currentTime - lastClickTime >= 500){
			// Remembered so onActivityResult knows which slot the picked number fills.
			pendingCell = cell;		
			CallNumberHelper.pickContactForResult((Activity) this, requestCode);
		}
	}
	
	private void hideDialList() {
		cellLayout.setVisibility(View.GONE);
		footerView.setVisibility(View.GONE);
	}
	
	private void clearCell(LockscreenContactCell cell) {
		int index = indexOfCell(cell);
		// clearCell is reached only from onContactLongTap after its index check, so clearContact
		// gets 0 to 3.
		LockscreenDialContactManager.getInstance().clearContact(index);
		refreshView();
	}

	private void setupTopBar() {
		TopBarView topBarView = (TopBarView) findViewById(R.id.top_bar);
		topBarView.setTopBarToStatus(1, 2130838818,
				-1, R.string.lockscreendial_setting_title, new LockscreenSettingBackListener(this));
}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onContactTap(LockscreenContactCell cell) {
		int	index = indexOfCell(cell);
		// The picker opens only for a slot that isCellFilledAt reports as empty or placeholder.
		if (-1 != index && isCellFilledAt(index)) {
			pickContact(cell);
		}
	}

	@Override
	public void onContactLongTap(LockscreenContactCell cell) {
		int index = indexOfCell(cell);
		// A long tap clears only a slot that holds a real number.
		if (-1 != index  && !isCellFilledAt(index)) {
			clearCell(cell);
		}
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == LockscreenDialSettingActivity.requestCode && pendingCell != null) {
			if (data != null) {
				String picker = data.getStringExtra("contact_select_number");
				// Returning early on an empty or duplicate pick leaves pendingCell set.
				if (StringUtils.isEmpty(picker)) {
					return ;
				}
				if (containsNumber(picker)) {
					ToastUtil.showToast(R.string.lockscreendial_cannot_addagain);
					return;
				}else {
					int index = indexOfCell(pendingCell);
					// The number is stored at the pending cell's index, and the list is redrawn
					// from the manager.
					LockscreenDialContactManager.getInstance().setContact(picker, index);
					refreshView();
				}
			}
			pendingCell = null;
		} else {
			pendingCell = null;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lockscreen_dial_activity);
		// initCellData must run before initViews, which writes into the cells array.
		initCellData();
		initViews();
		setupTopBar();
	}
}
