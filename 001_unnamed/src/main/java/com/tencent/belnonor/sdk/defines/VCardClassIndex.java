/*
 * Names positions 0 to 2 of the vCard class list in ClassNames; toInt gives the position for
 * getVCardClassName2.
 */
package com.tencent.belnonor.sdk.defines;

public enum VCardClassIndex {

	E_CLASS_INDEX_VCARD4CONTACT(0),
	E_CLASS_INDEX_VCARD4SMS(1),
	E_CLASS_INDEX_VCARD4CALLLOG(2);

	private int value = -1;

	private VCardClassIndex(int value) {
		this.value = value;
	}

	public int toInt() {
		return this.value;
	}
}
