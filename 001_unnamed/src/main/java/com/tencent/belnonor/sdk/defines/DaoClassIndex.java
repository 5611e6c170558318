/*
 * Names positions 0 to 2 of the data-access class list in ClassNames; toInt gives the position.
 */
package com.tencent.belnonor.sdk.defines;

public enum DaoClassIndex {

	E_CLASS_INDEX_SYSContactDao(0),
	E_CLASS_INDEX_SYSSmsDao(1), 
	E_CLASS_INDEX_SYSCallLogDao(2);

	private int value = -1;

	private DaoClassIndex(int value) {
		this.value = value;
	}

	public int toInt() {
		return this.value;
	}
}
