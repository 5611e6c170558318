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
 * Request message with one optional field, account. Its builder writes the package-private fields
 * directly, so nothing changes them once a builder has handed the message out.
 */
public final class ProtocolContacts$CSUnBindReq extends GeneratedMessage {
    public static final int ACCOUNT_FIELD_NUMBER = 1;
    /**
     * Created with the no-init constructor, so account_ stays null until the static block below
     * calls initFields.
     */
    private static final ProtocolContacts$CSUnBindReq defaultInstance = new ProtocolContacts$CSUnBindReq(true);
    /**
     * Holds the Account default instance rather than null while unset, so getAccount never needs a
     * null check.
     */
    ProtocolContacts$Account account_;
    /**
     * Presence is tracked apart from the value, because an unset field still reads as the default
     * instance.
     */
    boolean hasAccount;

    static {
        // Runs before initFields so the outer class's static setup is complete before the default
        // instance is filled in.
        ProtocolContacts.internalForceInit();
        defaultInstance.initFields();
    }

    ProtocolContacts$CSUnBindReq() {
        initFields();
    }

    // Used only for the default instance; its fields are set in the static initializer.
    private ProtocolContacts$CSUnBindReq(boolean noInit) {
    }

    public static ProtocolContacts$CSUnBindReq getDefaultInstance() {
        return defaultInstance;
    }

    public ProtocolContacts$CSUnBindReq getDefaultInstanceForType() {
        return defaultInstance;
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return ProtocolContacts.internal_static_qqcontacts_CSUnBindReq_descriptor;
    }

    protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        return ProtocolContacts.internal_static_qqcontacts_CSUnBindReq_fieldAccessorTable;
    }

    public boolean hasAccount() {
        return this.hasAccount;
    }

    public ProtocolContacts$Account getAccount() {
        return this.account_;
    }

    private void initFields() {
        this.account_ = ProtocolContacts$Account.getDefaultInstance();
    }

    /**
     * Every parseFrom overload goes through buildParsed, so a message missing required fields
     * fails as InvalidProtocolBufferException.
     */
    public static ProtocolContacts$CSUnBindReq parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return ((ProtocolContacts$CSUnBindReq$Builder) newBuilder().mergeFrom(data)).buildParsed();
    }

    public static ProtocolContacts$CSUnBindReq parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return ((ProtocolContacts$CSUnBindReq$Builder) newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
    }

    public static ProtocolContacts$CSUnBindReq parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return ((ProtocolContacts$CSUnBindReq$Builder) newBuilder().mergeFrom(data)).buildParsed();
    }

    public static ProtocolContacts$CSUnBindReq parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return ((ProtocolContacts$CSUnBindReq$Builder) newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
    }

    public static ProtocolContacts$CSUnBindReq parseFrom(InputStream input) throws IOException {
        return ((ProtocolContacts$CSUnBindReq$Builder) newBuilder().mergeFrom(input)).buildParsed();
    }

    public static ProtocolContacts$CSUnBindReq parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return ((ProtocolContacts$CSUnBindReq$Builder) newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
    }

    /**
     * Returns null, not an empty message, when mergeDelimitedFrom reports no message to read.
     */
    public static ProtocolContacts$CSUnBindReq parseDelimitedFrom(InputStream input) throws IOException {
        ProtocolContacts$CSUnBindReq$Builder builder = newBuilder();
        if (builder.mergeDelimitedFrom(input)) {
            return builder.buildParsed();
        }
        return null;
    }

    public static ProtocolContacts$CSUnBindReq parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        ProtocolContacts$CSUnBindReq$Builder builder = newBuilder();
        if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
            return builder.buildParsed();
        }
        return null;
    }

    public static ProtocolContacts$CSUnBindReq parseFrom(CodedInputStream input) throws IOException {
        return ((ProtocolContacts$CSUnBindReq$Builder) newBuilder().mergeFrom(input)).buildParsed();
    }

    public static ProtocolContacts$CSUnBindReq parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return ((ProtocolContacts$CSUnBindReq$Builder) newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
    }

    public static ProtocolContacts$CSUnBindReq$Builder newBuilder() {
        return ProtocolContacts$CSUnBindReq$Builder.create();
    }

    public ProtocolContacts$CSUnBindReq$Builder newBuilderForType() {
        return newBuilder();
    }

    /**
     * Copies the prototype's fields into a fresh builder and leaves the prototype unchanged.
     */
    public static ProtocolContacts$CSUnBindReq$Builder newBuilder(ProtocolContacts$CSUnBindReq prototype) {
        return (ProtocolContacts$CSUnBindReq$Builder) newBuilder().mergeFrom(prototype);
    }

    public ProtocolContacts$CSUnBindReq$Builder toBuilder() {
        return newBuilder(this);
    }
}
