/*
 * Plain mutable holder for a sync account's name, type and source details, with name and type
 * defaulting to empty strings.
 */
package com.tencent.qqpim.sdk.sync.contact;

/**
 * 
 * 同步账户类
 *
 */
public class SyncAccount {
	public String name = "";
	public String type = "";
	public int sourceType = 0;
	public String sourcePackage = null;
}
