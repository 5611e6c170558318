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
 * Protocol message for the sync response. Fields are package-private so the builder can write
 * them. Each has* flag records presence separately, so a getter on an unset field returns the
 * default declared below.
 */
public final class ProtocolContacts$SCSyncResp extends GeneratedMessage {
    /**
     * Wire field numbers run from 1 to 7. Changing one breaks compatibility with data encoded
     * under the old number.
     */
    public static final int CMDLIST_FIELD_NUMBER = 4;
    public static final int CONTINUEFLAG_FIELD_NUMBER = 1;
    /**
     * Static field initializers and the static block run in textual order. This instance therefore
     * exists before the block below completes it.
     */
    private static final ProtocolContacts$SCSyncResp defaultInstance = new ProtocolContacts$SCSyncResp(true);
    public static final int PACKNUM_FIELD_NUMBER = 6;
    public static final int PACKSEQ_FIELD_NUMBER = 7;
    public static final int RESOURCEID_FIELD_NUMBER = 5;
    public static final int SKTYPE_FIELD_NUMBER = 2;
    public static final int SYNCKEY_FIELD_NUMBER = 3;
    boolean hasCmdList;
    boolean hasContinueFlag;
    boolean hasPackNum;
    boolean hasPackSeq;
    boolean hasResourceID;
    boolean hasSkType;
    boolean hasSyncKey;
    /**
     * Defaults returned when a field is unset: 0 for numbers, ByteString.EMPTY for byte fields.
     */
    int continueFlag_ = 0;
    ByteString cmdList_ = ByteString.EMPTY;
    long resourceID_ = 0;
    int packNum_ = 0;
    int packSeq_ = 0;
    int skType_ = 0;
    ByteString syncKey_ = ByteString.EMPTY;

    static {
        // Runs before initFields on the default instance, so the outer class is initialized first.
        ProtocolContacts.internalForceInit();
        defaultInstance.initFields();
    }

    ProtocolContacts$SCSyncResp() {
        initFields();
    }

    /**
     * Skips initFields, but the field initializers above still run. Only the default instance uses
     * this constructor, and the static block finishes it.
     */
    private ProtocolContacts$SCSyncResp(boolean noInit) {
    }

    public static ProtocolContacts$SCSyncResp getDefaultInstance() {
        return defaultInstance;
    }

    public ProtocolContacts$SCSyncResp getDefaultInstanceForType() {
        return defaultInstance;
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return ProtocolContacts.internal_static_qqcontacts_SCSyncResp_descriptor;
    }

    protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        return ProtocolContacts.internal_static_qqcontacts_SCSyncResp_fieldAccessorTable;
    }

    public boolean hasContinueFlag() {
        return this.hasContinueFlag;
    }

    public int getContinueFlag() {
        return this.continueFlag_;
    }

    public boolean hasSkType() {
        return this.hasSkType;
    }

    public int getSkType() {
        return this.skType_;
    }

    public boolean hasSyncKey() {
        return this.hasSyncKey;
    }

    public ByteString getSyncKey() {
        return this.syncKey_;
    }

    public boolean hasCmdList() {
        return this.hasCmdList;
    }

    public ByteString getCmdList() {
        return this.cmdList_;
    }

    public boolean hasResourceID() {
        return this.hasResourceID;
    }

    public long getResourceID() {
        return this.resourceID_;
    }

    public boolean hasPackNum() {
        return this.hasPackNum;
    }

    public int getPackNum() {
        return this.packNum_;
    }

    public boolean hasPackSeq() {
        return this.hasPackSeq;
    }

    public int getPackSeq() {
        return this.packSeq_;
    }

    /**
     * Nothing to do: every field already gets its default from its initializer.
     */
    private void initFields() {
    }

    /**
     * Every parseFrom ends in buildParsed, so a message that is not initialized throws
     * InvalidProtocolBufferException.
     */
    public static ProtocolContacts$SCSyncResp parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return ((ProtocolContacts$SCSyncResp$Builder) newBuilder().mergeFrom(data)).buildParsed();
    }

    public static ProtocolContacts$SCSyncResp parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return ((ProtocolContacts$SCSyncResp$Builder) newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
    }

    public static ProtocolContacts$SCSyncResp parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return ((ProtocolContacts$SCSyncResp$Builder) newBuilder().mergeFrom(data)).buildParsed();
    }

    public static ProtocolContacts$SCSyncResp parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return ((ProtocolContacts$SCSyncResp$Builder) newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
    }

    public static ProtocolContacts$SCSyncResp parseFrom(InputStream input) throws IOException {
        return ((ProtocolContacts$SCSyncResp$Builder) newBuilder().mergeFrom(input)).buildParsed();
    }

    public static ProtocolContacts$SCSyncResp parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return ((ProtocolContacts$SCSyncResp$Builder) newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
    }

    /**
     * Returns null, not an exception, when mergeDelimitedFrom returns false. It does so at end of
     * stream before any message, so callers must check for null.
     */
    public static ProtocolContacts$SCSyncResp parseDelimitedFrom(InputStream input) throws IOException {
        ProtocolContacts$SCSyncResp$Builder builder = newBuilder();
        if (builder.mergeDelimitedFrom(input)) {
            return builder.buildParsed();
        }
        return null;
    }

    public static ProtocolContacts$SCSyncResp parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        ProtocolContacts$SCSyncResp$Builder builder = newBuilder();
        if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
            return builder.buildParsed();
        }
        return null;
    }

    public static ProtocolContacts$SCSyncResp parseFrom(CodedInputStream input) throws IOException {
        return ((ProtocolContacts$SCSyncResp$Builder) newBuilder().mergeFrom(input)).buildParsed();
    }

    public static ProtocolContacts$SCSyncResp parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return ((ProtocolContacts$SCSyncResp$Builder) newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
    }

    public static ProtocolContacts$SCSyncResp$Builder newBuilder() {
        return ProtocolContacts$SCSyncResp$Builder.create();
    }

    public ProtocolContacts$SCSyncResp$Builder newBuilderForType() {
        return newBuilder();
    }

    /**
     * Starts a new builder from the prototype's fields via mergeFrom.
     */
    public static ProtocolContacts$SCSyncResp$Builder newBuilder(ProtocolContacts$SCSyncResp prototype) {
        return (ProtocolContacts$SCSyncResp$Builder) newBuilder().mergeFrom(prototype);
    }

    public ProtocolContacts$SCSyncResp$Builder toBuilder() {
        return newBuilder(this);
    }
}
