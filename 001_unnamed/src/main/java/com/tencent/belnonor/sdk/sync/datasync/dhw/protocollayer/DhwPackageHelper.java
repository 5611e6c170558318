/*
 * Builds protocol objects for sync traffic: a device header filled from protocol settings, and an
 * encrypted package made from session data, typed by its device version. Two static helpers remap
 * numeric network and sync subtype codes into the values the protocol expects.
 */
package com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer;

import PRILADOR.DeviceDetail;
import PRILADOR.DeviceInfo;
import PRILADOR.SessionData;

import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.object.DhwPackage;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.object.DhwPackage.DhwPackageType;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.object.ProtocolSettingObj;

import unnamed.EncryptTool;
import unnamed.FileLogger;

public class DhwPackageHelper {
	public DeviceInfo getHeader(final ProtocolSettingObj obj) {
		DeviceInfo deviceInfo = new DeviceInfo();
		// A null settings object yields a DeviceInfo with no detail and default fields rather than
		// null.
		if (obj != null) {
			DeviceDetail detail = new DeviceDetail();
			detail.id = obj.getAccount();
			// Account types map to 1 for QQ, 2 for MOBILE, 3 for EMAIL and 4 for FACEBOOK; any
			// other type falls back to 1.
			if (obj.getAccountType() == ProtocolSettingObj.Account_Type.QQ.toInt()) {
				detail.type = 1;
			} else if (obj.getAccountType() == ProtocolSettingObj.Account_Type.EMAIL.toInt()) {
				detail.type = 3;
			} else if (obj.getAccountType() == ProtocolSettingObj.Account_Type.MOBILE.toInt()) {
				detail.type = 2;
			} else if (obj.getAccountType() == ProtocolSettingObj.Account_Type.FACEBOOK.toInt()) {
				detail.type = 4;
			} else {
				detail.type = 1;
			}
			deviceInfo.detail = detail;
			deviceInfo.lc = obj.getLc();
			deviceInfo.kind = obj.geteType();
			deviceInfo.imei = obj.getImei();
			deviceInfo.appType = obj.getcType();
		}
		return deviceInfo;
	}

	public DhwPackage package2DhwPackage(final SessionData p, final byte[] keyFrom3Des) {
		if (p == null) {
			FileLogger.info("DhwPackageHelper", "getCommandPackage() p = null");
			return null;
		} else {
			// The serialized session is encrypted with the given key; if encryption returns null,
			// no package is built and null is returned.
			byte[] bytes = EncryptTool.encryptBytes(p.toByteArray(), keyFrom3Des);
			if (bytes == null) {
				FileLogger.info("DhwPackageHelper", "getCommandPackage() bytes = null");
				return null;
			} else {
				DhwPackageType type = DhwPackage.DhwPackageType.TYPE_PACKAGE_DATA;
				// A device version of 0 marks a client command package, and any other version a
				// data package; the version itself is also stored in the package.
				if (p.device.ver == (byte) 0) {
					type = DhwPackage.DhwPackageType.TYPE_PACKAGE_COMMAND;//客户端发送的命令包
				}
				DhwPackage dp = new DhwPackage(p.device.ver, bytes, type);
				return dp;
			}
		}
	}

	/**
	 * Only 1 and 3 pass through unchanged; any other input, for example 0 or 5, becomes 2.
	 */
	public static int convertNetWorkType(final int networkType) {
		if (3 == networkType) {
			return 3;
		} else if (1 == networkType) {
			return 1;
		} else {
			return 2;
		}
	}

	/**
	 * Shifts 0, 1 and 2 up by one to 1, 2 and 3; any other value, such as -1 or 7, becomes 1.
	 */
	public static int convertSyncSubType(final int subSyncType) {
		if (subSyncType == 0) {
			return 1;
		} else if (subSyncType == 1) {
			return 2;
		} else if (subSyncType == 2) {
			return 3;
		} else {
			return 1;
		}
	}
}
