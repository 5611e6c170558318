/*
 * Unchecked exception that carries the sync engine's integer error code, readable through getError
 * and included in its message.
 */
package com.tencent.tccsync;

public class SyncException extends RuntimeException
{
	private static final long serialVersionUID = 1000002L;
	private int error;
	
	public SyncException(int errorcode){
		super("同步引擎出错，错误码：" + Integer.toString(errorcode));
		error = errorcode;
	}
	
	public int getError()
	{
		return error;
	}
}
