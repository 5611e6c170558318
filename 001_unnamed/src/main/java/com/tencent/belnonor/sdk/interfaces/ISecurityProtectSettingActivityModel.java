/*
 * Security-setting model contract: bind status, an int level, a UI level list, and an account
 * query that takes a Handler.
 */
package com.tencent.belnonor.sdk.interfaces;

import android.os.Handler;

import java.util.ArrayList;

/**
 * SetActivityView对应的Model接口
 */
public interface ISecurityProtectSettingActivityModel {

	public boolean isBindPhone();

	public void accSecurityQuery(Handler mainHandler);

	public int securityLevel();

	public ArrayList getSecurityLevelUIArray();
}
