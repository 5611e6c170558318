/*
 * Bundles the inputs of one sync operation: a data type code, a DataQuery filter, an operation
 * type and the IDao used for data access. It has no constructor logic, so the ints start at 0 and
 * the references at null until each setter is called.
 */
package com.tencent.qqpim.sdk.defines;

import com.tencent.belnonor.sdk.defines.DataQuery;
import com.tencent.qqpim.sdk.accesslayer.interfaces.basic.IDao;

public class SyncTask {

	private int datatype;

	/**
	 * Stays null unless setFilter is called; readers of getFilter must allow for that.
	 */
	private DataQuery filter;

	private int operationType;

	private IDao dao;

	public IDao getDao() {
		return dao;
	}

	public int getDatatype() {
		return datatype;
	}

	public DataQuery getFilter() {
		return filter;
	}

	public int getOperationType() {
		return operationType;
	}

	public void setDao(IDao dao) {
		this.dao = dao;
	}

	public void setDatatype(int datatype) {
		this.datatype = datatype;
	}

	public void setFilter(DataQuery filter) {
		this.filter = filter;
	}

	public void setOperationType(int operationType) {
		this.operationType = operationType;
	}

}
