/*
 * Contact record built from ContactData, holding identity fields, flag bits and the profile text
 * found in the data's extra items. applyContact merges incoming data: non-empty values overwrite
 * stored ones, and missing ones are filled back into the argument from this record. The argument
 * then becomes sourceInfo, and its extra items set the signature, nick name and remark.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.pb.common.util.Log;

public class WecallContactInfo {
    private int contactId;
    private long flags;
    private boolean isFlagged;
    private String nickName;
    private String phone;
    public byte[] rawData;
    private String remark;
    private String signature;
    private ContactData sourceInfo;
    private String wecallId;
    private int type;

    public WecallContactInfo() {
    }

    public WecallContactInfo(int type, String wecallId, String phone) {
        this.phone = phone;
        this.type = type;
        this.wecallId = wecallId;
    }

    /**
     * Copies only four fields; sourceInfo, signature, nick name and remark stay null.
     */
    public WecallContactInfo(ContactData contactData) {
        this.type = contactData.type;
        this.phone = contactData.phone;
        this.wecallId = contactData.wecallId;
        this.flags = contactData.flags;
    }

    public WecallContactInfo(ContactData contactData, boolean flagged) {
        this.isFlagged = flagged;
        this.type = contactData.type;
        this.flags = contactData.flags;
        // Flags are taken only here, because applyContact never changes them.
        applyContact(contactData);
    }

    public int getId() {
        return this.contactId;
    }

    public void setId(int id) {
        this.contactId = id;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPhone() {
        return this.phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getWecallId() {
        return this.wecallId;
    }

    public void setWecallId(String wecallId) {
        this.wecallId = wecallId;
    }

    public String getSignature() {
        return this.signature;
    }

    public boolean isFlagged() {
        return this.isFlagged;
    }

    public void setFlagged(boolean flagged) {
        this.isFlagged = flagged;
    }

    public String getNickName() {
        return this.nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public ContactData getSourceInfo() {
        return this.sourceInfo;
    }

    /**
     * Merges the given contact data into this info.
     *
     * @return the new signature if it changed, otherwise null
     */
    public String applyContact(ContactData contactData) {
        String result = null;
        if (contactData == null) {
            return null;
        }
        // Zero or negative types and empty strings never overwrite what is stored.
        if (contactData.type > 0) {
            this.type = contactData.type;
        }
        if (!TextUtils.isEmpty(contactData.phone)) {
            this.phone = contactData.phone;
        }
        if (!TextUtils.isEmpty(contactData.wecallId)) {
            this.wecallId = contactData.wecallId;
        }
        // The argument itself is modified: a missing wecallId or phone is copied in from this
        // record. For example, data with phone "" and this.phone "123" leaves sourceInfo.phone as
        // "123".
        if (TextUtils.isEmpty(contactData.wecallId) || TextUtils.isEmpty(contactData.phone)) {
            if (TextUtils.isEmpty(contactData.wecallId) && !TextUtils.isEmpty(this.wecallId)) {
                contactData.wecallId = this.wecallId;
            }
            if (TextUtils.isEmpty(contactData.phone) && !TextUtils.isEmpty(this.phone)) {
                contactData.phone = this.phone;
            }
            this.sourceInfo = contactData;
        } else {
            this.sourceInfo = contactData;
        }
        ContactExtraItem[] extraItems = contactData.extraItems;
        if (extraItems != null) {
            String newSignature = null;
            for (int i = 0; i < extraItems.length; i++) {
                ContactExtraItem contactExtraItem = extraItems[i];
                // Null items and type 10000 are skipped; types other than those tested below do
                // nothing.
                if (!(contactExtraItem == null || contactExtraItem.itemType == 10000)) {
                    if (contactExtraItem.itemType == 40002 && contactExtraItem.value != null) {
                        if (contactExtraItem.value != null) {
                            byte[] bytes = contactExtraItem.value;
                            // Decoded with the platform default charset.
                            newSignature = new String(bytes);
                        }
                        // An unchanged signature yields null. For example, with "hi" stored, an
                        // item "hi" returns null, while an item "yo" is stored and returns "yo".
                        if (this.signature != null && this.signature.equals(newSignature)) {
                            this.signature = newSignature;
                            newSignature = null;
                        } else {
                            this.signature = newSignature;
                        }
                    } else if (contactExtraItem.itemType == 40004 && contactExtraItem.value != null) {
                        if (contactExtraItem.value != null) {
                        }
                    } else if (contactExtraItem.itemType == 10010 && contactExtraItem.value != null) {
                        try {
                            // A value that fails to parse is logged and skipped, leaving the nick
                            // name and remark as they were.
                            Player player = Player.parseFrom(contactExtraItem.value);
                            // Whitespace-only fields are ignored, so blanks do not erase stored
                            // names.
                            if (!(player == null || StringUtils.isWhitespaceOnly(player.sessionId))) {
                                this.nickName = player.sessionId;
                            }
                            if (!(player == null || StringUtils.isWhitespaceOnly(player.region))) {
                                this.remark = player.region;
                            }
                        } catch (Exception e) {
                            Log.w("WecallContactInfo", "Exception. ", e);
                        }
                    }
                }
            }
            // Only the last signature item counts, and a later unchanged one resets the result to
            // null. Without extra items the result is null.
            result = newSignature;
        }
        return result;
    }

    public String getRemark() {
        return this.remark;
    }

    public void setRemark(String remark) {
        // Null or empty input is ignored, so setRemark cannot clear a remark.
        if (!StringUtils.isNullOrZeroLength(remark)) {
            this.remark = remark;
        }
    }

    public long getFlags() {
        return this.flags;
    }

    /**
     * Tests bit value 1; for example, flags 3 gives true here and in hasFlag2.
     */
    public boolean hasFlag1() {
        return (this.flags & 1) > 0;
    }

    public boolean hasFlag2() {
        return (this.flags & 2) > 0;
    }

    /**
     * For example, flags 6 gives true for flag 2 and false for flag 1.
     */
    public boolean hasFlag(int flag) {
        return (this.flags & ((long) flag)) > 0;
    }

    public void setFlags(long flags) {
        this.flags = flags;
    }
}
