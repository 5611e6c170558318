/*
 * Wraps one login model, chosen by the login type, and sends login calls, results and error
 * reports through it. The constructor maps the type to a LoginModelIndex, gets a class name from
 * ClassNames, and builds the model by reflection with a single Context argument; any type other
 * than 1, 2, 4, 6 or 8 leaves loginModel null. loginQQ and loginQuick hand their results to
 * listener adapters that are given this manager. handleLoginSuccess stores the static userSigInfo
 * and copies the nickname and portrait into AccountInfo. Many methods cast loginModel to
 * QQLoginModel or QQLoginModelNewBase, so they need a model of that kind.
 */
package com.tencent.qqpim.sdk.apps.account;

import android.content.Context;
import android.content.Intent;

import com.tencent.belnonor.sdk.accesslayer.interfaces.ILoginMgr;
import com.tencent.qqpim.sdk.apps.account.qq.LoginActionListener;
import com.tencent.qqpim.sdk.apps.account.qq.OnLoginListener;
import com.tencent.qqpim.sdk.apps.account.qq.QQLoginModel;
import com.tencent.qqpim.sdk.apps.account.qq.QQLoginModelNewBase;
import com.tencent.belnonor.sdk.defines.ClassNames;
import com.tencent.belnonor.sdk.defines.LoginModelIndex;
import com.tencent.belnonor.sdk.interfaces.ILoginModel;
import unnamed.ReflectUtil;

import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.sharemem.WloginSimpleInfo;

import unnamed.FileLogger;

/**
 * 登录管理；
 * 
 */

public class LoginMgr implements ILoginMgr {
	// 登录类型
	final int loginType;
	// 登录模型
	ILoginModel loginModel = null;
	// 登录回调
	private OnLoginListener loginListener;
	// USER SIGN INFO
	public static WUserSigInfo userSigInfo;
	
	/**
	 * 该类化将登录细节封装起来
	 * 
	 * @param context 
	 * @param loginTypeIn
	 * <li>1 -- QQ
	 * <li>2 -- 手机
	 * <li>4 -- 第三方
	 * <li>6 -- Vkey
	 * <li>8 -- QQ（Vkey）
	 */
	public LoginMgr(Context context, int loginTypeIn) {
		// loginType is also passed to AccountErrorReporter in every report this class makes.
		loginType = loginTypeIn;
		
		String className = null;
		switch (loginType) {
		case 1:
			LoginModelIndex modelIndexQQ = LoginModelIndex.E_CLASS_INDEX_QQLoginModel;
			className = ClassNames.getLoginClassName2(modelIndexQQ.toInt());
			break;
		case 8:
			LoginModelIndex modelIndexQQ2 = LoginModelIndex.E_CLASS_INDEX_QQLoginModelVkey;
			className = ClassNames.getLoginClassName2(modelIndexQQ2.toInt());
			break;
		case 4:
			LoginModelIndex modelIndexTP = LoginModelIndex.E_CLASS_INDEX_ThirdPartyLoginModel;
			className = ClassNames.getLoginClassName2(modelIndexTP.toInt());
			break;
		case 2:
			LoginModelIndex modelIndexMT = LoginModelIndex.E_CLASS_INDEX_MobileLoginModel;
			className = ClassNames.getLoginClassName2(modelIndexMT.toInt());
			break;
		case 6:
			LoginModelIndex modelIndexVKey = LoginModelIndex.E_CLASS_INDEX_VkeyLoginModel;
			className = ClassNames.getLoginClassName2(modelIndexVKey.toInt());
			break;
		default:
			break;
		}
		
		// ReflectUtil.newInstance receives the argument types and values in matching order. For an
		// unknown type no model is built: the methods that check for null return -101, null or "",
		// and stop does nothing.
		if (className != null) {
			Class<?>[] cls = {Context.class};
			Object[] obj = {context};
			Object tmpObj = ReflectUtil.newInstance(className, obj, cls);
			loginModel = (ILoginModel)tmpObj;
		}
	}
	
