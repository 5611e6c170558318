/*
 * Lets the user pick or type a phone number and saves it, with a chosen SIM slot, through
 * LoopDialerStateManager. onCreate wires the list, the dial button and the top bar to this
 * activity or to its listeners. List taps and the dial button both end in dialNumber, which picks
 * the SIM slot from how many SIMs DualSimManager reports and may defer to a selection dialog. The
 * jump_from_regist flag read at creation decides whether leaving, by the back key or
 * finishAndJump, also starts PhoneBookActivity as a fresh launcher task.
 */
package com.tencent.pb.calllog.controller;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.pb.R;
import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.calllog.model.LoopDialerStateManager;
import com.tencent.pb.common.view.TopBarView;
import com.tencent.pb.launch.PhoneBookActivity;

import java.util.List;

import unnamed.DialogUtil;
import unnamed.DualSimManager;
import unnamed.StatReporter;
import unnamed.LoopDialerCancelListener;
import unnamed.LoopDialerClickListener;
import unnamed.PhoneEntry;
import unnamed.SelectionDialogListener;
import unnamed.StringUtils;
import unnamed.TicketPhoneAdapter;

public class LoopDialerActivity extends SuperActivity implements View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener {
	private TopBarView topBar = null;
	private ListView listView = null;
	private LinearLayout dialerContainer = null;
	private EditText numberInput = null;
	private View dialButton = null;
	private TicketPhoneAdapter adapter = null;
	private View.OnClickListener topBarClickListener = null;
	private boolean jumpFromRegist = false;

	/**
	 * Static entry so helper listeners holding an activity reference can run the same exit path as
	 * the back key.
	 */
	public static void finishAndJump(LoopDialerActivity activity) {
		activity.finishAndJumpHome();
	}

	/**
	 * finish runs first; the home activity is started only when this screen was opened with
	 * jump_from_regist set, using NEW_TASK and CLEAR_TOP.
	 */
	private void finishAndJumpHome() {
		finish();
		if (jumpFromRegist) {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setClass(this, PhoneBookActivity.class);
			startActivity(intent);
		}
	}

	public void openHelp() {
		Intent intent = new Intent();
		intent.setClass(this, LoopDialerHelpActivity.class);
		startActivity(intent);
	}

	/**
	 * Empty or null input is ignored; otherwise the number is formatted and the input box is
	 * cleared before any save or dialog.
	 */
	public void dialNumber(String number) {
		if (!TextUtils.isEmpty(number)) {
			number = StringUtils.formatPhoneNumber(number);
			numberInput.setText("");
			List<Integer> simList = DualSimManager.getInstance().getAvailableSimPosList();
			// With two or more SIMs, a valid default SIM is used directly; otherwise the user
			// picks from a dialog. For example, two SIMs without a default give a two-item list,
			// each item a SIM name followed by the call label.
			if (null != simList && simList.size() > 1) {
				if (DualSimManager.getInstance().isDefaultSimValid()) {
					LoopDialerStateManager.saveLoopNumber(number, DualSimManager.getInstance().getDefaultSim());
				} else {
					String[] items = new String[simList.size()];
					for (int i = 0; i < simList.size(); i++) {
						items[i] = DualSimManager.getInstance().getSimName(i);
						items[i] += getString(R.string.plugin_calllog_call);
					}

					final String targetNumber = number;
					final String[] targetItems = items;
					final List<Integer> targetSimList = simList;
					DialogUtil.showListDialogWithCancel(this, targetNumber, targetItems, new SelectionDialogListener(this, targetItems, targetNumber, targetSimList), new LoopDialerCancelListener(this));
				}
			} else if (null != simList && simList.size() == 1) {
				LoopDialerStateManager.saveLoopNumber(number, simList.get(0).intValue());
			} else {
				LoopDialerStateManager.saveLoopNumber(number, 0);
			}
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean consumed = false;
		// Every back key event is consumed here, so the default back handling never runs and
		// leaving always goes through finishAndJumpHome.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			finishAndJumpHome();
			consumed = true;
		} else {
			consumed = super.dispatchKeyEvent(event);
		}

		return consumed;
	}

	@Override
	public void onClick(View view) {
		// The container and the input box also use this listener, but only the dial button acts;
		// it dials whatever text is in the input.
		switch (view.getId()) {
			case R.id.plugin_loopdialer_dial_button: {
				dialNumber(numberInput.getText().toString());
				break;
			}
			default: {
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Defaults to false when the extra is absent, so a normal launch just finishes on exit.
		jumpFromRegist = getIntent().getBooleanExtra("jump_from_regist", false);
		setContentView(R.layout.plugin_callog_loopdialer_main);

		topBar = (TopBarView) findViewById(R.id.plugin_loopdialer_topbar);
		dialerContainer = (LinearLayout) findViewById(R.id.plugin_loopdialer_content_layout);
		dialerContainer.setFocusable(true);
		dialerContainer.setClickable(true);
		dialerContainer.setOnClickListener(this);

		listView = (ListView) findViewById(R.id.plugin_loopdialer_contacts_list);
		listView.setOnItemClickListener(this);
		listView.setOnTouchListener(this);
		listView.setItemsCanFocus(true);
		listView.setHeaderDividersEnabled(false);
		listView.setFooterDividersEnabled(true);
		// An empty, zero-line footer, added before setAdapter, which older Android versions
		// require for footer views.
		TextView listViewFooter = new TextView(this);
		listViewFooter.setLines(0);
		listView.addFooterView(listViewFooter, null, true);
		adapter = new TicketPhoneAdapter(this);
		adapter.setListViewHeight(listView);
		listView.setAdapter(adapter);

		dialButton = (Button) findViewById(R.id.plugin_loopdialer_dial_button);
		dialButton.setOnClickListener(this);

		numberInput = (EditText) findViewById(R.id.plugin_loopdialer_edit_telnumber);
		numberInput.setOnClickListener(this);

		topBarClickListener = new LoopDialerClickListener(this);
		topBar.setTopBarToStatus(1, R.drawable.top_back_button_bg, getString(R.string.plugin_loopdialer_top_action), getString(R.string.plugin_loopdialer_top_desc), topBarClickListener);

		StatReporter.addCount(238, 20, 1);
	}

	@Override
	public void onItemClick(AdapterView<?> parents, View view, int position, long id) {
		// Positions for which the adapter returns no entry are ignored.
		PhoneEntry phoneEntry = adapter.getEntry(position);
		if (phoneEntry != null) {
			dialNumber(phoneEntry.number);
		}
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Touching the content area or the list takes focus off the number input. Returning false
		// leaves the touch to the view's normal handling, so list scrolling and item clicks still
		// work.
		switch (view.getId()) {
			case R.id.plugin_loopdialer_content_layout: {
				numberInput.clearFocus();
				break;
			}
			case R.id.plugin_loopdialer_contacts_list: {
				numberInput.clearFocus();
				break;
			}
			default: {
				break;
			}
		}
		return false;
	}
}
