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
 * Unbind response message with uuid (field 1) and idList (field 2). A getter on an unset field
 * returns its default: 0 for uuid, or the IdList default instance.
 */
public final class ProtocolContacts$SCUnBindResp extends GeneratedMessage {
    public static final int IDLIST_FIELD_NUMBER = 2;
    private static final ProtocolContacts$SCUnBindResp defaultInstance = new ProtocolContacts$SCUnBindResp(true);
    public static final int UUID_FIELD_NUMBER = 1;
    boolean hasIdList;
    boolean hasUuid;
    /**
     * Has no initializer because initFields sets it. It stays null only in an instance made with
     * the noInit constructor, until initFields runs.
     */
    ProtocolContacts$IdList idList_;
    int uuid_ = 0;

    static {
        ProtocolContacts.internalForceInit();
        // The default instance is made with the noInit constructor, so its idList_ is null until
        // this line sets it.
        defaultInstance.initFields();
    }

    /**
     * Calls initFields so a new message never starts with a null idList_.
     */
    ProtocolContacts$SCUnBindResp() {
        initFields();
    }

    /**
     * Skips initFields, leaving idList_ null. Only the default instance uses this constructor, and
     * the static block completes it.
     */
    private ProtocolContacts$SCUnBindResp(boolean noInit) {
    }

    public int getUuid() {
        return this.uuid_;
    }

    public static ProtocolContacts$SCUnBindResp getDefaultInstance() {
        return defaultInstance;
    }

    public ProtocolContacts$SCUnBindResp getDefaultInstanceForType() {
        return defaultInstance;
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return ProtocolContacts.internal_static_qqcontacts_SCUnBindResp_descriptor;
    }

    protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        return ProtocolContacts.internal_static_qqcontacts_SCUnBindResp_fieldAccessorTable;
    }

    public boolean hasUuid() {
        return this.hasUuid;
    }

    public boolean hasIdList() {
        return this.hasIdList;
    }

    public ProtocolContacts$IdList getIdList() {
        return this.idList_;
    }

    private void initFields() {
        // Fills the one field whose default is not a constant initializer. Calling
        // IdList.getDefaultInstance() also initializes the IdList class.
        this.idList_ = ProtocolContacts$IdList.getDefaultInstance();
    }

    public static ProtocolContacts$SCUnBindResp parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return ((ProtocolContacts$SCUnBindResp$Builder) newBuilder().mergeFrom(data)).buildParsed();
    }

    public static ProtocolContacts$SCUnBindResp parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return ((ProtocolContacts$SCUnBindResp$Builder) newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
    }

    public static ProtocolContacts$SCUnBindResp parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return ((ProtocolContacts$SCUnBindResp$Builder) newBuilder().mergeFrom(data)).buildParsed();
    }

    public static ProtocolContacts$SCUnBindResp parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return ((ProtocolContacts$SCUnBindResp$Builder) newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
    }

    public static ProtocolContacts$SCUnBindResp parseFrom(InputStream input) throws IOException {
        return ((ProtocolContacts$SCUnBindResp$Builder) newBuilder().mergeFrom(input)).buildParsed();
    }

    public static ProtocolContacts$SCUnBindResp parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return ((ProtocolContacts$SCUnBindResp$Builder) newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
    }

    /**
     * Returns null when mergeDelimitedFrom reports end of stream before a message. Malformed input
     * throws instead.
     */
    public static ProtocolContacts$SCUnBindResp parseDelimitedFrom(InputStream input) throws IOException {
        ProtocolContacts$SCUnBindResp$Builder builder = newBuilder();
        if (builder.mergeDelimitedFrom(input)) {
            return builder.buildParsed();
        }
        return null;
    }

    public static ProtocolContacts$SCUnBindResp parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        ProtocolContacts$SCUnBindResp$Builder builder = newBuilder();
        if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
            return builder.buildParsed();
        }
        return null;
    }

    public static ProtocolContacts$SCUnBindResp parseFrom(CodedInputStream input) throws IOException {
        return ((ProtocolContacts$SCUnBindResp$Builder) newBuilder().mergeFrom(input)).buildParsed();
    }

    public static ProtocolContacts$SCUnBindResp parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return ((ProtocolContacts$SCUnBindResp$Builder) newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
    }

    public static ProtocolContacts$SCUnBindResp$Builder newBuilder() {
        return ProtocolContacts$SCUnBindResp$Builder.create();
    }

    public ProtocolContacts$SCUnBindResp$Builder newBuilderForType() {
        return newBuilder();
    }

    public static ProtocolContacts$SCUnBindResp$Builder newBuilder(ProtocolContacts$SCUnBindResp prototype) {
        return (ProtocolContacts$SCUnBindResp$Builder) newBuilder().mergeFrom(prototype);
    }

    public ProtocolContacts$SCUnBindResp$Builder toBuilder() {
        return newBuilder(this);
    }
}
