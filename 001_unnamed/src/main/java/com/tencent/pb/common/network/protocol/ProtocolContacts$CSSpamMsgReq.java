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
 * Request carrying a repeated list of spam message items under field number 1. It is built through
 * its builder or the parse methods, and the getters only read.
 */
public final class ProtocolContacts$CSSpamMsgReq extends GeneratedMessage {
    public static final int ITEMLIST_FIELD_NUMBER = 1;
    private static final ProtocolContacts$CSSpamMsgReq defaultInstance;
    /**
     * Never null, because both constructors start it as the shared empty list. An unset field
     * therefore reads as zero items rather than failing.
     */
    List itemList_;

    static {
        // The private constructor skips initFields. The outer descriptors are forced to load
        // first, and the instance is finished afterwards.
        defaultInstance = new ProtocolContacts$CSSpamMsgReq(true);
        // Loads the ProtocolContacts descriptors before the default instance is completed, so
        // getDescriptor and the accessor table are ready once this class is usable.
        ProtocolContacts.internalForceInit();
        defaultInstance.initFields();
    }

    ProtocolContacts$CSSpamMsgReq() {
        this.itemList_ = Collections.emptyList();
        initFields();
    }

    private ProtocolContacts$CSSpamMsgReq(boolean z) {
        this.itemList_ = Collections.emptyList();
    }

    public static ProtocolContacts$CSSpamMsgReq getDefaultInstance() {
        return defaultInstance;
    }

    public final ProtocolContacts$CSSpamMsgReq getDefaultInstanceForType() {
        return defaultInstance;
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return ProtocolContacts.internal_static_qqcontacts_CSSpamMsgReq_descriptor;
    }

    protected final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        return ProtocolContacts.internal_static_qqcontacts_CSSpamMsgReq_fieldAccessorTable;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public final List getItemListList() {
        return this.itemList_;
    }

    public final int getItemListCount() {
        return this.itemList_.size();
    }

    /**
     * Valid indexes are 0 to count minus 1, and with no items every index is out of range. The
     * cast assumes only SpamMsgItem entries are stored.
     */
    public final ProtocolContacts$SpamMsgItem getItemList(int i) {
        return (ProtocolContacts$SpamMsgItem) this.itemList_.get(i);
    }

    private void initFields() {
    }

    /**
     * Every parse overload merges into a fresh builder and finishes with buildParsed. A message
     * missing required fields therefore surfaces as InvalidProtocolBufferException.
     */
    public static ProtocolContacts$CSSpamMsgReq parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return ((ProtocolContacts$CSSpamMsgReq$Builder) ProtocolContacts$CSSpamMsgReq.newBuilder().mergeFrom(byteString)).buildParsed();
    }

    public static ProtocolContacts$CSSpamMsgReq parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return ((ProtocolContacts$CSSpamMsgReq$Builder) ProtocolContacts$CSSpamMsgReq.newBuilder().mergeFrom(byteString, extensionRegistryLite)).buildParsed();
    }

    public static ProtocolContacts$CSSpamMsgReq parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
        return ((ProtocolContacts$CSSpamMsgReq$Builder) ProtocolContacts$CSSpamMsgReq.newBuilder().mergeFrom(bArr)).buildParsed();
    }

    public static ProtocolContacts$CSSpamMsgReq parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return ((ProtocolContacts$CSSpamMsgReq$Builder) ProtocolContacts$CSSpamMsgReq.newBuilder().mergeFrom(bArr, extensionRegistryLite)).buildParsed();
    }

    public static ProtocolContacts$CSSpamMsgReq parseFrom(InputStream inputStream) throws IOException {
        return ((ProtocolContacts$CSSpamMsgReq$Builder) ProtocolContacts$CSSpamMsgReq.newBuilder().mergeFrom(inputStream)).buildParsed();
    }

    public static ProtocolContacts$CSSpamMsgReq parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return ((ProtocolContacts$CSSpamMsgReq$Builder) ProtocolContacts$CSSpamMsgReq.newBuilder().mergeFrom(inputStream, extensionRegistryLite)).buildParsed();
    }

    /**
     * Returns null instead of throwing when mergeDelimitedFrom reports no message. Otherwise it
     * reads one length-prefixed message.
     */
    public static ProtocolContacts$CSSpamMsgReq parseDelimitedFrom(InputStream inputStream) throws IOException {
        ProtocolContacts$CSSpamMsgReq$Builder newBuilder = ProtocolContacts$CSSpamMsgReq.newBuilder();
        return newBuilder.mergeDelimitedFrom(inputStream) ? newBuilder.buildParsed() : null;
    }

    public static ProtocolContacts$CSSpamMsgReq parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        ProtocolContacts$CSSpamMsgReq$Builder newBuilder = ProtocolContacts$CSSpamMsgReq.newBuilder();
        return newBuilder.mergeDelimitedFrom(inputStream, extensionRegistryLite) ? newBuilder.buildParsed() : null;
    }

    public static ProtocolContacts$CSSpamMsgReq parseFrom(CodedInputStream codedInputStream) throws IOException {
        return ((ProtocolContacts$CSSpamMsgReq$Builder) ProtocolContacts$CSSpamMsgReq.newBuilder().mergeFrom(codedInputStream)).buildParsed();
    }

    public static ProtocolContacts$CSSpamMsgReq parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return ((ProtocolContacts$CSSpamMsgReq$Builder) ProtocolContacts$CSSpamMsgReq.newBuilder().mergeFrom(codedInputStream, extensionRegistryLite)).buildParsed();
    }

    public static ProtocolContacts$CSSpamMsgReq$Builder newBuilder() {
        return ProtocolContacts$CSSpamMsgReq$Builder.create();
    }

    public final ProtocolContacts$CSSpamMsgReq$Builder newBuilderForType() {
        return newBuilder();
    }

    /**
     * Copies the given message's fields into a new builder and leaves the source unchanged.
     */
    public static ProtocolContacts$CSSpamMsgReq$Builder newBuilder(ProtocolContacts$CSSpamMsgReq protocolContacts$CSSpamMsgReq) {
        return (ProtocolContacts$CSSpamMsgReq$Builder) newBuilder().mergeFrom(protocolContacts$CSSpamMsgReq);
    }

    public final ProtocolContacts$CSSpamMsgReq$Builder toBuilder() {
        return newBuilder(this);
    }
}
