package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Holds one mutable result. Once build or buildPartial has run, result is null and the builder
 * cannot be reused.
 */
public final class ProtocolContacts$CSUpActCodeV2Req$Builder extends GeneratedMessage.Builder {
    private ProtocolContacts$CSUpActCodeV2Req result;

    private ProtocolContacts$CSUpActCodeV2Req$Builder() {
    }

    static ProtocolContacts$CSUpActCodeV2Req$Builder create() {
        ProtocolContacts$CSUpActCodeV2Req$Builder builder = new ProtocolContacts$CSUpActCodeV2Req$Builder();
        builder.result = new ProtocolContacts$CSUpActCodeV2Req();
        return builder;
    }

    protected ProtocolContacts$CSUpActCodeV2Req internalGetResult() {
        return this.result;
    }

    public ProtocolContacts$CSUpActCodeV2Req$Builder clear() {
        // Checked separately, since clear would otherwise silently start a fresh result after
        // build.
        if (this.result == null) {
            throw new IllegalStateException("Cannot call clear() after build().");
        }
        this.result = new ProtocolContacts$CSUpActCodeV2Req();
        return this;
    }

    /**
     * The new builder gets its own copy of the current fields, independent of this one.
     */
    public ProtocolContacts$CSUpActCodeV2Req$Builder clone() {
        return (ProtocolContacts$CSUpActCodeV2Req$Builder) create().mergeFrom(this.result);
    }

    public Descriptors.Descriptor getDescriptorForType() {
        return ProtocolContacts$CSUpActCodeV2Req.getDescriptor();
    }

    public ProtocolContacts$CSUpActCodeV2Req getDefaultInstanceForType() {
        return ProtocolContacts$CSUpActCodeV2Req.getDefaultInstance();
    }

    public boolean isInitialized() {
        return this.result.isInitialized();
    }

    public ProtocolContacts$CSUpActCodeV2Req build() {
        // When result is already null, buildPartial is reached so it can report the repeated build
        // with IllegalStateException.
        if (this.result == null || isInitialized()) {
            return buildPartial();
        }
        throw newUninitializedMessageException(this.result);
    }

    /**
     * Only the parse methods call this. It reports missing required fields as
     * InvalidProtocolBufferException instead of an unchecked exception.
     */
    final ProtocolContacts$CSUpActCodeV2Req buildParsed() throws InvalidProtocolBufferException {
        if (isInitialized()) {
            return buildPartial();
        }
        throw newUninitializedMessageException(this.result).asInvalidProtocolBufferException();
    }

    public ProtocolContacts$CSUpActCodeV2Req buildPartial() {
        if (this.result == null) {
            throw new IllegalStateException("build() has already been called on this Builder.");
        }
        // No copy is made. Clearing result prevents further setters from changing the returned
        // message.
        ProtocolContacts$CSUpActCodeV2Req returnMe = this.result;
        this.result = null;
        return returnMe;
    }

    public boolean hasInfo() {
        return this.result.hasInfo();
    }

    public ProtocolContacts$DeviceInfo getInfo() {
        return this.result.getInfo();
    }

    public ProtocolContacts$CSUpActCodeV2Req$Builder setInfo(ProtocolContacts$DeviceInfo value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.result.hasInfo = true;
        this.result.info_ = value;
        return this;
    }

    /**
     * Unlike the other setInfo, this does not check for null. It calls build on builderForValue,
     * which consumes that builder.
     */
    public ProtocolContacts$CSUpActCodeV2Req$Builder setInfo(ProtocolContacts$DeviceInfo$Builder builderForValue) {
        this.result.hasInfo = true;
        this.result.info_ = builderForValue.build();
        return this;
    }

    public ProtocolContacts$CSUpActCodeV2Req$Builder mergeInfo(ProtocolContacts$DeviceInfo value) {
        // Takes value as it is when info is unset or still the default. Otherwise the fields are
        // merged into a new DeviceInfo and the old one is left unchanged.
        if (!this.result.hasInfo() || this.result.info_ == ProtocolContacts$DeviceInfo.getDefaultInstance()) {
            this.result.info_ = value;
        } else {
            this.result.info_ = ((ProtocolContacts$DeviceInfo$Builder) ProtocolContacts$DeviceInfo.newBuilder(this.result.info_).mergeFrom(value)).buildPartial();
        }
        this.result.hasInfo = true;
        return this;
    }

    public ProtocolContacts$CSUpActCodeV2Req$Builder clearInfo() {
        this.result.hasInfo = false;
        // Uses the default instance instead of null, so getInfo never returns null after clearing.
        this.result.info_ = ProtocolContacts$DeviceInfo.getDefaultInstance();
        return this;
    }
}
