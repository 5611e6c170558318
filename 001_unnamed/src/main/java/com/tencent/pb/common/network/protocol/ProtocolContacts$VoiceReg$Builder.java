package com.tencent.pb.common.network.protocol;

import com.google.protobuf.ByteString;
import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Holds one mutable VoiceReg. buildPartial hands out that exact object and nulls the field, so a
 * builder can be built only once.
 */
public final class ProtocolContacts$VoiceReg$Builder extends GeneratedMessage.Builder {
    private ProtocolContacts$VoiceReg result;

    private ProtocolContacts$VoiceReg$Builder() {
    }

    static ProtocolContacts$VoiceReg$Builder create() {
        ProtocolContacts$VoiceReg$Builder builder = new ProtocolContacts$VoiceReg$Builder();
        builder.result = new ProtocolContacts$VoiceReg();
        return builder;
    }

    protected ProtocolContacts$VoiceReg internalGetResult() {
        return this.result;
    }

    /**
     * After build the result is null, so clear throws rather than reviving a spent builder.
     */
    public ProtocolContacts$VoiceReg$Builder clear() {
        if (this.result != null) {
            this.result = new ProtocolContacts$VoiceReg();
            return this;
        }
        throw new IllegalStateException("Cannot call clear() after build().");
    }

    public ProtocolContacts$VoiceReg$Builder clone() {
        return (ProtocolContacts$VoiceReg$Builder) create().mergeFrom(this.result);
    }

    public Descriptors.Descriptor getDescriptorForType() {
        return ProtocolContacts$VoiceReg.getDescriptor();
    }

    public ProtocolContacts$VoiceReg getDefaultInstanceForType() {
        return ProtocolContacts$VoiceReg.getDefaultInstance();
    }

    public boolean isInitialized() {
        return this.result.isInitialized();
    }

    public ProtocolContacts$VoiceReg build() {
        // A spent builder skips the initialization check and falls through to buildPartial. That
        // throws IllegalStateException rather than an uninitialized-message error.
        if (this.result == null || isInitialized()) {
            return buildPartial();
        }
        throw newUninitializedMessageException(this.result);
    }

    /**
     * The parse methods use this, so a message missing required fields surfaces as
     * InvalidProtocolBufferException.
     */
    final ProtocolContacts$VoiceReg buildParsed() throws InvalidProtocolBufferException {
        if (isInitialized()) {
            return buildPartial();
        }
        throw newUninitializedMessageException(this.result).asInvalidProtocolBufferException();
    }

    public ProtocolContacts$VoiceReg buildPartial() {
        if (this.result == null) {
            throw new IllegalStateException("build() has already been called on this Builder.");
        }
        // No copy is made. Nulling result stops later setters from altering the returned message.
        ProtocolContacts$VoiceReg returnMe = this.result;
        this.result = null;
        return returnMe;
    }

    public boolean hasCand() {
        return this.result.hasCand();
    }

    public ProtocolContacts$ContactInfo getCand() {
        return this.result.getCand();
    }

    public ProtocolContacts$VoiceReg$Builder setCand(ProtocolContacts$ContactInfo value) {
        if (value != null) {
            this.result.hasCand = true;
            this.result.cand_ = value;
            return this;
        }
        throw new NullPointerException();
    }

    /**
     * A null builderForValue throws NullPointerException when it is dereferenced.
     */
    public ProtocolContacts$VoiceReg$Builder setCand(ProtocolContacts$ContactInfo$Builder builderForValue) {
        this.result.hasCand = true;
        this.result.cand_ = builderForValue.build();
        return this;
    }

    public ProtocolContacts$VoiceReg$Builder mergeCand(ProtocolContacts$ContactInfo value) {
        // The value is stored outright when cand is unset or still the shared default. Otherwise
        // value's fields are merged over a copy of the current cand_.
        if (!this.result.hasCand() || this.result.cand_ == ProtocolContacts$ContactInfo.getDefaultInstance()) {
            this.result.cand_ = value;
        } else {
            this.result.cand_ = ((ProtocolContacts$ContactInfo$Builder) ProtocolContacts$ContactInfo.newBuilder(this.result.cand_)
                    .mergeFrom(value)).buildPartial();
        }
        this.result.hasCand = true;
        return this;
    }

    public ProtocolContacts$VoiceReg$Builder clearCand() {
        this.result.hasCand = false;
        // The default is restored along with the flag, so getCand still returns a non-null value
        // after clearing.
        this.result.cand_ = ProtocolContacts$ContactInfo.getDefaultInstance();
        return this;
    }

    public boolean hasData() {
        return this.result.hasData();
    }

    public ByteString getData() {
        return this.result.getData();
    }

    public ProtocolContacts$VoiceReg$Builder setData(ByteString value) {
        if (value != null) {
            this.result.hasData = true;
            this.result.data_ = value;
            return this;
        }
        throw new NullPointerException();
    }

    public ProtocolContacts$VoiceReg$Builder clearData() {
        this.result.hasData = false;
        this.result.data_ = ProtocolContacts$VoiceReg.getDefaultInstance().getData();
        return this;
    }
}
