/*
 * Holds one conversation's list entry: its id, type, name, latest snippet and time, photo,
 * participant addresses, message count, and attachment, error and selection flags. Items sort
 * newest first by time but are equal only when their ids match, so time drives ordering while id
 * drives hash lookups. The cached display text and its parse flag are transient, so a deserialized
 * item comes back unparsed.
 */
package com.tencent.pb.msg.dao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ConversationItem implements Serializable, Cloneable, Comparable<ConversationItem> {
    private static final long serialVersionUID = 1L;
    private boolean hasAttachment;

    public boolean isHasAttachment() {
        return hasAttachment;
    }

    public void setHasAttachment(boolean hasMMS) {
        this.hasAttachment = hasMMS;
    }

    public enum ConversationType {
        EContact, EStranger, ENote, EYellowPage, EFavoriteMsg, EMergeMsg
    }

    private ConversationType conversationType;

    public ConversationType getConversationType() {
        return conversationType;
    }

    public void setConversationType(ConversationType conversationType) {
        this.conversationType = conversationType;
    }

    private long id;
    private String name;
    private String snippet;
    private String date;
    private long time;
    private String photoUri;
    /**
     * The list is raw, and getFirstAddress reads its elements as Strings. It starts empty, but
     * setAddressList can replace it with null, which isGroup and getFirstAddress treat as having
     * no addresses.
     */
    private List addressList = new ArrayList();
    private int msgCount;
    private boolean isSelected = false;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String time) {
        this.date = time;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getPhotoUri() {
        return photoUri;
    }

    public void setPhotoUri(String photoUri) {
        this.photoUri = photoUri;
    }

    public List getAddressList() {
        return addressList;
    }

    public void setAddressList(List addressList) {
        this.addressList = addressList;
    }

    public int getMsgCount() {
        return msgCount;
    }

    public void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
    }

    public void setSelected(boolean select) {
        this.isSelected = select;
    }

    public boolean isSelected() {
        return this.isSelected;
    }

    @Override
    public String toString() {
        return id + "|" + addressList + "|" + msgCount + "|" + hasError;
    }

    public boolean isGroup() {
        // Only two or more addresses make a group; one address, an empty list or null gives false.
        if (addressList != null && addressList.size() > 1) {
            return true;
        }
        return false;
    }

    public String getFirstAddress() {
        if (addressList == null || addressList.size() == 0) {
            return "";
        }
        // The first element must be a String or this cast throws ClassCastException.
        return (String) addressList.get(0);
    }

    private boolean hasError;

    public boolean hasError() {
        return hasError;
    }

    public void setHasError(boolean hasErr) {
        this.hasError = hasErr;
    }

    /*
     * 标志该conversation元素是否已经被预处理过,如果预处理过则说明已经可以直接用于显示
     */
    private transient boolean hasParsed;

    public boolean isHasParsed() {
        return hasParsed;
    }

    public void setHasParsed(boolean hasParsed) {
        this.hasParsed = hasParsed;
    }

    /**
     * Transient like hasParsed, so it is null after deserialization until the item is parsed
     * again.
     */
    private transient CharSequence parsedText;

    public CharSequence getParsedText() {
        return parsedText;
    }

    public void setParsedText(CharSequence parsedText) {
        this.parsedText = parsedText;
    }

    @Override
    public int compareTo(ConversationItem another) {
        // Reversed order: times 200 and 100 give -1, so the newer item sorts first; equal times
        // give 0.
        return this.time > another.time ? -1 : (this.time < another.time ? 1 : 0);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ConversationItem)) {
            return false;
        }
        return this.getId() == ((ConversationItem) o).getId();
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits the way Long.hashCode does, which matches equals since
        // equals compares only ids.
        return (int) (id ^ (id >>> 32));
    }
}
