/*
 * Names positions 0 to 4 of the login class list in ClassNames; toInt returns the position to pass
 * to getLoginClassName2.
 */
package com.tencent.belnonor.sdk.defines;

public enum LoginModelIndex {

	E_CLASS_INDEX_QQLoginModel(0),
	E_CLASS_INDEX_MobileLoginModel(1),
	E_CLASS_INDEX_ThirdPartyLoginModel(2),
	E_CLASS_INDEX_VkeyLoginModel(3),
	E_CLASS_INDEX_QQLoginModelVkey(4);

	private int value = -1;

	private LoginModelIndex(int value) {
		this.value = value;
	}

	public int toInt() {
		return this.value;
	}
}
