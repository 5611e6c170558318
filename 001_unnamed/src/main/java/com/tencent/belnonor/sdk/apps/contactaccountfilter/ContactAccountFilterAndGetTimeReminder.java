/*
 * Reports the device's accounts to the server, fetches an account filter list and reminder
 * periods, and uses the stored list to decide whether a contact entity matches.
 * getContactAccountFilterSync gathers the accounts, and getConfig encodes and encrypts a
 * GetConfigReq, posts it, decodes the reply and, only on success, persists the values through
 * IConfigDao. isEntityNeedFilter and getFilterAccountAndName read that stored state back, so they
 * return nothing useful until a successful fetch has written the A_T_F and A_N_F values. The
 * network call runs on the calling thread.
 */
package com.tencent.belnonor.sdk.apps.contactaccountfilter;

import NORVANO.AccInfo;
import NORVANO.AccountConfigItem;
import NORVANO.AccountConfigList;
import NORVANO.AccountInfoItem;
import NORVANO.AccountInfoList;
import NORVANO.GetConfigReq;
import NORVANO.GetConfigResp;

import android.text.TextUtils;

import com.qq.jce.wup.UniPacket;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import unnamed.EncryptTool;
import com.tencent.common.base.util.DeviceInfo2;
import unnamed.FileLogger;
import unnamed.WupUtils;
import com.tencent.qqpim.sdk.accesslayer.AccountInfoForOutsideLoginSDKFactory;
import com.tencent.qqpim.sdk.core.comm.ContextHolder;
import com.tencent.qqpim.sdk.core.config.ConfigDao;
import com.tencent.belnonor.sdk.interfaces.IConfigDao;
import com.tencent.belnonor.sdk.interfaces.IEntity;
import com.tencent.belnonor.sdk.object.VCardLine;

import com.tencent.qqpim.sdk.utils.BelnoNorUtils;
import com.tencent.belnonor.sdk.utils.net.BelnoNorHttpUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

///
/// @目的：获取联系人云端不需要同步账号列表，以及获取各种时间提醒的天数
///
/// @流程
///     1. 从本地获取账号列表并利用数据构造请求
///     2. 向服务器发送数据，并从服务器获取数据
///     3. HTTP请求返回是否为200？
///     4. 返回包是否正确？查看configType和服务器返回码，是否有账号配置返回
///     5. 保存时间提醒周期和过滤账号信息
///     @注：getContactAccountFilterSync会同步访问服务器，请在子线程中调用
public class ContactAccountFilterAndGetTimeReminder {
	private static final String TAG = "ContactAccountFilterAndGetTimeReminder";
	private static final String WUP_SYNC = "norvano";
	private static final String FUNC_GET_CONFIG = "GetConfig";
	private static final String RESP = "resp";
	private static final String REQ = "req";
	private IConfigDao mDao = null;

	public ContactAccountFilterAndGetTimeReminder() {
		mDao = ConfigDao.getInstance();
	}

	public static boolean getContactAccountFilterSync() {
		return new ContactAccountFilterAndGetTimeReminder().getAccountFilter();
	}

	private boolean getAccountFilter() {
		ArrayList vListSoftIds = new ArrayList();
		// When account access is restricted, an empty list is still sent, so the configuration is
		// fetched anyway.
		if (!DeviceInfo2.isAccountAccessRestricted()) {
			AccountInfoCollector collector = new AccountInfoCollector(this);
			vListSoftIds = collector
					.getAccountInfoList(ContextHolder.appContext);
		}
		return getContactAccountFilter(vListSoftIds);
	}

	public boolean getContactAccountFilter(ArrayList vListAccountInfo) {
		AccInfo accInfo = AccountInfoForOutsideLoginSDKFactory
				.getAccountInfo().getAccInfo();
		return getConfig(accInfo, vListAccountInfo);
	}

