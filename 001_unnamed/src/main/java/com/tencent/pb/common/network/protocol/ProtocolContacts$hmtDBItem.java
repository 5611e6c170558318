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
 * Message holding a full name, a repeated short-name list and a head. The single fields pair a
 * has-flag with a value, so an unset field can be told apart from one set to its default.
 */
public final class ProtocolContacts$hmtDBItem extends GeneratedMessage
{
    /**
     * Package-private constructor that the builder calls in create() and clear() to start an empty
     * result.
     */
    ProtocolContacts$hmtDBItem()
    {
        fullName_ = "";
        // The shared immutable empty list. The builder replaces it with its own ArrayList before
        // any entry is added.
        shortNameList_ = Collections.emptyList();
        head_ = "";
        initFields();
    }
    
    /**
     * Used only by the static initializer, which calls initFields itself right after construction.
     */
    private ProtocolContacts$hmtDBItem(final boolean noInit) {
        fullName_ = "";
        shortNameList_ = Collections.emptyList();
        head_ = "";
    }
    
    public static ProtocolContacts$hmtDBItem getDefaultInstance() {
        return ProtocolContacts$hmtDBItem.defaultInstance;
    }
    
    public ProtocolContacts$hmtDBItem getDefaultInstanceForType() {
        return ProtocolContacts$hmtDBItem.defaultInstance;
    }
    
    public static final Descriptors.Descriptor getDescriptor() {
        return ProtocolContacts.internal_static_qqcontacts_hmtDBItem_descriptor;
    }
    
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return ProtocolContacts.internal_static_qqcontacts_hmtDBItem_fieldAccessorTable;
    }
    
    public boolean hasFullName() {
        return this.hasFullName;
    }
    
    public String getFullName() {
        return this.fullName_;
    }
    
    /**
     * Returns the stored list directly. On a built message it is either unmodifiable or the shared
     * empty list, so callers cannot change the message through it.
     */
    public List<String> getShortNameListList() {
        return this.shortNameList_;
    }
    
    public int getShortNameListCount() {
        return this.shortNameList_.size();
    }
    
    /**
     * Throws IndexOutOfBoundsException unless 0 <= index < getShortNameListCount().
     */
    public String getShortNameList(final int index) {
        return this.shortNameList_.get(index);
    }
    
    public boolean hasHead() {
        return this.hasHead;
    }
    
    public String getHead() {
        return this.head_;
    }
    
    private void initFields() {
    }
    
    public static ProtocolContacts$hmtDBItem parseFrom(final ByteString data) throws InvalidProtocolBufferException {
        return ((ProtocolContacts$hmtDBItem$Builder)newBuilder().mergeFrom(data)).buildParsed();
    }
    
    public static ProtocolContacts$hmtDBItem parseFrom(final ByteString data, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return ((ProtocolContacts$hmtDBItem$Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
    }
    
    public static ProtocolContacts$hmtDBItem parseFrom(final byte[] data) throws InvalidProtocolBufferException {
        return ((ProtocolContacts$hmtDBItem$Builder)newBuilder().mergeFrom(data)).buildParsed();
    }
    
    public static ProtocolContacts$hmtDBItem parseFrom(final byte[] data, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return ((ProtocolContacts$hmtDBItem$Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
    }
    
    public static ProtocolContacts$hmtDBItem parseFrom(final InputStream input) throws IOException {
        return ((ProtocolContacts$hmtDBItem$Builder)newBuilder().mergeFrom(input)).buildParsed();
    }
    
    public static ProtocolContacts$hmtDBItem parseFrom(final InputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException {
        return ((ProtocolContacts$hmtDBItem$Builder)newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
    }
    
    /**
     * Returns null when the stream ends before a length prefix, which marks the end of a delimited
     * sequence.
     */
    public static ProtocolContacts$hmtDBItem parseDelimitedFrom(final InputStream input) throws IOException {
        final ProtocolContacts$hmtDBItem$Builder builder = newBuilder();
        if (builder.mergeDelimitedFrom(input)) {
            return builder.buildParsed();
        }
        return null;
    }
    
    public static ProtocolContacts$hmtDBItem parseDelimitedFrom(final InputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException {
        final ProtocolContacts$hmtDBItem$Builder builder = newBuilder();
        if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
            return builder.buildParsed();
        }
        return null;
    }
    
    public static ProtocolContacts$hmtDBItem parseFrom(final CodedInputStream input) throws IOException {
        return ((ProtocolContacts$hmtDBItem$Builder)newBuilder().mergeFrom(input)).buildParsed();
    }
    
    public static ProtocolContacts$hmtDBItem parseFrom(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException {
        return ((ProtocolContacts$hmtDBItem$Builder)newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
    }
    
    public static ProtocolContacts$hmtDBItem$Builder newBuilder() {
        return ProtocolContacts$hmtDBItem$Builder.create();
    }
    
    public ProtocolContacts$hmtDBItem$Builder newBuilderForType() {
        return newBuilder();
    }
    
    /**
     * Copies the prototype's fields into a fresh builder, so later edits do not touch the
     * prototype.
     */
    public static ProtocolContacts$hmtDBItem$Builder newBuilder(final ProtocolContacts$hmtDBItem prototype) {
        return (ProtocolContacts$hmtDBItem$Builder)newBuilder().mergeFrom(prototype);
    }
    
    public ProtocolContacts$hmtDBItem$Builder toBuilder() {
        return newBuilder(this);
    }
    
    /**
     * Wire tags. Changing them breaks decoding of data already stored or sent.
     */
    public static final int FULLNAME_FIELD_NUMBER = 1;
    public static final int SHORTNAMELIST_FIELD_NUMBER = 2;
    public static final int HEAD_FIELD_NUMBER = 3;
    /**
     * Shared across all callers and must not be mutated.
     */
    private static final ProtocolContacts$hmtDBItem defaultInstance;
    boolean hasFullName;
    String fullName_;
    List<String> shortNameList_;
    boolean hasHead;
    String head_;
    
    static {
        // The outer file's descriptors must be loaded before the default instance is built, hence
        // this order.
        ProtocolContacts.internalForceInit();
        (defaultInstance = new ProtocolContacts$hmtDBItem(true)).initFields();
    }
}
