/*
 * Authenticates the device and account with the sync server and records what the server says about
 * the login. getUserIdentity gathers device details and sends a GetUserIdentity packet and a
 * GetAccServerConfig packet joined into one HTTP body. It then splits the reply by request id: the
 * access-server list is saved, and the identity reply feeds DynamicKey and four state flags.
 * handleMsgReturn turns the server or transport result into the int returned to callers, and the
 * flags stay readable through the getters until the next call or reset on the one shared instance.
 */
package com.tencent.qqpim.sdk.apps;

import NORVANO.AccInfo;
import NORVANO.DevInf;
import NORVANO.GetAccServerConfigResp;
import NORVANO.GetUserIdentityReq;
import NORVANO.GetUserIdentityResp;
import NORVANO.IpAndPort;

import android.os.Message;
import android.text.TextUtils;

import com.tencent.qqpim.sdk.accesslayer.AccountInfoForOutsideLoginSDKFactory;
import com.tencent.qqpim.sdk.common.DynamicKey;
import com.tencent.qqpim.sdk.core.config.ConfigDao;
import com.tencent.belnonor.sdk.utils.NetworkUtil;
import com.tencent.qqpim.sdk.sync.datasync.dhw.AccServerConfig;
import com.tencent.qqpim.sdk.utils.BelnoNorUtils;
import com.tencent.belnonor.sdk.utils.net.BelnoNorHttpUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.FileLogger;
import unnamed.MachineInfoUtil;
import unnamed.StringUtil2;
import com.qq.jce.wup.UniPacket;
import unnamed.WupUtils;

public class GetUserIdentityProcessor {

	private static final String TAG = "GetUserIdentityProcessor";
	private static final String WUP_SYNC = "norvano";
	private static final String REQ = "req";
	private static final String RESP = "resp";
	private static final String FUNCTION_GET_USER_ID = "GetUserIdentity";

	/**
	 * Request ids tag the two packets in the combined request, so handleTwoRespReturnInt can match
	 * each reply packet to its type.
	 */
	private static final int REQID_GetUserIdentity = 20;
	private static final int REQID_GetAccServerConfig = 21;

	/**
	 * getUserIdentity clears these flags before sending; the identity handler and handleMsgReturn
	 * then set them from the reply.
	 */
	private boolean mHasPimPwd = false;
	private boolean mNeedCheckPim = false;
	private boolean mIsDeivceLimit = false;
	private boolean mIsLoginKeyVaild = false;

	private volatile static GetUserIdentityProcessor instance;

	private GetUserIdentityProcessor() {
	}

	private byte[] constructTwoRequestData(AccInfo userInfo, DevInf devInfo) {

		byte[] reqBuf1 = constructRequestData(userInfo, devInfo);
		if (reqBuf1 == null) {
			return null;
		}

		// The config request reuses the IMSI and network type already stored in devInfo.
		byte[] reqBuf2 = ServerConfigRequestEncoder.encodeServerConfigRequest(WUP_SYNC, REQID_GetAccServerConfig, devInfo.imsi, devInfo.nettype,
				userInfo);
		// constructRequestData returns its packet without calling EncryptTool, unlike the other
		// processors. The two buffers go through WupUtils.encryptConcat together, and that result
		// is what getUserIdentity sends.
		return WupUtils.encryptConcat(reqBuf1, reqBuf2);
	}

	private byte[] constructRequestData(AccInfo userInfo, DevInf devInfo) {
		GetUserIdentityReq mReq = new GetUserIdentityReq();
		mReq.userInfo = userInfo;
		mReq.devInfo = devInfo;
		mReq.version = 1;

		// If DynamicKey yields no r1, the whole request is abandoned; getUserIdentity maps the
		// null to 601, which handleMsgReturn turns into 7.
		String r1 = DynamicKey.generateR1UsingRSA();
		if (TextUtils.isEmpty(r1)) {
			return null;
		}
		mReq.r1 = r1;

		UniPacket packet = new UniPacket(true);
		packet.setEncodeName("UTF-8");
		packet.setRequestId(REQID_GetUserIdentity);
		packet.setServantName(WUP_SYNC);
		packet.setFuncName(FUNCTION_GET_USER_ID);
		packet.put(REQ, mReq);
		byte[] raw = packet.encode();

		return raw;
	}

	public static GetUserIdentityProcessor getSingleInstance() {
		if (instance == null) {
			synchronized (GetUserIdentityProcessor.class) {
				if (instance == null) {
					instance = new GetUserIdentityProcessor();
				}
			}
		}
		return instance;
	}

	/**
	 * Only a result of 0 replaces the saved server list. Entries with a null address or an empty
	 * ip are skipped before saveList.
	 */
	private void handleAccServerConfigResp(GetAccServerConfigResp resp) {
		if (resp == null) {
			return;
		}
		int ret = resp.result;
		FileLogger.info(TAG, "handleAccServerConfigResp ret:" + ret);
		if (ret == 0) {
			AccServerConfig accServerConfig = new AccServerConfig();
			ArrayList accList = resp.accServerList;
			for (IpAndPort addr : (ArrayList<IpAndPort>) accList) {
				if (addr != null && !TextUtils.isEmpty(addr.ip)) {
					accServerConfig.addSrv(addr.ip, addr.port);
				}
			}
			accServerConfig.saveList();
		}
	}

