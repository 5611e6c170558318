package com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.interfaces;

public enum ISyncProtocolProcessor$PROTOCOL_ERROR_CODE {
	/**
	 * 解包成功
	 * */
	SUCC(0),
	
	/**
	 * 解包失败
	 * */
	UNPACKAGE_ERROR(400),
	
	/**
	 * 组包失败
	 * */
	PACKAGE_ERROR(401),
	
	/**
	 * 加密失败
	 * */
	ENCRYPT_ERROR(402),
	
	/**
	 * 解密失败
	 * */
	DECRYPT_ERROR(403);
	
	/**
	 * Each constant has a fixed numeric value: SUCC is 0 and the failures run from 400 to 403.
	 */
	private ISyncProtocolProcessor$PROTOCOL_ERROR_CODE(int aValue) {
		value = aValue;
	}
	
	public int toInt() {
		return value;
	}
	
	private int value;
}
