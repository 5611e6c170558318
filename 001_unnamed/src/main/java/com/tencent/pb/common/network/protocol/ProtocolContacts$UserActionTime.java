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
 * Message with two int fields that both default to 0. Presence is tracked only by hasUserAction
 * and hasAcTime.
 */
public final class ProtocolContacts$UserActionTime extends GeneratedMessage {
    /**
     * Wire field numbers. Renumbering breaks decoding of data serialized earlier.
     */
    public static final int ACTIME_FIELD_NUMBER = 2;
    public static final int USERACTION_FIELD_NUMBER = 1;
    /**
     * Created before the static block runs. Its int fields already hold 0 from their initializers.
     */
    private static final ProtocolContacts$UserActionTime defaultInstance = new ProtocolContacts$UserActionTime(true);
    boolean hasAcTime;
    boolean hasUserAction;
    int userAction_ = 0;
    int acTime_ = 0;

    ProtocolContacts$UserActionTime() {
        initFields();
    }

    /**
     * Used only for the default instance. It skips initFields, which the static block calls
     * afterwards.
     */
    private ProtocolContacts$UserActionTime(boolean noInit) {
    }

    static {
        // Ensures the outer descriptors are set up before the default instance is used, so
        // getDescriptor() and the accessor table can read them.
        ProtocolContacts.internalForceInit();
        defaultInstance.initFields();
    }

    public static ProtocolContacts$UserActionTime getDefaultInstance() {
        return defaultInstance;
    }

    public ProtocolContacts$UserActionTime getDefaultInstanceForType() {
        return defaultInstance;
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return ProtocolContacts.internal_static_qqcontacts_UserActionTime_descriptor;
    }

    protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        return ProtocolContacts.internal_static_qqcontacts_UserActionTime_fieldAccessorTable;
    }

    public boolean hasUserAction() {
        return this.hasUserAction;
    }

    public int getUserAction() {
        return this.userAction_;
    }

    public boolean hasAcTime() {
        return this.hasAcTime;
    }

    public int getAcTime() {
        return this.acTime_;
    }

    /**
     * Empty because there are no submessage fields that need to point at default instances.
     */
    private void initFields() {
    }

    public static ProtocolContacts$UserActionTime parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return ((ProtocolContacts$UserActionTime$Builder) newBuilder().mergeFrom(data)).buildParsed();
    }

    public static ProtocolContacts$UserActionTime parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return ((ProtocolContacts$UserActionTime$Builder) newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
    }

    public static ProtocolContacts$UserActionTime parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return ((ProtocolContacts$UserActionTime$Builder) newBuilder().mergeFrom(data)).buildParsed();
    }

    public static ProtocolContacts$UserActionTime parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return ((ProtocolContacts$UserActionTime$Builder) newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
    }

    public static ProtocolContacts$UserActionTime parseFrom(InputStream input) throws IOException {
        return ((ProtocolContacts$UserActionTime$Builder) newBuilder().mergeFrom(input)).buildParsed();
    }

    public static ProtocolContacts$UserActionTime parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return ((ProtocolContacts$UserActionTime$Builder) newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
    }

    /**
     * Returns null when the stream ends before a message starts. A decoded but incomplete message
     * throws instead.
     */
    public static ProtocolContacts$UserActionTime parseDelimitedFrom(InputStream input) throws IOException {
        ProtocolContacts$UserActionTime$Builder builder = newBuilder();
        if (builder.mergeDelimitedFrom(input)) {
            return builder.buildParsed();
        }
        return null;
    }

    public static ProtocolContacts$UserActionTime parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        ProtocolContacts$UserActionTime$Builder builder = newBuilder();
        if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
            return builder.buildParsed();
        }
        return null;
    }

    public static ProtocolContacts$UserActionTime parseFrom(CodedInputStream input) throws IOException {
        return ((ProtocolContacts$UserActionTime$Builder) newBuilder().mergeFrom(input)).buildParsed();
    }

    public static ProtocolContacts$UserActionTime parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return ((ProtocolContacts$UserActionTime$Builder) newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
    }

    public static ProtocolContacts$UserActionTime$Builder newBuilder() {
        return ProtocolContacts$UserActionTime$Builder.create();
    }

    public ProtocolContacts$UserActionTime$Builder newBuilderForType() {
        return newBuilder();
    }

    public static ProtocolContacts$UserActionTime$Builder newBuilder(ProtocolContacts$UserActionTime prototype) {
        // Copies the prototype's set fields into a fresh builder, leaving the prototype unchanged.
        return (ProtocolContacts$UserActionTime$Builder) newBuilder().mergeFrom(prototype);
    }

    public ProtocolContacts$UserActionTime$Builder toBuilder() {
        return newBuilder(this);
    }
}
