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
 * Request message holding one optional string, email (field 1).
 */
public final class ProtocolContacts$CSRetrievePbByEmailReq extends GeneratedMessage {
    private static final ProtocolContacts$CSRetrievePbByEmailReq defaultInstance;
    public static final int EMAIL_FIELD_NUMBER = 1;
    /**
     * Set here rather than in initFields. Even the default instance made by the boolean
     * constructor therefore holds a non-null value.
     */
    String email_ = "";
    boolean hasEmail;

    static {
        // initFields is empty for this type. The order still follows the other messages: create,
        // force ProtocolContacts init, then fill fields.
        defaultInstance = new ProtocolContacts$CSRetrievePbByEmailReq(true);
        ProtocolContacts.internalForceInit();
        defaultInstance.initFields();
    }

    ProtocolContacts$CSRetrievePbByEmailReq() {
        initFields();
    }

    private ProtocolContacts$CSRetrievePbByEmailReq(boolean z) {
    }

    public static ProtocolContacts$CSRetrievePbByEmailReq getDefaultInstance() {
        return defaultInstance;
    }

    public ProtocolContacts$CSRetrievePbByEmailReq getDefaultInstanceForType() {
        return defaultInstance;
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return ProtocolContacts.internal_static_qqcontacts_CSRetrievePbByEmailReq_descriptor;
    }

    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return ProtocolContacts.internal_static_qqcontacts_CSRetrievePbByEmailReq_fieldAccessorTable;
    }

    /**
     * Only this flag tells an explicitly set email from an unset one. getEmail returns the default
     * value in both cases.
     */
    public boolean hasEmail() {
        return this.hasEmail;
    }

    public String getEmail() {
        return this.email_;
    }

    private void initFields() {
    }

    /**
     * Throws InvalidProtocolBufferException when the bytes are malformed or a required field is
     * missing.
     */
    public static ProtocolContacts$CSRetrievePbByEmailReq parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return ((ProtocolContacts$CSRetrievePbByEmailReq$Builder) newBuilder().mergeFrom(byteString)).buildParsed();
    }

    public static ProtocolContacts$CSRetrievePbByEmailReq parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return ((ProtocolContacts$CSRetrievePbByEmailReq$Builder) newBuilder().mergeFrom(byteString, extensionRegistryLite)).buildParsed();
    }

    public static ProtocolContacts$CSRetrievePbByEmailReq parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return ((ProtocolContacts$CSRetrievePbByEmailReq$Builder) newBuilder().mergeFrom(data)).buildParsed();
    }

    public static ProtocolContacts$CSRetrievePbByEmailReq parseFrom(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return ((ProtocolContacts$CSRetrievePbByEmailReq$Builder) newBuilder().mergeFrom(data, extensionRegistryLite)).buildParsed();
    }

    public static ProtocolContacts$CSRetrievePbByEmailReq parseFrom(InputStream inputStream) throws IOException {
        return ((ProtocolContacts$CSRetrievePbByEmailReq$Builder) newBuilder().mergeFrom(inputStream)).buildParsed();
    }

    public static ProtocolContacts$CSRetrievePbByEmailReq parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return ((ProtocolContacts$CSRetrievePbByEmailReq$Builder) newBuilder().mergeFrom(inputStream, extensionRegistryLite)).buildParsed();
    }

    public static ProtocolContacts$CSRetrievePbByEmailReq parseDelimitedFrom(InputStream inputStream) throws IOException {
        ProtocolContacts$CSRetrievePbByEmailReq$Builder builder = newBuilder();
        // Yields null when the stream is already at its end, not an exception.
        return builder.mergeDelimitedFrom(inputStream) ? builder.buildParsed() : null;
    }

    public static ProtocolContacts$CSRetrievePbByEmailReq parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        ProtocolContacts$CSRetrievePbByEmailReq$Builder builder = newBuilder();
        return builder.mergeDelimitedFrom(inputStream, extensionRegistryLite) ? builder.buildParsed() : null;
    }

    public static ProtocolContacts$CSRetrievePbByEmailReq parseFrom(CodedInputStream codedInputStream) throws IOException {
        return ((ProtocolContacts$CSRetrievePbByEmailReq$Builder) newBuilder().mergeFrom(codedInputStream)).buildParsed();
    }

    public static ProtocolContacts$CSRetrievePbByEmailReq parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return ((ProtocolContacts$CSRetrievePbByEmailReq$Builder) newBuilder().mergeFrom(codedInputStream, extensionRegistryLite)).buildParsed();
    }

    public static ProtocolContacts$CSRetrievePbByEmailReq$Builder newBuilder() {
        return ProtocolContacts$CSRetrievePbByEmailReq$Builder.create();
    }

    public ProtocolContacts$CSRetrievePbByEmailReq$Builder newBuilderForType() {
        return newBuilder();
    }

    public static ProtocolContacts$CSRetrievePbByEmailReq$Builder newBuilder(ProtocolContacts$CSRetrievePbByEmailReq prototype) {
        // Starts from a copy of prototype's fields; later edits on the builder do not touch
        // prototype.
        return (ProtocolContacts$CSRetrievePbByEmailReq$Builder) newBuilder().mergeFrom(prototype);
    }

    public ProtocolContacts$CSRetrievePbByEmailReq$Builder toBuilder() {
        return newBuilder(this);
    }
}
