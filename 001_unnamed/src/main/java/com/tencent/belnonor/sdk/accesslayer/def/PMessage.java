package com.tencent.belnonor.sdk.accesslayer.def;

/**
 * Loose message record. The ints default to -1 and the objects to null, so an unset arg cannot be
 * told from an explicit -1.
 */
public class PMessage {
    //消息码
    public int msgId = -1;
    //参数1
    public int arg1 = -1;
    //参数2
    public int arg2 = -1;
    //参数3
    public int arg3 = -1;
    //对象1
    public Object obj1 = null;
    //对象2
    public Object obj2 = null;

    /**
     * 返回msg_id/arg1
     * @param msgId
     * @param arg1
     * @return
     */
	public static PMessage obtainMsg( int msgId, int arg1) {
		return obtainMsg(msgId, arg1, -1, -1, (Object)null, (Object)null);
	}

	/**
	 * 返回msg_id/arg1/arg2
	 * @param msgId
	 * @param arg1
	 * @param arg2
	 * @return
	 */
	public static PMessage obtainMsg( int msgId, int arg1, int arg2) {
		return obtainMsg(msgId, arg1, arg2, -1, (Object)null, (Object)null);
	}
	
	/**
	 * 返回msg_id/arg1/arg2/obj1
	 * @param msgId
	 * @param arg1
	 * @param arg2
	 * @param obj
	 * @return
	 */
	public static PMessage obtainMsg( int msgId, int arg1, int arg2, Object obj) {
		return obtainMsg(msgId, arg1, arg2, -1, obj, (Object)null);
	}
	
	/**
	 * 返回msg_id/obj1
	 * @param msgId
	 * @param obj
	 * @return
	 */
	public static PMessage obtainMsg( int msgId, Object obj) {
		return obtainMsg(msgId, -1, -1, -1, obj, (Object)null);
	}

	/**
	 * 构建PMessage
	 * @param msgId
	 * @param arg1
	 * @param arg2
	 * @param arg3
	 * @param obj1
	 * @param obj2
	 * @return
	 */
	public static PMessage obtainMsg( int msgId, int arg1, int arg2, int arg3, Object obj1, Object obj2 ) {
		// Each call builds a new instance. Nothing is pooled or reused.
		PMessage pmsg = new PMessage();
		
		pmsg.msgId = msgId;
		pmsg.arg1 = arg1;
		pmsg.arg2 = arg2;
		pmsg.arg3 = arg3;
		pmsg.obj1 = obj1;
		pmsg.obj2 = obj2;
		
		return pmsg;
	}
	
	/**
	 * 从msg复制所有字段，msg为null时不变
	 * @param msg
	 */
	public void setMsg( PMessage msg ) {
		if( msg == null ) return;
		
		this.msgId = msg.msgId;
		this.arg1 = msg.arg1;
		this.arg2 = msg.arg2;
		this.arg3 = msg.arg3;
		// The objects are shared by reference, so later changes to them show through both
		// messages.
		this.obj1 = msg.obj1;
		this.obj2 = msg.obj2;
	}
}
