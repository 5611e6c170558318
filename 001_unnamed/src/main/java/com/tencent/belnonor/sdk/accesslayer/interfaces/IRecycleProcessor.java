package com.tencent.belnonor.sdk.accesslayer.interfaces;

import NORVANO.AccInfo;

import com.tencent.belnonor.sdk.accesslayer.def.PMessage;

import java.util.ArrayList;

/**
 * 实现各种回收站数据的处理
 *
 */
public interface IRecycleProcessor {
	/**
	 * 获取回收站条目
	 * @param ai	ai
	 * @param pInfo	pInfo
	 * @param opType opType
	 * @param count	count
	 * @return
	 */
	public PMessage getRecycle( AccInfo ai, String pInfo, short opType, int count );
	
	/**
	 * 获取回收站条目的相关数据
	 * @param ai	ai
	 * @return
	 */
	public PMessage getRecycle( AccInfo ai );

	/**
	 * 获取回收站条目的相关数据
	 * @param ai	ai
	 * @param dataType	dataType
	 * @return
	 */
	public PMessage getRecycle( AccInfo ai, short dataType );
	
	/**
	 * 在回收站条目上进行操作
	 * @param ai	ai 
	 * @param itemList	itemList
	 * @param pInfo	pInfo
	 * @param opType	opType
	 * @return
	 */
	public PMessage operateWebRecycle( AccInfo ai, ArrayList itemList, String pInfo, short opType );
	
	/**
	 * 在回收站条目上进行操作
	 * @param ai	ai
	 * @param itemList	itemList
	 * @param opType	opType
	 * @return
	 */
	public PMessage operateWebRecycle( AccInfo ai,  ArrayList itemList, short opType );

	/**
	 * 在两组回收站条目上分别进行操作
	 * @param ai	ai
	 * @param itemList	itemList
	 * @param opType	opType
	 * @param otherItemList	otherItemList
	 * @param otherOpType	otherOpType
	 * @return
	 */
	public PMessage operateWebRecycle( AccInfo ai,  ArrayList itemList, short opType, ArrayList otherItemList, short otherOpType );

	/**
	 * 更新回收站条目的本地部分
	 * @param deleteIdList	deleteIdList
	 * @param flag	flag
	 */
	public PMessage updateMapItemDeleteOnLocal(ArrayList<Long> deleteIdList, boolean flag);
	
	/**
	 * 用户取消操作
	 */
	public PMessage userCancel();
	
}
