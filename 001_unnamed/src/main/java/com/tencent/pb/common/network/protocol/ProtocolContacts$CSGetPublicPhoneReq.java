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
 * Request carrying a repeated list of phone strings. A repeated field has no has flag; an empty
 * list is how absence shows.
 */
public final class ProtocolContacts$CSGetPublicPhoneReq extends GeneratedMessage {
    /**
     * Wire tag of the phone list; both peers must use the same number.
     */
    public static final int PHONELIST_FIELD_NUMBER = 1;
    /**
     * Built without initFields; the static block below completes it.
     */
    private static final ProtocolContacts$CSGetPublicPhoneReq defaultInstance = new ProtocolContacts$CSGetPublicPhoneReq(true);
    /**
     * Starts as the shared immutable empty list, which the builder replaces before the first add.
     */
    List phoneList_ = Collections.emptyList();

    static {
        // Calling a static method here initializes ProtocolContacts before the default instance is
        // completed.
        ProtocolContacts.internalForceInit();
        defaultInstance.initFields();
    }

    ProtocolContacts$CSGetPublicPhoneReq() {
        initFields();
    }

    private ProtocolContacts$CSGetPublicPhoneReq(boolean assumeInitialized) {
    }

    public static ProtocolContacts$CSGetPublicPhoneReq getDefaultInstance() {
        return defaultInstance;
    }

    public ProtocolContacts$CSGetPublicPhoneReq getDefaultInstanceForType() {
        return defaultInstance;
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return ProtocolContacts.internal_static_qqcontacts_CSGetPublicPhoneReq_descriptor;
    }

    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return ProtocolContacts.internal_static_qqcontacts_CSGetPublicPhoneReq_fieldAccessorTable;
    }

    /**
     * Returned as is. On a built message it is read-only: either the wrapped list or the shared
     * empty one.
     */
    public List getPhoneListList() {
        return this.phoneList_;
    }

    public int getPhoneListCount() {
        return this.phoneList_.size();
    }

    /**
     * index must run from 0 to getPhoneListCount minus 1; otherwise the list throws
     * IndexOutOfBoundsException.
     */
    public String getPhoneList(int index) {
        return (String) this.phoneList_.get(index);
    }

    private void initFields() {
    }

    /**
     * Each parseFrom merges into a new builder, then reports a message missing required fields as
     * InvalidProtocolBufferException.
     */
    public static ProtocolContacts$CSGetPublicPhoneReq parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return ((ProtocolContacts$CSGetPublicPhoneReq$Builder) newBuilder().mergeFrom(data)).buildParsed();
    }

    public static ProtocolContacts$CSGetPublicPhoneReq parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return ((ProtocolContacts$CSGetPublicPhoneReq$Builder) newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
    }

    public static ProtocolContacts$CSGetPublicPhoneReq parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return ((ProtocolContacts$CSGetPublicPhoneReq$Builder) newBuilder().mergeFrom(data)).buildParsed();
    }

    public static ProtocolContacts$CSGetPublicPhoneReq parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return ((ProtocolContacts$CSGetPublicPhoneReq$Builder) newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
    }

    public static ProtocolContacts$CSGetPublicPhoneReq parseFrom(InputStream input) throws IOException {
        return ((ProtocolContacts$CSGetPublicPhoneReq$Builder) newBuilder().mergeFrom(input)).buildParsed();
    }

    public static ProtocolContacts$CSGetPublicPhoneReq parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return ((ProtocolContacts$CSGetPublicPhoneReq$Builder) newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
    }

    /**
     * Null means the stream ended before any message began; it does not mean an empty message.
     */
    public static ProtocolContacts$CSGetPublicPhoneReq parseDelimitedFrom(InputStream input) throws IOException {
        ProtocolContacts$CSGetPublicPhoneReq$Builder builder = newBuilder();
        if (builder.mergeDelimitedFrom(input)) {
            return builder.buildParsed();
        }
        return null;
    }

    public static ProtocolContacts$CSGetPublicPhoneReq parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        ProtocolContacts$CSGetPublicPhoneReq$Builder builder = newBuilder();
        if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
            return builder.buildParsed();
        }
        return null;
    }

    public static ProtocolContacts$CSGetPublicPhoneReq parseFrom(CodedInputStream input) throws IOException {
        return ((ProtocolContacts$CSGetPublicPhoneReq$Builder) newBuilder().mergeFrom(input)).buildParsed();
    }

    public static ProtocolContacts$CSGetPublicPhoneReq parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return ((ProtocolContacts$CSGetPublicPhoneReq$Builder) newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
    }

    public static ProtocolContacts$CSGetPublicPhoneReq$Builder newBuilder() {
        return ProtocolContacts$CSGetPublicPhoneReq$Builder.create();
    }

    public ProtocolContacts$CSGetPublicPhoneReq$Builder newBuilderForType() {
        return newBuilder();
    }

    public static ProtocolContacts$CSGetPublicPhoneReq$Builder newBuilder(ProtocolContacts$CSGetPublicPhoneReq prototype) {
        return (ProtocolContacts$CSGetPublicPhoneReq$Builder) newBuilder().mergeFrom(prototype);
    }

    /**
     * Merges this message into a new builder, so changes made there leave this instance as it is.
     */
    public ProtocolContacts$CSGetPublicPhoneReq$Builder toBuilder() {
        return newBuilder(this);
    }
}
