/*
 * Shows the loop-dialer help layout with a top bar whose clicks go to LoopDialerHelpClickListener.
 */
package com.tencent.pb.calllog.controller;

import android.os.Bundle;
import android.view.View;

import com.tencent.pb.R;
import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.view.TopBarView;

import unnamed.LoopDialerHelpClickListener;

public class LoopDialerHelpActivity extends SuperActivity {
	private TopBarView topBar = null;
	private View.OnClickListener helpClickListener = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.plugin_callog_loopdialer_help);
		topBar = (TopBarView) findViewById(R.id.plugin_loopdialer_topbar);

		helpClickListener = new LoopDialerHelpClickListener(this);
		// Unlike the main screen, the first text argument is null and the action string is passed
		// as the second text.
		topBar.setTopBarToStatus(1, R.drawable.top_back_button_bg, null, getString(R.string.plugin_loopdialer_top_action),
				helpClickListener);
	}
}
