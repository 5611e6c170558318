package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Builds one IdInfo in place and hands out that same object on build. After build the builder is
 * spent: clear, build and every getter or setter then fail.
 */
public final class ProtocolContacts$IdInfo$Builder extends GeneratedMessage.Builder {
    private ProtocolContacts$IdInfo result;

    private ProtocolContacts$IdInfo$Builder() {
    }

    static ProtocolContacts$IdInfo$Builder create() {
        ProtocolContacts$IdInfo$Builder builder = new ProtocolContacts$IdInfo$Builder();
        builder.result = new ProtocolContacts$IdInfo();
        return builder;
    }

    protected ProtocolContacts$IdInfo internalGetResult() {
        return this.result;
    }

    public ProtocolContacts$IdInfo$Builder clear() {
        if (this.result == null) {
            throw new IllegalStateException("Cannot call clear() after build().");
        }
        this.result = new ProtocolContacts$IdInfo();
        return this;
    }

    public ProtocolContacts$IdInfo$Builder clone() {
        // The copy starts from a fresh message, so later edits to either builder do not show in
        // the other.
        return (ProtocolContacts$IdInfo$Builder) create().mergeFrom(this.result);
    }

    public Descriptors.Descriptor getDescriptorForType() {
        return ProtocolContacts$IdInfo.getDescriptor();
    }

    public ProtocolContacts$IdInfo getDefaultInstanceForType() {
        return ProtocolContacts$IdInfo.getDefaultInstance();
    }

    public boolean isInitialized() {
        return this.result.isInitialized();
    }

    public ProtocolContacts$IdInfo build() {
        // When result is already null, this defers to buildPartial so the error is "already
        // built", not a missing-field error.
        if (this.result == null || isInitialized()) {
            return buildPartial();
        }
        throw newUninitializedMessageException(this.result);
    }

    /**
     * Used by the parseFrom methods: a message that is not initialized is reported as a parse
     * error, not as an uninitialized-message error.
     */
    final ProtocolContacts$IdInfo buildParsed() throws InvalidProtocolBufferException {
        if (isInitialized()) {
            return buildPartial();
        }
        throw newUninitializedMessageException(this.result).asInvalidProtocolBufferException();
    }

    public ProtocolContacts$IdInfo buildPartial() {
        if (this.result == null) {
            throw new IllegalStateException("build() has already been called on this Builder.");
        }
        ProtocolContacts$IdInfo returnMe = this.result;
        // The built message is the builder's own object, so dropping the reference stops later
        // setters from changing it.
        this.result = null;
        return returnMe;
    }

    public boolean hasUuid() {
        return this.result.hasUuid();
    }

    public int getUuid() {
        return this.result.getUuid();
    }

    public ProtocolContacts$IdInfo$Builder setUuid(int value) {
        // The has flag is set together with the value, so an explicit 0 still counts as present.
        this.result.hasUuid = true;
        this.result.uuid_ = value;
        return this;
    }

    public ProtocolContacts$IdInfo$Builder clearUuid() {
        this.result.hasUuid = false;
        // Clearing resets both the flag and the value, so getUuid returns 0 again.
        this.result.uuid_ = 0;
        return this;
    }

    public boolean hasType() {
        return this.result.hasType();
    }

    public int getType() {
        return this.result.getType();
    }

    public ProtocolContacts$IdInfo$Builder setType(int value) {
        this.result.hasType = true;
        this.result.type_ = value;
        return this;
    }

    public ProtocolContacts$IdInfo$Builder clearType() {
        this.result.hasType = false;
        this.result.type_ = 0;
        return this;
    }

    public boolean hasId() {
        return this.result.hasId();
    }

    public String getId() {
        return this.result.getId();
    }

    public ProtocolContacts$IdInfo$Builder setId(String value) {
        // Null is rejected here because getId returns the stored value directly.
        if (value == null) {
            throw new NullPointerException();
        }
        this.result.hasId = true;
        this.result.id_ = value;
        return this;
    }

    public ProtocolContacts$IdInfo$Builder clearId() {
        this.result.hasId = false;
        // Restores the default instance's value, so getId after clearId matches an unset field.
        this.result.id_ = ProtocolContacts$IdInfo.getDefaultInstance().getId();
        return this;
    }

    public boolean hasGlobalArea() {
        return this.result.hasGlobalArea();
    }

    public String getGlobalArea() {
        return this.result.getGlobalArea();
    }

    public ProtocolContacts$IdInfo$Builder setGlobalArea(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.result.hasGlobalArea = true;
        this.result.globalArea_ = value;
        return this;
    }

    public ProtocolContacts$IdInfo$Builder clearGlobalArea() {
        this.result.hasGlobalArea = false;
        this.result.globalArea_ = ProtocolContacts$IdInfo.getDefaultInstance().getGlobalArea();
        return this;
    }
}
