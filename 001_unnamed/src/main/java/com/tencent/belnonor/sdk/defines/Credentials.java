/*
 * Mutable holder for a user id, a secret string and raw session bytes, each null until set.
 */
package com.tencent.belnonor.sdk.defines;

public class Credentials {
   	private String userId = null;
	private String secret = null;
	private byte[] sessionData = null;
	
	public String getUserId() { return userId; }
	/**
	 * Returns the stored array itself, not a copy.
	 */
	public byte[] getSessionData() { return sessionData; }
	public String getSecret() { return secret; }
	
	public void setSessionData(byte[] b) { sessionData = b;}
	public void setUserId(String id){ userId = id;}
	public void setSecret(String sec){ secret = sec;}
}
