package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Owns one mutable result. buildPartial hands it over and nulls the reference, so a builder yields
 * exactly one message. Every accessor and setter dereferences result, so it must run before build.
 */
public final class ProtocolContacts$CSRetrievePbByEmailReq$Builder extends GeneratedMessage.Builder {
    private ProtocolContacts$CSRetrievePbByEmailReq result;

    private ProtocolContacts$CSRetrievePbByEmailReq$Builder() {
    }

    static ProtocolContacts$CSRetrievePbByEmailReq$Builder create() {
        ProtocolContacts$CSRetrievePbByEmailReq$Builder builder = new ProtocolContacts$CSRetrievePbByEmailReq$Builder();
        builder.result = new ProtocolContacts$CSRetrievePbByEmailReq();
        return builder;
    }

    protected ProtocolContacts$CSRetrievePbByEmailReq internalGetResult() {
        return this.result;
    }

    public ProtocolContacts$CSRetrievePbByEmailReq$Builder clear() {
        if (this.result == null) {
            throw new IllegalStateException("Cannot call clear() after build().");
        }
        this.result = new ProtocolContacts$CSRetrievePbByEmailReq();
        return this;
    }

    public ProtocolContacts$CSRetrievePbByEmailReq$Builder clone() {
        return (ProtocolContacts$CSRetrievePbByEmailReq$Builder) create().mergeFrom(this.result);
    }

    public Descriptors.Descriptor getDescriptorForType() {
        return ProtocolContacts$CSRetrievePbByEmailReq.getDescriptor();
    }

    public ProtocolContacts$CSRetrievePbByEmailReq getDefaultInstanceForType() {
        return ProtocolContacts$CSRetrievePbByEmailReq.getDefaultInstance();
    }

    public boolean isInitialized() {
        return this.result.isInitialized();
    }

    public ProtocolContacts$CSRetrievePbByEmailReq build() {
        // If result is already null this still goes to buildPartial. A second build() then reports
        // IllegalStateException instead of failing inside isInitialized().
        if (this.result == null || isInitialized()) {
            return buildPartial();
        }
        throw newUninitializedMessageException(this.result);
    }

    final ProtocolContacts$CSRetrievePbByEmailReq buildParsed() throws InvalidProtocolBufferException {
        if (isInitialized()) {
            return buildPartial();
        }
        // Used by the parse paths, so a message missing required fields surfaces as a checked
        // parse error.
        throw newUninitializedMessageException(this.result).asInvalidProtocolBufferException();
    }

    public ProtocolContacts$CSRetrievePbByEmailReq buildPartial() {
        if (this.result == null) {
            throw new IllegalStateException("build() has already been called on this Builder.");
        }
        ProtocolContacts$CSRetrievePbByEmailReq built = this.result;
        this.result = null;
        return built;
    }

    public boolean hasEmail() {
        return this.result.hasEmail();
    }

    public String getEmail() {
        return this.result.getEmail();
    }

    public ProtocolContacts$CSRetrievePbByEmailReq$Builder setEmail(String str) {
        // Null is refused. An unset email is expressed with clearEmail, not with a null value.
        if (str == null) {
            throw new NullPointerException();
        }
        this.result.hasEmail = true;
        this.result.email_ = str;
        return this;
    }

    public ProtocolContacts$CSRetrievePbByEmailReq$Builder clearEmail() {
        this.result.hasEmail = false;
        // Resets to the default instance's value, so getEmail does not return null after clearing.
        this.result.email_ = ProtocolContacts$CSRetrievePbByEmailReq.getDefaultInstance().getEmail();
        return this;
    }
}
