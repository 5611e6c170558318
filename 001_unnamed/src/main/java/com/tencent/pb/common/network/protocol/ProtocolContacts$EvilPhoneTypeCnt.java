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
 * Message holding a type and an evilCnt, both optional ints with has flags. EvilPhoneItem carries
 * a list of these.
 */
public final class ProtocolContacts$EvilPhoneTypeCnt extends GeneratedMessage {
    /**
     * Wire tags, which must match the descriptor in ProtocolContacts.
     */
    public static final int EVILCNT_FIELD_NUMBER = 2;
    public static final int TYPE_FIELD_NUMBER = 1;
    /**
     * Made with the no-init constructor so nothing touches descriptors during class setup. The
     * static block completes it after ProtocolContacts is loaded.
     */
    private static final ProtocolContacts$EvilPhoneTypeCnt defaultInstance = new ProtocolContacts$EvilPhoneTypeCnt(true);
    int evilCnt_ = 0;
    /**
     * Needed because getEvilCnt and getType return 0 both when the field is unset and when it is
     * set to 0.
     */
    boolean hasEvilCnt;
    boolean hasType;
    int type_ = 0;

    ProtocolContacts$EvilPhoneTypeCnt() {
        initFields();
    }

    private ProtocolContacts$EvilPhoneTypeCnt(boolean noInit) {
    }

    static {
        // Must run before initFields so the outer descriptors exist. The field initializer above
        // has already created defaultInstance.
        ProtocolContacts.internalForceInit();
        defaultInstance.initFields();
    }

    public static ProtocolContacts$EvilPhoneTypeCnt getDefaultInstance() {
        return defaultInstance;
    }

    public ProtocolContacts$EvilPhoneTypeCnt getDefaultInstanceForType() {
        return defaultInstance;
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return ProtocolContacts.internal_static_qqcontacts_EvilPhoneTypeCnt_descriptor;
    }

    protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        return ProtocolContacts.internal_static_qqcontacts_EvilPhoneTypeCnt_fieldAccessorTable;
    }

    public boolean hasType() {
        return this.hasType;
    }

    public int getType() {
        return this.type_;
    }

    public boolean hasEvilCnt() {
        return this.hasEvilCnt;
    }

    /**
     * Returns 0 when the field is unset; check hasEvilCnt to tell that apart from a sent 0.
     */
    public int getEvilCnt() {
        return this.evilCnt_;
    }

    private void initFields() {
    }

    /**
     * Every parse overload ends in buildParsed, so an uninitialized result surfaces as
     * InvalidProtocolBufferException.
     */
    public static ProtocolContacts$EvilPhoneTypeCnt parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return ((ProtocolContacts$EvilPhoneTypeCnt$Builder) newBuilder().mergeFrom(data)).buildParsed();
    }

    public static ProtocolContacts$EvilPhoneTypeCnt parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return ((ProtocolContacts$EvilPhoneTypeCnt$Builder) newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
    }

    public static ProtocolContacts$EvilPhoneTypeCnt parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return ((ProtocolContacts$EvilPhoneTypeCnt$Builder) newBuilder().mergeFrom(data)).buildParsed();
    }

    public static ProtocolContacts$EvilPhoneTypeCnt parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return ((ProtocolContacts$EvilPhoneTypeCnt$Builder) newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
    }

    public static ProtocolContacts$EvilPhoneTypeCnt parseFrom(InputStream input) throws IOException {
        return ((ProtocolContacts$EvilPhoneTypeCnt$Builder) newBuilder().mergeFrom(input)).buildParsed();
    }

    public static ProtocolContacts$EvilPhoneTypeCnt parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return ((ProtocolContacts$EvilPhoneTypeCnt$Builder) newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
    }

    /**
     * Returns null when the stream is already at its end, so a read loop can stop on null.
     */
    public static ProtocolContacts$EvilPhoneTypeCnt parseDelimitedFrom(InputStream input) throws IOException {
        ProtocolContacts$EvilPhoneTypeCnt$Builder builder = newBuilder();
        if (builder.mergeDelimitedFrom(input)) {
            return builder.buildParsed();
        }
        return null;
    }

    public static ProtocolContacts$EvilPhoneTypeCnt parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        ProtocolContacts$EvilPhoneTypeCnt$Builder builder = newBuilder();
        if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
            return builder.buildParsed();
        }
        return null;
    }

    public static ProtocolContacts$EvilPhoneTypeCnt parseFrom(CodedInputStream input) throws IOException {
        return ((ProtocolContacts$EvilPhoneTypeCnt$Builder) newBuilder().mergeFrom(input)).buildParsed();
    }

    public static ProtocolContacts$EvilPhoneTypeCnt parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return ((ProtocolContacts$EvilPhoneTypeCnt$Builder) newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
    }

    public static ProtocolContacts$EvilPhoneTypeCnt$Builder newBuilder() {
        return ProtocolContacts$EvilPhoneTypeCnt$Builder.create();
    }

    public ProtocolContacts$EvilPhoneTypeCnt$Builder newBuilderForType() {
        return newBuilder();
    }

    public static ProtocolContacts$EvilPhoneTypeCnt$Builder newBuilder(ProtocolContacts$EvilPhoneTypeCnt prototype) {
        return (ProtocolContacts$EvilPhoneTypeCnt$Builder) newBuilder().mergeFrom(prototype);
    }

    /**
     * The new builder holds a copy of the set fields. Changing it leaves this message as it is.
     */
    public ProtocolContacts$EvilPhoneTypeCnt$Builder toBuilder() {
        return newBuilder(this);
    }
}
