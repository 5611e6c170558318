package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Holds one mutable result and hands that same object out on build. From then on result is null.
 * Setters and getters then fail with NullPointerException, while clear and buildPartial throw
 * IllegalStateException.
 */
public final class ProtocolContacts$PhoneInfoItem$Builder extends GeneratedMessage.Builder {
    private ProtocolContacts$PhoneInfoItem result;

    private ProtocolContacts$PhoneInfoItem$Builder() {
    }

    static ProtocolContacts$PhoneInfoItem$Builder create() {
        ProtocolContacts$PhoneInfoItem$Builder builder = new ProtocolContacts$PhoneInfoItem$Builder();
        builder.result = new ProtocolContacts$PhoneInfoItem();
        return builder;
    }

    protected ProtocolContacts$PhoneInfoItem internalGetResult() {
        return this.result;
    }

    /**
     * Works only before build. It swaps in a new empty result instead of resetting fields one by
     * one.
     */
    public ProtocolContacts$PhoneInfoItem$Builder clear() {
        if (this.result != null) {
            this.result = new ProtocolContacts$PhoneInfoItem();
            return this;
        }
        throw new IllegalStateException("Cannot call clear() after build().");
    }

    public ProtocolContacts$PhoneInfoItem$Builder clone() {
        return (ProtocolContacts$PhoneInfoItem$Builder) create().mergeFrom(this.result);
    }

    public Descriptors.Descriptor getDescriptorForType() {
        return ProtocolContacts$PhoneInfoItem.getDescriptor();
    }

    public ProtocolContacts$PhoneInfoItem getDefaultInstanceForType() {
        return ProtocolContacts$PhoneInfoItem.getDefaultInstance();
    }

    public boolean isInitialized() {
        return this.result.isInitialized();
    }

    public ProtocolContacts$PhoneInfoItem build() {
        // A null result is passed on to buildPartial on purpose, so the caller gets the "already
        // been called" error rather than an uninitialized-message error.
        if (this.result == null || isInitialized()) {
            return buildPartial();
        }
        throw newUninitializedMessageException(this.result);
    }

    /**
     * Used by the parse methods. A result missing required fields becomes
     * InvalidProtocolBufferException, so parsing reports a single checked error type.
     */
    final ProtocolContacts$PhoneInfoItem buildParsed() throws InvalidProtocolBufferException {
        if (isInitialized()) {
            return buildPartial();
        }
        throw newUninitializedMessageException(this.result).asInvalidProtocolBufferException();
    }

    public ProtocolContacts$PhoneInfoItem buildPartial() {
        if (this.result == null) {
            throw new IllegalStateException("build() has already been called on this Builder.");
        }
        // Nulling result after handing it out means the built message can no longer be changed
        // through this builder.
        ProtocolContacts$PhoneInfoItem returnMe = this.result;
        this.result = null;
        return returnMe;
    }

    public boolean hasInfoType() {
        return this.result.hasInfoType();
    }

    public int getInfoType() {
        return this.result.getInfoType();
    }

    /**
     * The has-flag is set even for 0, so an explicit 0 can be told apart from an unset value.
     */
    public ProtocolContacts$PhoneInfoItem$Builder setInfoType(int value) {
        this.result.hasInfoType = true;
        this.result.infoType_ = value;
        return this;
    }

    public ProtocolContacts$PhoneInfoItem$Builder clearInfoType() {
        this.result.hasInfoType = false;
        this.result.infoType_ = 0;
        return this;
    }

    public boolean hasPhoneNum() {
        return this.result.hasPhoneNum();
    }

    public String getPhoneNum() {
        return this.result.getPhoneNum();
    }

    /**
     * Null is rejected. Use clearPhoneNum to unset the field.
     */
    public ProtocolContacts$PhoneInfoItem$Builder setPhoneNum(String value) {
        if (value != null) {
            this.result.hasPhoneNum = true;
            this.result.phoneNum_ = value;
            return this;
        }
        throw new NullPointerException();
    }

