/*
 * Declares the protocol-layer side of a sync session and the enums it uses. Its methods fall into
 * three groups: setters for the current task, the data layer and the status report; a package flow
 * through hasNext, getPackage and writeBackResp, with getCommand naming what a reply carried; and
 * getters for sequence numbers, counts, the sync key, photo needs and an operation summary. No
 * method body is given here, so every behaviour rests on the implementing class.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.interfaces;

import PRILADOR.SessionData;

import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.interfaces.IDhwDataCtrl;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.object.ClientStatusReport;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.object.DhwPackage;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.object.SyncOperateDetail;

import java.util.List;

public interface ISyncProtocolProcessor {
	/**
	 * 用于写入返回包
	 * */
	public void writeBackResp(SessionData aResp);
	
	/**
	 * 用于设置当前的任务类型
	 * */
	public void setCurrentTask(Current_Task aTask);
	
	/**
	 * 获取命令类型
	 * @return RECEIVE_COMMAND
	 * */
	public RECEIVE_COMMAND getCommand();
	
	/**
	 * 是否还有下一个包
	 * */
	public HasNext hasNext();
	
	/**
	 * 获取下一个包
	 * */
	public DhwPackage getPackage(int seqNo);
	
	/**
	 * 用于设置状态信息
	 * */
	public void setStatusReport(ClientStatusReport statusReport);
	
	/**
	 * 获取发送给服务端数据的序列号
	 * */
	public int getSeqNo();
	
	/**
	 * 返回服务器真正的接受序列号
	 * */
	public int serverReceiveSeqNo();

	/**
	 * 获取操作信息的数据
	 * */
	public SyncOperateDetail getSyncOperateDetail();
	
	public int getLastError();
	
	/**
	 * 获取同步类型
	 * */
	public int getSyncType();
	
	/**
	 * 获取需要上传的头像序列
	 * */
	public List getUploadPhotoMd5();
	
	/***
	 * 获取服务器返回的Synckey
	 * */
	public String getSyncKey();
	
	/***
	 * 向服务器发送的getStuff中是否包含照片映射表？
	 * */
	public boolean isNeedUploadMap();
	
	/***
	 * 需要从服务器下载的照片数量
	 * */
	public int getNeedDownloadPhotoNum();
	
	/***
	 * 需要从服务器下载的联系人数量
	 * */
	public int getNeedDownloadContactNum();
	
	/***
	 * CS REQ_GET_STUFF_VERSION后，ZoneServer是否需要返回CS GET_STUFF_RESP？
	 * */
	public boolean isNeedSendCsGetStuffRet();
	
	/***
	 * 本次任务，服务器是否需要下载照片映射表？
	 * */
	public boolean isNeedDownloadMap();
	
	/**
	 * 获取重连SeqNo
	 * */
	public int getReConnetSeqNo();
	
	/***
	 * 获取与服务器约定的上传照片步频
	 * */
	public int GetStuffFrequency();
	
	/**
	 * 设置数据层对外接口
	 * */
	public void setDataCtrl(IDhwDataCtrl dataCtrl);
	
	/**
	 * 判断传递的参数是否合法
	 * */
	public boolean isParameterLegal();

    /**
     * Packing and crypto outcomes as fixed ints: success is 0 and each failure lies in 400 to 403.
     * A caller comparing ints must use toInt rather than ordinal, because ordinal gives 0 to 4, so
     * DECRYPT_ERROR would be 4 instead of 403.
     */
    public enum PROTOCOL_ERROR_CODE {
    	/**
    	 * 解包成功
    	 * */
    	SUCC(0),

    	/**
    	 * 解包失败
    	 * */
    	UNPACKAGE_ERROR(400),

    	/**
    	 * 组包失败
    	 * */
    	PACKAGE_ERROR(401),

    	/**
    	 * 加密失败
    	 * */
    	ENCRYPT_ERROR(402),

    	/**
    	 * 解密失败
    	 * */
    	DECRYPT_ERROR(403);

    	/**
    	 * Each constant passes its code here once; there is no lookup from an int back to a
    	 * constant, so turning a received int into a constant means looping over values().
    	 */
    	private PROTOCOL_ERROR_CODE(int aValue) {
    		value = aValue;
    	}

    	public int toInt() {
    		return value;
    	}

    	/**
    	 * Set once in the constructor and never changed afterwards.
    	 */
    	private int value;
    }

    /** What the session is doing now. */
    public enum Current_Task {
        /**
         * Nine tasks with no attached values, so code that stores a task as a number would depend
         * on declaration order through ordinal().
         */
        SYNC_INIT, SEND_DATALIST, SEND_DATA_OPRET, RECEIVE_STREAM_DATA, SEND_STREAM_DATA_END,
        DOWNLOAD_MAP, SYNC_END, SYNC_CANCLE, SYNC_RECONNECT
    }

    /** The command that the last server package carried. */
    public enum RECEIVE_COMMAND {
        NONE, RECEIVE_SeqNo, ERROR_SeqNo, SERVER_RECEIVE_PACKAGE_SEQNO, SERVER_DATA_END,
        RESETSTREAM, RECONNECT, SERVER_ABNORMAL, UNPACKAGE_FAIL
    }

    /** Whether getPackage has another package to give. */
    public enum HasNext {
        SUCC, HAS_DATA, DATA_END, FAIL
    }
}
