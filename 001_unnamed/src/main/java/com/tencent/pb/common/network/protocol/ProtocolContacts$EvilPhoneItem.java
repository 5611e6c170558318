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
 * Message holding a phone number, a list of EvilPhoneTypeCnt entries and three int fields.
 * Instances are filled through its builder or the parse methods.
 */
public final class ProtocolContacts$EvilPhoneItem extends GeneratedMessage {
    /**
     * Field numbers are the wire tags and must match the descriptor in ProtocolContacts.
     * Renumbering breaks reading of data written with the old tags.
     */
    public static final int EVILPHONETYPECNTLIST_FIELD_NUMBER = 2;
    public static final int EVILTYPE_FIELD_NUMBER = 4;
    public static final int INDEX_FIELD_NUMBER = 5;
    public static final int PHONENUM_FIELD_NUMBER = 1;
    public static final int TOTALCNT_FIELD_NUMBER = 3;
    /**
     * Built with the no-init constructor because the descriptors in ProtocolContacts may not be
     * loaded yet. The static block finishes it.
     */
    private static final ProtocolContacts$EvilPhoneItem defaultInstance = new ProtocolContacts$EvilPhoneItem(true);
    /**
     * Starts as the shared empty list. The getter hands this list out directly, so callers must
     * not modify it.
     */
    List<ProtocolContacts$EvilPhoneTypeCnt> evilPhoneTypeCntList_ = Collections.emptyList();
    int evilType_ = 0;
    /**
     * Each has flag tells an unset field apart from one set to its default, since the getters
     * return 0 or "" in both cases.
     */
    boolean hasEvilType;
    boolean hasIndex;
    boolean hasPhoneNum;
    boolean hasTotalCnt;
    int index_ = 0;
    String phoneNum_ = "";
    int totalCnt_ = 0;

    ProtocolContacts$EvilPhoneItem() {
        initFields();
    }

    private ProtocolContacts$EvilPhoneItem(boolean noInit) {
    }

    static {
        // Forces the outer descriptor class to load before the default instance is used. The field
        // initializer above has already run, so defaultInstance is not null here.
        ProtocolContacts.internalForceInit();
        defaultInstance.initFields();
    }

    public static ProtocolContacts$EvilPhoneItem getDefaultInstance() {
        return defaultInstance;
    }

    public ProtocolContacts$EvilPhoneItem getDefaultInstanceForType() {
        return defaultInstance;
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return ProtocolContacts.internal_static_qqcontacts_EvilPhoneItem_descriptor;
    }

    protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        return ProtocolContacts.internal_static_qqcontacts_EvilPhoneItem_fieldAccessorTable;
    }

    public boolean hasPhoneNum() {
        return this.hasPhoneNum;
    }

    public String getPhoneNum() {
        return this.phoneNum_;
    }

    public List<ProtocolContacts$EvilPhoneTypeCnt> getEvilPhoneTypeCntListList() {
        return this.evilPhoneTypeCntList_;
    }

    public int getEvilPhoneTypeCntListCount() {
        return this.evilPhoneTypeCntList_.size();
    }

    /**
     * Throws IndexOutOfBoundsException for an index outside 0..count-1, which includes any index
     * while the list is empty.
     */
    public ProtocolContacts$EvilPhoneTypeCnt getEvilPhoneTypeCntList(int index) {
        return (ProtocolContacts$EvilPhoneTypeCnt) this.evilPhoneTypeCntList_.get(index);
    }

    public boolean hasTotalCnt() {
        return this.hasTotalCnt;
    }

    public int getTotalCnt() {
        return this.totalCnt_;
    }

    public boolean hasEvilType() {
        return this.hasEvilType;
    }

    public int getEvilType() {
        return this.evilType_;
    }

    public boolean hasIndex() {
        return this.hasIndex;
    }

    public int getIndex() {
        return this.index_;
    }

    private void initFields() {
    }

    /**
     * All parseFrom overloads merge into a fresh builder and finish with buildParsed. A message
     * that reports itself uninitialized fails as InvalidProtocolBufferException instead of being
     * returned.
     */
    public static ProtocolContacts$EvilPhoneItem parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return ((ProtocolContacts$EvilPhoneItem$Builder) newBuilder().mergeFrom(data)).buildParsed();
    }

    public static ProtocolContacts$EvilPhoneItem parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return ((ProtocolContacts$EvilPhoneItem$Builder) newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
    }

    public static ProtocolContacts$EvilPhoneItem parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return ((ProtocolContacts$EvilPhoneItem$Builder) newBuilder().mergeFrom(data)).buildParsed();
    }

    public static ProtocolContacts$EvilPhoneItem parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return ((ProtocolContacts$EvilPhoneItem$Builder) newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
    }

    public static ProtocolContacts$EvilPhoneItem parseFrom(InputStream input) throws IOException {
        return ((ProtocolContacts$EvilPhoneItem$Builder) newBuilder().mergeFrom(input)).buildParsed();
    }

    public static ProtocolContacts$EvilPhoneItem parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return ((ProtocolContacts$EvilPhoneItem$Builder) newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
    }

    /**
     * Returns null rather than throwing when the stream is already at its end before a length
     * prefix is read.
     */
    public static ProtocolContacts$EvilPhoneItem parseDelimitedFrom(InputStream input) throws IOException {
        ProtocolContacts$EvilPhoneItem$Builder builder = newBuilder();
        if (builder.mergeDelimitedFrom(input)) {
            return builder.buildParsed();
        }
        return null;
    }

    public static ProtocolContacts$EvilPhoneItem parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        ProtocolContacts$EvilPhoneItem$Builder builder = newBuilder();
        if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
            return builder.buildParsed();
        }
        return null;
    }

    public static ProtocolContacts$EvilPhoneItem parseFrom(CodedInputStream input) throws IOException {
        return ((ProtocolContacts$EvilPhoneItem$Builder) newBuilder().mergeFrom(input)).buildParsed();
    }

    public static ProtocolContacts$EvilPhoneItem parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return ((ProtocolContacts$EvilPhoneItem$Builder) newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
    }

    public static ProtocolContacts$EvilPhoneItem$Builder newBuilder() {
        return ProtocolContacts$EvilPhoneItem$Builder.create();
    }

    public ProtocolContacts$EvilPhoneItem$Builder newBuilderForType() {
        return newBuilder();
    }

    /**
     * Copies the prototype's set fields into a new builder. The prototype is not changed.
     */
    public static ProtocolContacts$EvilPhoneItem$Builder newBuilder(ProtocolContacts$EvilPhoneItem prototype) {
        return (ProtocolContacts$EvilPhoneItem$Builder) newBuilder().mergeFrom(prototype);
    }

    public ProtocolContacts$EvilPhoneItem$Builder toBuilder() {
        return newBuilder(this);
    }
}
