/*
 * Holds a serializable page of messages: the list, its starting offset, whether older or newer
 * messages exist beyond it, a pbType and a dirty flag. getLength and isEmpty treat a null list as
 * empty, returning 0 and true.
 */
package com.tencent.pb.msg.dao;

import java.io.Serializable;
import java.util.ArrayList;

public class MsgItemListSegment implements Serializable {

	private static final long serialVersionUID = 4L;
	
	private boolean hasOlder;
	private boolean hasNewer;
	private ArrayList<MsgItem> msgItemList;
	private int offset;
	private int pbType;
	private boolean isDirty = false; // 记录用于判断对应的该中间结果是否过期

	public boolean hasOlder() {
		return hasOlder;
	}

	public void setHasOlder(boolean hasOlder) {
		this.hasOlder = hasOlder;
	}

	public boolean hasNewer() {
		return hasNewer;
	}

	public void setHasNewer(boolean hasNewer) {
		this.hasNewer = hasNewer;
	}

	public ArrayList<MsgItem> getMsgItemList() {
		return msgItemList;
	}

	/**
	 * Stores the caller's list itself, so later changes to that list show through this segment.
	 */
	public void setMsgItemList(ArrayList<MsgItem> msgIdItemList) {
		this.msgItemList = msgIdItemList;
	}

	public int getOffset() {
		return offset;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	public int getLength() {
		return null != msgItemList ? msgItemList.size() : 0;
	}

	public boolean isEmpty() {
		return (msgItemList == null) || (msgItemList.size() == 0);
	}

	public int getPbType() {
		return pbType;
	}

	public void setPbType(int pbType) {
		this.pbType = pbType;
	}

	public boolean isDirty() {
		return isDirty;
	}

	public void setIsDirty(boolean isDirty) {
		this.isDirty = isDirty;
	}
}
