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
 * Sync request with six optional fields numbered 1 to 6. Each field keeps a has-flag separate from
 * its value, so a field set to its default can be told apart from one never set.
 */
public final class ProtocolContacts$CSSyncReq extends GeneratedMessage {
    public static final int OPLOG_FIELD_NUMBER = 2;
    public static final int PACKNUM_FIELD_NUMBER = 6;
    public static final int PACKSEQ_FIELD_NUMBER = 5;
    public static final int RESOURCEID_FIELD_NUMBER = 4;
    public static final int SKTYPE_FIELD_NUMBER = 1;
    public static final int SYNCKEY_FIELD_NUMBER = 3;
    private static final ProtocolContacts$CSSyncReq defaultInstance;
    /**
     * Package-private so the builder in this package can write flags and values directly.
     */
    boolean hasOpLog;
    boolean hasPackNum;
    boolean hasPackSeq;
    boolean hasResourceID;
    boolean hasSkType;
    boolean hasSyncKey;
    /**
     * When the matching has-flag is false, getters return these defaults: 0 for numbers and
     * ByteString.EMPTY for bytes.
     */
    int skType_ = 0;
    ByteString opLog_ = ByteString.EMPTY;
    ByteString syncKey_ = ByteString.EMPTY;
    long resourceID_ = 0;
    int packSeq_ = 0;
    int packNum_ = 0;

    static {
        // Built without initFields. The descriptors are loaded first, and the instance is finished
        // afterwards.
        defaultInstance = new ProtocolContacts$CSSyncReq(true);
        ProtocolContacts.internalForceInit();
        defaultInstance.initFields();
    }

    ProtocolContacts$CSSyncReq() {
        initFields();
    }

    private ProtocolContacts$CSSyncReq(boolean z) {
    }

    public static ProtocolContacts$CSSyncReq getDefaultInstance() {
        return defaultInstance;
    }

    public final ProtocolContacts$CSSyncReq getDefaultInstanceForType() {
        return defaultInstance;
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return ProtocolContacts.internal_static_qqcontacts_CSSyncReq_descriptor;
    }

    protected final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        return ProtocolContacts.internal_static_qqcontacts_CSSyncReq_fieldAccessorTable;
    }

    public final boolean hasSkType() {
        return this.hasSkType;
    }

    public final int getSkType() {
        return this.skType_;
    }

    public final boolean hasOpLog() {
        return this.hasOpLog;
    }

    /**
     * Returns ByteString.EMPTY rather than null when unset. Check hasOpLog to tell an unset field
     * from an empty one.
     */
    public final ByteString getOpLog() {
        return this.opLog_;
    }

    public final boolean hasSyncKey() {
        return this.hasSyncKey;
    }

    public final ByteString getSyncKey() {
        return this.syncKey_;
    }

    public final boolean hasResourceID() {
        return this.hasResourceID;
    }

    public final long getResourceID() {
        return this.resourceID_;
    }

    public final boolean hasPackSeq() {
        return this.hasPackSeq;
    }

    public final int getPackSeq() {
        return this.packSeq_;
    }

    public final boolean hasPackNum() {
        return this.hasPackNum;
    }

    public final int getPackNum() {
        return this.packNum_;
    }

    private void initFields() {
    }

    /**
     * Each parse overload ends in buildParsed, so a message missing required fields surfaces as
     * InvalidProtocolBufferException.
     */
    public static ProtocolContacts$CSSyncReq parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return ((ProtocolContacts$CSSyncReq$Builder) ProtocolContacts$CSSyncReq.newBuilder().mergeFrom(byteString)).buildParsed();
    }

    public static ProtocolContacts$CSSyncReq parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return ((ProtocolContacts$CSSyncReq$Builder) ProtocolContacts$CSSyncReq.newBuilder().mergeFrom(byteString, extensionRegistryLite)).buildParsed();
    }

    public static ProtocolContacts$CSSyncReq parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
        return ((ProtocolContacts$CSSyncReq$Builder) ProtocolContacts$CSSyncReq.newBuilder().mergeFrom(bArr)).buildParsed();
    }

    public static ProtocolContacts$CSSyncReq parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return ((ProtocolContacts$CSSyncReq$Builder) ProtocolContacts$CSSyncReq.newBuilder().mergeFrom(bArr, extensionRegistryLite)).buildParsed();
    }

    public static ProtocolContacts$CSSyncReq parseFrom(InputStream inputStream) throws IOException {
        return ((ProtocolContacts$CSSyncReq$Builder) ProtocolContacts$CSSyncReq.newBuilder().mergeFrom(inputStream)).buildParsed();
    }

    public static ProtocolContacts$CSSyncReq parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return ((ProtocolContacts$CSSyncReq$Builder) ProtocolContacts$CSSyncReq.newBuilder().mergeFrom(inputStream, extensionRegistryLite)).buildParsed();
    }

    /**
     * Returns null when mergeDelimitedFrom reports no message. Otherwise it reads exactly one
     * length-prefixed message.
     */
    public static ProtocolContacts$CSSyncReq parseDelimitedFrom(InputStream inputStream) throws IOException {
        ProtocolContacts$CSSyncReq$Builder newBuilder = ProtocolContacts$CSSyncReq.newBuilder();
        return newBuilder.mergeDelimitedFrom(inputStream) ? newBuilder.buildParsed() : null;
    }

    public static ProtocolContacts$CSSyncReq parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        ProtocolContacts$CSSyncReq$Builder newBuilder = ProtocolContacts$CSSyncReq.newBuilder();
        return newBuilder.mergeDelimitedFrom(inputStream, extensionRegistryLite) ? newBuilder.buildParsed() : null;
    }

    public static ProtocolContacts$CSSyncReq parseFrom(CodedInputStream codedInputStream) throws IOException {
        return ((ProtocolContacts$CSSyncReq$Builder) ProtocolContacts$CSSyncReq.newBuilder().mergeFrom(codedInputStream)).buildParsed();
    }

    public static ProtocolContacts$CSSyncReq parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return ((ProtocolContacts$CSSyncReq$Builder) ProtocolContacts$CSSyncReq.newBuilder().mergeFrom(codedInputStream, extensionRegistryLite)).buildParsed();
    }

    public static ProtocolContacts$CSSyncReq$Builder newBuilder() {
        return ProtocolContacts$CSSyncReq$Builder.create();
    }

    public final ProtocolContacts$CSSyncReq$Builder newBuilderForType() {
        return newBuilder();
    }

    /**
     * Copies the given message's fields into a new builder. The source is not modified.
     */
    public static ProtocolContacts$CSSyncReq$Builder newBuilder(ProtocolContacts$CSSyncReq protocolContacts$CSSyncReq) {
        return (ProtocolContacts$CSSyncReq$Builder) newBuilder().mergeFrom(protocolContacts$CSSyncReq);
    }

    public final ProtocolContacts$CSSyncReq$Builder toBuilder() {
        return newBuilder(this);
    }
}
