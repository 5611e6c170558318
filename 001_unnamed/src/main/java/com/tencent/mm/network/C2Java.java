/*
 * Static methods that forward network events, request packing and response unpacking to the
 * callback held by NetworkSender. The forwarding methods return a fixed fallback (0, false or -1)
 * when no callback is set, and log exceptions instead of rethrowing them. Connection-status and
 * statistics reports are posted to MMNativeNetJni.sHandler, so the long-link state update, the log
 * line and the stat reporting run on that handler's thread rather than the caller's. Many other
 * methods return constants: a noop interval, locale strings, paths, an empty account info, uin 0
 * and always-true login checks. getLongLinkIdentifyCheckBuffer fills a request buffer from the
 * callback's identify bytes, and onLongLinkIdentifyResp passes the response back through buf2Resp.
 */
package com.tencent.mm.network;

import android.os.Build;

import com.tencent.pb.common.network.NetworkUtil;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;

import unnamed.NetStatCollector;
import unnamed.NetworkSender;
import unnamed.NetworkUtil2;
import unnamed.StatReporter;

/**
 * Static entry points that mostly forward to NetworkSender's net callback. When no callback is
 * set, they return a fixed fallback value instead of failing.
 */
class C2Java {

	private static final String TAG = "C2Java";
	/**
	 * Built once when the class loads, so on SDK level 29 every call to getDeviceType returns
	 * "android-29".
	 */
	private static final String DEVICE_TYPE = "android-" + Build.VERSION.SDK_INT;

	/**
	 * Request and response command ids that getLongLinkIdentifyCheckBuffer writes into
	 * outIntConfig[0] and outIntConfig[1].
	 */
	private static int NEWSYNCCHECK_CMDID_RESP = 1000001001;
	private static int NEWSYNCCHECK_CMDID_REQ = 1001;

	/**
	 * Return codes of getLongLinkIdentifyCheckBuffer: 0 when reqBuf holds bytes to send now, 1
	 * when it holds none.
	 */
	private static int ECHECK_NOW = 0;
	private static int ECHECK_NEXT = 1;

