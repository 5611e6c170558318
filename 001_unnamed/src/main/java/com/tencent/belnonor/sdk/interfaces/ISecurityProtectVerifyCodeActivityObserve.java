/*
 * Callbacks that a verify-code screen implements so its model can show or dismiss progress, report
 * success, show a dialog or move to the settings screen.
 */
package com.tencent.belnonor.sdk.interfaces;

public interface ISecurityProtectVerifyCodeActivityObserve {
	public void showProgress(String title);
	public void progressDialogDismiss();
	public void handleVerifySuccess();
	public void jumpToSecurityProtectSettingActivity();
    public void showMyDialog(int what,String s);
}
