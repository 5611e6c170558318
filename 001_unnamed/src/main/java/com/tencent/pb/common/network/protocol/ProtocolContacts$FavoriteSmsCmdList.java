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
 * Immutable message holding one repeated field, smsList (field number 1), whose entries are
 * ProtocolContacts$FavoriteSmsItem objects. Instances are made through
 * ProtocolContacts$FavoriteSmsCmdList$Builder.
 */
public final class ProtocolContacts$FavoriteSmsCmdList extends GeneratedMessage {
    public static final int SMSLIST_FIELD_NUMBER = 1;
    /**
     * Built with the no-init constructor so it already exists when the static block below runs
     * initFields on it.
     */
    private static final ProtocolContacts$FavoriteSmsCmdList defaultInstance = new ProtocolContacts$FavoriteSmsCmdList(true);
    /**
     * Starts as the shared empty list. getSmsListList hands this reference out directly, without
     * wrapping it.
     */
    List smsList_ = Collections.emptyList();

    static {
        // ProtocolContacts must be initialized first, because the descriptor and accessor table
        // returned below are its static fields.
        ProtocolContacts.internalForceInit();
        defaultInstance.initFields();
    }

    ProtocolContacts$FavoriteSmsCmdList() {
        initFields();
    }

    /**
     * Used only for defaultInstance. It skips initFields so that the static block can run
     * initFields after ProtocolContacts is initialized.
     */
    private ProtocolContacts$FavoriteSmsCmdList(boolean noInit) {
    }

    public static ProtocolContacts$FavoriteSmsCmdList getDefaultInstance() {
        return defaultInstance;
    }

    public ProtocolContacts$FavoriteSmsCmdList getDefaultInstanceForType() {
        return defaultInstance;
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return ProtocolContacts.internal_static_qqcontacts_FavoriteSmsCmdList_descriptor;
    }

    /**
     * Elements are held in a raw List, and getSmsList casts each one to
     * ProtocolContacts$FavoriteSmsItem.
     */
    public List getSmsListList() {
        return this.smsList_;
    }

    public int getSmsListCount() {
        return this.smsList_.size();
    }

    /**
     * Throws IndexOutOfBoundsException unless 0 <= index < getSmsListCount(). For example, with 3
     * entries the valid indexes are 0, 1 and 2.
     */
    public ProtocolContacts$FavoriteSmsItem getSmsList(int index) {
        return (ProtocolContacts$FavoriteSmsItem) this.smsList_.get(index);
    }

    protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        return ProtocolContacts.internal_static_qqcontacts_FavoriteSmsCmdList_fieldAccessorTable;
    }

    private void initFields() {
    }

    /**
     * Every parseFrom variant merges into a fresh builder and finishes with buildParsed. A message
     * that fails isInitialized is reported as InvalidProtocolBufferException and is never
     * returned.
     */
    public static ProtocolContacts$FavoriteSmsCmdList parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return ((ProtocolContacts$FavoriteSmsCmdList$Builder) newBuilder().mergeFrom(data)).buildParsed();
    }

    public static ProtocolContacts$FavoriteSmsCmdList parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return ((ProtocolContacts$FavoriteSmsCmdList$Builder) newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
    }

    public static ProtocolContacts$FavoriteSmsCmdList parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return ((ProtocolContacts$FavoriteSmsCmdList$Builder) newBuilder().mergeFrom(data)).buildParsed();
    }

    public static ProtocolContacts$FavoriteSmsCmdList parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return ((ProtocolContacts$FavoriteSmsCmdList$Builder) newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
    }

    public static ProtocolContacts$FavoriteSmsCmdList parseFrom(InputStream input) throws IOException {
        return ((ProtocolContacts$FavoriteSmsCmdList$Builder) newBuilder().mergeFrom(input)).buildParsed();
    }

    public static ProtocolContacts$FavoriteSmsCmdList parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return ((ProtocolContacts$FavoriteSmsCmdList$Builder) newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
    }

    /**
     * Returns null, rather than throwing, when mergeDelimitedFrom finds no message left in the
     * stream.
     */
    public static ProtocolContacts$FavoriteSmsCmdList parseDelimitedFrom(InputStream input) throws IOException {
        ProtocolContacts$FavoriteSmsCmdList$Builder builder = newBuilder();
        if (builder.mergeDelimitedFrom(input)) {
            return builder.buildParsed();
        }
        return null;
    }

    public static ProtocolContacts$FavoriteSmsCmdList parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        ProtocolContacts$FavoriteSmsCmdList$Builder builder = newBuilder();
        if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
            return builder.buildParsed();
        }
        return null;
    }

    public static ProtocolContacts$FavoriteSmsCmdList parseFrom(CodedInputStream input) throws IOException {
        return ((ProtocolContacts$FavoriteSmsCmdList$Builder) newBuilder().mergeFrom(input)).buildParsed();
    }

    public static ProtocolContacts$FavoriteSmsCmdList parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return ((ProtocolContacts$FavoriteSmsCmdList$Builder) newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
    }

    public static ProtocolContacts$FavoriteSmsCmdList$Builder newBuilder() {
        return ProtocolContacts$FavoriteSmsCmdList$Builder.create();
    }

    public ProtocolContacts$FavoriteSmsCmdList$Builder newBuilderForType() {
        return newBuilder();
    }

    /**
     * Copies the prototype's fields into a new builder and leaves the prototype unchanged.
     */
    public static ProtocolContacts$FavoriteSmsCmdList$Builder newBuilder(ProtocolContacts$FavoriteSmsCmdList prototype) {
        return (ProtocolContacts$FavoriteSmsCmdList$Builder) newBuilder().mergeFrom(prototype);
    }

    public ProtocolContacts$FavoriteSmsCmdList$Builder toBuilder() {
        return newBuilder(this);
    }
}
