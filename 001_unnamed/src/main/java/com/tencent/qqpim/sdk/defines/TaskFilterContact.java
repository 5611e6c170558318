/*
 * A DataQuery for contacts, with three independent flags that all default to false. They request
 * contact images and lookup by numbers or by IDs. Nothing here stops both lookup flags from being
 * true at once.
 */
package com.tencent.qqpim.sdk.defines;

import com.tencent.belnonor.sdk.defines.DataQuery;
import com.tencent.belnonor.sdk.defines.DataType;
public class TaskFilterContact extends DataQuery {

	private boolean needContactImage;
	private boolean queryByNums;
	private boolean queryByIDs;
	/**
	 * Fixing the data type here means callers never need to set it themselves.
	 */
	public TaskFilterContact() {
		setDataType(DataType.CONTACT);
	}
	
	public boolean isNeedContactImage() {
		return needContactImage;
	}
	
	public boolean isQueryByIDs() {
		return queryByIDs;
	}
	
	public boolean isQueryByNums() {
		return queryByNums;
	}
	
	public void setNeedContactImage(boolean needContactImage) {
		this.needContactImage = needContactImage;
	}
	
	public void setQueryByIDs(boolean queryByIDs) {
		this.queryByIDs = queryByIDs;
	}
	
	public void setQueryByNums(boolean queryByNums) {
		this.queryByNums = queryByNums;
	}
}
