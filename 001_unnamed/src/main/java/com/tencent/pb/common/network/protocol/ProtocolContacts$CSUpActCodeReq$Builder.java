package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Mutable wrapper around a single result. After build or buildPartial the result is null, so every
 * later call on this builder fails.
 */
public final class ProtocolContacts$CSUpActCodeReq$Builder extends GeneratedMessage.Builder {
    private ProtocolContacts$CSUpActCodeReq result;

    private ProtocolContacts$CSUpActCodeReq$Builder() {
    }

    static ProtocolContacts$CSUpActCodeReq$Builder create() {
        ProtocolContacts$CSUpActCodeReq$Builder builder = new ProtocolContacts$CSUpActCodeReq$Builder();
        builder.result = new ProtocolContacts$CSUpActCodeReq();
        return builder;
    }

    protected ProtocolContacts$CSUpActCodeReq internalGetResult() {
        return this.result;
    }

    public ProtocolContacts$CSUpActCodeReq$Builder clear() {
        // Needs its own check, because build() has already set result to null.
        if (this.result == null) {
            throw new IllegalStateException("Cannot call clear() after build().");
        }
        this.result = new ProtocolContacts$CSUpActCodeReq();
        return this;
    }

    /**
     * Copies the current result into a new builder, so later edits to either one do not affect the
     * other.
     */
    public ProtocolContacts$CSUpActCodeReq$Builder clone() {
        return (ProtocolContacts$CSUpActCodeReq$Builder) create().mergeFrom(this.result);
    }

    public Descriptors.Descriptor getDescriptorForType() {
        return ProtocolContacts$CSUpActCodeReq.getDescriptor();
    }

    public ProtocolContacts$CSUpActCodeReq getDefaultInstanceForType() {
        return ProtocolContacts$CSUpActCodeReq.getDefaultInstance();
    }

    public boolean isInitialized() {
        return this.result.isInitialized();
    }

    public ProtocolContacts$CSUpActCodeReq build() {
        // The null test sends an already-built builder to buildPartial, which throws
        // IllegalStateException instead of a NullPointerException from isInitialized.
        if (this.result == null || isInitialized()) {
            return buildPartial();
        }
        throw newUninitializedMessageException(this.result);
    }

    /**
     * Used by the parse methods. It turns missing required fields into a parse error, so callers
     * handle a single exception type.
     */
    final ProtocolContacts$CSUpActCodeReq buildParsed() throws InvalidProtocolBufferException {
        if (isInitialized()) {
            return buildPartial();
        }
        throw newUninitializedMessageException(this.result).asInvalidProtocolBufferException();
    }

    public ProtocolContacts$CSUpActCodeReq buildPartial() {
        if (this.result == null) {
            throw new IllegalStateException("build() has already been called on this Builder.");
        }
        // Hands out the object itself without copying. Nulling the field stops this builder from
        // changing a message that is already in use.
        ProtocolContacts$CSUpActCodeReq returnMe = this.result;
        this.result = null;
        return returnMe;
    }

    public boolean hasInfo() {
        return this.result.hasInfo();
    }

    public ProtocolContacts$DeviceInfo getInfo() {
        return this.result.getInfo();
    }

    public ProtocolContacts$CSUpActCodeReq$Builder setInfo(ProtocolContacts$DeviceInfo value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.result.hasInfo = true;
        this.result.info_ = value;
        return this;
    }

    /**
     * No null check here. Calling build on builderForValue uses up that builder.
     */
    public ProtocolContacts$CSUpActCodeReq$Builder setInfo(ProtocolContacts$DeviceInfo$Builder builderForValue) {
        this.result.hasInfo = true;
        this.result.info_ = builderForValue.build();
        return this;
    }

    public ProtocolContacts$CSUpActCodeReq$Builder mergeInfo(ProtocolContacts$DeviceInfo value) {
        // An unset or default field is replaced outright. Otherwise the two are merged field by
        // field into a new object, so the existing info_ is never changed.
        if (!this.result.hasInfo() || this.result.info_ == ProtocolContacts$DeviceInfo.getDefaultInstance()) {
            this.result.info_ = value;
        } else {
            this.result.info_ = ((ProtocolContacts$DeviceInfo$Builder) ProtocolContacts$DeviceInfo.newBuilder(this.result.info_).mergeFrom(value)).buildPartial();
        }
        this.result.hasInfo = true;
        return this;
    }

    public ProtocolContacts$CSUpActCodeReq$Builder clearInfo() {
        this.result.hasInfo = false;
        // Resets to the default instance, not null, so getInfo keeps returning a value.
        this.result.info_ = ProtocolContacts$DeviceInfo.getDefaultInstance();
        return this;
    }
}
