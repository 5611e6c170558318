/*
 * Lists the device model categories as plain enum constants that carry no data or behaviour.
 */
package com.tencent.qqpim.sdk.sync.contact;

/**
 * 设备型号
 * 
 *
 */
public enum DeviceModel {
	OPHONE,
	GENERAL,
	HUAWEI_U8500,
	UNKNOWN,
}
