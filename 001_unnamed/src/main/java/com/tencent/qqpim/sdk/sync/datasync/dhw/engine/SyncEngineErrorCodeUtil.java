/*
 * Builds and reads stage-tagged error codes: each convert2 method adds a stage offset in the
 * millions, and getSyncResultFromErrCode keeps only the remainder modulo 100000 before mapping it
 * to a result code. A base error therefore survives tagging: 22000 from a failed connect becomes
 * 2022000 through convert2SyncInitErrorCode and still maps to 3, as long as base codes stay below
 * 100000.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw.engine;

public class SyncEngineErrorCodeUtil {

	public static int getSyncResultFromErrCode(int errCode) {

		int baseCode = errCode % 100000;

		switch (baseCode) {
			case 0:
				return 0;
			case 14000:
				return 6;
			case 22000:
			case 21000:
			case 20000:
			case 12000:
				return 3;
			case 15000:
				return 2;
			case 16000:
				return 4;
			case 33003:
				return 2;
			default:
				return -1;
		}
	}

	public static int convert2SyncBeginErrorCode(int errCode) {
		return 1000000 + errCode;
	}

	public static int convert2SyncInitErrorCode(int errCode) {
		return 2000000 + errCode;
	}

	public static int convert2SendContactDataBaseErrorCode(int errCode) {
		return 4100000 + errCode;
	}

	public static int convert2ReceiveContactDataBaseErrorCode(int errCode) {
		return 4200000 + errCode;
	}

	public static int convert2SendContactOperateResultErrorCode(int errCode) {
		return 4300000 + errCode;
	}

	public static int convert2SendGroupDataBaseErrorCode(int errCode) {
		return 5100000 + errCode;
	}

	public static int convert2ReceiveGroupDataBaseErrorCode(int errCode) {
		return 5200000 + errCode;
	}

	public static int convert2SendGroupOperateResultErrorCode(int errCode) {
		return 5300000 + errCode;
	}

	public static int convert2SendPhotoDataBaseErrorCode(int errCode) {
		return 6100000 + errCode;
	}

	public static int convert2ReceivePhotoDataBaseErrorCode(int errCode) {
		return 6200000 + errCode;
	}

	public static int convert2SyncEndErrorCode(int errCode) {
		return 7000000 + errCode;
	}

	/**
	 * Both net-error checks return false for every code.
	 */
	public static boolean isSyncinitNetError(int errCode) {
		return false;
	}

	public static boolean isNetError(int errCode) {

		return false;

	}
}
