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
 * Message with an opType (field 1) and a nested ConfItem (field 2), each paired with its own
 * has-flag.
 */
public final class ProtocolContacts$ProfileItem extends GeneratedMessage {
    public static final int CONFITEM_FIELD_NUMBER = 2;
    public static final int OPTYPE_FIELD_NUMBER = 1;
    /**
     * Made without initFields, so confItem_ stays null until the static block calls initFields.
     */
    private static final ProtocolContacts$ProfileItem defaultInstance = new ProtocolContacts$ProfileItem(true);
    ProtocolContacts$ConfItem confItem_;
    /**
     * The flags record presence apart from the values, so a stored 0 or a default ConfItem still
     * counts as set when its flag is true.
     */
    boolean hasConfItem;
    boolean hasOpType;
    int opType_;

    static {
        // Ensures the outer descriptors exist before this type's descriptor is read.
        ProtocolContacts.internalForceInit();
        defaultInstance.initFields();
    }

    private ProtocolContacts$ProfileItem(boolean noInit) {
        this.opType_ = 0;
    }

    ProtocolContacts$ProfileItem() {
        this.opType_ = 0;
        initFields();
    }

    public static ProtocolContacts$ProfileItem getDefaultInstance() {
        return defaultInstance;
    }

    public ProtocolContacts$ProfileItem getDefaultInstanceForType() {
        return defaultInstance;
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return ProtocolContacts.internal_static_qqcontacts_ProfileItem_descriptor;
    }

    protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        return ProtocolContacts.internal_static_qqcontacts_ProfileItem_fieldAccessorTable;
    }

    public boolean hasOpType() {
        return this.hasOpType;
    }

    public int getOpType() {
        return this.opType_;
    }

    public boolean hasConfItem() {
        return this.hasConfItem;
    }

    public ProtocolContacts$ConfItem getConfItem() {
        // Gives the shared ConfItem default when the field was never set. Use hasConfItem to tell
        // that apart from an explicitly stored default.
        return this.confItem_;
    }

    /**
     * Runs for every message made through the package constructor, and for the default instance
     * from the static block.
     */
    private void initFields() {
        this.confItem_ = ProtocolContacts$ConfItem.getDefaultInstance();
    }

    /**
     * Parsing goes through buildParsed, so a message lacking required data fails with
     * InvalidProtocolBufferException.
     */
    public static ProtocolContacts$ProfileItem parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return ((ProtocolContacts$ProfileItem$Builder) newBuilder().mergeFrom(data)).buildParsed();
    }

    public static ProtocolContacts$ProfileItem parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return ((ProtocolContacts$ProfileItem$Builder) newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
    }

    public static ProtocolContacts$ProfileItem parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return ((ProtocolContacts$ProfileItem$Builder) newBuilder().mergeFrom(data)).buildParsed();
    }

    public static ProtocolContacts$ProfileItem parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return ((ProtocolContacts$ProfileItem$Builder) newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
    }

    public static ProtocolContacts$ProfileItem parseFrom(InputStream input) throws IOException {
        return ((ProtocolContacts$ProfileItem$Builder) newBuilder().mergeFrom(input)).buildParsed();
    }

    public static ProtocolContacts$ProfileItem parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return ((ProtocolContacts$ProfileItem$Builder) newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
    }

    /**
     * null means the stream held no further message.
     */
    public static ProtocolContacts$ProfileItem parseDelimitedFrom(InputStream input) throws IOException {
        ProtocolContacts$ProfileItem$Builder builder = newBuilder();
        if (builder.mergeDelimitedFrom(input)) {
            return builder.buildParsed();
        }
        return null;
    }

    public static ProtocolContacts$ProfileItem parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        ProtocolContacts$ProfileItem$Builder builder = newBuilder();
        if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
            return builder.buildParsed();
        }
        return null;
    }

    public static ProtocolContacts$ProfileItem parseFrom(CodedInputStream input) throws IOException {
        return ((ProtocolContacts$ProfileItem$Builder) newBuilder().mergeFrom(input)).buildParsed();
    }

    public static ProtocolContacts$ProfileItem parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return ((ProtocolContacts$ProfileItem$Builder) newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
    }

    public static ProtocolContacts$ProfileItem$Builder newBuilder() {
        return ProtocolContacts$ProfileItem$Builder.create();
    }

    public ProtocolContacts$ProfileItem$Builder newBuilderForType() {
        return newBuilder();
    }

    /**
     * Merges the prototype's fields into a fresh builder and leaves the prototype untouched.
     */
    public static ProtocolContacts$ProfileItem$Builder newBuilder(ProtocolContacts$ProfileItem prototype) {
        return (ProtocolContacts$ProfileItem$Builder) newBuilder().mergeFrom(prototype);
    }

    public ProtocolContacts$ProfileItem$Builder toBuilder() {
        return newBuilder(this);
    }
}
