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
 * Request message with one optional field, info. Its builder fills the package-private fields, and
 * the message is not changed after the builder hands it out.
 */
public final class ProtocolContacts$CSUpActCodeReq extends GeneratedMessage {
    public static final int INFO_FIELD_NUMBER = 1;
    /**
     * Made with the no-init constructor, so info_ stays null until the static block calls
     * initFields.
     */
    private static final ProtocolContacts$CSUpActCodeReq defaultInstance = new ProtocolContacts$CSUpActCodeReq(true);
    /**
     * Presence flag kept apart from the value, since an unset info_ still holds the default
     * instance.
     */
    boolean hasInfo;
    /**
     * Starts as the DeviceInfo default instance, so getInfo returns that rather than null when
     * hasInfo is false.
     */
    ProtocolContacts$DeviceInfo info_;

    static {
        // Called before initFields so the outer class's static setup has run before this default
        // instance is filled in.
        ProtocolContacts.internalForceInit();
        defaultInstance.initFields();
    }

    ProtocolContacts$CSUpActCodeReq() {
        initFields();
    }

    // Used only for the default instance; its fields are set in the static initializer.
    private ProtocolContacts$CSUpActCodeReq(boolean noInit) {
    }

    public static ProtocolContacts$CSUpActCodeReq getDefaultInstance() {
        return defaultInstance;
    }

    public ProtocolContacts$CSUpActCodeReq getDefaultInstanceForType() {
        return defaultInstance;
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return ProtocolContacts.internal_static_qqcontacts_CSUpActCodeReq_descriptor;
    }

    protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        return ProtocolContacts.internal_static_qqcontacts_CSUpActCodeReq_fieldAccessorTable;
    }

    public boolean hasInfo() {
        return this.hasInfo;
    }

    public ProtocolContacts$DeviceInfo getInfo() {
        return this.info_;
    }

    private void initFields() {
        this.info_ = ProtocolContacts$DeviceInfo.getDefaultInstance();
    }

    /**
     * All parseFrom overloads finish with buildParsed, so missing required fields surface as
     * InvalidProtocolBufferException.
     */
    public static ProtocolContacts$CSUpActCodeReq parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return ((ProtocolContacts$CSUpActCodeReq$Builder) newBuilder().mergeFrom(data)).buildParsed();
    }

    public static ProtocolContacts$CSUpActCodeReq parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return ((ProtocolContacts$CSUpActCodeReq$Builder) newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
    }

    public static ProtocolContacts$CSUpActCodeReq parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return ((ProtocolContacts$CSUpActCodeReq$Builder) newBuilder().mergeFrom(data)).buildParsed();
    }

    public static ProtocolContacts$CSUpActCodeReq parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return ((ProtocolContacts$CSUpActCodeReq$Builder) newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
    }

    public static ProtocolContacts$CSUpActCodeReq parseFrom(InputStream input) throws IOException {
        return ((ProtocolContacts$CSUpActCodeReq$Builder) newBuilder().mergeFrom(input)).buildParsed();
    }

    public static ProtocolContacts$CSUpActCodeReq parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return ((ProtocolContacts$CSUpActCodeReq$Builder) newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
    }

    /**
     * Returns null when mergeDelimitedFrom reports that no message could be read, so callers must
     * check the result.
     */
    public static ProtocolContacts$CSUpActCodeReq parseDelimitedFrom(InputStream input) throws IOException {
        ProtocolContacts$CSUpActCodeReq$Builder builder = newBuilder();
        if (builder.mergeDelimitedFrom(input)) {
            return builder.buildParsed();
        }
        return null;
    }

    public static ProtocolContacts$CSUpActCodeReq parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        ProtocolContacts$CSUpActCodeReq$Builder builder = newBuilder();
        if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
            return builder.buildParsed();
        }
        return null;
    }

    public static ProtocolContacts$CSUpActCodeReq parseFrom(CodedInputStream input) throws IOException {
        return ((ProtocolContacts$CSUpActCodeReq$Builder) newBuilder().mergeFrom(input)).buildParsed();
    }

    public static ProtocolContacts$CSUpActCodeReq parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return ((ProtocolContacts$CSUpActCodeReq$Builder) newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
    }

    public static ProtocolContacts$CSUpActCodeReq$Builder newBuilder() {
        return ProtocolContacts$CSUpActCodeReq$Builder.create();
    }

    public ProtocolContacts$CSUpActCodeReq$Builder newBuilderForType() {
        return newBuilder();
    }

    /**
     * The prototype's fields are merged into a new builder, and the prototype itself is left as it
     * was.
     */
    public static ProtocolContacts$CSUpActCodeReq$Builder newBuilder(ProtocolContacts$CSUpActCodeReq prototype) {
        return (ProtocolContacts$CSUpActCodeReq$Builder) newBuilder().mergeFrom(prototype);
    }

    /**
     * Edits made through the returned builder do not change this message.
     */
    public ProtocolContacts$CSUpActCodeReq$Builder toBuilder() {
        return newBuilder(this);
    }
}
