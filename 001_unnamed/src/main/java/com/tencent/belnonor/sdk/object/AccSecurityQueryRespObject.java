/*
 * Carries the result of an account security query (result type, bound phone, backup mobile and
 * security level), with each value stored by its setter and returned unchanged.
 */
package com.tencent.belnonor.sdk.object;

public class AccSecurityQueryRespObject {

	public static final int SECURITY_LEVEL_LOWEST = 0;
	public static final int SECURITY_LEVEL_HIGHEST = 3;
	/**
	 * Stays -1 until set, as securityLevel does, and setSecurityLevel does not hold a level to the
	 * 0–3 range of the constants.
	 */
	private int resultType = -1;
	private String bindPhone = null;
	private byte securityLevel = -1;
	private String backupMobile = null;

	public String getBackupMobile() {
		return backupMobile;
	}

	public String getBindPhone() {
		return bindPhone;
	}

	public int getResultType() {
		return resultType;
	}

	public byte getSecurityLevel() {
		return securityLevel;
	}

	public void setBackupMobile(String backupMobile) {
		this.backupMobile = backupMobile;
	}

	public void setBindPhone(String bindPhone) {
		this.bindPhone = bindPhone;
	}

	public void setResultType(int result) {
		this.resultType = result;
		return;
	}

	public void setSecurityLevel(byte level) {
		securityLevel = level;
		return;
	}

}
