/*
 * Loads the native library named by SoTool.getLibName() and exposes native sync counting routines.
 * These return an int and write their counts into the AtomicInteger or list arguments.
 */
package com.tencent.tccsync;

import com.tencent.qqpim.sdk.utils.BelnoNorUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.NativeLibLoader;

public class TccRemoteSyncMapPreCount {
	static {
		NativeLibLoader.loadLibrary(SoTool.getLibName(),BelnoNorUtils.APPLICATION_CONTEXT);
	}

	public native int getAddAndDelQuickCount(String mapData, List inputData,
			AtomicInteger upCount, AtomicInteger downCount);

	public native int getSyncContactsDetailChangeList(
			ITccSyncDbAdapter adapter, String mapData,
			ArrayList firstList, ArrayList secondList,
			ArrayList thirdList);

	public native int getLocalChangeCount(ITccSyncDbAdapter adapter,
			String mapData, AtomicInteger firstCount,
			AtomicInteger secondCount, AtomicInteger thirdCount);
}