	/**
	 * A missing identity reply returns 8 directly, without handleMsgReturn, so no flag changes.
	 */
	private int handleIdentityRespReturnInt(GetUserIdentityResp mResp) {
		if (null == mResp) {
			FileLogger.error(TAG, "handleIdentityResp resp null");
			return 8;
		}

		// r2 and t3 go to DynamicKey before the result is checked. A success result that leaves T3
		// blank is downgraded to 602, so the caller gets 5.
		DynamicKey.decryptR2(mResp.r2);
		DynamicKey.decryptT3(mResp.t3);

		mHasPimPwd = mResp.hasPimPwd;
		mNeedCheckPim = mResp.needCheckPim;
		// Set true here and cleared again by handleMsgReturn for results 1 and 2.
		mIsLoginKeyVaild = true;
		Message msg = new Message();
		msg.what = mResp.result;

		if (msg.what == 0 && StringUtil2.isBlank(DynamicKey.getT3())) {
			msg.what = 602;
		}

		FileLogger.info(TAG, "getUserIdentity msg.what " + msg.what);
		return handleMsgReturn(msg.what);
	}

	/**
	 * Maps server results and the local 601/602 codes to caller values: 0 clears the device limit,
	 * marks the key valid and stays 0; 1 and 2 invalidate the key and become 2; 3 becomes 4; 4
	 * sets the device limit and becomes 1; 5 becomes 3; 601 becomes 7; 602 becomes 5. Any other
	 * value passes through unchanged.
	 */
	private final int handleMsgReturn(int msgWhat) {

		FileLogger.info(TAG, "handleMsgReturn() msg.what = " + msgWhat);

		switch (msgWhat) {
		case 0:
			mIsDeivceLimit = false;
			mIsLoginKeyVaild = true;
			return 0;

		case 1:
		case 2:
			mIsLoginKeyVaild = false;
			return 2;
		case 3:
			return 4;
		case 4:
			mIsDeivceLimit = true;
			return 1;
		case 5:
			return 3;
		case 601:
			return 7;// 数据打包异常
		case 602:
			return 5;// 接收到的数据异常
		default:
			return msgWhat;
		}
	}

	/**
	 * Null packets and unknown request ids are skipped. A config reply is handled as soon as it is
	 * met, and a failed decode becomes null, which handleAccServerConfigResp ignores. The last
	 * identity reply that decodes is handled after the loop. A null or empty list gives 8.
	 */
	private int handleTwoRespReturnInt(List packets) {

		if (packets != null && packets.size() > 0) {
			GetAccServerConfigResp accResp = null;
			GetUserIdentityResp idresp = null;
			for (Object o : packets) {
				UniPacket up = (UniPacket) o;
				if (up == null)
					continue;

				int requestId = up.getRequestId();
				if (REQID_GetUserIdentity == requestId) {
					try {
						idresp = up.getByClass(RESP, new GetUserIdentityResp());
					} catch (Exception e) {
						FileLogger.error(TAG, "getResp(), " + e.toString());
					}
				} else if (REQID_GetAccServerConfig == requestId) {
					try {
						accResp = up.getByClass(RESP, new GetAccServerConfigResp());
					} catch (Exception e) {
						accResp = null;
						FileLogger.error(TAG, "getResp(), " + e.toString());
					}
					handleAccServerConfigResp(accResp);
				}
			}

			return handleIdentityRespReturnInt(idresp);
		} else {
			FileLogger.error(TAG, "handleTwoResp(): packs empty");
			return 8;
		}

	}

	/**
	 * Returns 9, leaving the flags as they were, when no IMEI is available.
	 */
	public int getUserIdentity() {
		String imei = BelnoNorUtils.getImei();
		if (imei == null || imei.length() == 0) {
			return 9;
		}
		// Clearing the flags before the exchange means a failed build or receive leaves them all
		// false.
		mIsLoginKeyVaild = false;
		mHasPimPwd = false;
		mNeedCheckPim = false;
		mIsDeivceLimit = false;

		DevInf devInfo = new DevInf();
		devInfo.imei = imei;

		FileLogger.info(TAG, "getUserIdentity():imei = " + devInfo.imei);

		devInfo.imsi = MachineInfoUtil.getImsi();
		devInfo.manufactor = MachineInfoUtil.getManufacturer();
		devInfo.model = MachineInfoUtil.getModel();
		devInfo.system = MachineInfoUtil.getSdkString();
		devInfo.sdkVersion = 100;
		devInfo.nettype = NetworkUtil.getNetType();
		devInfo.product = 1;
		devInfo.platform = 2;

		byte[] data = constructTwoRequestData(AccountInfoForOutsideLoginSDKFactory.getAccountInfo().getAccInfo(), devInfo);

		if (null == data) {
			FileLogger.error(TAG, "getUserIdentity null == data");
			return handleMsgReturn(601);
		}

		AtomicInteger opCode = new AtomicInteger();
		byte[] resp = BelnoNorHttpUtil.sendHttpData(data, ConfigDao.getPOST_URL_WUP_SERVER(), opCode);
		if (null == resp || opCode.get() != 200) {
			FileLogger.info(TAG, "getUserIdentity recv err");
			return handleMsgReturn(602);
		}
		return handleTwoRespReturnInt(WupUtils.decodePackets(resp));
	}

	public boolean isNeedCheckPim() {
		return mNeedCheckPim;
	}

	public boolean isDeivceLimit() {
		return mIsDeivceLimit;
	}

	public boolean isLoginKeyVaild() {
		return mIsLoginKeyVaild;
	}

	public boolean isHasPimPwd() {
		return mHasPimPwd;
	}

	public void setDeviceLimit(boolean bool) {
		this.mIsDeivceLimit = bool;
	}

	public void setNeedCheckPim(boolean bool) {
		this.mNeedCheckPim = bool;
	}

	/**
	 * Clears the same four flags that getUserIdentity clears at its start, without contacting the
	 * server.
	 */
	public void reset() {
		this.mHasPimPwd = false;
		this.mNeedCheckPim = false;
		this.mIsDeivceLimit = false;
		this.mIsLoginKeyVaild = false;
	}

}