	/**
	 * Returns true only when the HTTP status is 200, the response decodes, configType is 100,
	 * result is 0 and the account list is non-empty; any other outcome leaves stored values
	 * unchanged.
	 */
	private boolean getConfig(AccInfo userInfo, ArrayList vListAccountInfo) {
		boolean result = false;
		byte[] sendData = constructData(userInfo, vListAccountInfo);
		if (sendData == null) {
			return false;
		}

		AtomicInteger responseCode = new AtomicInteger();

		byte[] rspData = BelnoNorHttpUtil.sendHttpData(sendData,ConfigDao.getPOST_URL_WUP_SERVER(), responseCode);
		if (responseCode.get() == 200 && rspData != null) {
			GetConfigResp getAcgConfigResp = (GetConfigResp) WupUtils.decodeResponse(rspData, RESP,
					new GetConfigResp());
			if (getAcgConfigResp == null) {
				return false;
			}

			if (getAcgConfigResp.configType != 100) {
				return false;
			}

			if (getAcgConfigResp.result != 0) {
				return false;
			}

			JceInputStream jceInputStream = new JceInputStream(
					getAcgConfigResp.configInfo);
			AccountConfigList accountConfigList = new AccountConfigList();
			accountConfigList.readFrom(jceInputStream);
			if (accountConfigList.accountConfigList != null
					&& !accountConfigList.accountConfigList.isEmpty()) {
				saveTime(accountConfigList.timeReminderDays,
						accountConfigList.checkContMdfTimeReminderDays,
						accountConfigList.pushTimeReminderDays);
				saveAccountConfig(accountConfigList.accountConfigList);
				result = true;
			} else {
				result = false;
			}
		}
		return result;
	}

	/**
	 * The request asks with configType 1, while getConfig accepts only a response whose configType
	 * is 100.
	 */
	private byte[] constructData(AccInfo accInfo, ArrayList vListAccount) {
		GetConfigReq getConfigReq = new GetConfigReq();
		getConfigReq.configType = 1;
		getConfigReq.infoReport = constructAccountInfoListData(vListAccount);
		getConfigReq.userInfo = accInfo;
		UniPacket uniPacket = new UniPacket(true);
		uniPacket.setEncodeName("UTF-8");
		uniPacket.setRequestId(1);
		uniPacket.setServantName(WUP_SYNC);
		uniPacket.setFuncName(FUNC_GET_CONFIG);
		uniPacket.put(REQ, getConfigReq);
		return EncryptTool.encrypt(uniPacket.encode());
	}

	/**
	 * A null list gives a null infoReport; an empty list still encodes an AccountInfoList with no
	 * entries.
	 */
	private byte[] constructAccountInfoListData(ArrayList vList) {
		AccountInfoList accountInfoList = null;
		if (vList != null) {
			accountInfoList = new AccountInfoList();
			ArrayList<AccountInfoItem> list = new ArrayList<AccountInfoItem>();
			for (final Iterator it = vList.iterator(); it.hasNext();) {
				final AccountInfoItem ai = (AccountInfoItem) it.next();
				list.add(ai);
			}
			accountInfoList.accountList = list;
			JceOutputStream jceOutputStream = new JceOutputStream();
			accountInfoList.writeTo(jceOutputStream);
			return jceOutputStream.toByteArray();
		}
		return null;
	}
	
	/**
	 * Types and names go into two parallel ';'-joined strings, with a single space standing in for
	 * an empty value. The placeholder keeps positions aligned, since String.split drops trailing
	 * empty pieces: type "t" with an empty name gives "t;" and " ;", which split back to one item
	 * each.
	 */
	private void saveAccountConfig(ArrayList list) {
		StringBuilder at = new StringBuilder();
		StringBuilder an = new StringBuilder();
		for (int i = 0, listSize = list.size(); i < listSize; i++) {
			AccountConfigItem aci = (AccountConfigItem) list.get(i);
			if (TextUtils.isEmpty(aci.accountType)) {
				at.append(" ;");
			} else
				at.append(aci.accountType + ";");
			if (TextUtils.isEmpty(aci.accountName)) {
				an.append(" ;");
			} else
				an.append(aci.accountName + ";");
		}
		byte[] ajEncode = EncryptTool.encryptStringToBytes(at.toString(), EncryptTool.getKey());
		String bsEncode = BelnoNorUtils.getBase64Code(ajEncode);
		mDao.setStringValue("A_T_F", bsEncode);
		byte[] bjEncode = EncryptTool.encryptStringToBytes(an.toString(), EncryptTool.getKey());
		String cuEncode = BelnoNorUtils.getBase64Code(bjEncode);
		mDao.setStringValue("A_N_F", cuEncode);
	}

