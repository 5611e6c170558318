package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

public final class ProtocolContacts$SCUnBindResp$Builder extends GeneratedMessage.Builder {
    private ProtocolContacts$SCUnBindResp result;

    private ProtocolContacts$SCUnBindResp$Builder() {
    }

    static ProtocolContacts$SCUnBindResp$Builder create() {
        ProtocolContacts$SCUnBindResp$Builder builder = new ProtocolContacts$SCUnBindResp$Builder();
        builder.result = new ProtocolContacts$SCUnBindResp();
        return builder;
    }

    protected ProtocolContacts$SCUnBindResp internalGetResult() {
        return this.result;
    }

    public ProtocolContacts$SCUnBindResp$Builder clear() {
        if (this.result == null) {
            throw new IllegalStateException("Cannot call clear() after build().");
        }
        this.result = new ProtocolContacts$SCUnBindResp();
        return this;
    }

    public ProtocolContacts$SCUnBindResp$Builder clone() {
        return (ProtocolContacts$SCUnBindResp$Builder) create().mergeFrom(this.result);
    }

    public Descriptors.Descriptor getDescriptorForType() {
        return ProtocolContacts$SCUnBindResp.getDescriptor();
    }

    public ProtocolContacts$SCUnBindResp getDefaultInstanceForType() {
        return ProtocolContacts$SCUnBindResp.getDefaultInstance();
    }

    public boolean isInitialized() {
        return this.result.isInitialized();
    }

    public ProtocolContacts$SCUnBindResp build() {
        if (this.result == null || isInitialized()) {
            return buildPartial();
        }
        throw newUninitializedMessageException(this.result);
    }

    final ProtocolContacts$SCUnBindResp buildParsed() throws InvalidProtocolBufferException {
        if (isInitialized()) {
            return buildPartial();
        }
        throw newUninitializedMessageException(this.result).asInvalidProtocolBufferException();
    }

    /**
     * Hands out the message itself and drops the reference, so any later call on this builder
     * throws.
     */
    public ProtocolContacts$SCUnBindResp buildPartial() {
        if (this.result == null) {
            throw new IllegalStateException("build() has already been called on this Builder.");
        }
        ProtocolContacts$SCUnBindResp returnMe = this.result;
        this.result = null;
        return returnMe;
    }

    public boolean hasUuid() {
        return this.result.hasUuid();
    }

    public int getUuid() {
        return this.result.getUuid();
    }

    public ProtocolContacts$SCUnBindResp$Builder setUuid(int value) {
        this.result.hasUuid = true;
        this.result.uuid_ = value;
        return this;
    }

    public ProtocolContacts$SCUnBindResp$Builder clearUuid() {
        this.result.hasUuid = false;
        this.result.uuid_ = 0;
        return this;
    }

    public boolean hasIdList() {
        return this.result.hasIdList();
    }

    public ProtocolContacts$IdList getIdList() {
        return this.result.getIdList();
    }

    public ProtocolContacts$SCUnBindResp$Builder setIdList(ProtocolContacts$IdList value) {
        if (value != null) {
            this.result.hasIdList = true;
            this.result.idList_ = value;
            return this;
        }
        throw new NullPointerException();
    }

    /**
     * Stores the message built from builderForValue. The builder argument itself is not kept.
     */
    public ProtocolContacts$SCUnBindResp$Builder setIdList(ProtocolContacts$IdList$Builder builderForValue) {
        this.result.hasIdList = true;
        this.result.idList_ = builderForValue.build();
        return this;
    }

    public ProtocolContacts$SCUnBindResp$Builder mergeIdList(ProtocolContacts$IdList value) {
        // With no current value, or only the shared default instance, the argument is stored as
        // is. Otherwise its set fields are merged over the current IdList into a new one.
        if (!this.result.hasIdList() || this.result.idList_ == ProtocolContacts$IdList.getDefaultInstance()) {
            this.result.idList_ = value;
        } else {
            // Uses buildPartial, so a merge result missing required fields does not throw at this
            // point.
            this.result.idList_ = ((ProtocolContacts$IdList$Builder) ProtocolContacts$IdList.newBuilder(this.result.idList_).mergeFrom(value)).buildPartial();
        }
        // Presence is set on both paths, even when the stored value is the default instance.
        this.result.hasIdList = true;
        return this;
    }

    public ProtocolContacts$SCUnBindResp$Builder clearIdList() {
        this.result.hasIdList = false;
        // Resets to the shared default instance rather than null, so getIdList() never returns
        // null after a clear.
        this.result.idList_ = ProtocolContacts$IdList.getDefaultInstance();
        return this;
    }
}
