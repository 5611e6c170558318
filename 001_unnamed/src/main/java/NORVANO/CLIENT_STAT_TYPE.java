/*
 * Holds int status codes, 0 to 4, for how a client run ended: normal progress, timeout,
 * cancellation, or a server-side or client-side error.
 */
package NORVANO;

import java.io.Serializable;

/**
 * Only static constants, so instances carry no state.
 */
public final class CLIENT_STAT_TYPE
    implements Serializable
{
	/**
	 * 正常进行
	 */
	public static final int _CLIENT_STAT_SUCC = 0x00000000;
	/**
	 * 客户端因超时而被动终结
	 */
	public static final int _CLIENT_STAT_TIMEOUT = 0x00000001;
	/**
	 * 客户端主动取消
	 */
	public static final int _CLIENT_STAT_CANCEL = 0x00000002;
	/**
	 * 服务端错误
	 */
	public static final int _CLIENT_STAT_SERVER_ERR = 0x00000003;
	/**
	 * 客户端错误
	 */
	public static final int _CLIENT_STAT_CLIENT_ERR = 0x00000004;
}
