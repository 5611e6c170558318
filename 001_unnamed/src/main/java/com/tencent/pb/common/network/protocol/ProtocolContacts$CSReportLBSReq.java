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
 * Request message with two optional submessages: pos (field 2) and cardItem (field 3). A built
 * instance is not changed afterwards. Edits go through a Builder from toBuilder() or
 * newBuilder(prototype).
 */
public final class ProtocolContacts$CSReportLBSReq extends GeneratedMessage {
    private static final ProtocolContacts$CSReportLBSReq defaultInstance;
    public static final int CARDITEM_FIELD_NUMBER = 3;
    public static final int POS_FIELD_NUMBER = 2;
    ProtocolContacts$ContactItem cardItem_;
    /**
     * Presence is kept apart from the value. When a field is absent its getter still returns the
     * nested type's default instance, not null.
     */
    boolean hasCardItem;
    boolean hasPos;
    ProtocolContacts$LBSPosItem pos_;

    static {
        // The boolean constructor skips initFields, so the default instance's fields stay null
        // until initFields runs below. That happens only after
        // ProtocolContacts.internalForceInit() has returned.
        defaultInstance = new ProtocolContacts$CSReportLBSReq(true);
        ProtocolContacts.internalForceInit();
        defaultInstance.initFields();
    }

    ProtocolContacts$CSReportLBSReq() {
        initFields();
    }

    private ProtocolContacts$CSReportLBSReq(boolean z) {
    }

    public static ProtocolContacts$CSReportLBSReq getDefaultInstance() {
        return defaultInstance;
    }

    public ProtocolContacts$CSReportLBSReq getDefaultInstanceForType() {
        return defaultInstance;
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return ProtocolContacts.internal_static_qqcontacts_CSReportLBSReq_descriptor;
    }

    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return ProtocolContacts.internal_static_qqcontacts_CSReportLBSReq_fieldAccessorTable;
    }

    public boolean hasPos() {
        return this.hasPos;
    }

    public ProtocolContacts$LBSPosItem getPos() {
        return this.pos_;
    }

    public boolean hasCardItem() {
        return this.hasCardItem;
    }

    public ProtocolContacts$ContactItem getCardItem() {
        return this.cardItem_;
    }

    private void initFields() {
        this.pos_ = ProtocolContacts$LBSPosItem.getDefaultInstance();
        this.cardItem_ = ProtocolContacts$ContactItem.getDefaultInstance();
    }

    public static ProtocolContacts$CSReportLBSReq parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        // Parsing goes through buildParsed. An incomplete message therefore comes out as
        // InvalidProtocolBufferException, not the unchecked exception build() throws.
        return ((ProtocolContacts$CSReportLBSReq$Builder) newBuilder().mergeFrom(byteString)).buildParsed();
    }

    public static ProtocolContacts$CSReportLBSReq parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return ((ProtocolContacts$CSReportLBSReq$Builder) newBuilder().mergeFrom(byteString, extensionRegistryLite)).buildParsed();
    }

    public static ProtocolContacts$CSReportLBSReq parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return ((ProtocolContacts$CSReportLBSReq$Builder) newBuilder().mergeFrom(data)).buildParsed();
    }

    public static ProtocolContacts$CSReportLBSReq parseFrom(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return ((ProtocolContacts$CSReportLBSReq$Builder) newBuilder().mergeFrom(data, extensionRegistryLite)).buildParsed();
    }

    public static ProtocolContacts$CSReportLBSReq parseFrom(InputStream inputStream) throws IOException {
        return ((ProtocolContacts$CSReportLBSReq$Builder) newBuilder().mergeFrom(inputStream)).buildParsed();
    }

    public static ProtocolContacts$CSReportLBSReq parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return ((ProtocolContacts$CSReportLBSReq$Builder) newBuilder().mergeFrom(inputStream, extensionRegistryLite)).buildParsed();
    }

    public static ProtocolContacts$CSReportLBSReq parseDelimitedFrom(InputStream inputStream) throws IOException {
        ProtocolContacts$CSReportLBSReq$Builder builder = newBuilder();
        // mergeDelimitedFrom returns false when the stream ends before a message starts. The
        // caller then gets null rather than an exception.
        return builder.mergeDelimitedFrom(inputStream) ? builder.buildParsed() : null;
    }

    public static ProtocolContacts$CSReportLBSReq parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        ProtocolContacts$CSReportLBSReq$Builder builder = newBuilder();
        return builder.mergeDelimitedFrom(inputStream, extensionRegistryLite) ? builder.buildParsed() : null;
    }

    public static ProtocolContacts$CSReportLBSReq parseFrom(CodedInputStream codedInputStream) throws IOException {
        return ((ProtocolContacts$CSReportLBSReq$Builder) newBuilder().mergeFrom(codedInputStream)).buildParsed();
    }

    public static ProtocolContacts$CSReportLBSReq parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return ((ProtocolContacts$CSReportLBSReq$Builder) newBuilder().mergeFrom(codedInputStream, extensionRegistryLite)).buildParsed();
    }

    public static ProtocolContacts$CSReportLBSReq$Builder newBuilder() {
        return ProtocolContacts$CSReportLBSReq$Builder.create();
    }

    public ProtocolContacts$CSReportLBSReq$Builder newBuilderForType() {
        return newBuilder();
    }

    public static ProtocolContacts$CSReportLBSReq$Builder newBuilder(ProtocolContacts$CSReportLBSReq prototype) {
        // Copies the prototype's fields into a fresh builder. The prototype itself is left
        // untouched.
        return (ProtocolContacts$CSReportLBSReq$Builder) newBuilder().mergeFrom(prototype);
    }

    public ProtocolContacts$CSReportLBSReq$Builder toBuilder() {
        return newBuilder(this);
    }
}