    public ProtocolContacts$PhoneInfoItem$Builder clearPhoneNum() {
        this.result.hasPhoneNum = false;
        this.result.phoneNum_ = ProtocolContacts$PhoneInfoItem.getDefaultInstance().getPhoneNum();
        return this;
    }

    public boolean hasPubPhone() {
        return this.result.hasPubPhone();
    }

    public ProtocolContacts$PublicPhoneItem getPubPhone() {
        return this.result.getPubPhone();
    }

    public ProtocolContacts$PhoneInfoItem$Builder setPubPhone(ProtocolContacts$PublicPhoneItem value) {
        if (value != null) {
            this.result.hasPubPhone = true;
            this.result.pubPhone_ = value;
            return this;
        }
        throw new NullPointerException();
    }

    /**
     * Calls build on the given builder, which uses that builder up. Reusing it afterwards fails.
     */
    public ProtocolContacts$PhoneInfoItem$Builder setPubPhone(ProtocolContacts$PublicPhoneItem$Builder builderForValue) {
        this.result.hasPubPhone = true;
        this.result.pubPhone_ = builderForValue.build();
        return this;
    }

    public ProtocolContacts$PhoneInfoItem$Builder mergePubPhone(ProtocolContacts$PublicPhoneItem value) {
        // An absent field, or one still identical to the shared default instance, is replaced
        // outright by value. Otherwise value's fields are merged over a copy of the current one.
        if (!this.result.hasPubPhone() || this.result.pubPhone_ == ProtocolContacts$PublicPhoneItem.getDefaultInstance()) {
            this.result.pubPhone_ = value;
        } else {
            // buildPartial skips the required-field check on the merged sub-message.
            this.result.pubPhone_ = ((ProtocolContacts$PublicPhoneItem$Builder) ProtocolContacts$PublicPhoneItem.newBuilder(this.result.pubPhone_).mergeFrom(value)).buildPartial();
        }
        this.result.hasPubPhone = true;
        return this;
    }

    public ProtocolContacts$PhoneInfoItem$Builder clearPubPhone() {
        this.result.hasPubPhone = false;
        this.result.pubPhone_ = ProtocolContacts$PublicPhoneItem.getDefaultInstance();
        return this;
    }

    public boolean hasEvilPhone() {
        return this.result.hasEvilPhone();
    }

    public ProtocolContacts$EvilPhoneItem getEvilPhone() {
        return this.result.getEvilPhone();
    }

    public ProtocolContacts$PhoneInfoItem$Builder setEvilPhone(ProtocolContacts$EvilPhoneItem value) {
        if (value != null) {
            this.result.hasEvilPhone = true;
            this.result.evilPhone_ = value;
            return this;
        }
        throw new NullPointerException();
    }

    public ProtocolContacts$PhoneInfoItem$Builder setEvilPhone(ProtocolContacts$EvilPhoneItem$Builder builderForValue) {
        this.result.hasEvilPhone = true;
        this.result.evilPhone_ = builderForValue.build();
        return this;
    }

    public ProtocolContacts$PhoneInfoItem$Builder mergeEvilPhone(ProtocolContacts$EvilPhoneItem value) {
        // Same replace-or-merge rule as mergePubPhone: replace when absent or still the default
        // instance, otherwise merge into a copy.
        if (!this.result.hasEvilPhone() || this.result.evilPhone_ == ProtocolContacts$EvilPhoneItem.getDefaultInstance()) {
            this.result.evilPhone_ = value;
        } else {
            this.result.evilPhone_ = ((ProtocolContacts$EvilPhoneItem$Builder) ProtocolContacts$EvilPhoneItem.newBuilder(this.result.evilPhone_).mergeFrom(value)).buildPartial();
        }
        this.result.hasEvilPhone = true;
        return this;
    }

    public ProtocolContacts$PhoneInfoItem$Builder clearEvilPhone() {
        this.result.hasEvilPhone = false;
        this.result.evilPhone_ = ProtocolContacts$EvilPhoneItem.getDefaultInstance();
        return this;
    }
}
