/*
 * Login result codes, which the synchronous ILoginMgr methods return. 0 means success. Positive
 * values report verification steps and rejections. Negative values cover waiting for an async
 * callback, user cancel, a refused connection, network failure and unknown failure. The values are
 * not contiguous, so compare against the named constants and not against ranges.
 */
package com.tencent.belnonor.sdk.accesslayer.def;

public interface IAccountDef {

	int EM_LOGIN_RES_LOGIN_OK = 0;
	int EM_LOGIN_RES_NEED_VERIFY_IMAGE = 101;	 	//需要发起验证码获取请求
	int EM_LOGIN_RES_NEED_VERIFY_SMS = 102; 			//需要发起短信验证码获取请求。短信验证码在不同场景下，获取方式有多种（前台校验或后台校验）。
	int EM_LOGIN_RES_SAFE_SESSION = 103; 			//安全会话重新初始化
	int EM_LOGIN_RES_LOGIN_FORBIDEN = 105;//分步登录，必需able_send增量同意，扫一扫同意。
	int EM_LOGIN_RES_INTENT = 43;//登陆失败，qq已与该设备关联，尝试分步接口。为第三方使用手机qq的情况用到
	int EM_LOGIN_RES_ALERT_DNA = 37;	//修改密码之后，重设dna

	/**
	 * Means the final result will come later through the listener, so this value is not an outcome
	 * in itself.
	 */
	int EM_LOGIN_RES_LOGIN_WAIT_FOR_CALLBACK = -1;		// 异步调用，等待回调
	int EM_LOGIN_RES_USER_STOP = -1000;//主动取消登陆(用户取消)
	
	int EM_LOGIN_RES_NETWORK_CONNECT_REFUSE = -999;
	
	/**
	 * Sits in the same 2xx band as the server login rejections but reports a local parameter
	 * check.
	 */
	int EM_LOGIN_RES_CLIENT_PARAM_ERROR = 207;           /*本地参数检查失败*/
	//返回码
	int EM_LOGIN_RES_FAIL = 201;				// 用户名或密码不正确，或id等参数格式不正确等（不需要加重试次数，也不需要log展示）
	int EM_LOGIN_RES_FREQ_LIMIT = 202;      		// 频率限制（不用加重试次数，也不用log展示）
	int EM_LOGIN_RES_WRONG_PASSWORD = 203; 		// 密码错误  （显示登录错误+重试次数）
	int EM_LOGIN_RES_WRONG_ID = 204;				//用户id或者手机登录总会话id等参数为空或格式不正确（版本问题处理）
	int EM_LOGIN_RES_WRONG_SID = 206;				//登录会话key（session key）错误，或人工设置为过期（不要加重试次数，应该是获取key的时候失败了）
	int EM_LOGIN_RES_ACCOUNT_FROZEN = 32;        //帐号被冻结
	int EM_LOGIN_RES_ACCOUNT_BLACKLISTED = 33;        //帐号被拉入黑名单
	int EM_LOGIN_RES_NUM_NOT_EXIST = 18;        //IMEI不存在，或者手机登录状态已不存在（会话过期/登出），需要重新走旧样式验证的流程
	int EM_LOGIN_RES_RESTRICTED_IP = 20;          //web出现异地登录提示,并且用户选择停止登录的情况
	int EM_LOGIN_RES_WRONG_PASSWORD_AND_ALLOWED_IP = 19;  //密码错误，并且此ip为受限制的ip,也就是要弹出验证码输入框
	int EM_LOGIN_RES_WRONG_PASSWORD_AND_RESTRICTED_IP = 21;  //密码输入超过5次，并且此ip为受限制的ip。（cgi实际不在返回此值）,也就是要弹出异地登录提示框
	int EM_LOGIN_RES_WRONG_PIM_PASSWORD = 1004;  //pim密码错误
	int EM_LOGIN_RES_NEED_PIM_PASSWORD = 1003;  //绑定pim帐号登录，但没填pim帐号或者pim密码
	int EM_LOGIN_RES_NOT_WHITELISTED = 1001;  //通讯录云备份：不在白名单（灰度）
	int EM_LOGIN_RES_SYNC_SERVER_LIMIT = 1002;  //通讯录云备份：已经达到最大同步数
	int EM_LOGIN_RES_WRONG_VERIFY_CODE = 209; //登陆图片验证码错误
	int EM_LOGIN_RES_NOT_ALLOWED = 208; //登陆不允许,手机登录指令权限没有开通（例如海外帐号开通了短彩信账号。权限设置上不支持手机登录virtual由ldap VID_TCOM_PHONELOGIN控制），捕捉此错误，ui提示：请升级为登录激活账号即可使用[登录手机qq]

	int EM_LOGIN_RES_SERVICE_BLOCK = 40;		//服务被封停(暂时不用)
	int EM_LOGIN_RES_SERVICE_MATURITY = 41;        // 服务下线(暂时不用)

	int EM_LOGIN_RES_SYSTEM_ERROR = 255;         // 登录异常错误
	int EM_LOGIN_RES_SYSTEM_MAINTENANCE = 254;         // 系统维护中
	int EM_LOGIN_RES_UNSUPPORTED = 42;        // 不支持该登录方式
    //网络环境是3g或wifi, 不是中国大陆
    int EM_LOGIN_RES_ERROR_WITH_WORDING = -102;

    //网络原因导致的失败
    int EM_LOGIN_RES_NETWORK_FAIL = -100;
    
    //未知原因导致的失败
    int EM_LOGIN_RES_OTHER_FAIL = -101;

}
