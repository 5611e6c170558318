package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Single-use builder that fills one EvilPhoneTypeCnt in place and gives it up on the first build.
 * After that, every getter and setter here fails because result is null.
 */
public final class ProtocolContacts$EvilPhoneTypeCnt$Builder extends GeneratedMessage.Builder<ProtocolContacts$EvilPhoneTypeCnt$Builder> {
    private ProtocolContacts$EvilPhoneTypeCnt result;

    private ProtocolContacts$EvilPhoneTypeCnt$Builder() {
    }

    static ProtocolContacts$EvilPhoneTypeCnt$Builder create() {
        ProtocolContacts$EvilPhoneTypeCnt$Builder builder = new ProtocolContacts$EvilPhoneTypeCnt$Builder();
        builder.result = new ProtocolContacts$EvilPhoneTypeCnt();
        return builder;
    }

    protected ProtocolContacts$EvilPhoneTypeCnt internalGetResult() {
        return this.result;
    }

    public ProtocolContacts$EvilPhoneTypeCnt$Builder clear() {
        // result is null only after a build, so clear cannot revive a used builder.
        if (this.result != null) {
            this.result = new ProtocolContacts$EvilPhoneTypeCnt();
            return this;
        }
        throw new IllegalStateException("Cannot call clear() after build().");
    }

    public ProtocolContacts$EvilPhoneTypeCnt$Builder clone() {
        return (ProtocolContacts$EvilPhoneTypeCnt$Builder) create().mergeFrom(this.result);
    }

    public Descriptors.Descriptor getDescriptorForType() {
        return ProtocolContacts$EvilPhoneTypeCnt.getDescriptor();
    }

    public ProtocolContacts$EvilPhoneTypeCnt getDefaultInstanceForType() {
        return ProtocolContacts$EvilPhoneTypeCnt.getDefaultInstance();
    }

    public boolean isInitialized() {
        return this.result.isInitialized();
    }

    public ProtocolContacts$EvilPhoneTypeCnt build() {
        // The null check lets a second build fall through to buildPartial, which reports the reuse
        // with a clear message instead of failing inside isInitialized.
        if (this.result == null || isInitialized()) {
            return buildPartial();
        }
        throw newUninitializedMessageException(this.result);
    }

    /**
     * Used by the parse methods. It turns a missing-field failure into
     * InvalidProtocolBufferException.
     */
    final ProtocolContacts$EvilPhoneTypeCnt buildParsed() throws InvalidProtocolBufferException {
        if (isInitialized()) {
            return buildPartial();
        }
        throw newUninitializedMessageException(this.result).asInvalidProtocolBufferException();
    }

    public ProtocolContacts$EvilPhoneTypeCnt buildPartial() {
        if (this.result != null) {
            ProtocolContacts$EvilPhoneTypeCnt returnMe = this.result;
            // Dropping the reference keeps later setter calls from changing the message already
            // handed out.
            this.result = null;
            return returnMe;
        }
        throw new IllegalStateException("build() has already been called on this Builder.");
    }

    public boolean hasType() {
        return this.result.hasType();
    }

    public int getType() {
        return this.result.getType();
    }

    public ProtocolContacts$EvilPhoneTypeCnt$Builder setType(int value) {
        this.result.hasType = true;
        this.result.type_ = value;
        return this;
    }

    public ProtocolContacts$EvilPhoneTypeCnt$Builder clearType() {
        // Resets the flag as well as the value, so hasType is false afterwards, unlike after
        // setType(0).
        this.result.hasType = false;
        this.result.type_ = 0;
        return this;
    }

    public boolean hasEvilCnt() {
        return this.result.hasEvilCnt();
    }

    public int getEvilCnt() {
        return this.result.getEvilCnt();
    }

    public ProtocolContacts$EvilPhoneTypeCnt$Builder setEvilCnt(int value) {
        this.result.hasEvilCnt = true;
        this.result.evilCnt_ = value;
        return this;
    }

    public ProtocolContacts$EvilPhoneTypeCnt$Builder clearEvilCnt() {
        this.result.hasEvilCnt = false;
        this.result.evilCnt_ = 0;
        return this;
    }
}
