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
 * Message with one repeated Account field, number 1. Once built, the list cannot be modified.
 */
public final class ProtocolContacts$IdList extends GeneratedMessage {
    /**
     * Wire tag of the ids field. Changing it breaks decoding of existing data.
     */
    public static final int IDS_FIELD_NUMBER = 1;
    /**
     * Created without initFields, because the static block below must first initialize the outer
     * class.
     */
    private static final ProtocolContacts$IdList defaultInstance = new ProtocolContacts$IdList(true);
    /**
     * The shared empty list doubles as the "no elements" marker. The builder compares against it
     * by reference in buildPartial.
     */
    List ids_ = Collections.emptyList();

    static {
        // Must run first: the descriptor and accessor table used below are static fields of the
        // outer class.
        ProtocolContacts.internalForceInit();
        defaultInstance.initFields();
    }

    /**
     * Package-private, so mutable instances come only from the builder.
     */
    ProtocolContacts$IdList() {
        initFields();
    }

    private ProtocolContacts$IdList(boolean noInit) {
    }

    public static ProtocolContacts$IdList getDefaultInstance() {
        return defaultInstance;
    }

    public ProtocolContacts$IdList getDefaultInstanceForType() {
        return defaultInstance;
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return ProtocolContacts.internal_static_qqcontacts_IdList_descriptor;
    }

    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return ProtocolContacts.internal_static_qqcontacts_IdList_fieldAccessorTable;
    }

    /**
     * Returns the field itself. On a built message this is either the unmodifiable wrapper or the
     * shared empty list, so callers cannot change it.
     */
    public List getIdsList() {
        return this.ids_;
    }

    public int getIdsCount() {
        return this.ids_.size();
    }

    public ProtocolContacts$Account getIds(int index) {
        // The cast holds because the builder adds only Account values. An index outside 0 to count
        // minus 1 throws.
        return (ProtocolContacts$Account) this.ids_.get(index);
    }

    private void initFields() {
    }

    public static ProtocolContacts$IdList parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return ((ProtocolContacts$IdList$Builder) newBuilder().mergeFrom(data)).buildParsed();
    }

    public static ProtocolContacts$IdList parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return ((ProtocolContacts$IdList$Builder) newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
    }

    /**
     * Every parseFrom variant ends in buildParsed, so a message that is not initialized raises
     * InvalidProtocolBufferException.
     */
    public static ProtocolContacts$IdList parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return ((ProtocolContacts$IdList$Builder) newBuilder().mergeFrom(data)).buildParsed();
    }

    public static ProtocolContacts$IdList parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return ((ProtocolContacts$IdList$Builder) newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
    }

    public static ProtocolContacts$IdList parseFrom(InputStream input) throws IOException {
        return ((ProtocolContacts$IdList$Builder) newBuilder().mergeFrom(input)).buildParsed();
    }

    public static ProtocolContacts$IdList parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return ((ProtocolContacts$IdList$Builder) newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
    }

    /**
     * Returns null when mergeDelimitedFrom reports false, meaning no message was read.
     */
    public static ProtocolContacts$IdList parseDelimitedFrom(InputStream input) throws IOException {
        ProtocolContacts$IdList$Builder builder = newBuilder();
        if (builder.mergeDelimitedFrom(input)) {
            return builder.buildParsed();
        }
        return null;
    }

    public static ProtocolContacts$IdList parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        ProtocolContacts$IdList$Builder builder = newBuilder();
        if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
            return builder.buildParsed();
        }
        return null;
    }

    public static ProtocolContacts$IdList parseFrom(CodedInputStream input) throws IOException {
        return ((ProtocolContacts$IdList$Builder) newBuilder().mergeFrom(input)).buildParsed();
    }

    public static ProtocolContacts$IdList parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return ((ProtocolContacts$IdList$Builder) newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
    }

    public static ProtocolContacts$IdList$Builder newBuilder() {
        return ProtocolContacts$IdList$Builder.create();
    }

    public ProtocolContacts$IdList$Builder newBuilderForType() {
        return newBuilder();
    }

    /**
     * Copies the prototype's list into a new builder. The prototype itself is not touched.
     */
    public static ProtocolContacts$IdList$Builder newBuilder(ProtocolContacts$IdList prototype) {
        return (ProtocolContacts$IdList$Builder) newBuilder().mergeFrom(prototype);
    }

    public ProtocolContacts$IdList$Builder toBuilder() {
        return newBuilder(this);
    }
}
