package com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.object;

/***
 * 帐户类型
 **/
public enum ProtocolSettingObj$Account_Type {
	
	/**
	 * The toInt values run from 1 to 6 in declaration order.
	 */
	QQ(1),
	
	MOBILE(2),
	
	EMAIL(3), FACEBOOK(4),
	
	THIRDPARTY(5),
	
	VKEY(6);

	private ProtocolSettingObj$Account_Type(int value) {
		this.value = value;
	}

	private int value;

	public int toInt()
	{
		return value;
	}

}
