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
 * Immutable message with seven optional fields: senderPhone (1), senderName (2), smsId (3), opType
 * (4), time (5), smsContent (6) and lastModifyTime (7). Each field keeps a has-flag separate from
 * its value.
 */
public final class ProtocolContacts$FavoriteSmsItem extends GeneratedMessage {
    /**
     * These numbers are the tags used on the wire. Changing one means data written under the old
     * number is no longer read into this field.
     */
    public static final int LASTMODIFYTIME_FIELD_NUMBER = 7;
    public static final int OPTYPE_FIELD_NUMBER = 4;
    public static final int SENDERNAME_FIELD_NUMBER = 2;
    public static final int SENDERPHONE_FIELD_NUMBER = 1;
    public static final int SMSCONTENT_FIELD_NUMBER = 6;
    public static final int SMSID_FIELD_NUMBER = 3;
    public static final int TIME_FIELD_NUMBER = 5;
    /**
     * Created before the static block runs, so it exists when initFields is called. Every field
     * keeps its declared default and every has-flag stays false.
     */
    private static final ProtocolContacts$FavoriteSmsItem defaultInstance = new ProtocolContacts$FavoriteSmsItem(true);
    /**
     * Package-private so that the builder can set flags and values directly. The flag, not the
     * value, decides whether a field counts as present.
     */
    boolean hasLastModifyTime;
    boolean hasOpType;
    boolean hasSenderName;
    boolean hasSenderPhone;
    boolean hasSmsContent;
    boolean hasSmsId;
    boolean hasTime;
    /**
     * These initializers are the values the getters return when a field was never set.
     */
    int lastModifyTime_ = 0;
    int opType_ = 0;
    String senderName_ = "";
    String senderPhone_ = "";
    long smsId_ = 0;
    String smsContent_ = "";
    int time_ = 0;

    static {
        // The descriptor and accessor table come from ProtocolContacts, so that class must be
        // initialized before this one hands them out.
        ProtocolContacts.internalForceInit();
        defaultInstance.initFields();
    }

    /**
     * Package-private: instances are created by the builder, which then fills in their fields in
     * place.
     */
    ProtocolContacts$FavoriteSmsItem() {
        initFields();
    }

    private ProtocolContacts$FavoriteSmsItem(boolean noInit) {
    }

    public static ProtocolContacts$FavoriteSmsItem getDefaultInstance() {
        return defaultInstance;
    }

    public ProtocolContacts$FavoriteSmsItem getDefaultInstanceForType() {
        return defaultInstance;
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return ProtocolContacts.internal_static_qqcontacts_FavoriteSmsItem_descriptor;
    }

    /**
     * String getters never return null. An unset field yields its default, so use the matching has
     * method to tell unset apart from an explicit default.
     */
    public boolean hasSenderPhone() {
        return this.hasSenderPhone;
    }

    public String getSenderPhone() {
        return this.senderPhone_;
    }

    public boolean hasSenderName() {
        return this.hasSenderName;
    }

    public String getSenderName() {
        return this.senderName_;
    }

    public boolean hasSmsId() {
        return this.hasSmsId;
    }

    public long getSmsId() {
        return this.smsId_;
    }

    public boolean hasOpType() {
        return this.hasOpType;
    }

    public int getOpType() {
        return this.opType_;
    }

    public boolean hasTime() {
        return this.hasTime;
    }

    public int getTime() {
        return this.time_;
    }

    public boolean hasSmsContent() {
        return this.hasSmsContent;
    }

    public String getSmsContent() {
        return this.smsContent_;
    }

    public boolean hasLastModifyTime() {
        return this.hasLastModifyTime;
    }

    public int getLastModifyTime() {
        return this.lastModifyTime_;
    }

    protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        return ProtocolContacts.internal_static_qqcontacts_FavoriteSmsItem_fieldAccessorTable;
    }

    private void initFields() {
    }

    /**
     * Throws InvalidProtocolBufferException on malformed bytes or when isInitialized is false, so
     * a partly read message is never returned.
     */
    public static ProtocolContacts$FavoriteSmsItem parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return ((ProtocolContacts$FavoriteSmsItem$Builder) newBuilder().mergeFrom(data)).buildParsed();
    }

    public static ProtocolContacts$FavoriteSmsItem parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return ((ProtocolContacts$FavoriteSmsItem$Builder) newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
    }

    public static ProtocolContacts$FavoriteSmsItem parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return ((ProtocolContacts$FavoriteSmsItem$Builder) newBuilder().mergeFrom(data)).buildParsed();
    }

    public static ProtocolContacts$FavoriteSmsItem parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return ((ProtocolContacts$FavoriteSmsItem$Builder) newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
    }

    public static ProtocolContacts$FavoriteSmsItem parseFrom(InputStream input) throws IOException {
        return ((ProtocolContacts$FavoriteSmsItem$Builder) newBuilder().mergeFrom(input)).buildParsed();
    }

    public static ProtocolContacts$FavoriteSmsItem parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return ((ProtocolContacts$FavoriteSmsItem$Builder) newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
    }

    /**
     * Null means mergeDelimitedFrom found no message to read. Any other failure propagates as an
     * exception.
     */
    public static ProtocolContacts$FavoriteSmsItem parseDelimitedFrom(InputStream input) throws IOException {
        ProtocolContacts$FavoriteSmsItem$Builder builder = newBuilder();
        if (builder.mergeDelimitedFrom(input)) {
            return builder.buildParsed();
        }
        return null;
    }

    public static ProtocolContacts$FavoriteSmsItem parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        ProtocolContacts$FavoriteSmsItem$Builder builder = newBuilder();
        if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
            return builder.buildParsed();
        }
        return null;
    }

    public static ProtocolContacts$FavoriteSmsItem parseFrom(CodedInputStream input) throws IOException {
        return ((ProtocolContacts$FavoriteSmsItem$Builder) newBuilder().mergeFrom(input)).buildParsed();
    }

    public static ProtocolContacts$FavoriteSmsItem parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return ((ProtocolContacts$FavoriteSmsItem$Builder) newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
    }

    public static ProtocolContacts$FavoriteSmsItem$Builder newBuilder() {
        return ProtocolContacts$FavoriteSmsItem$Builder.create();
    }

    public ProtocolContacts$FavoriteSmsItem$Builder newBuilderForType() {
        return newBuilder();
    }

    /**
     * Starts a builder holding a copy of the prototype's fields. The prototype itself is
     * unchanged.
     */
    public static ProtocolContacts$FavoriteSmsItem$Builder newBuilder(ProtocolContacts$FavoriteSmsItem prototype) {
        return (ProtocolContacts$FavoriteSmsItem$Builder) newBuilder().mergeFrom(prototype);
    }

    public ProtocolContacts$FavoriteSmsItem$Builder toBuilder() {
        return newBuilder(this);
    }
}
