package com.tencent.wecall.voip.controller;

import android.content.Intent;

import com.tencent.pb.common.util.PhoneBookUtils;

public class FloatVoipNotifyActivity$FloatVoipNotifyIntent extends Intent
{
	
	/**
	 * Always targets FloatVoipNotifyActivity, the only type startIntent accepts.
	 */
	public FloatVoipNotifyActivity$FloatVoipNotifyIntent()
	{
		super(PhoneBookUtils.appContext, FloatVoipNotifyActivity.class);
	}
	
}
