/*
 * Contract for a signaling processor that takes back written SessionData packages, hands out
 * packages by sequence number, and accepts send and receive sequence numbers, a status report and
 * a list of photo MD5 values.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.interfaces;

import PRILADOR.SessionData;

import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.object.ClientStatusReport;

import java.util.ArrayList;

public interface ISignalingProcessor {
	/**
	 * 写入发出的包
	 * */
	public void writeBack(SessionData aPackage);
	
	/**
	 * 获取下一个包
	 * */
	public SessionData getPackage(int seqNo);
	
	public void setSendSeqNo(int no);
	
	public void setReceiveSeqNo(int no);
	
	/**
	 * 设置上报信息
	 * */
	public void setStatusReport(ClientStatusReport statusReport);
	
	/**
	 * 设置需要下载联系人头像的md5值
	 * */
	public void setNeedDownloadPhotomd5(ArrayList md5List);
}