    /**
     * Renders the full stack trace into a string so it can be passed to Log.w as a message.
     */
    private static String exception2String(Exception ex) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        ex.printStackTrace(pw);
        return sw.toString();
    }
	
	/**
	 * 请求网络结束的回调。
	 * @param cmdId
	 * @param errCode
	 * @param errMsg
	 * @param taskId
	 * @param respBuffer
	 * @return 返回0
	 */
	public static int onGYNetEnd(int cmdId, int errCode, String errMsg,
			int taskId, byte[] respBuffer) {
        // 0 is returned on every path, so a caller cannot tell whether the callback existed, ran
        // or threw.
        if (NetworkSender.getNetCallback() == null) {
            return 0;
        }
        try {
            NetworkSender.getNetCallback().onNetEnd(cmdId, errCode, errMsg,
                    taskId, respBuffer);
        } catch (Exception e) {
            Log.w(TAG, exception2String(e));
            e.printStackTrace();
        }
        
        return 0;
    }

	
    /**
     * Arguments go to the callback unchanged; with no callback the notification is dropped.
     */
    public static void onNotify(int arg0, int arg1, byte[] arg2) {
        if (NetworkSender.getNetCallback() == null) {
            return;
        }
        try {
            NetworkSender.getNetCallback().onNotify(arg0, arg1, arg2);
        } catch (Exception e) {
            Log.w(TAG, exception2String(e));
            e.printStackTrace();
        }
    }
	
	
	/**
	 * 请求网络 到buf中
	 * @param cmdId
	 * @param out
	 * @return
	 */
	public static boolean req2Buf(int cmdId, ByteArrayOutputStream out) {
        // false when there is no callback or it throws; otherwise the callback's own result is
        // returned.
        if (NetworkSender.getNetCallback() == null) {
            return false;
        }
        try {
            return NetworkSender.getNetCallback().req2Buf(cmdId, out);

        } catch (Exception e) {
            Log.w(TAG, exception2String(e));
            e.printStackTrace();
        }
        return false;
    }
	
	/**
	 * 解包 buf到resp
	 * @param cmdId
	 * @param inBuffer
	 * @param out
	 * @return
	 */
	public static int buf2Resp(int cmdId, byte[] inBuffer, ByteArrayOutputStream out) {
        // -1 for a missing callback or an exception, the same value onLongLinkIdentifyResp treats
        // as failure.
        if (NetworkSender.getNetCallback() == null) {
            return -1;
        }
        try {
            return NetworkSender.getNetCallback().buf2Resp(cmdId, inBuffer, out);
        } catch (Exception e) {
            Log.w(TAG, exception2String(e));
            e.printStackTrace();
        }
        return -1;
    }
	
	
	/**
	 * 获取客户端版本
	 * @return
	 */
	public static int getClientVersion() {
		String clientVersion = "4.0.0.1";
		String[] items = clientVersion.split("\\.");
		int first = 0;
		int second = 0;
		int third = 0;
		// Up to three dotted parts are read; missing parts stay 0.
		if (items.length >= 3) {
			first = Integer.parseInt(items[0]);
			second = Integer.parseInt(items[1]);
			third = Integer.parseInt(items[2]);
		} else if (items.length == 2) {
			first = Integer.parseInt(items[0]);
			second = Integer.parseInt(items[1]);
		} else if (items.length == 1) {
			first = Integer.parseInt(items[0]);
		}
		// The major number is shifted by 5 before packing: 4 becomes 9.
		first += 5;
		Log.d( "crash","callback getClientVersion  5  " + first + "  " + second +  " " + third + "  "+ PhoneBookUtils.getVersionCode());
		// Packs the fields into one int: 0x5 in bits 28-31, first in bits 24-27, second in 16-23,
		// third in 12-15, and the low 12 bits of the version code. With versionCode 300 (0x12C):
		// 0x50000000 | 0x09000000 | 0x12C = 0x5900012C. Masks wrap larger values, so a first of 16
		// packs as 0.
		return (0x50000000 & 0xFFFFFFFF) | ((first & 0xF) << 24) | (second & 0xFF) << 16 | ((third & 0xF) << 12)
				| (PhoneBookUtils.getVersionCode() & 0xFFF);
	}
	
	
	
	
	
	
	
	
	

	/**
	 * 上报当前网络状态
	 * @param status
	 */
	public static void reportNetConnectInfo(final int status) {
		// 5 表示连接成功
		Log.v(TAG, "[reportNetConnectInfo]", status);
		// Posted to the handler, so the state change happens later on the handler's thread. Status
		// 5 maps to CONNECTED and every other value maps to NOT_CONNECTED.
		MMNativeNetJni.sHandler.post(new Runnable() {
			@Override
			public void run() {
				NetworkUtil.LogicLongLinkState state = NetworkUtil.LogicLongLinkState.NOT_CONNECTED;
				if (status == 5) {
					state = NetworkUtil.LogicLongLinkState.CONNECTED;
				}
				// The setter only runs when the mapped state differs from the current one.
				if (state != NetworkUtil.getLongLinkState()) {
					NetworkUtil.setLongLinkState(state);
				}
			}
		});

	}

	/**
	 * 长链接状态
	 * 
	 * @param status see {@link #reportNetConnectInfo(int) }
	 */
	public static void longLinkConnectInfo(final int status) {
		// Uses the same mapping as reportNetConnectInfo: only status 5 counts as connected.
		Log.v(TAG, "[reportLonglinkConnectInfo] ", status);
		MMNativeNetJni.sHandler.post(new Runnable() {
			@Override
			public void run() {
				NetworkUtil.LogicLongLinkState state = NetworkUtil.LogicLongLinkState.NOT_CONNECTED;
				if (status == 5) {
					state = NetworkUtil.LogicLongLinkState.CONNECTED;
				}
				if (state != NetworkUtil.getLongLinkState()) {
					NetworkUtil.setLongLinkState(state);
				}
			}
		});
	}
	
	
	/**
	 * 获取当前登陆账户信息
	 * @return
	 */
    public static MMNativeNetComm.AccountInfo getAccountInfo() {
        // Returns a new default AccountInfo on each call; no account data is filled in.
        return new MMNativeNetComm.AccountInfo();
    }
	
	
	
    /**
     * The methods here do nothing, and isLogoned always reports true.
     */
    public static void sessionTimeOut() {}
	public static void onOOBNotify(final long arg0, final long arg1) { }
	public static void onOOBNotify(final String thiz) {}
	public static void onRequestDoSync() { }
	public static void onRequestDoSyncCheck() { }
	public static void reportFlowData(final int wifiSend, final int wifiRecv, final int moSend, final int moRecv) {}
	public static boolean isLogoned() {return true;}
    
    
    /**
     * Both timing methods return the same constant 270000, whatever the current state.
     */
    public static long getNextNoopTime() {
        return 270000;
    }
    public static long getNoopInterval() {
        return 270000;
    }
	
	
	public static void reportCrashStatistics(String crashType, String crashMd5) {
		Log.w(TAG, "[reportCrashStatistics] type:" + crashMd5 + "|raw:" + crashType); 
	}

	public static void reportMsgAndKillProcess(String msg) {
	}
	
	/**
	 * Runs on the handler thread: it builds one pipe-separated line of 18 fields, logs it at warn
	 * or verbose level, then dispatches by action id. The whole body is inside a try, so an
	 * exception from any reporter is printed and dropped.
	 */
	public static void reportStat(final MMNativeNetComm.ReportInfo reportInfo) {
		MMNativeNetJni.sHandler.post(new Runnable() {
			@Override
			public void run() {
				try {
					StringBuilder buffer = new StringBuilder();
					buffer.append("[reportStat] ");
					buffer.append(reportInfo.actionId);
					buffer.append("|");
					buffer.append(reportInfo.rtType);
					buffer.append("|");
					buffer.append(reportInfo.beginTime);
					buffer.append("|");
					buffer.append(reportInfo.endTime);
					buffer.append("|");
					buffer.append(reportInfo.clientIp);
					buffer.append("|");
					buffer.append(reportInfo.ip);
					buffer.append("|");
					buffer.append(reportInfo.port);
					buffer.append("|");
					buffer.append(reportInfo.isSocket);
					buffer.append("|");
					buffer.append(reportInfo.netType);
					buffer.append("|");
					buffer.append(reportInfo.ipType);
					buffer.append("|");
					buffer.append(reportInfo.sendSize);
					buffer.append("|");
					buffer.append(reportInfo.recvSize);
					buffer.append("|");
					buffer.append(reportInfo.errType);
					buffer.append("|");
					buffer.append(reportInfo.errCode);
					buffer.append("|");
					buffer.append(reportInfo.retryCount);
					buffer.append("|");
					buffer.append(reportInfo.netSignal);
					buffer.append("|");
					buffer.append(reportInfo.expand1);
					buffer.append("|");
					buffer.append(reportInfo.expand2);
					// The long id is narrowed to int so it can be matched against the MM_STAT_
					// constants.
					int actionId = (int) reportInfo.actionId;
					boolean w = false;
					// Warn level for connect actions (6 and 4) with a nonzero errCode, and always
					// for disconnect (5) and unreachable (2); everything else is verbose.
					switch (actionId) {
					case MM_STAT_LONGLINK_FUNC_CONNECT: {
						if (reportInfo.errCode != 0) {
							w = true;
						}
						break;
					}
					case MM_STAT_LONGLINK_CONNECT: {
						if (reportInfo.errCode != 0) {
							w = true;
						}
						break;
					}
					case MM_STAT_LONGLINK_DISCONNECT: {
						w = true;
						break;
					}
					case MM_STAT_NETWORK_UNREACHABLE: {
						w = true;
						break;
					}
					default: {
						break;
					}
					}
					if(w) {
						Log.w(TAG, buffer.toString());
					} else {
						Log.v(TAG, buffer.toString());
					}
					
					if (actionId == MM_STAT_CGI_INFO) {
						if (reportInfo.errType == 7 && reportInfo.errCode == -10000) {
							int netType = NetworkUtil2.getNetType(PhoneBookUtils.APPLICATION_CONTEXT);
							StatReporter.report(402, 3, String.format("%s,%d,%d,%d,%d", reportInfo.ip, reportInfo.port, reportInfo.ipType, netType, (reportInfo.isSocket ? 1 : 0)));
						}
					} else if (actionId == MM_STAT_LONGLINK_FUNC_CONNECT) {
						// Connection results go to NetStatCollector only when getNetType is
						// nonzero. Success means errCode == 0, and the duration is endTime -
						// beginTime.
						int netType = NetworkUtil2.getNetType(PhoneBookUtils.APPLICATION_CONTEXT);
						if (netType != 0) {
							NetStatCollector.getInstance().reportNetStat(reportInfo.ip, reportInfo.port, reportInfo.ipType, reportInfo.netType, reportInfo.isSocket, reportInfo.errCode ==0, reportInfo.endTime - reportInfo.beginTime);
						}
					} else if (actionId == MM_STAT_DNS) {
						// DNS reports 2162 as "duration,netType,errCode". For example, begin 1000,
						// end 1250, netType 1 and errCode 0 give "250,1,0".
						if(NetworkUtil2.getNetType(PhoneBookUtils.APPLICATION_CONTEXT) != 0) {
							StatReporter.report(2162, 3, (reportInfo.endTime - reportInfo.beginTime) + "," + NetworkUtil2.getNetType(PhoneBookUtils.APPLICATION_CONTEXT) + "," + reportInfo.errCode);
						}
					} else if (actionId == MM_STAT_LONGLINK_DISCONNECT) {
						NetworkSender.reportLongLinkError(reportInfo.ip, reportInfo.port, reportInfo.netType, reportInfo.errCode);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Action ids. Of these, the reportStat methods only examine 1, 2, 4, 5, 6 and 8.
	 */
	public static final int MM_STAT_CGI_INFO = 1;
	public static final int MM_STAT_NETWORK_UNREACHABLE = 2;
	public static final int MM_STAT_LONGLINK_BUILD = 3;
	public static final int MM_STAT_LONGLINK_CONNECT = 4;
	public static final int MM_STAT_LONGLINK_DISCONNECT = 5;
	public static final int MM_STAT_LONGLINK_FUNC_CONNECT = 6;
	public static final int MM_STAT_CGI_NETWORK_COST = 7;
	public static final int MM_STAT_DNS = 8;
	public static final int MM_Stat_Noop_Send = 9;
	public static final int MM_Stat_Network_Changed = 10;
	public static final int MM_Stat_Local_GetHostByName = 11;
	/**
	 * Returns 0 for every input.
	 */
	private static int getJavaActionId(long actionId) {
		return 0;
	}
	
	
	
	public static void logPing(String message) {
		Log.d("logPing", message);
	}
	
	
	
	/**
	 * Same log line and warn rule as the ReportInfo overload, but only a disconnect leads to
	 * further action.
	 */
	public static void reportStat(final long actionId, final long rtType, final long beginTime, final long endTime, final String clientIp,
			final String ip, final int port, final boolean isSocket, final int netType, final int ipType, final long sendSize,
			final long recvSize, final int errType, final int errCode, final int retryCount, final long netSignal, final long expand1, 
			final long expand2) {
		
		MMNativeNetJni.sHandler.post(new Runnable() {
			@Override
			public void run() {
				StringBuilder buffer = new StringBuilder();
				buffer.append("[reportStat] ");
				buffer.append(actionId);
				buffer.append("|");
				buffer.append(rtType);
				buffer.append("|");
				buffer.append(beginTime);
				buffer.append("|");
				buffer.append(endTime);
				buffer.append("|");
				buffer.append(clientIp);
				buffer.append("|");
				buffer.append(ip);
				buffer.append("|");
				buffer.append(port);
				buffer.append("|");
				buffer.append(isSocket);
				buffer.append("|");
				buffer.append(netType);
				buffer.append("|");
				buffer.append(ipType);
				buffer.append("|");
				buffer.append(sendSize);
				buffer.append("|");
				buffer.append(recvSize);
				buffer.append("|");
				buffer.append(errType);
				buffer.append("|");
				buffer.append(errCode);
				buffer.append("|");
				buffer.append(retryCount);
				buffer.append("|");
				buffer.append(netSignal);
				buffer.append("|");
				buffer.append(expand1);
				buffer.append("|");
				buffer.append(expand2);
				int actionId1 = (int) actionId;
				boolean w = false;
				switch (actionId1) {
				case MM_STAT_LONGLINK_FUNC_CONNECT: {
					if (errCode == 0) {
					} else {
						w = true;
					}
					break;
				}
				case MM_STAT_LONGLINK_CONNECT: {
					if (errCode != 0) {
						w = true;
					}
					break;
				}
				case MM_STAT_LONGLINK_DISCONNECT: {
					w = true;
					break;
				}
				// This case falls into default, which only breaks, so w stays true as in the cases
				// above.
				case MM_STAT_NETWORK_UNREACHABLE: {
					w = true;
				}
				default: {
					break;
				}
				}
				
				
				if (w) {
					Log.w(TAG, buffer.toString());
				} else {
					Log.v(TAG, buffer.toString());
				}
				
				if (actionId1 == MM_STAT_LONGLINK_DISCONNECT) {
					NetworkSender.reportLongLinkError(ip, port, netType, errCode);
				}
			}
		});
	}

	/**
	 * 通行证登陆态验证
	 */
	public static boolean makeSureAuth() {
		// The auth check always passes.
		return true;
	}

	/**
	 * 获取当前登陆用户的 uin
	 */
	public static int getUin() {
		// Always returns uin 0.
		int uin = 0;
		return uin;
	}
	
	/**
	 * 获取用户名
	 * @return
	 */
	public static String getUserName() {
		// Always returns null.
		String username = null;
		return username;
	}
	
	/**
	 * @hide
	 * @param reqBuf
	 * @param outBuf
	 * @return
	 */
	public static int getSyncCheckInfo(ByteArrayOutputStream reqBuf, ByteArrayOutputStream outBuf) {
		// Returns 0 without writing to either buffer.
		return 0;
	}

	public static String getCrashFilePath(int what) {
		// The same path is returned for every value of what.
		return "/sdcard/tencent/test.txt";
	}
	
	/** @hide */
	public static String getKVCommPath() {
		// The relative path ends with a slash.
		return "kvcomm/";
	}
	
	/** @hide  */
	public static String getWatchDogPath() {
		return "watchdog/";
	}
	
	/** @hide */
	public static String getUplodLogExtrasInfo() {
		return null;
	}

	/** @hide */
	public static String getDeviceInfo() {
		return "";
	}
	/** @hide */
	public static String getDeviceType() {
		return DEVICE_TYPE;
	}
	/** @hide */
	public static String getCurLanguage() {
		return "zh_CN";
	}
	/** @hide */
	public static String getUserIDCLocale() {
		return "CN";
	}

	/**
	 * 构造长链接认证包。
	 * 
	 * @param reqBuf   write 认证包 到这里
	 * @param respBuf 未使用
	 * @param outIntConfig
	 *            outIntConfig[0] 要使用的发包cmdID.
	 *            <li> outIntConfig[1] 发出包需要相应的cmdID
	 * @return
	 *            <li> reqBuf 有数据时 ECHECK_NOW = 0
	 *            <li> 否则 ECHECK_NEXT = 1
	 */
	public static int getLongLinkIdentifyCheckBuffer(ByteArrayOutputStream reqBuf,
			ByteArrayOutputStream respBuf, int[] outIntConfig) {
		// outIntConfig must have at least two slots, and the caller reads the chosen command ids
		// back from it.
		outIntConfig[0] = NEWSYNCCHECK_CMDID_REQ;
		outIntConfig[1] = NEWSYNCCHECK_CMDID_RESP;
		
		// Requires NetworkSender's callback to be set. A null identify buffer leaves reqBuf as it
		// was.
		byte[] buf = NetworkSender.getNetCallback().getIdentifyReqBuf();
		if (buf != null) {
			try {
				reqBuf.write(buf);
			} catch (Exception e) {
				Log.w(TAG, "identifyReqBuf.write", e.getMessage());
				// A failed write reports that there is nothing to send now.
				return ECHECK_NEXT;
			}
		}
		// The decision uses the buffer's total size, so bytes already in reqBuf also give
		// ECHECK_NOW. With a null identify buffer and an empty reqBuf the result is ECHECK_NEXT.
		if (reqBuf.size() > 0) {
			return ECHECK_NOW;
		}
		return ECHECK_NEXT;
	}

	/**
	 * reqBuf is ignored. With no callback set, buf2Resp returns -1, so this returns false.
	 */
	public static boolean onLongLinkIdentifyResp(final byte[] reqBuf, final byte[] respBuf) {
		Log.w(TAG, "onLongLinkIdentifyResp");
		// Forwards the response bytes with cmdId -1000 and a null output stream. Returns false
		// when buf2Resp reports failure (-1).
		return buf2Resp(-1000, respBuf, null) != -1;
	}

}
