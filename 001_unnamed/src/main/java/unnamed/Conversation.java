/*
 * A conversation entry built on the serialized fields of ConversationBase, plus a mutable address
 * list and transient view state (checked, summary, dirty, rejected) that is not among the written
 * fields. The list and the serialized addressArray are kept in step by two hooks: onArrayParsed
 * rebuilds the list after the base reader fills the array, and onBeforeSerialize fills an empty
 * array from the list before the base writer or size code reads it. Before either runs,
 * ensureStrings turns null strings into "" so the base code can call equals on them. Type checks
 * pass pbType to InterceptDefine, sorting puts the newest first, and equality uses id alone. Many
 * alias accessors forward to the same few fields.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.tencent.pb.intercept.common.InterceptDefine;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Conversation extends ConversationBase implements Cloneable, Comparable {

    /**
     * Starts as an empty list, so getFirstAddress and isGroup work before any parse; onArrayParsed
     * later replaces it with a new list built from addressArray.
     */
    private List<String> addresses = new ArrayList();
    private transient boolean checked;
    /**
     * Public and outside the serialized fields; checkDirty overwrites it, and nothing else here
     * changes it.
     */
    public transient boolean dirty = false;
    private transient CharSequence summary;

    /**
     * Casts without a check, so comparing with any other type throws ClassCastException; sorting a
     * list of conversations with this order puts the newest first.
     */
    @Override
    public int compareTo(Object conv) {
        return this.compareByTime((Conversation)conv);
    }

    public Conversation() {
        // The base constructor's reset leaves folderId at 0; setting it to -1 keeps
        // isNonEmptyFolder false until a positive folder id is set. Because -1 is not 0, the base
        // writer still emits field 17 for it.
        this.folderId = -1L;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(final int status) {
        this.status = status;
    }

    public boolean isPinned() {
        return this.pinned;
    }

    public void setPinned(final boolean pinned) {
        this.pinned = pinned;
    }

    public long getId() {
        return this.id;
    }

    public void setId(final long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public String getNumber() {
        return this.number;
    }

    public void setNumber(final String number) {
        this.number = number;
    }

    public String getDate() {
        return this.date;
    }

    public void setDate(final String date) {
        this.date = date;
    }

    public long getTime() {
        return this.time;
    }

    public void setTime(final long time) {
        this.time = time;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public void setAvatar(final String avatar) {
        this.avatar = avatar;
    }

    public List<String> getAddresses() {
        return this.addresses;
    }

    public void setAddresses(final List<String> addresses) {
        this.addresses = addresses;
    }

    public int getMessageCount() {
        return this.messageCount;
    }

    public void setMessageCount(final int messageCount) {
        this.messageCount = messageCount;
    }

    public void setSelected(final boolean selected) {
        this.isSelected = selected;
    }

    public boolean isSelected() {
        return this.isSelected;
    }

    @Override
    public String toString() {
        // Output looks like 42|3|7|false|true. The last part comes from ConvUnreadCache on each
        // call, not from unreadCount.
        return this.id + "|" + this.pbType + "|" + this.messageCount + "|" + this.error + "|" + ConvUnreadCache.all().isUnread(this.id);
    }

    public boolean isGroup() {
        // True only for two or more addresses; a null list or a single address gives false.
        return this.addresses != null && this.addresses.size() > 1;
    }

    public boolean isEmail() {
        // Returns true at the first address that MmsUtils.isEmailAddress accepts; a null or empty
        // list gives false.
        if (this.addresses != null) {
            for (final String number : this.addresses) {
                if (MmsUtils.isEmailAddress(number)) {
                    return true;
                }
            }
        }
        return false;
    }

    public String getFirstAddress() {
        // Returns "" instead of null for a null or empty list, so callers can compare the result
        // without a null check.
        return (this.addresses != null && this.addresses.size() != 0) ? this.addresses.get(0) : "";
    }

    public boolean hasError() {
        return this.error;
    }

    public void setError(final boolean error) {
        this.error = error;
    }

    public boolean isChecked() {
        return this.checked;
    }

    public void setChecked(final boolean checked) {
        this.checked = checked;
    }

    public CharSequence getSummary() {
        return this.summary;
    }

    public void setSummary(final CharSequence summary) {
        this.summary = summary;
    }

    // newer conversations sort first
    public int compareByTime(Conversation conv) {
        if (this.time > conv.time) {
            return -1;
        }
        if (this.time < conv.time) {
            return 1;
        }
        return 0;
    }

    public boolean isBlockedType() {
        // This check and the three below it depend only on the pbType int passed to
        // InterceptDefine.
        return InterceptDefine.isBlockedType(this.pbType);
    }

    public boolean isPrivate() {
        return InterceptDefine.isPrivateType(this.pbType);
    }

    public boolean isSuspiciousType() {
        return InterceptDefine.isSuspiciousType(this.pbType);
    }

    public boolean isMarketingType() {
        return InterceptDefine.isMarketingType(this.pbType);
    }

    @Override
    public boolean equals(final Object o) {
        // Two conversations with the same id are equal whatever their other fields differ in; null
        // or another type gives false.
        return o instanceof Conversation && this.getId() == ((Conversation)o).getId();
    }

    public int getPbType() {
        return this.pbType;
    }

    public void setPbType(final int pbType) {
        this.pbType = pbType;
    }

    public long getFolderId() {
        return this.folderId;
    }

    public void setFolderId(final long folderId) {
        this.folderId = folderId;
    }

    public String getAlias() {
        return this.alias;
    }

    public void setAlias(final String alias) {
        this.alias = alias;
    }

    public String getRemark() {
        return this.remark;
    }

    public void setRemark(final String remark) {
        this.remark = remark;
    }

    public long getSeqNumber() {
        return this.seqNumber;
    }

    public void setSeqNumber(final long seqNumber) {
        this.seqNumber = seqNumber;
    }

    public int getSubType() {
        return this.subType;
    }

    public void setSubType(final int subType) {
        this.subType = subType;
    }

    public boolean isNonEmptyFolder() {
        // Reads subType, while isFolder reads pbType. With folderId still at the constructor's -1,
        // this is false even for a folder subtype.
        return (this.getSubType() == InterceptDefine.PbType.EFirstFolder.ordinal() || this.getSubType() == InterceptDefine.PbType.ESecondaryFolder.ordinal()) && this.getFolderId() > 0L;
    }

    public boolean isFolder() {
        return this.getPbType() == InterceptDefine.PbType.EFirstFolder.ordinal() || this.getPbType() == InterceptDefine.PbType.ESecondaryFolder.ordinal();
    }

    public int getUnreadCount() {
        return this.unreadCount;
    }

    public void setUnreadCount(final int unreadCount) {
        this.unreadCount = unreadCount;
    }

    /**
     * The base writer and size code call equals("") on each string field, which throws
     * NullPointerException on null. The setters here accept null, so each null is replaced with ""
     * first. A null addressArray becomes an empty one, which onBeforeSerialize can then refill
     * from the list.
     */
    private void ensureStrings() {
        if (this.name == null) {
            this.name = "";
        }
        if (this.number == null) {
            this.number = "";
        }
        if (this.date == null) {
            this.date = "";
        }
        if (this.alias == null) {
            this.alias = "";
        }
        if (this.remark == null) {
            this.remark = "";
        }
        if (this.avatar == null) {
            this.avatar = "";
        }
        if (this.addressArray == null) {
            this.addressArray = new String[0];
        }
    }

    @Override
    protected int computeSerializedSize() {
        // Must run before the base size code reads the fields. writeTo does the same, so both see
        // the same values and the computed size matches the bytes written.
        this.ensureStrings();
        return super.computeSerializedSize();
    }

    @Override
    public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
        this.ensureStrings();
        super.writeTo(output);
    }

    @Override
    public void onArrayParsed() {
        // Called by the base reader after each batch of field-19 strings. The array already holds
        // earlier batches, so rebuilding the whole list keeps every address: a batch of 2 and then
        // a batch of 1 give a 3-entry list. Any list set earlier through setAddresses is
        // discarded.
        final List<String> addresses = new ArrayList<String>();
        if (this.addressArray != null && this.addressArray.length > 0) {
            for (int i = 0; i < this.addressArray.length; ++i) {
                addresses.add(this.addressArray[i]);
            }
        }
        this.addresses = addresses;
    }

    @Override
    protected void onBeforeSerialize() {
        // Copies the list into the array only when the array is null or empty. An array already
        // filled by parsing or by an earlier call stays as it is. A null or empty list leaves the
        // array empty, so nothing is written for field 19.
        if (this.addressArray == null || this.addressArray.length <= 0) {
            if (this.addresses == null || this.addresses.size() < 1) {
                return;
            }
            this.addressArray = new String[this.addresses.size()];
            for (int i = 0; i < this.addresses.size(); ++i) {
                this.addressArray[i] = this.addresses.get(i);
            }
        }
    }

    // The callers name the same fields under other names; each answers as the member it names.
    private transient boolean rejected;

    /**
     * getAddress, getFirstPhone and getFirstPath all return getFirstAddress, so each returns ""
     * when there are no addresses.
     */
    public String getAddress() { return getFirstAddress(); }
    public String getFirstPhone() { return getFirstAddress(); }
    public String getFirstPath() { return getFirstAddress(); }
    public List<String> getAddressList() { return getAddresses(); }
    public List<String> getRecipients() { return getAddresses(); }
    public List<String> getPhones() { return getAddresses(); }
    public void setAddressList(List<String> list) { setAddresses(list); }
    public void setPathSegments(List<String> list) { setAddresses(list); }
    /** The snippet (the shown number or label under the name) stands in the avatar field, as the loaders write it. */
    public void setSnippet(String snippet) { setAvatar(snippet); }
    public String getBody() { return getNumber(); }
    /**
     * setPath, getPath and getBody all go through the number field, so a path set here comes back
     * from getBody.
     */
    public void setPath(String path) { setNumber(path); }
    public String getPath() { return getNumber(); }
    public long getSortTime() { return getTime(); }
    public void setHasError(boolean error) { setError(error); }
    public void setSendFailed(boolean failed) { setError(failed); }
    /**
     * getConvType, setRank and getType all share the single status field, so a rank set here is
     * what getConvType and getType return.
     */
    public int getConvType() { return getStatus(); }
    public void setRank(int rank) { setStatus(rank); }
    /** Selected in a list being edited. */
    public boolean isShared() { return isSelected(); }
    public boolean isBlocked() { return isBlockedType(); }
    public boolean isSuspicious() { return isSuspiciousType(); }
    /**
     * isVerified and isOwnMsg pass pbType to InterceptDefine, like the type checks above.
     */
    public boolean isVerified() { return InterceptDefine.isVerifiedType(this.pbType); }
    public boolean isOwnMsg() { return InterceptDefine.isOwnMsgType(this.pbType); }
    public boolean hasMultiplePhones() { return isGroup(); }
    /** 0: a number with a contact name, 1: a plain number, 2: an e-mail address. */
    public int getAddressType() {
        // An e-mail address takes priority over the name. Otherwise a non-empty name that differs
        // from the first address gives 0, as with the name "Home" and the address "5551234". A
        // null or empty name, or one equal to the address, gives 1.
        if (isEmail()) {
            return 2;
        }
        String name = getName();
        return name != null && name.length() > 0 && !name.equals(getFirstAddress()) ? 0 : 1;
    }
    /** A conversation that also stands in a folder conversation (folderId). */
    public boolean isLinked() { return isNonEmptyFolder() || isFolder(); }
    public boolean hasLinkedConversation() { return isNonEmptyFolder(); }
    public boolean isMain() { return isFolder(); }
    public long getLinkedId() { return getFolderId(); }
    public long getLinkedConversationId() { return getFolderId(); }
    /**
     * Reads only the serialized unreadCount, not the ConvUnreadCache flag that toString shows.
     */
    public boolean hasLocalUnreadCount() { return this.unreadCount > 0; }
    public void setRejected(boolean rejected) { this.rejected = rejected; }
    public boolean isRejected() { return this.rejected; }
    /** A wap-push conversation (no number among its addresses) is dirty and is not shown. */
    public void checkDirty() {
        // Takes whatever RecipientParser.isPushOnlyAddresses reports for this conversation at call
        // time. It must be called again after the addresses change.
        this.dirty = RecipientParser.isPushOnlyAddresses(this);
    }
    // MsgEngineImpl's side names the same fields so.
    public CharSequence getDraft() { return getSummary(); }
    public void setDraft(CharSequence draft) { setSummary(draft); }
    public int getMsgCount() { return getMessageCount(); }
    public void setMsgCount(int count) { setMessageCount(count); }
    public void setDateText(String date) { setDate(date); }
    /**
     * getSnippet and getPhotoUrl return the same avatar value, so a snippet set through setSnippet
     * is also what getPhotoUrl gives.
     */
    public String getSnippet() { return getAvatar(); }
    public String getPhotoUrl() { return getAvatar(); }
    public int getType() { return getStatus(); }
    public void setPhones(List<String> phones) { setAddresses(phones); }
    /**
     * The key is stored as alias (field 4 on the wire) and the label as remark (field 5).
     */
    public String getKey() { return getAlias(); }
    public void setKey(String key) { setAlias(key); }
    public String getLabel() { return getRemark(); }
    public void setLabel(String label) { setRemark(label); }
    public long getSyncSeq() { return getSeqNumber(); }
    public void setSyncSeq(long seq) { setSeqNumber(seq); }
    public int getItemType() { return getSubType(); }
    public void setItemType(int type) { setSubType(type); }
    public boolean isValidFolder() { return isNonEmptyFolder(); }
    /**
     * The flag shares checked, which is transient and not serialized.
     */
    public boolean isFlagged() { return isChecked(); }
    public void setFlagged(boolean flagged) { setChecked(flagged); }
}
