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
 * Request message carrying one optional info field. The builder sets the package-private fields
 * directly, and the message stays unchanged after it is built.
 */
public final class ProtocolContacts$CSUpActCodeV2Req extends GeneratedMessage {
    public static final int INFO_FIELD_NUMBER = 1;
    /**
     * Built with the no-init constructor. info_ is null until the static block runs initFields.
     */
    private static final ProtocolContacts$CSUpActCodeV2Req defaultInstance = new ProtocolContacts$CSUpActCodeV2Req(true);
    /**
     * Records presence separately, since reading an unset field still gives the default instance.
     */
    boolean hasInfo;
    /**
     * Defaults to the DeviceInfo default instance, so getInfo returns that value rather than null
     * when hasInfo is false.
     */
    ProtocolContacts$DeviceInfo info_;

    static {
        // Must run before initFields, so the outer class's static setup is in place before the
        // default instance gets its fields.
        ProtocolContacts.internalForceInit();
        defaultInstance.initFields();
    }

    ProtocolContacts$CSUpActCodeV2Req() {
        initFields();
    }

    // Used only for the default instance; its fields are set in the static initializer.
    private ProtocolContacts$CSUpActCodeV2Req(boolean noInit) {
    }

    public static ProtocolContacts$CSUpActCodeV2Req getDefaultInstance() {
        return defaultInstance;
    }

    public ProtocolContacts$CSUpActCodeV2Req getDefaultInstanceForType() {
        return defaultInstance;
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return ProtocolContacts.internal_static_qqcontacts_CSUpActCodeV2Req_descriptor;
    }

    protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        return ProtocolContacts.internal_static_qqcontacts_CSUpActCodeV2Req_fieldAccessorTable;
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
     * Each parseFrom ends in buildParsed, which rejects a message missing required fields with
     * InvalidProtocolBufferException.
     */
    public static ProtocolContacts$CSUpActCodeV2Req parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return ((ProtocolContacts$CSUpActCodeV2Req$Builder) newBuilder().mergeFrom(data)).buildParsed();
    }

    public static ProtocolContacts$CSUpActCodeV2Req parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return ((ProtocolContacts$CSUpActCodeV2Req$Builder) newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
    }

    public static ProtocolContacts$CSUpActCodeV2Req parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return ((ProtocolContacts$CSUpActCodeV2Req$Builder) newBuilder().mergeFrom(data)).buildParsed();
    }

    public static ProtocolContacts$CSUpActCodeV2Req parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return ((ProtocolContacts$CSUpActCodeV2Req$Builder) newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
    }

    public static ProtocolContacts$CSUpActCodeV2Req parseFrom(InputStream input) throws IOException {
        return ((ProtocolContacts$CSUpActCodeV2Req$Builder) newBuilder().mergeFrom(input)).buildParsed();
    }

    public static ProtocolContacts$CSUpActCodeV2Req parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return ((ProtocolContacts$CSUpActCodeV2Req$Builder) newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
    }

    /**
     * A null result means mergeDelimitedFrom found no message. It is not an empty request.
     */
    public static ProtocolContacts$CSUpActCodeV2Req parseDelimitedFrom(InputStream input) throws IOException {
        ProtocolContacts$CSUpActCodeV2Req$Builder builder = newBuilder();
        if (builder.mergeDelimitedFrom(input)) {
            return builder.buildParsed();
        }
        return null;
    }

    public static ProtocolContacts$CSUpActCodeV2Req parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        ProtocolContacts$CSUpActCodeV2Req$Builder builder = newBuilder();
        if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
            return builder.buildParsed();
        }
        return null;
    }

    public static ProtocolContacts$CSUpActCodeV2Req parseFrom(CodedInputStream input) throws IOException {
        return ((ProtocolContacts$CSUpActCodeV2Req$Builder) newBuilder().mergeFrom(input)).buildParsed();
    }

    public static ProtocolContacts$CSUpActCodeV2Req parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return ((ProtocolContacts$CSUpActCodeV2Req$Builder) newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
    }

    public static ProtocolContacts$CSUpActCodeV2Req$Builder newBuilder() {
        return ProtocolContacts$CSUpActCodeV2Req$Builder.create();
    }

    public ProtocolContacts$CSUpActCodeV2Req$Builder newBuilderForType() {
        return newBuilder();
    }

    /**
     * Fills a new builder from the prototype's fields without changing the prototype.
     */
    public static ProtocolContacts$CSUpActCodeV2Req$Builder newBuilder(ProtocolContacts$CSUpActCodeV2Req prototype) {
        return (ProtocolContacts$CSUpActCodeV2Req$Builder) newBuilder().mergeFrom(prototype);
    }

    /**
     * The returned builder can be changed freely without affecting this message.
     */
    public ProtocolContacts$CSUpActCodeV2Req$Builder toBuilder() {
        return newBuilder(this);
    }
}
