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
 * Message holding a repeated list of ProfileItem under field 1. Instances come from a builder or a
 * parse, or are the shared default instance.
 */
public final class ProtocolContacts$ProfileCmdList extends GeneratedMessage {
    public static final int PROFILEITEM_FIELD_NUMBER = 1;
    /**
     * Made with the no-init constructor. The static block below finishes it, since this field
     * initializer runs before that block.
     */
    private static final ProtocolContacts$ProfileCmdList defaultInstance = new ProtocolContacts$ProfileCmdList(true);
    /**
     * Package-visible so the builder can replace the list. After a build it is either the shared
     * empty list or an unmodifiable wrapper.
     */
    List<ProtocolContacts$ProfileItem> profileItem_;

    static {
        // Loads the outer class first so its descriptor and accessor table exist before anything
        // reads them.
        ProtocolContacts.internalForceInit();
        defaultInstance.initFields();
    }

    /**
     * Used only for the default instance. initFields is deferred to the static block.
     */
    private ProtocolContacts$ProfileCmdList(boolean noInit) {
        this.profileItem_ = Collections.emptyList();
    }

    ProtocolContacts$ProfileCmdList() {
        this.profileItem_ = Collections.emptyList();
        initFields();
    }

    public static ProtocolContacts$ProfileCmdList getDefaultInstance() {
        return defaultInstance;
    }

    public ProtocolContacts$ProfileCmdList getDefaultInstanceForType() {
        return defaultInstance;
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return ProtocolContacts.internal_static_qqcontacts_ProfileCmdList_descriptor;
    }

    protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        return ProtocolContacts.internal_static_qqcontacts_ProfileCmdList_fieldAccessorTable;
    }

    public List<ProtocolContacts$ProfileItem> getProfileItemList() {
        // Returned as is, and it is read-only once the message has been built.
        return this.profileItem_;
    }

    public int getProfileItemCount() {
        return this.profileItem_.size();
    }

    public ProtocolContacts$ProfileItem getProfileItem(int index) {
        // Throws IndexOutOfBoundsException for an index outside 0..count-1, including any index on
        // an empty list.
        return (ProtocolContacts$ProfileItem) this.profileItem_.get(index);
    }

    private void initFields() {
    }

    /**
     * Every parseFrom goes through buildParsed, so input lacking required fields throws
     * InvalidProtocolBufferException instead of yielding a partial message.
     */
    public static ProtocolContacts$ProfileCmdList parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return ((ProtocolContacts$ProfileCmdList$Builder) newBuilder().mergeFrom(data)).buildParsed();
    }

    public static ProtocolContacts$ProfileCmdList parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return ((ProtocolContacts$ProfileCmdList$Builder) newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
    }

    public static ProtocolContacts$ProfileCmdList parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return ((ProtocolContacts$ProfileCmdList$Builder) newBuilder().mergeFrom(data)).buildParsed();
    }

    public static ProtocolContacts$ProfileCmdList parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return ((ProtocolContacts$ProfileCmdList$Builder) newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
    }

    public static ProtocolContacts$ProfileCmdList parseFrom(InputStream input) throws IOException {
        return ((ProtocolContacts$ProfileCmdList$Builder) newBuilder().mergeFrom(input)).buildParsed();
    }

    public static ProtocolContacts$ProfileCmdList parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return ((ProtocolContacts$ProfileCmdList$Builder) newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
    }

    /**
     * Returns null when the stream holds no further message, so callers can loop until null.
     */
    public static ProtocolContacts$ProfileCmdList parseDelimitedFrom(InputStream input) throws IOException {
        ProtocolContacts$ProfileCmdList$Builder builder = newBuilder();
        if (builder.mergeDelimitedFrom(input)) {
            return builder.buildParsed();
        }
        return null;
    }

    public static ProtocolContacts$ProfileCmdList parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        ProtocolContacts$ProfileCmdList$Builder builder = newBuilder();
        if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
            return builder.buildParsed();
        }
        return null;
    }

    public static ProtocolContacts$ProfileCmdList parseFrom(CodedInputStream input) throws IOException {
        return ((ProtocolContacts$ProfileCmdList$Builder) newBuilder().mergeFrom(input)).buildParsed();
    }

    public static ProtocolContacts$ProfileCmdList parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return ((ProtocolContacts$ProfileCmdList$Builder) newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
    }

    public static ProtocolContacts$ProfileCmdList$Builder newBuilder() {
        return ProtocolContacts$ProfileCmdList$Builder.create();
    }

    public ProtocolContacts$ProfileCmdList$Builder newBuilderForType() {
        return newBuilder();
    }

    /**
     * Copies the prototype's fields into a fresh builder and leaves the prototype unchanged.
     */
    public static ProtocolContacts$ProfileCmdList$Builder newBuilder(ProtocolContacts$ProfileCmdList prototype) {
        return (ProtocolContacts$ProfileCmdList$Builder) newBuilder().mergeFrom(prototype);
    }

    public ProtocolContacts$ProfileCmdList$Builder toBuilder() {
        return newBuilder(this);
    }
}
