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
 * Message whose fields are package-private, so only its Builder writes them. Each hasX flag
 * records presence separately from the value.
 */
public final class ProtocolContacts$UpEvilPhoneItem extends GeneratedMessage {
    /**
     * Wire field numbers. Changing any of them makes existing serialized data decode into the
     * wrong fields.
     */
    public static final int COMMENT_FIELD_NUMBER = 4;
    public static final int DESITEM_FIELD_NUMBER = 1;
    public static final int PHONENUM_FIELD_NUMBER = 2;
    public static final int TALKTIME_FIELD_NUMBER = 3;
    /**
     * Built with the no-init constructor, so desItem_ stays null until the static block below runs
     * initFields.
     */
    private static final ProtocolContacts$UpEvilPhoneItem defaultInstance = new ProtocolContacts$UpEvilPhoneItem(true);
    ProtocolContacts$EvilPhoneDesItem desItem_;
    boolean hasComment;
    boolean hasDesItem;
    boolean hasPhoneNum;
    boolean hasTalkTime;
    /**
     * Field initializers run in both constructors, so the default instance also gets these values.
     */
    String phoneNum_ = "";
    int talkTime_ = 0;
    String comment_ = "";

    ProtocolContacts$UpEvilPhoneItem() {
        initFields();
    }

    /**
     * Skips initFields so the default instance does not touch EvilPhoneDesItem while this class is
     * still loading. The static block finishes that after internalForceInit.
     */
    private ProtocolContacts$UpEvilPhoneItem(boolean noInit) {
    }

    static {
        // Forces the outer file's descriptors to be built before the default instance is
        // completed, so getDescriptor() can read them from here on.
        ProtocolContacts.internalForceInit();
        defaultInstance.initFields();
    }

    public static ProtocolContacts$UpEvilPhoneItem getDefaultInstance() {
        return defaultInstance;
    }

    public ProtocolContacts$UpEvilPhoneItem getDefaultInstanceForType() {
        return defaultInstance;
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return ProtocolContacts.internal_static_qqcontacts_UpEvilPhoneItem_descriptor;
    }

    protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        return ProtocolContacts.internal_static_qqcontacts_UpEvilPhoneItem_fieldAccessorTable;
    }

    public boolean hasDesItem() {
        return this.hasDesItem;
    }

    public ProtocolContacts$EvilPhoneDesItem getDesItem() {
        return this.desItem_;
    }

    public boolean hasPhoneNum() {
        return this.hasPhoneNum;
    }

    public String getPhoneNum() {
        return this.phoneNum_;
    }

    public boolean hasTalkTime() {
        return this.hasTalkTime;
    }

    public int getTalkTime() {
        return this.talkTime_;
    }

    public boolean hasComment() {
        return this.hasComment;
    }

    public String getComment() {
        return this.comment_;
    }

    private void initFields() {
        // An unset submessage points at the shared default instance instead of null.
        this.desItem_ = ProtocolContacts$EvilPhoneDesItem.getDefaultInstance();
    }

    public static ProtocolContacts$UpEvilPhoneItem parseFrom(ByteString data) throws InvalidProtocolBufferException {
        // Every parseFrom variant merges into a fresh builder and finishes through buildParsed. A
        // missing required field therefore fails as InvalidProtocolBufferException.
        return ((ProtocolContacts$UpEvilPhoneItem$Builder) newBuilder().mergeFrom(data)).buildParsed();
    }

    public static ProtocolContacts$UpEvilPhoneItem parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return ((ProtocolContacts$UpEvilPhoneItem$Builder) newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
    }

    public static ProtocolContacts$UpEvilPhoneItem parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return ((ProtocolContacts$UpEvilPhoneItem$Builder) newBuilder().mergeFrom(data)).buildParsed();
    }

    public static ProtocolContacts$UpEvilPhoneItem parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return ((ProtocolContacts$UpEvilPhoneItem$Builder) newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
    }

    public static ProtocolContacts$UpEvilPhoneItem parseFrom(InputStream input) throws IOException {
        return ((ProtocolContacts$UpEvilPhoneItem$Builder) newBuilder().mergeFrom(input)).buildParsed();
    }

    public static ProtocolContacts$UpEvilPhoneItem parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return ((ProtocolContacts$UpEvilPhoneItem$Builder) newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
    }

    public static ProtocolContacts$UpEvilPhoneItem parseDelimitedFrom(InputStream input) throws IOException {
        ProtocolContacts$UpEvilPhoneItem$Builder builder = newBuilder();
        if (builder.mergeDelimitedFrom(input)) {
            return builder.buildParsed();
        }
        // Null means the stream ended before any length prefix was read, not that an empty message
        // was decoded.
        return null;
    }

    public static ProtocolContacts$UpEvilPhoneItem parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        ProtocolContacts$UpEvilPhoneItem$Builder builder = newBuilder();
        if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
            return builder.buildParsed();
        }
        return null;
    }

    public static ProtocolContacts$UpEvilPhoneItem parseFrom(CodedInputStream input) throws IOException {
        return ((ProtocolContacts$UpEvilPhoneItem$Builder) newBuilder().mergeFrom(input)).buildParsed();
    }

    public static ProtocolContacts$UpEvilPhoneItem parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return ((ProtocolContacts$UpEvilPhoneItem$Builder) newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
    }

    public static ProtocolContacts$UpEvilPhoneItem$Builder newBuilder() {
        return ProtocolContacts$UpEvilPhoneItem$Builder.create();
    }

    public ProtocolContacts$UpEvilPhoneItem$Builder newBuilderForType() {
        return newBuilder();
    }

    public static ProtocolContacts$UpEvilPhoneItem$Builder newBuilder(ProtocolContacts$UpEvilPhoneItem prototype) {
        // Copies prototype's set fields into a new builder, so later edits leave prototype
        // unchanged.
        return (ProtocolContacts$UpEvilPhoneItem$Builder) newBuilder().mergeFrom(prototype);
    }

    public ProtocolContacts$UpEvilPhoneItem$Builder toBuilder() {
        return newBuilder(this);
    }
}