	/**
	 * Each period arrives in days and is stored in seconds, for example 7 days becomes 7 * 86400 =
	 * 604800; zero or negative values keep the previously stored setting.
	 */
	private void saveTime(int timeReminderDays,
			int checkContMdfTimeReminderDays, int pushTimeReminderDays) {
		FileLogger.i(TAG, "saveTime():timeReminderDays=" + timeReminderDays
				+ ", checkContMdfTimeReminderDays="
				+ checkContMdfTimeReminderDays + ", pushTimeReminderDays="
				+ pushTimeReminderDays);
		if (timeReminderDays > 0)
			mDao.setIntValue("C_S_N_I_I_S",
					timeReminderDays * 24 * 60 * 60);
		if (checkContMdfTimeReminderDays > 0)
			mDao.setIntValue(
					"C_N_C_C_I_I_S",
					checkContMdfTimeReminderDays * 24 * 60 * 60);
		if (pushTimeReminderDays > 0)
			mDao.setIntValue(
					"P_C_I_I_S",
					pushTimeReminderDays * 24 * 60 * 60);
	}

	/**
	 * Returns true for a null entity, for one with no lines, or when its account matches a stored
	 * entry; with no stored list, a non-null entity gives false.
	 */
	public static boolean isEntityNeedFilter(IEntity entity) {
		boolean result = false;
		String accountType = "";
		String accountName = "";

		List accountList = null;
		accountList = getFilterAccountAndName();

		int accInNum = 0;
		if (accountList != null)
			accInNum = accountList.size();

		if (entity == null)
			result = true;
		if (accInNum != 0) {
			if (entity != null) {
				if (entity.moveToFirst()) {
					// Field 0 of a line names the property and field 2 holds its value; when a
					// property repeats, the last line wins.
					for (; !entity.isAfterLast(); entity.moveToNext()) {
						VCardLine item = entity.getCurrentValue();
						if (item == null)
							continue;
						if (item.get(0).equals("ACCOUNTTYPE"))
							accountType = item.get(2);
						if (item.get(0).equals("ACCOUNTNAME"))
							accountName = item.get(2);
					}
					if (accountType != null && !accountType.equals("")
							|| accountName != null && !accountName.equals("")) {
						boolean out = true;
						for (Iterator it = accountList.iterator(); it.hasNext();) {
							String item = (String) it.next();
							String data[] = item.split(";");
							// Each entry comes from getFilterAccountAndName as "type;name", with "
							// " meaning unset, so a well-formed entry always splits into exactly
							// two parts.
							if (data == null || data.length != 2)
								continue;
							// Type set, name unset: matches on account type alone.
							if (!data[0].equals(" ") && data[1].equals(" ")) {
								if (!accountType.equals(data[0]))
									continue;
								out = false;
								break;
							}
							// Both set: only the account name is compared here.
							if (!data[0].equals(" ") && !data[1].equals(" ")) {
								if (!accountName.equals(data[1]))
									continue;
								out = false;
								break;
							}
							// Type unset: both values must equal the entry exactly.
							if (accountType.equals(data[0])
									&& accountName.equals(data[1])) {
								out = false;
								break;
							}
						}

						if (!out)
							result = true;
					}
				} else {
					result = true;
				}
			}
		}
		return result;
	}

	/**
	 * Decodes, decrypts and splits the two stored strings and pairs them by index into "type;name"
	 * entries, for example types "a;b;" and names " ;x;" give "a; " and "b;x". Returns null when
	 * nothing is stored, decryption yields null, or the counts differ.
	 */
	public static List getFilterAccountAndName() {
		List result = null;
		ArrayList accountList = new ArrayList();
		IConfigDao dao = ConfigDao.getInstance();
		String at = dao.getStringValue(
				"A_T_F", "");
		String an = dao.getStringValue("A_N_F",
				"");
		
		// Both values default to the empty string, so this detects that nothing has been saved
		// yet.
		if(at.equals("") && an.equals("")) return null;
		
		byte[] aj = BelnoNorUtils.getBytesFromBase64Str(at);
		String accountType = EncryptTool.decryptBytesToString(aj, EncryptTool.getKey());
		if (accountType == null)
			return null;
		byte[] bu = BelnoNorUtils.getBytesFromBase64Str(an);
		String accountName = EncryptTool.decryptBytesToString(bu, EncryptTool.getKey());
		if (accountName == null)
			return null;
		String atArray[] = accountType.split(";");
		String anArray[] = accountName.split(";");
		if (atArray == null || anArray == null)
			return null;
		if (atArray.length != anArray.length)
			return null;
		int n = atArray.length;
		if (n > 0) {
			for (int i = 0; i < n; i++) {
				String at_item = atArray[i];
				String an_item = anArray[i];
				String data = at_item + ";" + an_item;
				accountList.add(data);
			}

		}
		result = accountList;
		return result;
	}

}
