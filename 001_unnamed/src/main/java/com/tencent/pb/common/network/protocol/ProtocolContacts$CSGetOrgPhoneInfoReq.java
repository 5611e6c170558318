package com.tencent.pb.common.network.protocol;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;

/**
 * Request with two int positions, an org name and a cookie. Each field has its own has flag,
 * because the value alone cannot tell an explicit default from an absent field.
 */
public final class ProtocolContacts$CSGetOrgPhoneInfoReq extends GeneratedMessage {
    /**
     * These numbers are the wire tags; changing one breaks compatibility with peers that still use
     * the old number.
     */
    public static final int COOKIE_FIELD_NUMBER = 4;
    public static final int ORGNAME_FIELD_NUMBER = 3;
    public static final int POSX_FIELD_NUMBER = 1;
    public static final int POSY_FIELD_NUMBER = 2;
    /**
     * Built with the constructor that skips initFields, then finished in the static block below.
     */
    private static final ProtocolContacts$CSGetOrgPhoneInfoReq defaultInstance = new ProtocolContacts$CSGetOrgPhoneInfoReq(true);
    /**
     * Package-private so the builder can write flags and values directly; nothing else shown here
     * updates them.
     */
    boolean hasCookie;
    boolean hasOrgName;
    boolean hasPosX;
    boolean hasPosY;
    ByteString cookie_ = ByteString.EMPTY;
    String orgName_ = "";
    int posX_ = 0;
    int posY_ = 0;

    static {
        // Calling a static method of ProtocolContacts initializes that class before the default
        // instance is finished.
        ProtocolContacts.internalForceInit();
        defaultInstance.initFields();
    }

    /**
     * Package-private, so code outside the package gets new messages through the builder.
     */
    ProtocolContacts$CSGetOrgPhoneInfoReq() {
        initFields();
    }

    /**
     * Differs from the other constructor only by not calling initFields; the flag itself is
     * ignored.
     */
    private ProtocolContacts$CSGetOrgPhoneInfoReq(boolean assumeInitialized) {
    }

    public static ProtocolContacts$CSGetOrgPhoneInfoReq getDefaultInstance() {
        return defaultInstance;
    }

    public ProtocolContacts$CSGetOrgPhoneInfoReq getDefaultInstanceForType() {
        return defaultInstance;
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return ProtocolContacts.internal_static_qqcontacts_CSGetOrgPhoneInfoReq_descriptor;
    }

    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return ProtocolContacts.internal_static_qqcontacts_CSGetOrgPhoneInfoReq_fieldAccessorTable;
    }

    public boolean hasPosX() {
        return this.hasPosX;
    }

    /**
     * Returns 0 when the field was never set; use hasPosX to tell the two cases apart.
     */
    public int getPosX() {
        return this.posX_;
    }

    public boolean hasPosY() {
        return this.hasPosY;
    }

    public int getPosY() {
        return this.posY_;
    }

    public boolean hasOrgName() {
        return this.hasOrgName;
    }

    public String getOrgName() {
        return this.orgName_;
    }

    public boolean hasCookie() {
        return this.hasCookie;
    }

    public ByteString getCookie() {
        return this.cookie_;
    }

    private void initFields() {
    }

    /**
     * Every parseFrom merges into a new builder and throws InvalidProtocolBufferException when
     * required fields are missing.
     */
    public static ProtocolContacts$CSGetOrgPhoneInfoReq parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return ((ProtocolContacts$CSGetOrgPhoneInfoReq$Builder) newBuilder().mergeFrom(data)).buildParsed();
    }

    public static ProtocolContacts$CSGetOrgPhoneInfoReq parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return ((ProtocolContacts$CSGetOrgPhoneInfoReq$Builder) newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
    }

    public static ProtocolContacts$CSGetOrgPhoneInfoReq parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return ((ProtocolContacts$CSGetOrgPhoneInfoReq$Builder) newBuilder().mergeFrom(data)).buildParsed();
    }

    public static ProtocolContacts$CSGetOrgPhoneInfoReq parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return ((ProtocolContacts$CSGetOrgPhoneInfoReq$Builder) newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
    }

    public static ProtocolContacts$CSGetOrgPhoneInfoReq parseFrom(InputStream input) throws IOException {
        return ((ProtocolContacts$CSGetOrgPhoneInfoReq$Builder) newBuilder().mergeFrom(input)).buildParsed();
    }

    public static ProtocolContacts$CSGetOrgPhoneInfoReq parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return ((ProtocolContacts$CSGetOrgPhoneInfoReq$Builder) newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
    }

    /**
     * Returns null instead of throwing when the stream ends before a message starts, so a read
     * loop can stop on null.
     */
    public static ProtocolContacts$CSGetOrgPhoneInfoReq parseDelimitedFrom(InputStream input) throws IOException {
        ProtocolContacts$CSGetOrgPhoneInfoReq$Builder builder = newBuilder();
        if (builder.mergeDelimitedFrom(input)) {
            return builder.buildParsed();
        }
        return null;
    }

    public static ProtocolContacts$CSGetOrgPhoneInfoReq parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        ProtocolContacts$CSGetOrgPhoneInfoReq$Builder builder = newBuilder();
        if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
            return builder.buildParsed();
        }
        return null;
    }

    public static ProtocolContacts$CSGetOrgPhoneInfoReq parseFrom(CodedInputStream input) throws IOException {
        return ((ProtocolContacts$CSGetOrgPhoneInfoReq$Builder) newBuilder().mergeFrom(input)).buildParsed();
    }

    public static ProtocolContacts$CSGetOrgPhoneInfoReq parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return ((ProtocolContacts$CSGetOrgPhoneInfoReq$Builder) newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
    }

    public static ProtocolContacts$CSGetOrgPhoneInfoReq$Builder newBuilder() {
        return ProtocolContacts$CSGetOrgPhoneInfoReq$Builder.create();
    }

    public ProtocolContacts$CSGetOrgPhoneInfoReq$Builder newBuilderForType() {
        return newBuilder();
    }

    public static ProtocolContacts$CSGetOrgPhoneInfoReq$Builder newBuilder(ProtocolContacts$CSGetOrgPhoneInfoReq prototype) {
        return (ProtocolContacts$CSGetOrgPhoneInfoReq$Builder) newBuilder().mergeFrom(prototype);
    }

    /**
     * Merges this message into a new builder's own message, so edits there never touch this
     * instance.
     */
    public ProtocolContacts$CSGetOrgPhoneInfoReq$Builder toBuilder() {
        return newBuilder(this);
    }
}
