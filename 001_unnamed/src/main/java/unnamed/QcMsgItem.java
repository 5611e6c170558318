/*
 * Mutable holder for one outgoing message: QcMsgEngine fills it, and QcMsgDao.insertMsg reads it
 * and writes back msgId and uniqueId. incoming, sendStatus, msgId and uniqueId have setters but no
 * getters here.
 */
package unnamed;

import unnamed.CsProto.ItemEntry;
import unnamed.CsProto.TextItem;

public class QcMsgItem {

	/**
	 * Row id from insertMsg; non-positive when the insert failed.
	 */
	private long msgId;
	private long uniqueId;
	/**
	 * Stays 0 when a sender sets only groupInfo.
	 */
	private int addressUuid;
	private boolean incoming; // incoming or outgoing
	private int msgType;
	private int sendStatus;
	/**
	 * Serialized protobuf payload; null leaves the data column unset.
	 */
	private byte[] data;
	/**
	 * Stored unconverted in both date columns; the units are whatever the sender set.
	 */
	private long date;

	private ItemEntry fromAccount;
	
	private TextItem groupInfo;

	public void setMsgId(long id) {
		msgId = id;
	}

	public void setUniqueId(long id) {
		uniqueId = id;
	}

	public int getAddressUuid() {
		return addressUuid;
	}

	public void setAddressUuid(int addUui) {
		addressUuid = addUui;
	}

	public void setIncoming(boolean incoming) {
		this.incoming = incoming;
	}

	public int getMsgType() {
		return msgType;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	public void setSendStatus(int sendStatus) {
		this.sendStatus = sendStatus;
	}

	public byte[] getData() {
		return data;
	}

	public void setData(byte[] data) {
		this.data = data;
	}

	public long getDate() {
		return date;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public ItemEntry getFromAccount() {
		return fromAccount;
	}

	public void setFromAccount(ItemEntry fromAccount) {
		this.fromAccount = fromAccount;
	}

	public TextItem getGroupInfo() {
		return groupInfo;
	}

	public void setGroupInfo(TextItem groupInfo) {
		this.groupInfo = groupInfo;
	}
}