	/**
	 * Reports result 0 first, then replaces the static userSigInfo, which is shared by every
	 * LoginMgr instance. It is called from getLoginKeyByA2 and is package-private and final.
	 */
	final void handleLoginSuccess(OnLoginListener mologinListener, String account, WUserSigInfo userSigInfoIn) {
		// 登录成功；
		AccountErrorReporter.reportLoginResult(loginType, 0);
	
		// 设置用户基本数据
		userSigInfo = userSigInfoIn;
		
		// GetBasicUserInfo fills mInfo for the account, which requires loginModel to be a
		// QQLoginModel. new String(byte[]) decodes the nickname and image URL with the platform's
		// default charset.
		WloginSimpleInfo mInfo = new WloginSimpleInfo();
		((QQLoginModel)loginModel).GetBasicUserInfo(account, mInfo);
		
		// nick name
		AccountInfo.getInstance().setNickName(new String(mInfo._nick));
		// headpic
		AccountInfo.getInstance().setPortraitUrl(new String(mInfo._img_url));
		
		// 回调提醒界面
		mologinListener.onLoginSuccess();
	}
	
	/**
	 * 外部调用该函数获取loginKey
	 * @return 返回LoginKey
	 */
	@Override
	public String getLoginKey() {		
		// Returns null when the constructor built no model.
		if (loginModel == null) {
			return null;
		}
		
		return loginModel.getLoginKey();
	}
	
	/**
	 * 通过a2密钥获取vkey
	 * @param userName 用户号码
	 * @param a2 a2密钥数据
	 * @param encryptPwd 数据解密密钥
	 * @return 返回码
	 */
	@Override
	public int getLoginKeyByA2(String userName, byte[] a2, byte[] encryptPwd) {
		// Both 0 and 1003 count as success here. On success the current static userSigInfo is
		// passed on unchanged. Both branches use the listener saved by the last loginQQ call, so
		// loginQQ must have run before this.
		int ret = ((QQLoginModel)loginModel).getLoginKeyByA2(userName, a2, encryptPwd);
		if (ret == 0 || ret == 1003) {
			handleLoginSuccess(loginListener, userName, userSigInfo);
		} else {
			loginListener.onParameterError(ret);
		}
		
		return ret;
	}
	
	
	@Override
	public String getVCodeBitmapUrl() {
		// instanceof is false for null, so a missing model returns null here.
		if (loginModel instanceof QQLoginModelNewBase) {
			return ((QQLoginModelNewBase) loginModel).getPicUrl();
		}
		return null;
	}

	@Override
	public String getServerExtMsg() {
		// Returns an empty string, not null, when the model is missing or is not a
		// QQLoginModelNewBase.
		if (loginModel != null && loginModel instanceof QQLoginModelNewBase) {
			return ((QQLoginModelNewBase)loginModel).getExtMsg();
		}
		
		return "";
	}
	
	
	/**
	 * 使用对应用户完成（同步）登录
	 * @param userName 用户号码
	 * @param pwd 用户密码
	 */
	@Override
	public int loginMobile(String userName, String pwd) {
		// The account type is reported before the arguments are checked, so rejected calls are
		// also counted. For a missing model or a null argument, -101 is both reported and
		// returned.
		AccountErrorReporter.reportAccountType(loginType);
		
	    if (loginModel == null || userName == null || pwd == null) {
	    	FileLogger.error("LoginMgr", "login():null == mLoginModel");
			AccountErrorReporter.reportLoginResult(loginType, -101);
	    	return -101;
		}
	    
		// Blocks until the model returns. Its return code is reported and then returned unchanged.
		int retCode = loginModel.login(userName, pwd);
		AccountErrorReporter.reportLoginResult(loginType, retCode);
		
		return retCode;
	}

