/*
 * Holds one chat message (sender, content, ids, time and flags) as a plain bean with paired
 * getters and setters. It orders itself by time through Comparable, so sorting a list puts newer
 * messages first. A second set of accessors at the end reads and writes the same fields under
 * other names, so both sets share one state.
 */
package unnamed;

public class ChatMessage implements Comparable{
	private MsgText sender;
	private MsgText content;
	private long msgId;
	private long convId, time;
	private String phoneNumber;
	private String tag;
	private boolean flag;
	private boolean privateMsg = false;// 是否是已经被私密化的记录

	private boolean ownMsg = false;//是否为自己的信息
	public MsgText getSender() {
		return sender;
	}

	public void setSender(MsgText sender) {
		this.sender = sender;
	}

	public MsgText getContent() {
		return content;
	}

	public void setContent(MsgText content) {
		this.content = content;
	}

	public long getMsgId() {
		return msgId;
	}

	public void setMsgId(long msgId) {
		this.msgId = msgId;
	}

	public long getConvId() {
		return convId;
	}

	public void setConvId(long convId) {
		this.convId = convId;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	@Override
	public String toString() {
		return "msgID:" + msgId + " convID:" + convId + " name:" + sender + " msgTxt:" + content;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public boolean isPrivate() {
		return privateMsg;
	}

	public void setPrivate(boolean b) {
		privateMsg = b;
	}

	public boolean isOwnMsg() {
		return ownMsg;
	}

	public void setOwnMsg(boolean ownMsg) {
		this.ownMsg = ownMsg;
	}

	@Override
	public int compareTo(Object another) {
		return compareTime((ChatMessage) another);
	}
	
	/**
	 * Subtracts this time from the other one after cutting both to whole seconds, so a later other
	 * message gives a positive result and sorts ahead. Example: this.time=5000, another.time=8000
	 * gives 8-5=3, placing this after the other. Times 1000 and 1999 both cut to 1 and compare
	 * equal. A null argument returns -1, so this message sorts before a null entry.
	 */
	public int compareTime(ChatMessage another) {
		if (another == null) {
			return -1;
		}

		return (int) (another.getTime() / 1000 - getTime() / 1000);
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	// The search hit under the names the list screens use: name = sender, text = content,
	// highlight = the date text, address = tag (number or label), read = flag.
	public MsgText getName() { return getSender(); }
	public void setName(MsgText name) { setSender(name); }
	public MsgText getMsgText() { return getContent(); }
	public void setMsgText(MsgText text) { setContent(text); }
	public String getHighlight() { return getPhoneNumber(); }
	public void setHighlight(String highlight) { setPhoneNumber(highlight); }
	public String getAddress() { return getTag(); }
	public void setAddress(String address) { setTag(address); }
	public boolean isRead() { return isFlag(); }
	public void setRead(boolean read) { setFlag(read); }
}
