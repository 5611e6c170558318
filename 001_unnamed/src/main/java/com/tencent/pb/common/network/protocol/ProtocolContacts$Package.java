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
 * Envelope message with a head (field 1) and an opaque body (field 2). Presence is kept in hasHead
 * and hasBody, apart from the values, so a field holding its default still reads as absent unless
 * it was set.
 */
public final class ProtocolContacts$Package extends GeneratedMessage {
    public static final int BODY_FIELD_NUMBER = 2;
    public static final int HEAD_FIELD_NUMBER = 1;
    /**
     * Built with the no-init constructor, because head_ needs Head's default instance, which may
     * not exist yet. Its fields are filled in the static block below.
     */
    private static final ProtocolContacts$Package defaultInstance = new ProtocolContacts$Package(true);
    boolean hasBody;
    boolean hasHead;
    ProtocolContacts$Head head_;
    ByteString body_ = ByteString.EMPTY;

    static {
        // Order matters here: descriptors are forced to load first, and only then are the default
        // instance's fields filled.
        ProtocolContacts.internalForceInit();
        defaultInstance.initFields();
    }

    /**
     * Package-private constructor. It runs initFields so that getHead returns Head's default
     * instance instead of null.
     */
    ProtocolContacts$Package() {
        initFields();
    }

    /**
     * Leaves head_ null. It is used only for the shared default instance, whose fields are set in
     * the static block.
     */
    private ProtocolContacts$Package(boolean noInit) {
    }

    public static ProtocolContacts$Package getDefaultInstance() {
        return defaultInstance;
    }

    @Override
    public ProtocolContacts$Package getDefaultInstanceForType() {
        return defaultInstance;
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return ProtocolContacts.internal_static_qqcontacts_Package_descriptor;
    }

    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return ProtocolContacts.internal_static_qqcontacts_Package_fieldAccessorTable;
    }

    public boolean hasHead() {
        return this.hasHead;
    }

    public ProtocolContacts$Head getHead() {
        return this.head_;
    }

    public boolean hasBody() {
        return this.hasBody;
    }

    public ByteString getBody() {
        return this.body_;
    }

    /**
     * Only head_ needs setting here; body_ already starts as ByteString.EMPTY.
     */
    private void initFields() {
        this.head_ = ProtocolContacts$Head.getDefaultInstance();
    }

    /**
     * Every parse variant starts from a fresh builder and finishes with buildParsed.
     */
    public static ProtocolContacts$Package parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return ((ProtocolContacts$Package$Builder) newBuilder().mergeFrom(data)).buildParsed();
    }

    public static ProtocolContacts$Package parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return ((ProtocolContacts$Package$Builder) newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
    }

    public static ProtocolContacts$Package parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return ((ProtocolContacts$Package$Builder) newBuilder().mergeFrom(data)).buildParsed();
    }

    public static ProtocolContacts$Package parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return ((ProtocolContacts$Package$Builder) newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
    }

    public static ProtocolContacts$Package parseFrom(InputStream input) throws IOException {
        return ((ProtocolContacts$Package$Builder) newBuilder().mergeFrom(input)).buildParsed();
    }

    public static ProtocolContacts$Package parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return ((ProtocolContacts$Package$Builder) newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
    }

    /**
     * Returns null rather than throwing when mergeDelimitedFrom reports that no message was read,
     * as when the stream is already at its end.
     */
    public static ProtocolContacts$Package parseDelimitedFrom(InputStream input) throws IOException {
        ProtocolContacts$Package$Builder builder = newBuilder();
        if (builder.mergeDelimitedFrom(input)) {
            return builder.buildParsed();
        }
        return null;
    }

    public static ProtocolContacts$Package parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        ProtocolContacts$Package$Builder builder = newBuilder();
        if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
            return builder.buildParsed();
        }
        return null;
    }

    public static ProtocolContacts$Package parseFrom(CodedInputStream input) throws IOException {
        return ((ProtocolContacts$Package$Builder) newBuilder().mergeFrom(input)).buildParsed();
    }

    public static ProtocolContacts$Package parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return ((ProtocolContacts$Package$Builder) newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
    }

    public static ProtocolContacts$Package$Builder newBuilder() {
        return ProtocolContacts$Package$Builder.create();
    }

    public ProtocolContacts$Package$Builder newBuilderForType() {
        return newBuilder();
    }

    public static ProtocolContacts$Package$Builder newBuilder(ProtocolContacts$Package prototype) {
        return (ProtocolContacts$Package$Builder) newBuilder().mergeFrom(prototype);
    }

    /**
     * Copies this message's fields into a new builder, so edits to the builder leave this instance
     * unchanged.
     */
    public ProtocolContacts$Package$Builder toBuilder() {
        return newBuilder(this);
    }
}
