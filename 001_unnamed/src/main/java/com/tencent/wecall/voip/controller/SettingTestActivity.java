/*
 * Test screen with three buttons: one switches Wi-Fi off when it is on and on when it is off, and
 * the other two each start a call to a fixed number through the shared VoIP engine. onCreate loads
 * the layout, finds the buttons and then attaches one listener class to each, passing this
 * activity.
 */
package com.tencent.wecall.voip.controller;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.util.PhoneBookUtils;

import unnamed.TestFirstClickListener;
import unnamed.TestSecondClickListener;
import unnamed.TestThirdClickListener;
import unnamed.ToastUtil;
import unnamed.VoipEngineHolder;

public class SettingTestActivity extends SuperActivity
{
	private static final String TAG = SettingTestActivity.class
			.getCanonicalName();
	
	View wifiButton;
	View dialButtonA;
	View dialButtonB;
	
	private void bindViews()
	{
		wifiButton = findViewById(R.id.deactive_wifi_button);
		dialButtonA = findViewById(R.id.dial_a_button);
		dialButtonB = findViewById(R.id.dial_b_button);
	}
	
	/**
	 * Must run after bindViews, since it uses the view fields, which are null until then.
	 */
	private void bindListeners()
	{
		wifiButton.setOnClickListener(new TestFirstClickListener(this));
		dialButtonA.setOnClickListener(new TestSecondClickListener(this));
		dialButtonB.setOnClickListener(new TestThirdClickListener(this));
	}
	
	/**
	 * Reads the current Wi-Fi state and sets the opposite, so each call flips it once.
	 */
	public void toggleWifi()
	{
		WifiManager wifiManager = (WifiManager) PhoneBookUtils.APPLICATION_CONTEXT
				.getSystemService(Context.WIFI_SERVICE);
		if (wifiManager.isWifiEnabled())
		{
			wifiManager.setWifiEnabled(false);
		}
		else
		{
			wifiManager.setWifiEnabled(true);
		}
	}
	
	public void dialNumberA()
	{
		// The toast appears before the dial call, so it shows even if dialing fails.
		ToastUtil.showDebugToastNow("BEGIN DIAL A", Toast.LENGTH_SHORT);
		VoipEngineHolder.getVoipEngine().dial(this, "86", "13000000001",
				45768101, "iPhone", null);
	}
	
	public void dialNumberB()
	{
		ToastUtil.showDebugToastNow("BEGIN DIAL B", Toast.LENGTH_SHORT);
		VoipEngineHolder.getVoipEngine().dial(this, "86", "13000000002",
				136111102, "android1", null);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_test);
		bindViews();
		bindListeners();
	}
	
}
