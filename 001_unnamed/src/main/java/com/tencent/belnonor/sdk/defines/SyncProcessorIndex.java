/*
 * Names positions 0 and 1 of the sync processor class list in ClassNames; toInt gives the
 * position.
 */
package com.tencent.belnonor.sdk.defines;

public enum SyncProcessorIndex {

	E_CLASS_INDEX_DhwSyncProcessor(0), 
	E_CLASS_INDEX_SyncProcessor(1);

	private int value = -1;

	private SyncProcessorIndex(int value) {
		this.value = value;
	}

	public int toInt() {
		return this.value;
	}
}
