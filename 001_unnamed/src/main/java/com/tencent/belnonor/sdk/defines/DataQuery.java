/*
 * Base for query descriptions carrying a data type, optional selection arguments and a filter
 * flag; subclasses set the type in their constructor through setDataType.
 */
package com.tencent.belnonor.sdk.defines;

import java.util.ArrayList;
import java.util.Arrays;

/**
 *通用查询信息实体
 */
public abstract class DataQuery {

	/**
	 * 实体数据类型
	 */
	protected DataType dataType;
	/**
	 * 查询条件
	 */
	protected String[] selectionArguments = null;
	/**
	 * 是否启用过滤
	 */
	protected boolean enableFilter = false;
	
	public DataType getDataType() {
		return dataType;
	}
	
	/**
	 * Returns null when no arguments were set, otherwise a fresh list on each call, so editing it
	 * does not change this query.
	 */
	public ArrayList getSelectionArguments() {
		if (selectionArguments == null) {
			return null;
		}
		return new ArrayList(Arrays.asList(selectionArguments));
	}
	
	public boolean isEnableFilter() {
		return enableFilter;
	}
	
	protected void setDataType(DataType dataType) {
		this.dataType = dataType;
	}
	
	public void setEnableFilter(boolean enableFilter) {
		this.enableFilter = enableFilter;
	}
	
	public void setSelectionArguments(String[] selectionArguments) {
		this.selectionArguments = selectionArguments;
	}
}
