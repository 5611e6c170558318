/*
 * Holds the process-wide native library name, "Sync" by default, that other classes read in their
 * static initializers. A change only affects classes that load after it.
 */
package com.tencent.tccsync;

import android.content.Context;

import unnamed.NativeLibLoader;

public class SoTool {
	private static String soName = "Sync";

	public static String getLibName() {
		return soName;
	}

	public static void setLibName(String soName) {
		SoTool.soName = soName;
	}

	public boolean loadLibrary(String soName, Context context) {
		return NativeLibLoader.loadLibrary(soName, context);
	}
}
