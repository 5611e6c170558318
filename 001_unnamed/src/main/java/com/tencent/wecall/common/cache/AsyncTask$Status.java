package com.tencent.wecall.common.cache;

/**
 * Moves only forward: PENDING until executeOnExecutor, RUNNING until finish, then FINISHED.
 */
public enum AsyncTask$Status {
	PENDING, RUNNING, FINISHED;
}
