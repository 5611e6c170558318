package com.tencent.pb.common.network.protocol;

import com.google.protobuf.ByteString;
import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Builder that fills one CSGetOrgPhoneInfoReq in place and hands that same object over on build.
 * After build, every getter and setter here reads a null result and throws NullPointerException.
 */
public final class ProtocolContacts$CSGetOrgPhoneInfoReq$Builder extends GeneratedMessage.Builder {
    private ProtocolContacts$CSGetOrgPhoneInfoReq result;

    private ProtocolContacts$CSGetOrgPhoneInfoReq$Builder() {
    }

    /**
     * This is the only way to get a builder, since the constructor is private. Each builder starts
     * from a new empty message.
     */
    static ProtocolContacts$CSGetOrgPhoneInfoReq$Builder create() {
        ProtocolContacts$CSGetOrgPhoneInfoReq$Builder builder = new ProtocolContacts$CSGetOrgPhoneInfoReq$Builder();
        builder.result = new ProtocolContacts$CSGetOrgPhoneInfoReq();
        return builder;
    }

    protected ProtocolContacts$CSGetOrgPhoneInfoReq internalGetResult() {
        return this.result;
    }

    /**
     * Replaces the whole message instead of resetting fields, so nothing set earlier survives.
     */
    public ProtocolContacts$CSGetOrgPhoneInfoReq$Builder clear() {
        if (this.result == null) {
            throw new IllegalStateException("Cannot call clear() after build().");
        }
        this.result = new ProtocolContacts$CSGetOrgPhoneInfoReq();
        return this;
    }

    public ProtocolContacts$CSGetOrgPhoneInfoReq$Builder clone() {
        return (ProtocolContacts$CSGetOrgPhoneInfoReq$Builder) create().mergeFrom(this.result);
    }

    public Descriptors.Descriptor getDescriptorForType() {
        return ProtocolContacts$CSGetOrgPhoneInfoReq.getDescriptor();
    }

    public ProtocolContacts$CSGetOrgPhoneInfoReq getDefaultInstanceForType() {
        return ProtocolContacts$CSGetOrgPhoneInfoReq.getDefaultInstance();
    }

    public boolean isInitialized() {
        return this.result.isInitialized();
    }

    public ProtocolContacts$CSGetOrgPhoneInfoReq build() {
        // A null result falls through to buildPartial, so a second build reports
        // IllegalStateException instead of a NullPointerException from isInitialized.
        if (this.result == null || isInitialized()) {
            return buildPartial();
        }
        throw newUninitializedMessageException(this.result);
    }

    /**
     * Used by the parseFrom paths, so a missing required field surfaces as
     * InvalidProtocolBufferException.
     */
    final ProtocolContacts$CSGetOrgPhoneInfoReq buildParsed() throws InvalidProtocolBufferException {
        if (isInitialized()) {
            return buildPartial();
        }
        throw newUninitializedMessageException(this.result).asInvalidProtocolBufferException();
    }

    public ProtocolContacts$CSGetOrgPhoneInfoReq buildPartial() {
        if (this.result == null) {
            throw new IllegalStateException("build() has already been called on this Builder.");
        }
        // The message is not copied. Nulling the field keeps this builder from changing an object
        // that has already been handed out.
        ProtocolContacts$CSGetOrgPhoneInfoReq returnMe = this.result;
        this.result = null;
        return returnMe;
    }

    public boolean hasPosX() {
        return this.result.hasPosX();
    }

    public int getPosX() {
        return this.result.getPosX();
    }

    /**
     * The has flag is set even for 0, so an explicit zero stays distinguishable from a field never
     * set.
     */
    public ProtocolContacts$CSGetOrgPhoneInfoReq$Builder setPosX(int value) {
        this.result.hasPosX = true;
        this.result.posX_ = value;
        return this;
    }

    public ProtocolContacts$CSGetOrgPhoneInfoReq$Builder clearPosX() {
        this.result.hasPosX = false;
        // Resets to the same 0 a new message starts with.
        this.result.posX_ = 0;
        return this;
    }

    public boolean hasPosY() {
        return this.result.hasPosY();
    }

    public int getPosY() {
        return this.result.getPosY();
    }

    public ProtocolContacts$CSGetOrgPhoneInfoReq$Builder setPosY(int value) {
        this.result.hasPosY = true;
        this.result.posY_ = value;
        return this;
    }

    public ProtocolContacts$CSGetOrgPhoneInfoReq$Builder clearPosY() {
        this.result.hasPosY = false;
        this.result.posY_ = 0;
        return this;
    }

    public boolean hasOrgName() {
        return this.result.hasOrgName();
    }

    public String getOrgName() {
        return this.result.getOrgName();
    }

    /**
     * Null is refused before any state changes, so a failed call leaves the flag and the value as
     * they were.
     */
    public ProtocolContacts$CSGetOrgPhoneInfoReq$Builder setOrgName(String value) {
        if (value != null) {
            this.result.hasOrgName = true;
            this.result.orgName_ = value;
            return this;
        }
        throw new NullPointerException();
    }

    public ProtocolContacts$CSGetOrgPhoneInfoReq$Builder clearOrgName() {
        this.result.hasOrgName = false;
        // Taken from the default instance so a cleared field reads exactly like one never set.
        this.result.orgName_ = ProtocolContacts$CSGetOrgPhoneInfoReq.getDefaultInstance().getOrgName();
        return this;
    }

    public boolean hasCookie() {
        return this.result.hasCookie();
    }

    public ByteString getCookie() {
        return this.result.getCookie();
    }

    public ProtocolContacts$CSGetOrgPhoneInfoReq$Builder setCookie(ByteString value) {
        if (value != null) {
            this.result.hasCookie = true;
            this.result.cookie_ = value;
            return this;
        }
        throw new NullPointerException();
    }

    public ProtocolContacts$CSGetOrgPhoneInfoReq$Builder clearCookie() {
        this.result.hasCookie = false;
        this.result.cookie_ = ProtocolContacts$CSGetOrgPhoneInfoReq.getDefaultInstance().getCookie();
        return this;
    }
}
