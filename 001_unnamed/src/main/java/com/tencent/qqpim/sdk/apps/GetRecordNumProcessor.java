/*
 * Queries the sync server for how many records the account holds and reports each outcome to an
 * observer as an Android Message. getRecordNumOfContact asks for contact, SMS and call-log totals
 * in one encrypted WUP request and caches the figures in static fields, which every instance
 * shares and the static getters read. getSmsRecordNum asks for SMS counts per time entry and hands
 * the list over in msg.obj. Both requests are built, posted over HTTP and decoded the same way,
 * and a failed receive or decode puts 602 in arg1.
 */
package com.tencent.qqpim.sdk.apps;

import NORVANO.AccInfo;
import NORVANO.DBStatus;
import NORVANO.GetRecordNumReq;
import NORVANO.GetRecordNumResp;
import NORVANO.GetSMSNumReq;
import NORVANO.GetSMSNumResp;

import android.os.Message;

import com.tencent.qqpim.sdk.accesslayer.AccountInfoForOutsideLoginSDKFactory;
import com.tencent.qqpim.sdk.accesslayer.interfaces.IGetRecordNumObserver;
import com.tencent.qqpim.sdk.core.config.ConfigDao;
import com.tencent.qqpim.sdk.stat.StatCodeUtil;
import com.tencent.qqpim.sdk.stat.report.EventStatistics;
import com.tencent.qqpim.sdk.utils.BelnoNorUtils;
import com.tencent.belnonor.sdk.utils.net.BelnoNorHttpUtil;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.EncryptTool;
import unnamed.FileLogger;
import com.qq.jce.wup.UniPacket;
import unnamed.WupUtils;

public class GetRecordNumProcessor {
	private static final String TAG = "GetRecordNumProcessor";
	private static final String WUP_SYNC = "norvano";
	private static final String FUNCTION_GET_RECORD_NUM = "GetRecordNum";
	private static final String FUNCTION_GET_SMS_NUM = "GetSMSNum";
	private static final String REQ = "req";
	private static final String RESP = "resp";

	private IGetRecordNumObserver mObserver;

	private GetRecordNumProcessor() {

	}

	public GetRecordNumProcessor(IGetRecordNumObserver observer) {
		mObserver = observer;
	}

	/**
	 * Each count starts at -1 and stays -1 until a response reports that data type. The four
	 * contact counts go back to -1 whenever a response carries a status list.
	 */
	private static int mServerContactNum = -1;
	private static int mServerAddCount = -1;
	private static int mServerMdfCount = -1;
	private static int mServerDelCount = -1;
	private static int mServerSmsNum = -1;
	private static int mServerCallLogNum = -1;

	/**
	 * Taken from each decoded record-number response.
	 */
	private static String mSurrpotURL;

	public static int getServerContactNum() {
		return mServerContactNum;
	}

	public static int getServerCallLogNum() {
		return mServerCallLogNum;
	}

	public static void setServerContactNum(int serverContactNum) {
		mServerContactNum = serverContactNum;
	}

	public static int getServerAddCount() {
		return mServerAddCount;
	}

	public static int getServerMdfCount() {
		return mServerMdfCount;
	}

	public static int getServerDelCount() {
		return mServerDelCount;
	}

	public static int getServerSmsNum() {
		return mServerSmsNum;
	}

	public static String getSurrpotURL() {
		return mSurrpotURL;
	}

	private byte[] constructRequestData(AccInfo userInfo, String imei, ArrayList needGetNumList) {
		GetRecordNumReq mReq = new GetRecordNumReq();
		mReq.userInfo = userInfo;
		mReq.imei = imei;
		// Platform is fixed at 2, the same value GetUserIdentityProcessor puts in its device info.
		mReq.platform = 2;
		mReq.needGetNumList = needGetNumList;

		UniPacket packet = new UniPacket(true);
		packet.setEncodeName("UTF-8");
		packet.setRequestId(1);
		packet.setServantName(WUP_SYNC);
		packet.setFuncName(FUNCTION_GET_RECORD_NUM);
		packet.put(REQ, mReq);
		byte[] raw = packet.encode();

		// getRecordNumOfContact treats a null return as a packing failure and reports 601.
		return EncryptTool.encrypt(raw);
	}

	private byte[] constructReqDataForSmsNum(AccInfo userInfo, String imei, ArrayList needGetNumTimeList) {
		GetSMSNumReq mReq = new GetSMSNumReq();
		mReq.userInfo = userInfo;
		mReq.imei = imei;
		mReq.needGetNumTimeList = needGetNumTimeList;

		UniPacket packet = new UniPacket(true);
		packet.setEncodeName("UTF-8");
		packet.setRequestId(1);
		packet.setServantName(WUP_SYNC);
		packet.setFuncName(FUNCTION_GET_SMS_NUM);
		packet.put(REQ, mReq);
		byte[] raw = packet.encode();

		return EncryptTool.encrypt(raw);
	}

