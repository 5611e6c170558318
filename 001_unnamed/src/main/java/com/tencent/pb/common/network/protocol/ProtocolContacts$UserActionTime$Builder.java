package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Single-use builder. After buildPartial the result reference is null and further calls fail.
 */
public final class ProtocolContacts$UserActionTime$Builder extends GeneratedMessage.Builder {
    private ProtocolContacts$UserActionTime result;

    private ProtocolContacts$UserActionTime$Builder() {
    }

    static ProtocolContacts$UserActionTime$Builder create() {
        ProtocolContacts$UserActionTime$Builder builder = new ProtocolContacts$UserActionTime$Builder();
        builder.result = new ProtocolContacts$UserActionTime();
        return builder;
    }

    protected ProtocolContacts$UserActionTime internalGetResult() {
        return this.result;
    }

    public ProtocolContacts$UserActionTime$Builder clear() {
        if (this.result == null) {
            throw new IllegalStateException("Cannot call clear() after build().");
        }
        this.result = new ProtocolContacts$UserActionTime();
        return this;
    }

    public ProtocolContacts$UserActionTime$Builder clone() {
        return (ProtocolContacts$UserActionTime$Builder) create().mergeFrom(this.result);
    }

    public Descriptors.Descriptor getDescriptorForType() {
        return ProtocolContacts$UserActionTime.getDescriptor();
    }

    public ProtocolContacts$UserActionTime getDefaultInstanceForType() {
        return ProtocolContacts$UserActionTime.getDefaultInstance();
    }

    public boolean isInitialized() {
        return this.result.isInitialized();
    }

    public ProtocolContacts$UserActionTime build() {
        // A null result goes to buildPartial, so a repeated build() reports the already-built
        // IllegalStateException.
        if (this.result == null || isInitialized()) {
            return buildPartial();
        }
        throw newUninitializedMessageException(this.result);
    }

    final ProtocolContacts$UserActionTime buildParsed() throws InvalidProtocolBufferException {
        if (isInitialized()) {
            return buildPartial();
        }
        throw newUninitializedMessageException(this.result).asInvalidProtocolBufferException();
    }

    public ProtocolContacts$UserActionTime buildPartial() {
        if (this.result == null) {
            throw new IllegalStateException("build() has already been called on this Builder.");
        }
        ProtocolContacts$UserActionTime returnMe = this.result;
        // Clearing the reference stops later setters from changing a message already returned.
        this.result = null;
        return returnMe;
    }

    public boolean hasUserAction() {
        return this.result.hasUserAction();
    }

    public int getUserAction() {
        return this.result.getUserAction();
    }

    public ProtocolContacts$UserActionTime$Builder setUserAction(int value) {
        this.result.hasUserAction = true;
        // The has-flag is set together with the value, so an explicit 0 stays distinguishable from
        // an unset field, which also reads 0.
        this.result.userAction_ = value;
        return this;
    }

    public ProtocolContacts$UserActionTime$Builder clearUserAction() {
        this.result.hasUserAction = false;
        this.result.userAction_ = 0;
        return this;
    }

    public boolean hasAcTime() {
        return this.result.hasAcTime();
    }

    public int getAcTime() {
        return this.result.getAcTime();
    }

    public ProtocolContacts$UserActionTime$Builder setAcTime(int value) {
        this.result.hasAcTime = true;
        this.result.acTime_ = value;
        return this;
    }

    public ProtocolContacts$UserActionTime$Builder clearAcTime() {
        this.result.hasAcTime = false;
        // Resets to the field initializer's value, so a cleared field reads the same as one never
        // set.
        this.result.acTime_ = 0;
        return this;
    }
}
