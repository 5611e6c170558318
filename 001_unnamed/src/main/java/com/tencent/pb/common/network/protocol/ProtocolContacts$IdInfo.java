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
 * Message with four fields, numbered 1 to 4. Values and has flags are package-private so the
 * builder can write them directly. A message is not changed once build has handed it out.
 */
public final class ProtocolContacts$IdInfo extends GeneratedMessage {
    /**
     * These numbers are the wire tags. Renumbering makes already encoded data decode into the
     * wrong fields.
     */
    public static final int GLOBALAREA_FIELD_NUMBER = 4;
    public static final int ID_FIELD_NUMBER = 3;
    public static final int TYPE_FIELD_NUMBER = 2;
    public static final int UUID_FIELD_NUMBER = 1;
    /**
     * Uses the constructor that skips initFields, because the static block below must first
     * initialize the outer class.
     */
    private static final ProtocolContacts$IdInfo defaultInstance = new ProtocolContacts$IdInfo(true);
    boolean hasGlobalArea;
    boolean hasId;
    boolean hasType;
    boolean hasUuid;
    /**
     * Each value keeps its default until a setter runs. Check the matching has flag to tell unset
     * from an explicit default.
     */
    int uuid_ = 0;
    int type_ = 0;
    String id_ = "";
    String globalArea_ = "";

    static {
        // Must run before initFields and before any descriptor lookup. The descriptor and accessor
        // table are static fields of the outer class.
        ProtocolContacts.internalForceInit();
        defaultInstance.initFields();
    }

    /**
     * Package-private so that only the builder creates mutable instances.
     */
    ProtocolContacts$IdInfo() {
        initFields();
    }

    private ProtocolContacts$IdInfo(boolean noInit) {
    }

    public static ProtocolContacts$IdInfo getDefaultInstance() {
        return defaultInstance;
    }

    public ProtocolContacts$IdInfo getDefaultInstanceForType() {
        return defaultInstance;
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return ProtocolContacts.internal_static_qqcontacts_IdInfo_descriptor;
    }

    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return ProtocolContacts.internal_static_qqcontacts_IdInfo_fieldAccessorTable;
    }

    public boolean hasUuid() {
        return this.hasUuid;
    }

    public int getUuid() {
        return this.uuid_;
    }

    public boolean hasType() {
        return this.hasType;
    }

    public int getType() {
        return this.type_;
    }

    public boolean hasId() {
        return this.hasId;
    }

    public String getId() {
        return this.id_;
    }

    public boolean hasGlobalArea() {
        return this.hasGlobalArea;
    }

    public String getGlobalArea() {
        return this.globalArea_;
    }

    private void initFields() {
    }

    public static ProtocolContacts$IdInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
        // All parseFrom variants merge into a fresh builder and finish with buildParsed. A message
        // that is not initialized therefore raises InvalidProtocolBufferException.
        return ((ProtocolContacts$IdInfo$Builder) newBuilder().mergeFrom(data)).buildParsed();
    }

    public static ProtocolContacts$IdInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return ((ProtocolContacts$IdInfo$Builder) newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
    }

    public static ProtocolContacts$IdInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return ((ProtocolContacts$IdInfo$Builder) newBuilder().mergeFrom(data)).buildParsed();
    }

    public static ProtocolContacts$IdInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return ((ProtocolContacts$IdInfo$Builder) newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
    }

    public static ProtocolContacts$IdInfo parseFrom(InputStream input) throws IOException {
        return ((ProtocolContacts$IdInfo$Builder) newBuilder().mergeFrom(input)).buildParsed();
    }

    public static ProtocolContacts$IdInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return ((ProtocolContacts$IdInfo$Builder) newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
    }

    /**
     * Returns null instead of throwing when mergeDelimitedFrom reports false, meaning no message
     * was read.
     */
    public static ProtocolContacts$IdInfo parseDelimitedFrom(InputStream input) throws IOException {
        ProtocolContacts$IdInfo$Builder builder = newBuilder();
        if (builder.mergeDelimitedFrom(input)) {
            return builder.buildParsed();
        }
        return null;
    }

    public static ProtocolContacts$IdInfo parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        ProtocolContacts$IdInfo$Builder builder = newBuilder();
        if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
            return builder.buildParsed();
        }
        return null;
    }

    public static ProtocolContacts$IdInfo parseFrom(CodedInputStream input) throws IOException {
        return ((ProtocolContacts$IdInfo$Builder) newBuilder().mergeFrom(input)).buildParsed();
    }

    public static ProtocolContacts$IdInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return ((ProtocolContacts$IdInfo$Builder) newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
    }

    public static ProtocolContacts$IdInfo$Builder newBuilder() {
        return ProtocolContacts$IdInfo$Builder.create();
    }

    public ProtocolContacts$IdInfo$Builder newBuilderForType() {
        return newBuilder();
    }

    /**
     * Copies the prototype's fields into a new builder and leaves the prototype unchanged.
     */
    public static ProtocolContacts$IdInfo$Builder newBuilder(ProtocolContacts$IdInfo prototype) {
        return (ProtocolContacts$IdInfo$Builder) newBuilder().mergeFrom(prototype);
    }

    public ProtocolContacts$IdInfo$Builder toBuilder() {
        return newBuilder(this);
    }
}
