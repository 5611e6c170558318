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
 * Has two optional fields: cand (number 1) and data (number 2). Presence lives in hasCand and
 * hasData, apart from the values, so a field explicitly set to its default still counts as
 * present.
 */
public final class ProtocolContacts$VoiceReg extends GeneratedMessage {
    public static final int CAND_FIELD_NUMBER = 1;
    public static final int DATA_FIELD_NUMBER = 2;
    /**
     * This is built with the no-init constructor, so its cand_ stays null until the static block
     * calls initFields.
     */
    private static final ProtocolContacts$VoiceReg defaultInstance = new ProtocolContacts$VoiceReg(true);
    ProtocolContacts$ContactInfo cand_;
    boolean hasCand;
    boolean hasData;
    /**
     * Starts as the empty ByteString, so getData never returns null for an unset field.
     */
    ByteString data_ = ByteString.EMPTY;

    static {
        // Runs before initFields, so the outer ProtocolContacts class is initialized before the
        // default instance's fields are filled in.
        ProtocolContacts.internalForceInit();
        defaultInstance.initFields();
    }

    /**
     * Used by the builder. initFields points cand_ at the ContactInfo default, so getCand is
     * non-null on a fresh message.
     */
    ProtocolContacts$VoiceReg() {
        initFields();
    }

    private ProtocolContacts$VoiceReg(boolean noInit) {
    }

    public static ProtocolContacts$VoiceReg getDefaultInstance() {
        return defaultInstance;
    }

    public ProtocolContacts$VoiceReg getDefaultInstanceForType() {
        return defaultInstance;
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return ProtocolContacts.internal_static_qqcontacts_VoiceReg_descriptor;
    }

    protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        return ProtocolContacts.internal_static_qqcontacts_VoiceReg_fieldAccessorTable;
    }

    public boolean hasCand() {
        return this.hasCand;
    }

    public ProtocolContacts$ContactInfo getCand() {
        return this.cand_;
    }

    public boolean hasData() {
        return this.hasData;
    }

    public ByteString getData() {
        return this.data_;
    }

    private void initFields() {
        this.cand_ = ProtocolContacts$ContactInfo.getDefaultInstance();
    }

    /**
     * Every parseFrom variant ends in buildParsed. Input missing required fields therefore fails
     * with InvalidProtocolBufferException instead of yielding a partial message.
     */
    public static ProtocolContacts$VoiceReg parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return ((ProtocolContacts$VoiceReg$Builder) newBuilder().mergeFrom(data)).buildParsed();
    }

    public static ProtocolContacts$VoiceReg parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return ((ProtocolContacts$VoiceReg$Builder) newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
    }

    public static ProtocolContacts$VoiceReg parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return ((ProtocolContacts$VoiceReg$Builder) newBuilder().mergeFrom(data)).buildParsed();
    }

    public static ProtocolContacts$VoiceReg parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return ((ProtocolContacts$VoiceReg$Builder) newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
    }

    public static ProtocolContacts$VoiceReg parseFrom(InputStream input) throws IOException {
        return ((ProtocolContacts$VoiceReg$Builder) newBuilder().mergeFrom(input)).buildParsed();
    }

    public static ProtocolContacts$VoiceReg parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return ((ProtocolContacts$VoiceReg$Builder) newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
    }

    /**
     * Returns null when the stream is already at its end before any message starts.
     */
    public static ProtocolContacts$VoiceReg parseDelimitedFrom(InputStream input) throws IOException {
        ProtocolContacts$VoiceReg$Builder builder = newBuilder();
        if (builder.mergeDelimitedFrom(input)) {
            return builder.buildParsed();
        }
        return null;
    }

    public static ProtocolContacts$VoiceReg parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        ProtocolContacts$VoiceReg$Builder builder = newBuilder();
        if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
            return builder.buildParsed();
        }
        return null;
    }

    public static ProtocolContacts$VoiceReg parseFrom(CodedInputStream input) throws IOException {
        return ((ProtocolContacts$VoiceReg$Builder) newBuilder().mergeFrom(input)).buildParsed();
    }

    public static ProtocolContacts$VoiceReg parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return ((ProtocolContacts$VoiceReg$Builder) newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
    }

    public static ProtocolContacts$VoiceReg$Builder newBuilder() {
        return ProtocolContacts$VoiceReg$Builder.create();
    }

    public ProtocolContacts$VoiceReg$Builder newBuilderForType() {
        return newBuilder();
    }

    /**
     * Starts from a fresh message and merges prototype into it; toBuilder relies on this.
     */
    public static ProtocolContacts$VoiceReg$Builder newBuilder(ProtocolContacts$VoiceReg prototype) {
        return (ProtocolContacts$VoiceReg$Builder) newBuilder().mergeFrom(prototype);
    }

    public ProtocolContacts$VoiceReg$Builder toBuilder() {
        return newBuilder(this);
    }
}
