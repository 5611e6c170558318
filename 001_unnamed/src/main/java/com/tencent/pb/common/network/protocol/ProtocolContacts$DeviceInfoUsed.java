package com.tencent.pb.common.network.protocol;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

/**
 * Immutable message holding repeated DeviceInfoItem entries as field 1. New instances are filled
 * only through ProtocolContacts$DeviceInfoUsed$Builder.
 */
public final class ProtocolContacts$DeviceInfoUsed extends GeneratedMessage {
    private static final ProtocolContacts$DeviceInfoUsed defaultInstance;
    public static final int DEVICEINFOLIST_FIELD_NUMBER = 1;
    /**
     * This starts as the shared immutable empty list. The builder replaces it with an ArrayList on
     * the first add, and buildPartial wraps that ArrayList read-only.
     */
    List deviceInfoList_ = Collections.emptyList();

    static {
        // The default instance uses the no-init constructor. Its fields are set only after the
        // outer ProtocolContacts class has been initialised.
        defaultInstance = new ProtocolContacts$DeviceInfoUsed(true);
        // Makes sure the outer class's static descriptors exist before anything in this class
        // reads them.
        ProtocolContacts.internalForceInit();
        defaultInstance.initFields();
    }

    ProtocolContacts$DeviceInfoUsed() {
        initFields();
    }

    /**
     * Used only for the default instance. The flag is ignored.
     */
    private ProtocolContacts$DeviceInfoUsed(boolean noInit) {
    }

    public static ProtocolContacts$DeviceInfoUsed getDefaultInstance() {
        return defaultInstance;
    }

    public ProtocolContacts$DeviceInfoUsed getDefaultInstanceForType() {
        return defaultInstance;
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return ProtocolContacts.internal_static_qqcontacts_DeviceInfoUsed_descriptor;
    }

    protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        return ProtocolContacts.internal_static_qqcontacts_DeviceInfoUsed_fieldAccessorTable;
    }

    /**
     * Returns the field itself. For a built message this is either the read-only wrapper or the
     * shared empty list, so callers cannot modify it.
     */
    public List getDeviceInfoListList() {
        return this.deviceInfoList_;
    }

    public int getDeviceInfoListCount() {
        return this.deviceInfoList_.size();
    }

    public ProtocolContacts$DeviceInfoItem getDeviceInfoList(int index) {
        return (ProtocolContacts$DeviceInfoItem) this.deviceInfoList_.get(index);
    }

    private void initFields() {
    }

    /**
     * Every parseFrom overload ends in buildParsed. Input that leaves the message uninitialized
     * therefore throws InvalidProtocolBufferException.
     */
    public static ProtocolContacts$DeviceInfoUsed parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return ((ProtocolContacts$DeviceInfoUsed$Builder) newBuilder().mergeFrom(data)).buildParsed();
    }

    public static ProtocolContacts$DeviceInfoUsed parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return ((ProtocolContacts$DeviceInfoUsed$Builder) newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
    }

    public static ProtocolContacts$DeviceInfoUsed parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return ((ProtocolContacts$DeviceInfoUsed$Builder) newBuilder().mergeFrom(data)).buildParsed();
    }

    public static ProtocolContacts$DeviceInfoUsed parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return ((ProtocolContacts$DeviceInfoUsed$Builder) newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
    }

    public static ProtocolContacts$DeviceInfoUsed parseFrom(InputStream input) throws IOException {
        return ((ProtocolContacts$DeviceInfoUsed$Builder) newBuilder().mergeFrom(input)).buildParsed();
    }

    public static ProtocolContacts$DeviceInfoUsed parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return ((ProtocolContacts$DeviceInfoUsed$Builder) newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
    }

    /**
     * Returns null, not an exception, when mergeDelimitedFrom reports false because no message was
     * left to read.
     */
    public static ProtocolContacts$DeviceInfoUsed parseDelimitedFrom(InputStream input) throws IOException {
        ProtocolContacts$DeviceInfoUsed$Builder builder = newBuilder();
        if (builder.mergeDelimitedFrom(input)) {
            return builder.buildParsed();
        }
        return null;
    }

    public static ProtocolContacts$DeviceInfoUsed parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        ProtocolContacts$DeviceInfoUsed$Builder builder = newBuilder();
        if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
            return builder.buildParsed();
        }
        return null;
    }

    public static ProtocolContacts$DeviceInfoUsed parseFrom(CodedInputStream input) throws IOException {
        return ((ProtocolContacts$DeviceInfoUsed$Builder) newBuilder().mergeFrom(input)).buildParsed();
    }

    public static ProtocolContacts$DeviceInfoUsed parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return ((ProtocolContacts$DeviceInfoUsed$Builder) newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
    }

    public static ProtocolContacts$DeviceInfoUsed$Builder newBuilder() {
        return ProtocolContacts$DeviceInfoUsed$Builder.create();
    }

    public ProtocolContacts$DeviceInfoUsed$Builder newBuilderForType() {
        return newBuilder();
    }

    /**
     * Returns a new builder that already holds the prototype's contents. toBuilder relies on this.
     */
    public static ProtocolContacts$DeviceInfoUsed$Builder newBuilder(ProtocolContacts$DeviceInfoUsed prototype) {
        return (ProtocolContacts$DeviceInfoUsed$Builder) newBuilder().mergeFrom(prototype);
    }

    public ProtocolContacts$DeviceInfoUsed$Builder toBuilder() {
        return newBuilder(this);
    }
}
