/*
 * Holds one conversation's data on top of the fields that ConversationRecord serializes, and adds
 * state kept out of Java serialization: draft, flagged and expanded. The phones list and the
 * record's tags array mirror each other. afterArrayRead rebuilds phones from tags, and beforeWrite
 * copies phones into tags only while tags is empty. computeSerializedSize and writeTo both replace
 * null strings and a null tags array with empty values first, so sizing or writing changes the
 * object. Ordering is newest first by time, equality is by id alone, and the blocked, private,
 * suspicious and verified checks all pass pbType to InterceptDefine.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.tencent.pb.intercept.common.InterceptDefine;
import com.tencent.pb.intercept.common.InterceptDefine.PbType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Comparable is raw, so compareTo accepts any Object and casts it.
 */
public class ConversationInfo extends ConversationRecord implements Cloneable, Comparable {
    private transient CharSequence draft;

    private transient boolean flagged;

    private List<String> phones;

    public transient boolean expanded = false;

    @Override
    public int compareTo(Object obj) {
        // A non-ConversationInfo argument throws ClassCastException from the cast.
        return this.compareByTime((ConversationInfo)obj);
    }

    public int getStatus(){
        return status2;
    }

    public void setStatus(int status) {
        this.status2 = status;
    }

    public ConversationInfo() {
        super();

        // The list starts empty rather than null, but setPhones may later store null, so the phone
        // helpers below check for null.
        this.phones = new ArrayList<String>();
        // With -1 here, isValidFolder needs folderId > 0 and so stays false until setFolderId
        // gives a positive value.
        this.folderId = -1;
    }

    public boolean isPinned() {
        return pinned;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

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

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getDate() {
        return dateText;
    }

    public void setDateText(String dateText) {
        this.dateText = dateText;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public List<String> getPhones() {
        return this.phones;
    }

    public void setPhones(List<String> phones) {
        this.phones = phones;
    }

    public int getMsgCount() {
        return msgCount;
    }

    public void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
    }

    public void setSelected(boolean s) {
        this.isSelected = s;
    }

    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public String toString() {
        // The last field is looked up in ConvUnreadCache at call time, so the output can change while
        // this object does not.
        return this.id + "|" +
            this.pbType + "|" +
            this.msgCount + "|" +
            this.error + "|" +
            ConvUnreadCache.getInstance().isUnread(this.id);
    }

    public boolean hasMultiplePhones() {
        if (phones == null) {
            return false;
        }
        return phones.size() > 1;
    }

    public boolean isEmail() {
        if (phones == null) {
            return false;
        }

        for (String num : phones) {
            if (EmailValidator.isEmailAddress(num)) {
                return true;
            }
        }

        return false;
    }

    public String getFirstPhone() {
        // A null list and an empty list both give an empty string, never null.
        if (phones == null || phones.size() == 0) {
            return "";
        }

        return phones.get(0);
    }

    public boolean hasError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public boolean isFlagged() {
        return flagged;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public CharSequence getDraft() {
        return draft;
    }

    public void setDraft(CharSequence draft) {
        this.draft = draft;
    }

    public int compareByTime(ConversationInfo conversationInfo) {
        // Compares instead of subtracting, so no long-to-int overflow occurs. With this.time 200
        // and other 100 it returns -1, so a sort puts the later time first.
        return this.time > conversationInfo.time ? -1 : (this.time < conversationInfo.time ? 1 : 0);
    }

    public boolean isBlocked() {
        return InterceptDefine.isBlockedType(pbType);
    }

    public boolean isPrivate() {
        return InterceptDefine.isPrivateType(pbType);
    }

    public boolean isSuspicious() {
        return InterceptDefine.isSuspiciousType(pbType);
    }

    public boolean isVerified() {
        return InterceptDefine.isVerifiedType(pbType);
    }

    @Override
    public boolean equals(Object obj) {
        // Only ids are compared, so two objects with the same id but different names or times are
        // equal.
        return obj instanceof ConversationInfo && getId() == ((ConversationInfo)obj).getId();
    }

    public int getPbType() {
        return pbType;
    }

    public void setPbType(int pbType) {
        this.pbType = pbType;
    }

    public long getFolderId() {
        return folderId;
    }

    public void setFolderId(long folderId) {
        this.folderId = folderId;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public long getSyncSeq() {
        return syncSeq;
    }

    public void setSyncSeq(long syncSeq) {
        this.syncSeq = syncSeq;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public boolean isValidFolder() {
        // Tests itemType and also requires a positive folderId, unlike isFolder.
        return (this.getItemType() == PbType.EFirstFolder.ordinal() ||
                this.getItemType() == PbType.ESecondaryFolder.ordinal())
                && this.getFolderId() > 0;
    }

    public boolean isFolder() {
        // Tests pbType rather than itemType and ignores folderId, so it can be true where
        // isValidFolder is false.
        return this.getPbType() == PbType.EFirstFolder.ordinal() ||
                this.getPbType() == PbType.ESecondaryFolder.ordinal();
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    /**
     * Afterwards none of these fields is null. The object itself is changed, not a copy.
     */
    private void fillEmptyDefaults() {
        if (name == null) {
            name = "";
        }

        if (summary == null) {
            summary = "";
        }

        if (dateText == null) {
            dateText = "";
        }

        if (key == null) {
            key = "";
        }

        if (label == null) {
            label = "";
        }

        if (snippet == null) {
            snippet = "";
        }

        if (tags == null) {
            tags = new String[0];
        }
    }

    @Override
    protected int computeSerializedSize() {
        // Sizing and writing both run the same defaults, so the size is computed from the same
        // values that are written.
        fillEmptyDefaults();
        return super.computeSerializedSize();
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
    throws IOException {
        fillEmptyDefaults();
        super.writeTo(output);
    }

    @Override
    public void afterArrayRead() {
        // Assigns a fresh list, so a list a caller got earlier from getPhones no longer tracks
        // phones. Null or empty tags give an empty list.
        List<String> newPhones = new ArrayList<String>();
        if (this.tags != null && this.tags.length > 0) {
            for (int i = 0; i < this.tags.length; i++) {
                newPhones.add(this.tags[i]);
            }
        }
        this.phones = newPhones;
    }

    @Override
    protected void beforeWrite() {
        // Phones ["a","b"] with empty tags give tags ["a","b"]. If tags already holds ["x"], it
        // stays ["x"] whatever phones holds.
        if ((this.tags == null || this.tags.length <= 0)) {
            if (phones != null && phones.size() >= 1) {
                this.tags = new String[phones.size()];
                for (int i = 0; i < phones.size(); i++) {
                    this.tags[i] = phones.get(i);
                }
            }
        }
    }
}
