/*
 * Single index, 0, into the network adapter class list in ClassNames.
 */
package com.tencent.belnonor.sdk.defines;

public enum NetAdapterIndex {

	E_CLASS_INDEX_DHWNETADAPTER(0);

	private int value = -1;

	private NetAdapterIndex(int value) {
		this.value = value;
	}

	public int toInt() {
		return this.value;
	}
}
