package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Builder for one ProfileItem. Like the list builder, it gives up its message on the first build.
 */
public final class ProtocolContacts$ProfileItem$Builder extends GeneratedMessage.Builder {
    private ProtocolContacts$ProfileItem result;

    private ProtocolContacts$ProfileItem$Builder() {
    }

    protected ProtocolContacts$ProfileItem internalGetResult() {
        return this.result;
    }

    public ProtocolContacts$ProfileItem$Builder clear() {
        if (this.result != null) {
            this.result = new ProtocolContacts$ProfileItem();
            return this;
        }
        throw new IllegalStateException("Cannot call clear() after build().");
    }

    public ProtocolContacts$ProfileItem$Builder clone() {
        return (ProtocolContacts$ProfileItem$Builder) create().mergeFrom(this.result);
    }

    static ProtocolContacts$ProfileItem$Builder create() {
        ProtocolContacts$ProfileItem$Builder builder = new ProtocolContacts$ProfileItem$Builder();
        builder.result = new ProtocolContacts$ProfileItem();
        return builder;
    }

    public Descriptors.Descriptor getDescriptorForType() {
        return ProtocolContacts$ProfileItem.getDescriptor();
    }

    public ProtocolContacts$ProfileItem getDefaultInstanceForType() {
        return ProtocolContacts$ProfileItem.getDefaultInstance();
    }

    public boolean isInitialized() {
        return this.result.isInitialized();
    }

    public ProtocolContacts$ProfileItem build() {
        if (this.result == null || isInitialized()) {
            return buildPartial();
        }
        throw newUninitializedMessageException(this.result);
    }

    final ProtocolContacts$ProfileItem buildParsed() throws InvalidProtocolBufferException {
        if (isInitialized()) {
            return buildPartial();
        }
        throw newUninitializedMessageException(this.result).asInvalidProtocolBufferException();
    }

    public ProtocolContacts$ProfileItem buildPartial() {
        if (this.result != null) {
            ProtocolContacts$ProfileItem returnMe = this.result;
            this.result = null;
            return returnMe;
        }
        throw new IllegalStateException("build() has already been called on this Builder.");
    }

    public boolean hasOpType() {
        return this.result.hasOpType();
    }

    public int getOpType() {
        return this.result.getOpType();
    }

    /**
     * Sets the flag as well as the value, because 0 is a legal opType and cannot mean "unset".
     */
    public ProtocolContacts$ProfileItem$Builder setOpType(int value) {
        this.result.hasOpType = true;
        this.result.opType_ = value;
        return this;
    }

    /**
     * Flag and value both return to the unset state, so hasOpType becomes false and getOpType
     * reads 0.
     */
    public ProtocolContacts$ProfileItem$Builder clearOpType() {
        this.result.hasOpType = false;
        this.result.opType_ = 0;
        return this;
    }

    public boolean hasConfItem() {
        return this.result.hasConfItem();
    }

    public ProtocolContacts$ConfItem getConfItem() {
        return this.result.getConfItem();
    }

    public ProtocolContacts$ProfileItem$Builder setConfItem(ProtocolContacts$ConfItem value) {
        if (value != null) {
            this.result.hasConfItem = true;
            this.result.confItem_ = value;
            return this;
        }
        throw new NullPointerException();
    }

    /**
     * Consumes builderForValue through its build() call.
     */
    public ProtocolContacts$ProfileItem$Builder setConfItem(ProtocolContacts$ConfItem$Builder builderForValue) {
        this.result.hasConfItem = true;
        this.result.confItem_ = builderForValue.build();
        return this;
    }

    /**
     * When no confItem is set, or it is still the shared default, value is stored as is. Otherwise
     * the stored item and value are merged into a new ConfItem under protobuf merge rules.
     */
    public ProtocolContacts$ProfileItem$Builder mergeConfItem(ProtocolContacts$ConfItem value) {
        if (!this.result.hasConfItem() || this.result.confItem_ == ProtocolContacts$ConfItem.getDefaultInstance()) {
            this.result.confItem_ = value;
        } else {
            this.result.confItem_ = ((ProtocolContacts$ConfItem$Builder) ProtocolContacts$ConfItem.newBuilder(this.result.confItem_).mergeFrom(value)).buildPartial();
        }
        this.result.hasConfItem = true;
        return this;
    }

    public ProtocolContacts$ProfileItem$Builder clearConfItem() {
        this.result.hasConfItem = false;
        // Restores the default instance rather than null, so getConfItem does not hand back null
        // after a clear.
        this.result.confItem_ = ProtocolContacts$ConfItem.getDefaultInstance();
        return this;
    }
}
