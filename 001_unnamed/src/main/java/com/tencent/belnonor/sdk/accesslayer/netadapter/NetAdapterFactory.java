package com.tencent.belnonor.sdk.accesslayer.netadapter;

import com.tencent.belnonor.sdk.accesslayer.netadapter.interfaces.INetAdapter;
import com.tencent.belnonor.sdk.defines.ClassDefiner;
import com.tencent.belnonor.sdk.defines.NetAdapterIndex;

import unnamed.ReflectUtil;

public class NetAdapterFactory {
	/**
	 * 创建并返回唯一的Net引擎适配器
	 * 
	 * @return
	 */
	public static final INetAdapter getNetAdapter() {
		// The class is looked up in ClassDefiner under E_CLASS_INDEX_DHWNETADAPTER and created by
		// reflection with no arguments.
		Object c = ReflectUtil.newInstance(ClassDefiner.getNetAdapterClassName(NetAdapterIndex.E_CLASS_INDEX_DHWNETADAPTER.toInt()), null, null);
		// A ClassCastException is thrown here if the registered class does not implement
		// INetAdapter.
		return (INetAdapter) c;
	}
}
