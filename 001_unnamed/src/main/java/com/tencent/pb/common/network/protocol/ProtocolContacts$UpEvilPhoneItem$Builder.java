package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Mutable builder that writes straight into one message instance. After buildPartial hands that
 * instance out, the builder holds null, and every later getter, setter or merge on it fails with
 * NullPointerException.
 */
public final class ProtocolContacts$UpEvilPhoneItem$Builder extends GeneratedMessage.Builder {
    private ProtocolContacts$UpEvilPhoneItem result;

    private ProtocolContacts$UpEvilPhoneItem$Builder() {
    }

    static ProtocolContacts$UpEvilPhoneItem$Builder create() {
        ProtocolContacts$UpEvilPhoneItem$Builder builder = new ProtocolContacts$UpEvilPhoneItem$Builder();
        // create() is the only way to get a usable builder, because the private constructor leaves
        // result null.
        builder.result = new ProtocolContacts$UpEvilPhoneItem();
        return builder;
    }

    protected ProtocolContacts$UpEvilPhoneItem internalGetResult() {
        return this.result;
    }

    public ProtocolContacts$UpEvilPhoneItem$Builder clear() {
        if (this.result == null) {
            throw new IllegalStateException("Cannot call clear() after build().");
        }
        // Swapping in a new instance instead of resetting fields means a message already returned
        // is never changed.
        this.result = new ProtocolContacts$UpEvilPhoneItem();
        return this;
    }

    public ProtocolContacts$UpEvilPhoneItem$Builder clone() {
        return (ProtocolContacts$UpEvilPhoneItem$Builder) create().mergeFrom(this.result);
    }

    public Descriptors.Descriptor getDescriptorForType() {
        return ProtocolContacts$UpEvilPhoneItem.getDescriptor();
    }

    public ProtocolContacts$UpEvilPhoneItem getDefaultInstanceForType() {
        return ProtocolContacts$UpEvilPhoneItem.getDefaultInstance();
    }

    public boolean isInitialized() {
        return this.result.isInitialized();
    }

    public ProtocolContacts$UpEvilPhoneItem build() {
        // A null result falls through to buildPartial, so a second build() reports the
        // already-built IllegalStateException rather than a missing-field error.
        if (this.result == null || isInitialized()) {
            return buildPartial();
        }
        throw newUninitializedMessageException(this.result);
    }

    final ProtocolContacts$UpEvilPhoneItem buildParsed() throws InvalidProtocolBufferException {
        if (isInitialized()) {
            return buildPartial();
        }
        // On parse paths, missing required fields surface as a checked
        // InvalidProtocolBufferException.
        throw newUninitializedMessageException(this.result).asInvalidProtocolBufferException();
    }

    public ProtocolContacts$UpEvilPhoneItem buildPartial() {
        if (this.result == null) {
            throw new IllegalStateException("build() has already been called on this Builder.");
        }
        ProtocolContacts$UpEvilPhoneItem returnMe = this.result;
        // Dropping the reference keeps the returned message from being changed through this
        // builder.
        this.result = null;
        return returnMe;
    }

    public boolean hasDesItem() {
        return this.result.hasDesItem();
    }

    public ProtocolContacts$EvilPhoneDesItem getDesItem() {
        return this.result.getDesItem();
    }

    public ProtocolContacts$UpEvilPhoneItem$Builder setDesItem(ProtocolContacts$EvilPhoneDesItem value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.result.hasDesItem = true;
        this.result.desItem_ = value;
        return this;
    }

    public ProtocolContacts$UpEvilPhoneItem$Builder setDesItem(ProtocolContacts$EvilPhoneDesItem$Builder builderForValue) {
        this.result.hasDesItem = true;
        this.result.desItem_ = builderForValue.build();
        return this;
    }

    public ProtocolContacts$UpEvilPhoneItem$Builder mergeDesItem(ProtocolContacts$EvilPhoneDesItem value) {
        // An existing non-default submessage is merged field by field into a copy. An unset or
        // default one is simply replaced by value.
        if (this.result.hasDesItem() && this.result.desItem_ != ProtocolContacts$EvilPhoneDesItem.getDefaultInstance()) {
            this.result.desItem_ = ((ProtocolContacts$EvilPhoneDesItem$Builder) ProtocolContacts$EvilPhoneDesItem.newBuilder(this.result.desItem_).mergeFrom(value)).buildPartial();
        } else {
            this.result.desItem_ = value;
        }
        this.result.hasDesItem = true;
        return this;
    }

    public ProtocolContacts$UpEvilPhoneItem$Builder clearDesItem() {
        this.result.hasDesItem = false;
        // A cleared submessage goes back to the shared default instance, never null, so
        // getDesItem() always returns an object.
        this.result.desItem_ = ProtocolContacts$EvilPhoneDesItem.getDefaultInstance();
        return this;
    }

    public boolean hasPhoneNum() {
        return this.result.hasPhoneNum();
    }

    public String getPhoneNum() {
        return this.result.getPhoneNum();
    }

    public ProtocolContacts$UpEvilPhoneItem$Builder setPhoneNum(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.result.hasPhoneNum = true;
        this.result.phoneNum_ = value;
        return this;
    }

    public ProtocolContacts$UpEvilPhoneItem$Builder clearPhoneNum() {
        this.result.hasPhoneNum = false;
        // Taking the value from the default instance keeps cleared and never-set values identical.
        this.result.phoneNum_ = ProtocolContacts$UpEvilPhoneItem.getDefaultInstance().getPhoneNum();
        return this;
    }

    public boolean hasTalkTime() {
        return this.result.hasTalkTime();
    }

    public int getTalkTime() {
        return this.result.getTalkTime();
    }

    public ProtocolContacts$UpEvilPhoneItem$Builder setTalkTime(int value) {
        this.result.hasTalkTime = true;
        this.result.talkTime_ = value;
        return this;
    }

    public ProtocolContacts$UpEvilPhoneItem$Builder clearTalkTime() {
        this.result.hasTalkTime = false;
        this.result.talkTime_ = 0;
        return this;
    }

    public boolean hasComment() {
        return this.result.hasComment();
    }

    public String getComment() {
        return this.result.getComment();
    }

    public ProtocolContacts$UpEvilPhoneItem$Builder setComment(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.result.hasComment = true;
        this.result.comment_ = value;
        return this;
    }

    public ProtocolContacts$UpEvilPhoneItem$Builder clearComment() {
        this.result.hasComment = false;
        this.result.comment_ = ProtocolContacts$UpEvilPhoneItem.getDefaultInstance().getComment();
        return this;
    }
}