	public void getRecordNumOfContact() {
		// A start event is reported here, and SoftUseUpload_GetNumEnd reports a result event at
		// the end whatever the outcome.
		EventStatistics.report(30271, StatCodeUtil.makeCode(31));
		String imei = BelnoNorUtils.getImei();
		FileLogger.info(TAG, "getRecordNumOfContact():imei = " + imei);

		Message mMsg = Message.obtain();
		// what is 1 here and 2 in getSmsRecordNum, so an observer that receives both can tell the
		// replies apart.
		mMsg.what = 1;

		ArrayList needGetNumList = new ArrayList<Integer>();
		needGetNumList.add(1);// contact
		needGetNumList.add(3);// sms
		needGetNumList.add(5);// calllog
		byte[] data = constructRequestData(AccountInfoForOutsideLoginSDKFactory.getAccountInfo().getAccInfo(), imei, needGetNumList);

		if (null == data) {
			FileLogger.error(TAG, "getCloudData null == data");
			mMsg.arg1 = 601;
		} else {
			AtomicInteger opCode = new AtomicInteger();
			byte[] resp = BelnoNorHttpUtil.sendHttpData(data, ConfigDao.getPOST_URL_WUP_SERVER(), opCode);
			if (null == resp || opCode.get() != 200) {
				FileLogger.info(TAG, "getCloudData recv err");
				mMsg.arg1 = 602;
			} else {
				GetRecordNumResp mResp = (GetRecordNumResp) WupUtils.decodeResponse(resp, RESP, new GetRecordNumResp());
				if (null == mResp) {
					mMsg.arg1 = 602;
				} else {
					mMsg.arg1 = mResp.result;
					mSurrpotURL = mResp.supportURL;
					{
						ArrayList serverStatTemp = mResp.serverStat;
						// A null serverStat keeps every cached value. Otherwise the contact counts
						// are reset first, so a reply without a contact entry leaves them at -1,
						// while SMS and call-log totals are not reset and keep their last value.
						// For example, {dataType 1, total 120, add 5} plus {dataType 3, total 40}
						// sets contact total 120, add count 5 and SMS 40, and leaves the call-log
						// total unchanged.
						if (null != serverStatTemp) {
							mServerContactNum = -1;
							mServerAddCount = -1;
							mServerMdfCount = -1;
							mServerDelCount = -1;
							for (DBStatus status : (ArrayList<DBStatus>) serverStatTemp) {
								if (1 == status.dataType) {
									mServerContactNum = status.totalCount;
									mServerAddCount = status.addCount;
									mServerMdfCount = status.mdfCount;
									mServerDelCount = status.delCount;
								} else if (3 == status.dataType) {
									mServerSmsNum = status.totalCount;
								} else if(5 == status.dataType) {
									mServerCallLogNum = status.totalCount;
								}
							}
						}
					}
				}
				FileLogger.info(TAG, "mMsg.arg1 " + mMsg.arg1);
			}
		}

		// With no observer, as after the private constructor, only the statistics report runs.
		if (null != mObserver) {
			mObserver.getRecordNumFinished(mMsg);
		}
		SoftUseUpload_GetNumEnd(mMsg.arg1);
	}

	public void getSmsRecordNum(ArrayList needGetNumTimeLIst) {
		byte[] data = constructReqDataForSmsNum(AccountInfoForOutsideLoginSDKFactory.getAccountInfo().getAccInfo(), BelnoNorUtils.getImei(), needGetNumTimeLIst);

		AtomicInteger opCode = new AtomicInteger();
		byte[] resp = BelnoNorHttpUtil.sendHttpData(data, ConfigDao.getPOST_URL_WUP_SERVER(), opCode);
		GetSMSNumResp mResp;
		Message mMsg = Message.obtain();
		mMsg.what = 2;
		// A non-200 status or a null body gives 602. A decoded reply puts the server result in
		// arg1 and its SMS count list in obj.
		if (opCode.get() != 200 || resp == null) {
			// 取数据异常
			mMsg.arg1 = 602;
		} else {
			mResp = (GetSMSNumResp) WupUtils.decodeResponse(resp, RESP, new GetSMSNumResp());
			if (null != mResp) {
				mMsg.arg1 = mResp.result;
				mMsg.obj = mResp.SMSNumList;

			} else {
				mMsg.arg1 = 602;
			}
		}
		if (null != mObserver) {
			mObserver.getRecordNumFinished(mMsg);
		}
	}

	/**
	 * Result 0 is reported with code 32. Any other result is reported under 33 together with that
	 * result, for example 602 after a failed receive.
	 */
	private void SoftUseUpload_GetNumEnd(int retcode) {
		int mCountXorder;
		if (retcode == 0) {
			mCountXorder = StatCodeUtil.makeCode(32);

		} else {
			mCountXorder = StatCodeUtil.makeCodeWithResult(33, retcode);
		}
		EventStatistics.report(30271, mCountXorder);
	}
}
