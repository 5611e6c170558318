package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Single-use builder for a message with one int field. After build() the result is gone and
 * further calls fail.
 */
public final class ProtocolContacts$CSGetHotSearchOrgReq$Builder extends GeneratedMessage.Builder {
    private ProtocolContacts$CSGetHotSearchOrgReq result;

    private ProtocolContacts$CSGetHotSearchOrgReq$Builder() {
    }

    static ProtocolContacts$CSGetHotSearchOrgReq$Builder create() {
        ProtocolContacts$CSGetHotSearchOrgReq$Builder builder = new ProtocolContacts$CSGetHotSearchOrgReq$Builder();
        builder.result = new ProtocolContacts$CSGetHotSearchOrgReq();
        return builder;
    }

    @Override
    protected ProtocolContacts$CSGetHotSearchOrgReq internalGetResult() {
        return this.result;
    }

    @Override
    public ProtocolContacts$CSGetHotSearchOrgReq$Builder clear() {
        if (this.result != null) {
            this.result = new ProtocolContacts$CSGetHotSearchOrgReq();
            return this;
        }
        throw new IllegalStateException("Cannot call clear() after build().");
    }

    @Override
    public ProtocolContacts$CSGetHotSearchOrgReq$Builder clone() {
        return (ProtocolContacts$CSGetHotSearchOrgReq$Builder) create().mergeFrom(this.result);
    }

    @Override
    public Descriptors.Descriptor getDescriptorForType() {
        return ProtocolContacts$CSGetHotSearchOrgReq.getDescriptor();
    }

    @Override
    public ProtocolContacts$CSGetHotSearchOrgReq getDefaultInstanceForType() {
        return ProtocolContacts$CSGetHotSearchOrgReq.getDefaultInstance();
    }

    @Override
    public boolean isInitialized() {
        return this.result.isInitialized();
    }

    @Override
    public ProtocolContacts$CSGetHotSearchOrgReq build() {
        // When result is already null, buildPartial() raises the "already been called"
        // IllegalStateException.
        if (this.result == null || isInitialized()) {
            return buildPartial();
        }
        throw newUninitializedMessageException(this.result);
    }

    /**
     * Reached only from parsing on a fresh builder. Required-field failures are reported as
     * InvalidProtocolBufferException.
     */
    final ProtocolContacts$CSGetHotSearchOrgReq buildParsed() throws InvalidProtocolBufferException {
        if (isInitialized()) {
            return buildPartial();
        }
        throw newUninitializedMessageException(this.result).asInvalidProtocolBufferException();
    }

    @Override
    public ProtocolContacts$CSGetHotSearchOrgReq buildPartial() {
        if (this.result != null) {
            ProtocolContacts$CSGetHotSearchOrgReq returnMe = this.result;
            // Clearing the reference keeps later setters from altering the returned message.
            this.result = null;
            return returnMe;
        }
        throw new IllegalStateException("build() has already been called on this Builder.");
    }

    public boolean hasReserved() {
        return this.result.hasReserved();
    }

    public int getReserved() {
        return this.result.getReserved();
    }

    public ProtocolContacts$CSGetHotSearchOrgReq$Builder setReserved(int value) {
        // A primitive int needs no null check. Any value, including 0, marks the field present.
        this.result.hasReserved = true;
        this.result.reserved_ = value;
        return this;
    }

    public ProtocolContacts$CSGetHotSearchOrgReq$Builder clearReserved() {
        this.result.hasReserved = false;
        // hasReserved is cleared as well, so an explicitly set 0 stays distinguishable from an
        // unset field.
        this.result.reserved_ = 0;
        return this;
    }
}