	/*
	 * (non-Javadoc)
	 * @see com.tencent.qqpim.sdk.accesslayer.interfaces.ILoginMgr#loginQQ(java.lang.String, java.lang.String, com.tencent.qqpim.sdk.apps.account.qq.OnLoginListener)
	 */
	@Override
	public void loginQQ(final String userName, String pwdIn, final OnLoginListener loginListenerIn) {
		AccountErrorReporter.reportAccountType(loginType);
		
		// Saved before the check so that getLoginKeyByA2 can reach the same listener later. On bad
		// input the listener receives -101 through onParameterError, because this method returns
		// nothing.
		loginListener = loginListenerIn;
		
	    if (loginModel == null || userName == null || pwdIn == null) {
	    	FileLogger.error("LoginMgr", "login():null == mLoginModel");
	    	loginListenerIn.onParameterError(-101);
	    	return;
	    }
	    
		// The adapter is given this manager along with the caller's listener, and the model
		// delivers its results to the adapter.
		LoginListenerAdapter myListener = new LoginListenerAdapter(this, loginListenerIn);
		QQLoginModel qqLoginModel = (QQLoginModel)loginModel;
		qqLoginModel.login(userName, pwdIn, myListener);
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.tencent.qqpim.sdk.accesslayer.interfaces.ILoginMgr#loginQuick(com.tencent.qqpim.sdk.apps.account.qq.LoginActionListener)
	 */
	@Override
	public void loginQuick(LoginActionListener loginActionListener) {
		AccountErrorReporter.reportAccountType(loginType);
		
		// There is no null check, so loginModel must be a QQLoginModel here. Results come back
		// through QuickLoginCallback.
		QQLoginModel qq = (QQLoginModel)loginModel;
		QuickLoginCallback callback = new QuickLoginCallback(this, loginActionListener);
		qq.login(callback);
	}
	
	
	/*
	 * (non-Javadoc)
	 * @see com.tencent.qqpim.sdk.accesslayer.interfaces.ILoginMgr#refreshCaptcha()
	 */
	@Override
	public boolean refreshCaptcha() {
		return ((QQLoginModel)loginModel).refreshCaptcha();
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.tencent.qqpim.sdk.accesslayer.interfaces.ILoginMgr#resolveQloginIntent(android.content.Intent)
	 */
	@Override
	public void resolveQloginIntent(Intent intent) {
		((QQLoginModel)loginModel).resolveQloginIntent(intent);
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.tencent.qqpim.sdk.accesslayer.interfaces.ILoginMgr#stop()
	 */
	@Override
	public void stop() {
		// Does nothing when no model was built.
		if (loginModel != null) {
			loginModel.stop();
		}
	}
	
	
	@Override
	public int verifyAccount(String userName, String account) {
		// Uses the same -101 guard as loginMobile, but makes no report to AccountErrorReporter.
		if (loginModel == null || userName == null || account == null) {
	    	FileLogger.error("LoginMgr", "login():null == mLoginModel");
			return -101;
		}
		
		return loginModel.verifyAccount(userName, account);
	}

	@Override
	public int verifyCode(String userName, String code) {
		if (loginModel == null || userName == null || code == null) {
	    	FileLogger.error("LoginMgr", "login():null == mLoginModel");
			return -101;
		}
		
	    // Passes the code to the model's inputVerifyCode and returns its result as it is.
	    QQLoginModel qqLoginModel = ((QQLoginModel)loginModel);	
		return qqLoginModel.inputVerifyCode(userName, code);
	}

	@Override
	public int verifyPimPwd(String userName, String pimPwd) {
		if (loginModel == null || userName == null || pimPwd == null) {
	    	FileLogger.error("LoginMgr", "login():null == mLoginModel");
			return -101;
		}
		
	    QQLoginModel qqLoginModel = ((QQLoginModel)loginModel);	
	    return qqLoginModel.inputPimPassword(userName, pimPwd);
	}
}
