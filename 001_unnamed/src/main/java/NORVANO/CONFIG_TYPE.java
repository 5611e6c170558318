/*
 * Holds int codes for configuration request types and their response types: backed-up accounts,
 * time-reminder settings and the contacts recycle-bin filter.
 */
package NORVANO;

import java.io.Serializable;

/**
 * Requests use 1 to 3, while responses use 0x64 (100), 0x66 (102) and 0x67 (103), so the two
 * ranges never overlap.
 */
public final class CONFIG_TYPE
    implements Serializable
{
	/**
	 * 获取已经备份的账号列表_说明:通过该接口可以获取用户在同步云已备份的账号列表，目前为联系人账号
	 */
	public static final int _CONFIG_ACCOUNT_REQ = 0x00000001;
	/**
	 * 获取时间提醒配置
	 */
	public static final int _CONFIG_TMS_REQ = 0x00000002;
	/**
	 * 获取联系人回收站脏数据过滤配置
	 */
	public static final int _CONFIG_FILTER_REQ = 0x00000003;
	/**
	 * 响应_已经备份的账号列表
	 */
	public static final int _CONFIG_ACCOUNT_RESP = 0x00000064;
	/**
	 * 获取时间提醒配置
	 */
	public static final int _CONFIG_TMS_RESP = 0x00000066;
	/**
	 * 获取联系人回收站脏数据过滤配置
	 */
	public static final int _CONFIG_FILTER_RESP = 0x00000067;
}
