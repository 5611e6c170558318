/*
 * The three kinds of record a query can target: contacts, messages and call logs.
 */
package com.tencent.belnonor.sdk.defines;

/**
 *数据类型
 */
public enum DataType {
	CONTACT,
	SMS,
	CALLLOG;
}
