package com.tencent.belnonor.sdk.defines;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The Base class for the Query Conditions. 
 */
public abstract class BaseQuery {
	/**
	 * Selection array.
	 */
	protected String[] selectionArgs;
	
	/**
	 * DataType.
	 */
	protected DataType dataType;
	
	/**
	 * Enable filters in this query.
	 */
	protected boolean enableFilter = false;
	
	// Getter.
	public DataType getDataType() {
		return this.dataType;
	}
	
	public ArrayList getSelectionArguments() {
		// Each call returns a new modifiable copy, so changes to it never reach selectionArgs.
		// Returns null when no arguments are set.
		return (this.selectionArgs == null) ? null : new ArrayList(Arrays.asList(selectionArgs));
	}
	
	public boolean isEnableFilter() {
		return this.enableFilter;
	}
	
	// Setter.
	protected void setDataType(DataType dataType) {
		this.dataType = dataType;
	}

	public void setEnableFilter(boolean value) {
		this.enableFilter = value;
	}
	
	/**
	 * Set the Query Selection Arguments.
	 * @param arguments selection arguments, may be null.
	 */
	public void setSelectionArguments(String[] arguments) {
		// The array is kept by reference. Later writes to it by the caller change this query.
		this.selectionArgs = arguments;
	}
}
