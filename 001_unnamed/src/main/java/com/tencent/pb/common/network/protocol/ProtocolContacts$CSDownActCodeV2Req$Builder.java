package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Single-use builder. Once build() or buildPartial() has run, the builder holds no message and
 * cannot be reused.
 */
public final class ProtocolContacts$CSDownActCodeV2Req$Builder extends GeneratedMessage.Builder {
    /**
     * The message under construction. buildPartial() sets it to null, after which every getter and
     * setter on this builder fails.
     */
    private ProtocolContacts$CSDownActCodeV2Req result;

    private ProtocolContacts$CSDownActCodeV2Req$Builder() {
    }

    static ProtocolContacts$CSDownActCodeV2Req$Builder create() {
        ProtocolContacts$CSDownActCodeV2Req$Builder builder = new ProtocolContacts$CSDownActCodeV2Req$Builder();
        builder.result = new ProtocolContacts$CSDownActCodeV2Req();
        return builder;
    }

    @Override
    protected ProtocolContacts$CSDownActCodeV2Req internalGetResult() {
        return this.result;
    }

    @Override
    public ProtocolContacts$CSDownActCodeV2Req$Builder clear() {
        if (this.result != null) {
            this.result = new ProtocolContacts$CSDownActCodeV2Req();
            return this;
        }
        throw new IllegalStateException("Cannot call clear() after build().");
    }

    @Override
    public ProtocolContacts$CSDownActCodeV2Req$Builder clone() {
        return (ProtocolContacts$CSDownActCodeV2Req$Builder) create().mergeFrom(this.result);
    }

    @Override
    public Descriptors.Descriptor getDescriptorForType() {
        return ProtocolContacts$CSDownActCodeV2Req.getDescriptor();
    }

    @Override
    public ProtocolContacts$CSDownActCodeV2Req getDefaultInstanceForType() {
        return ProtocolContacts$CSDownActCodeV2Req.getDefaultInstance();
    }

    @Override
    public boolean isInitialized() {
        return this.result.isInitialized();
    }

    @Override
    public ProtocolContacts$CSDownActCodeV2Req build() {
        // A null result falls through to buildPartial(). A second build() therefore reports
        // "already been called" as IllegalStateException, not a NullPointerException from
        // isInitialized().
        if (this.result == null || isInitialized()) {
            return buildPartial();
        }
        throw newUninitializedMessageException(this.result);
    }

    /**
     * Called by the parse methods on a fresh builder, so result is non-null here. Missing required
     * fields surface as InvalidProtocolBufferException, the parse error type.
     */
    final ProtocolContacts$CSDownActCodeV2Req buildParsed() throws InvalidProtocolBufferException {
        if (isInitialized()) {
            return buildPartial();
        }
        throw newUninitializedMessageException(this.result).asInvalidProtocolBufferException();
    }

    @Override
    public ProtocolContacts$CSDownActCodeV2Req buildPartial() {
        if (this.result != null) {
            ProtocolContacts$CSDownActCodeV2Req returnMe = this.result;
            // Dropping the reference stops later setters from changing a message that has already
            // been returned.
            this.result = null;
            return returnMe;
        }
        throw new IllegalStateException("build() has already been called on this Builder.");
    }

    public boolean hasMid() {
        return this.result.hasMid();
    }

    public String getMid() {
        return this.result.getMid();
    }

    public ProtocolContacts$CSDownActCodeV2Req$Builder setMid(String value) {
        // Null is rejected before any state changes, so hasMid and mid_ keep their previous
        // values.
        if (value != null) {
            this.result.hasMid = true;
            this.result.mid_ = value;
            return this;
        }
        throw new NullPointerException();
    }

    public ProtocolContacts$CSDownActCodeV2Req$Builder clearMid() {
        this.result.hasMid = false;
        this.result.mid_ = ProtocolContacts$CSDownActCodeV2Req.getDefaultInstance().getMid();
        return this;
    }

    public boolean hasArea() {
        return this.result.hasArea();
    }

    public String getArea() {
        return this.result.getArea();
    }

    public ProtocolContacts$CSDownActCodeV2Req$Builder setArea(String value) {
        if (value != null) {
            this.result.hasArea = true;
            this.result.area_ = value;
            return this;
        }
        throw new NullPointerException();
    }

    public ProtocolContacts$CSDownActCodeV2Req$Builder clearArea() {
        this.result.hasArea = false;
        this.result.area_ = ProtocolContacts$CSDownActCodeV2Req.getDefaultInstance().getArea();
        return this;
    }

    public boolean hasInfo() {
        return this.result.hasInfo();
    }

    public ProtocolContacts$DeviceInfo getInfo() {
        return this.result.getInfo();
    }

    public ProtocolContacts$CSDownActCodeV2Req$Builder setInfo(ProtocolContacts$DeviceInfo value) {
        if (value != null) {
            this.result.hasInfo = true;
            this.result.info_ = value;
            return this;
        }
        throw new NullPointerException();
    }

    /**
     * Calls build() on the given builder, so that builder's own required-field check applies here.
     */
    public ProtocolContacts$CSDownActCodeV2Req$Builder setInfo(ProtocolContacts$DeviceInfo$Builder builderForValue) {
        this.result.hasInfo = true;
        this.result.info_ = builderForValue.build();
        return this;
    }

    public ProtocolContacts$CSDownActCodeV2Req$Builder mergeInfo(ProtocolContacts$DeviceInfo value) {
        // Reference comparison with the shared default: that default holds nothing worth keeping,
        // so value is stored directly. Otherwise the set fields of value are merged over a copy of
        // the current info.
        if (!this.result.hasInfo() || this.result.info_ == ProtocolContacts$DeviceInfo.getDefaultInstance()) {
            this.result.info_ = value;
        } else {
            this.result.info_ = ((ProtocolContacts$DeviceInfo$Builder) ProtocolContacts$DeviceInfo.newBuilder(this.result.info_).mergeFrom(value)).buildPartial();
        }
        // Set in both branches, so info counts as present after any merge.
        this.result.hasInfo = true;
        return this;
    }

    public ProtocolContacts$CSDownActCodeV2Req$Builder clearInfo() {
        this.result.hasInfo = false;
        // Reset to the default instance, not null, so getInfo() still returns a usable object
        // after clearing.
        this.result.info_ = ProtocolContacts$DeviceInfo.getDefaultInstance();
        return this;
    }
}
