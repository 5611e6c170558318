package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Mutable builder for ProtocolContacts$FavoriteSmsItem. It edits a single result object in place
 * and hands out that same object on build. After build the builder can no longer be used.
 */
public final class ProtocolContacts$FavoriteSmsItem$Builder extends GeneratedMessage.Builder {
    private ProtocolContacts$FavoriteSmsItem result;

    private ProtocolContacts$FavoriteSmsItem$Builder() {
    }

    /**
     * The private constructor leaves result null, so every builder must come from here, with
     * result filled before any setter runs.
     */
    static ProtocolContacts$FavoriteSmsItem$Builder create() {
        ProtocolContacts$FavoriteSmsItem$Builder builder = new ProtocolContacts$FavoriteSmsItem$Builder();
        builder.result = new ProtocolContacts$FavoriteSmsItem();
        return builder;
    }

    protected ProtocolContacts$FavoriteSmsItem internalGetResult() {
        return this.result;
    }

    /**
     * Swaps in a fresh message instead of resetting each field. After build, result is null and
     * this throws.
     */
    public ProtocolContacts$FavoriteSmsItem$Builder clear() {
        if (this.result == null) {
            throw new IllegalStateException("Cannot call clear() after build().");
        }
        this.result = new ProtocolContacts$FavoriteSmsItem();
        return this;
    }

    /**
     * Copies the current field values into a new builder, so edits made to the clone never reach
     * this builder.
     */
    public ProtocolContacts$FavoriteSmsItem$Builder clone() {
        return (ProtocolContacts$FavoriteSmsItem$Builder) create().mergeFrom(this.result);
    }

    public Descriptors.Descriptor getDescriptorForType() {
        return ProtocolContacts$FavoriteSmsItem.getDescriptor();
    }

    public ProtocolContacts$FavoriteSmsItem getDefaultInstanceForType() {
        return ProtocolContacts$FavoriteSmsItem.getDefaultInstance();
    }

    public boolean isInitialized() {
        return this.result.isInitialized();
    }

    /**
     * When result is already null, this still calls buildPartial. That throws the "already been
     * called" IllegalStateException, not an uninitialized-message error.
     */
    public ProtocolContacts$FavoriteSmsItem build() {
        if (this.result == null || isInitialized()) {
            return buildPartial();
        }
        throw newUninitializedMessageException(this.result);
    }

    /**
     * Used by the parseFrom methods. It makes the same check as build, but reports a failure as
     * InvalidProtocolBufferException, so parse callers handle one checked exception type.
     */
    final ProtocolContacts$FavoriteSmsItem buildParsed() throws InvalidProtocolBufferException {
        if (isInitialized()) {
            return buildPartial();
        }
        throw newUninitializedMessageException(this.result).asInvalidProtocolBufferException();
    }

    public ProtocolContacts$FavoriteSmsItem buildPartial() {
        if (this.result == null) {
            throw new IllegalStateException("build() has already been called on this Builder.");
        }
        // Hands out the builder's own object and drops the reference, so the returned message
        // cannot be changed later through this builder. Any later getter or setter call fails with
        // NullPointerException.
        ProtocolContacts$FavoriteSmsItem returnMe = this.result;
        this.result = null;
        return returnMe;
    }

    public boolean hasSenderPhone() {
        return this.result.hasSenderPhone();
    }

    public String getSenderPhone() {
        return this.result.getSenderPhone();
    }

    /**
     * Setting a field also sets its has-flag, so a value equal to the default still counts as
     * present. Null is rejected before anything changes.
     */
    public ProtocolContacts$FavoriteSmsItem$Builder setSenderPhone(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.result.hasSenderPhone = true;
        this.result.senderPhone_ = value;
        return this;
    }

    /**
     * Clears the has-flag and restores the default instance's value, so the field reads exactly as
     * if it had never been set.
     */
    public ProtocolContacts$FavoriteSmsItem$Builder clearSenderPhone() {
        this.result.hasSenderPhone = false;
        this.result.senderPhone_ = ProtocolContacts$FavoriteSmsItem.getDefaultInstance().getSenderPhone();
        return this;
    }

    public boolean hasSenderName() {
        return this.result.hasSenderName();
    }

    public String getSenderName() {
        return this.result.getSenderName();
    }

    public ProtocolContacts$FavoriteSmsItem$Builder setSenderName(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.result.hasSenderName = true;
        this.result.senderName_ = value;
        return this;
    }

    public ProtocolContacts$FavoriteSmsItem$Builder clearSenderName() {
        this.result.hasSenderName = false;
        this.result.senderName_ = ProtocolContacts$FavoriteSmsItem.getDefaultInstance().getSenderName();
        return this;
    }

    public boolean hasSmsId() {
        return this.result.hasSmsId();
    }

    public long getSmsId() {
        return this.result.getSmsId();
    }

    /**
     * Any long, including 0, marks the field present. Only hasSmsId can tell an explicit 0 apart
     * from an unset field.
     */
    public ProtocolContacts$FavoriteSmsItem$Builder setSmsId(long value) {
        this.result.hasSmsId = true;
        this.result.smsId_ = value;
        return this;
    }

    public ProtocolContacts$FavoriteSmsItem$Builder clearSmsId() {
        this.result.hasSmsId = false;
        this.result.smsId_ = 0;
        return this;
    }

    public boolean hasOpType() {
        return this.result.hasOpType();
    }

    public int getOpType() {
        return this.result.getOpType();
    }

    public ProtocolContacts$FavoriteSmsItem$Builder setOpType(int value) {
        this.result.hasOpType = true;
        this.result.opType_ = value;
        return this;
    }

    /**
     * Like the other numeric clear methods, this resets the value to 0 and clears the has-flag.
     */
    public ProtocolContacts$FavoriteSmsItem$Builder clearOpType() {
        this.result.hasOpType = false;
        this.result.opType_ = 0;
        return this;
    }

    public boolean hasTime() {
        return this.result.hasTime();
    }

    public int getTime() {
        return this.result.getTime();
    }

    public ProtocolContacts$FavoriteSmsItem$Builder setTime(int value) {
        this.result.hasTime = true;
        this.result.time_ = value;
        return this;
    }

    public ProtocolContacts$FavoriteSmsItem$Builder clearTime() {
        this.result.hasTime = false;
        this.result.time_ = 0;
        return this;
    }

    public boolean hasSmsContent() {
        return this.result.hasSmsContent();
    }

    public String getSmsContent() {
        return this.result.getSmsContent();
    }

    public ProtocolContacts$FavoriteSmsItem$Builder setSmsContent(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.result.hasSmsContent = true;
        this.result.smsContent_ = value;
        return this;
    }

    public ProtocolContacts$FavoriteSmsItem$Builder clearSmsContent() {
        this.result.hasSmsContent = false;
        this.result.smsContent_ = ProtocolContacts$FavoriteSmsItem.getDefaultInstance().getSmsContent();
        return this;
    }

    public boolean hasLastModifyTime() {
        return this.result.hasLastModifyTime();
    }

    public int getLastModifyTime() {
        return this.result.getLastModifyTime();
    }

    public ProtocolContacts$FavoriteSmsItem$Builder setLastModifyTime(int value) {
        this.result.hasLastModifyTime = true;
        this.result.lastModifyTime_ = value;
        return this;
    }

    public ProtocolContacts$FavoriteSmsItem$Builder clearLastModifyTime() {
        this.result.hasLastModifyTime = false;
        this.result.lastModifyTime_ = 0;
        return this;
    }
}
