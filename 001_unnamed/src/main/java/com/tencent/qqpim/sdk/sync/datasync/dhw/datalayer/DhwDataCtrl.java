/*
 * Base for the data controllers. It keeps the session key, batch and maximum counts, Android
 * context and listener supplied by init and registerListener. It also converts record lists to and
 * from packet bytes. Outgoing data is serialized, zipped, then encrypted with the session key, and
 * incoming bytes go through the reverse steps, so init must set the key before either conversion.
 * Subclasses report progress through notice, which forwards to the listener only when one is
 * registered.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer;

import PRILADOR.RecordList;

import android.content.Context;

import com.qq.taf.jce.JceInputStream;
import unnamed.ZipUtil;
import unnamed.EncryptTool;
import unnamed.FileLogger;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.interfaces.IDhwDataCtrl;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.interfaces.IDhwDataCtrl.IDHW_NEXT_CODE;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.interfaces.IDhwDataListener;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.object.LocalOperateDetail;

/**
 * 数据操作基类，子类有联系人、联系人组、相片
 *
 */
public abstract class DhwDataCtrl implements IDhwDataCtrl{
	private byte[] key = null;
	private int batchNum = 1;
	private int maxNum = 1;
	private boolean fast = false;
	private Context mContext = null;
	private IDhwDataListener listener = null;
	private int dataCtrlType = 1;
	private final String TAG = "DhwDataCtrl";
	
	/**
	 * Decrypts with the session key, unzips, then decodes a RecordList. A null packet, a null from
	 * either step or any thrown error all yield null.
	 */
	protected RecordList byte2DataList(byte[] packet){
		RecordList data = null;
		if(packet != null){
			try {
				packet = EncryptTool.decryptBytes(packet, getmKey());
				if (packet == null) return null;
				
				packet = ZipUtil.unzip(packet);
				if (packet == null) return null;
				
		    	JceInputStream jiStream = new JceInputStream(packet);
		    	RecordList packetTmp = new RecordList();
		    	packetTmp.readFrom(jiStream);
		    	data = packetTmp;
			} catch (Throwable e) {
	    		FileLogger.e(TAG, "byte2DataList() error = " + e.toString());
	    		return null;
	    	}
		}
		
		return data;
	}
	/**
	 * Applies byte2DataList's steps in reverse: serialize, zip, encrypt. A failed zip returns null
	 * before encryption.
	 */
	protected byte[] dataList2Bytes(RecordList data){
		byte[] packet = null;
		if(data != null){
			packet = ZipUtil.zip(data.toByteArray());
			if (packet == null) return null;
			
			packet = EncryptTool.encryptBytes(packet, getmKey());
			if(packet != null)
				FileLogger.i(TAG, "bytes lenth:" + packet.length);
		}
		
		return packet;
	}
	
	protected Context getContext() {
		return mContext;
	}
	
	public int getDataCtrlType() {
		return dataCtrlType;
	}

	/**
	 * Default gives no detail; subclasses can override it.
	 */
	public LocalOperateDetail getLocalOperateDetail(){
		return null;
	}
	
	protected int getmBatchNum() {
		return batchNum;
	}
	
	public byte[] getmKey() {
		return key;
	}
	
	protected int getmMaxNum() {
		return maxNum;
	}
	
    /**
     * Default reply for every call; subclasses can override it.
     */
    public IDHW_NEXT_CODE hasNext() {
        return IDHW_NEXT_CODE.DATA_STATUS_POST;
    }

    /**
     * Must run before byte2DataList or dataList2Bytes, since it installs the key they use.
     */
    public void init(final int batchNum, final int maxNumber, final byte[] dhwSessionKey, final Context context) { 
        setmKey(dhwSessionKey);
        this.batchNum = batchNum;
        this.maxNum = maxNumber;
        this.mContext = context;
    }

    protected boolean ismIsFast() {
		return fast;
	}
	
	protected void notice(final int opType, final int status, final int result, final int from, final Object obj){
		if (listener != null) listener.dataOperateProcess(opType, status, result, from, obj);
	}
    
    public void registerListener(final IDhwDataListener listener) {
        this.listener = listener;

	}
    
    protected void setDataCtrlType(int dataCtrlType) {
		this.dataCtrlType = dataCtrlType;
	}
	
	/**
	 * Only types 200 and 202 turn fast on; 201, 213, 215 and every other value turn it off.
	 */
	public void setOpType(final int opType) {
		FileLogger.i(TAG, "setOpType = " + opType);
		switch (opType) {
		case 201:
		case 213:
		case 215:
			this.fast = false;
			break;
		case 200:
		case 202:
			this.fast = true;
			break;

		default:
			this.fast = false;
			break;
		}
	}
	
	public void setmKey(final byte[] key) {
		this.key = key;
	}
        
    
}
