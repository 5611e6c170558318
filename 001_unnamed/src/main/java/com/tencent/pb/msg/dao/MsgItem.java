/*
 * Holds one message for display and sorting: text, MMS or business-card content, sender address,
 * status, flags and group-send failure details. The body is kept twice, as a plain string and as a
 * transient SpannableStringBuilder that setBody rebuilds. getBody returns the spannable's text
 * only while the parsed flag is set. Items sort by date through compareTo, pbType is interpreted
 * by InterceptDefine, and msgFlag only ever gains bits, which the two mask tests read.
 */
package com.tencent.pb.msg.dao;

import android.text.SpannableStringBuilder;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.intercept.common.InterceptDefine;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MsgItem implements Serializable, Comparable<MsgItem> {

	public enum MsgType {
		EText, EMMS, EBusinessCard, EMMS_FORWARD
	}

	/**
	 * ETime is the only status for which isTimeMsg returns true.
	 */
	public enum MsgStatus {
		EDefault, ETime,
		// for text message
		ESending, EStatusPending, ESent, EDelivered, EFailed,
		// for MMS message
		EMMSNotDownload, EMMDownloading, EMMSDownloaded
	}

	/**
	 * Part of the serialized form; changing it makes previously serialized items fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private long id;
	/**
	 * Sole sort key used by compareTo.
	 */
	private long date = 0;
	private long timeDate = 0;
	private String body;
	private MsgType msgType = MsgType.EText;
	private String address;
	private boolean isIncoming;
	private MsgStatus msgStatus = MsgStatus.EDefault;
	private boolean isFavorite;
	/**
	 * Defaults to read, so an item counts as read until setRead(false) is called.
	 */
	private boolean isRead = true;
	private boolean isSelected;
	private boolean isHasUrlLinkfy;
	/**
	 * When positive, isBodyParsed clears the parsed flag of text messages once the current time
	 * has passed this value; zero disables that reset.
	 */
	private long lastLinkfyDateTime = 0;
	private boolean isBodyParsed;
	/**
	 * Transient, so it is null after deserialization, and getBody then falls back to the plain
	 * body until setBody or setSpannableBody runs again.
	 */
	private transient SpannableStringBuilder spannableBody;
	private long convsersationID;
	private int pbType;
	private int simSlotPos;
	private List<MMSPartItem> mmsPartList;
	private List<String> faildGroupMsgNameList;
	private List<String> faildGroupMsgAddressList;
	private String subject;
	private String attachmentID;
	private ArrayList<String> imgUriList;
	private BusinessCard businessCard;
	/**
	 * Bit set built up by setMsgFlag; isCheat and isSecondaryTagged test fixed masks against it.
	 */
	private long msgFlag;
	private List<Long> faiildGroupMsgIdList;
	private String serviceCenter;

	public List<String> getFaildGroupMsgNameList() {
		return faildGroupMsgNameList;
	}

	public void setFaildGroupMsgNameList(List<String> faildGroupMsgNameList) {
		this.faildGroupMsgNameList = faildGroupMsgNameList;
	}

	public List<String> getFaildGroupMsgAddressList() {
		return faildGroupMsgAddressList;
	}

	public void setFaildGroupMsgAddressList(List<String> faildGroupMsgAddressList) {
		this.faildGroupMsgAddressList = faildGroupMsgAddressList;
	}

	public List<MMSPartItem> getMmsPartList() {
		return mmsPartList;
	}

	public void setMmsPartList(List<MMSPartItem> mmsPartList) {
		this.mmsPartList = mmsPartList;
	}

	public MsgItem() {
	}

	public String getAttachmentID() {
		return attachmentID;
	}

	public void setAttachmentID(String attachmentID) {
		this.attachmentID = attachmentID;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getDate() {
		return date;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public long getTimeDate() {
		return timeDate;
	}

	public void setTimeDate(long timeDate) {
		this.timeDate = timeDate;
	}

	public boolean isIncoming() {
		return isIncoming;
	}

	public void setIncoming(boolean isIncoming) {
		this.isIncoming = isIncoming;
	}

	public boolean isTimeMsg() {
		return MsgStatus.ETime == msgStatus;
	}

	public boolean isFavorite() {
		return isFavorite;
	}

	public void setFavorite(boolean isFavorite) {
		this.isFavorite = isFavorite;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public long getLastLinkfyDateTime() {
		return lastLinkfyDateTime;
	}

	public void setLastLinkfyDateTime(long lastLinkfyDateTime) {
		this.lastLinkfyDateTime = lastLinkfyDateTime;
	}

	public boolean isHasUrlLinkfy() {
		return isHasUrlLinkfy;
	}

	public void setHasUrlLinkfy(boolean isHasUrlLinkfy) {
		this.isHasUrlLinkfy = isHasUrlLinkfy;
	}

	/**
	 * Has a side effect. For a text message with lastLinkfyDateTime of 1000 and a current time of
	 * 2000, it logs a warning and stores false, so the flag stays false until setBodyParsed(true)
	 * is called again. Other message types, and a zero timestamp, return the stored flag
	 * unchanged.
	 */
	public boolean isBodyParsed() {
		long currentTime = System.currentTimeMillis();
		if ((msgType == MsgType.EText) && (lastLinkfyDateTime > 0) && (currentTime > lastLinkfyDateTime)) {
			Log.w("msgitem", "manulset_isBodyParsed_false");
			isBodyParsed = false;
		}
		return isBodyParsed;
	}

	public void setBodyParsed(boolean isBodyParsed) {
		this.isBodyParsed = isBodyParsed;
	}

	/**
	 * Reads the field directly rather than through isBodyParsed(), so the time-based reset only
	 * affects this result after isBodyParsed() has run.
	 */
	public String getBody() {
		if (isBodyParsed && (spannableBody != null)) {
			return spannableBody.toString();
		}
		return body;
	}

	/**
	 * Replaces any spannable set earlier with an unstyled copy of the new text, so spans must be
	 * applied again after each call.
	 */
	public void setBody(String body) {
		this.body = body;
		SpannableStringBuilder spannable = new SpannableStringBuilder();
		spannable.append(body);
		setSpannableBody(spannable);
	}

	public int getSimSlotPos() {
		return simSlotPos;
	}

	public void setSimSlotPos(int simSlotPos) {
		// Negative slots are clamped, e.g. -1 is stored as 0.
		if (simSlotPos < 0) {
			this.simSlotPos = 0;
			return;
		}

		this.simSlotPos = simSlotPos;
	}

	public ArrayList<String> getImgUriList() {
		return imgUriList;
	}

	public void setImgUriList(ArrayList<String> imgUriList) {
		this.imgUriList = imgUriList;
	}

	/**
	 * Orders ascending by date only, so two items with the same date compare as 0 even when their
	 * ids differ.
	 */
	@Override
	public int compareTo(MsgItem another) {
		Long aLong = Long.valueOf(date);
		Long anotherLong = Long.valueOf(another.date);
		return aLong.compareTo(anotherLong);
	}

	@Override
	public String toString() {
		return "id:" + id + ",msgType:" + msgType + ",simSlotPos:" + simSlotPos + ",convID:" + convsersationID;
	}

	/**
	 * True only when the failed-address list is non-null and has at least one entry; the
	 * failed-name list is not consulted.
	 */
	public boolean needShowFailedAddress() {
		return !(faildGroupMsgAddressList == null || faildGroupMsgAddressList.size() == 0);
	}

	public BusinessCard getBusinessCard() {
		return businessCard;
	}

	public void setBusinessCard(BusinessCard businessCard) {
		this.businessCard = businessCard;
	}

	public MsgType getMsgType() {
		return msgType;
	}

	public void setMsgType(MsgType msgType) {
		this.msgType = msgType;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public MsgStatus getMsgStatus() {
		return msgStatus;
	}

	public void setMsgStatus(MsgStatus msgStatus) {
		this.msgStatus = msgStatus;
	}

	public SpannableStringBuilder getSpannableBody() {
		return spannableBody;
	}

	public void setSpannableBody(SpannableStringBuilder spannableBody) {
		this.spannableBody = spannableBody;
	}

	public long getConvsersationID() {
		return convsersationID;
	}

	public void setConvsersationID(long convsersationID) {
		this.convsersationID = convsersationID;
	}

	public int getPbType() {
		return pbType;
	}

	public void setPbType(int pbType) {
		this.pbType = pbType;
	}

	/**
	 * This and the next two tests pass pbType to InterceptDefine and return its answer unchanged.
	 */
	public boolean isIntercepted() {
		return InterceptDefine.isIntercepted(pbType);
	}

	public boolean isPrivate() {
		return InterceptDefine.isPrivate(pbType);
	}

	public boolean isOwnMsg() {
		return InterceptDefine.isOwnMsg(pbType);
	}

	public long getMsgFlag() {
		return msgFlag;
	}

	/**
	 * Adds the given bits to the flags already set.
	 */
	public void setMsgFlag(long msgFlag) {
		this.msgFlag |= msgFlag;
	}

	/**
	 * Requires msgFlag to be positive as well as both mask bits set, so a flag with the sign bit
	 * set returns false even when the bits match.
	 */
	public boolean isCheat() {
		return (msgFlag > 0) && ((msgFlag & 0x41000000L) == 0x41000000L);
	}

	/**
	 * Same test as isCheat with a different two-bit mask.
	 */
	public boolean isSecondaryTagged() {
		return (msgFlag > 0) && ((msgFlag & 0x20008000L) == 0x20008000L);
	}

	public List<Long> getFaiildGroupMsgIdList() {
		return faiildGroupMsgIdList;
	}

	public void setFaiildGroupMsgIdList(List<Long> faiildGroupMsgIdList) {
		this.faiildGroupMsgIdList = faiildGroupMsgIdList;
	}

	public String getServiceCenter() {
		return serviceCenter;
	}

	public void setServiceCenter(String serviceCenter) {
		this.serviceCenter = serviceCenter;
	}

	public boolean isRead() {
		return isRead;
	}

	public void setRead(boolean isRead) {
		this.isRead = isRead;
	}
}
