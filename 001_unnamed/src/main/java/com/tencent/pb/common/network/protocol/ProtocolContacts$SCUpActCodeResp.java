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
 * Fields are package-private and written only by the builder's setters. Each string has a has-flag
 * because its getter returns "" both when the field was never set and when it was set to "".
 */
public final class ProtocolContacts$SCUpActCodeResp extends GeneratedMessage
{
    /**
     * These numbers identify each field on the wire. Changing one makes previously serialized
     * responses decode into the wrong field.
     */
    public static final int ACCESSNO_FIELD_NUMBER = 2;
    public static final int CODE_FIELD_NUMBER = 1;
    public static final int ERRWORD_FIELD_NUMBER = 3;
    /**
     * Shared by every caller and read by the builder's clear methods. It must never be modified.
     */
    private static final ProtocolContacts$SCUpActCodeResp defaultInstance = new ProtocolContacts$SCUpActCodeResp(true);
    String accessNo_;
    String code_;
    String errword_;
    boolean hasAccessNo;
    boolean hasCode;
    boolean hasErrword;

    static
    {
        // Forces the outer descriptor setup to run before anything here reads the descriptor or
        // field accessor table.
        ProtocolContacts.internalForceInit();
        defaultInstance.initFields();
    }

    /**
     * Package-private so the builder can create the object it fills. The strings start empty,
     * never null.
     */
    ProtocolContacts$SCUpActCodeResp()
    {
        this.code_ = "";
        this.accessNo_ = "";
        this.errword_ = "";
        initFields();
    }

    // Used only for the default instance; fields are initialised in the static block.
    private ProtocolContacts$SCUpActCodeResp(boolean noInit)
    {
        this.code_ = "";
        this.accessNo_ = "";
        this.errword_ = "";
    }

    public static ProtocolContacts$SCUpActCodeResp getDefaultInstance()
    {
        return defaultInstance;
    }

    public ProtocolContacts$SCUpActCodeResp getDefaultInstanceForType()
    {
        return defaultInstance;
    }

    public static final Descriptors.Descriptor getDescriptor()
    {
        // Taken from the outer ProtocolContacts class. Reflective field access relies on it
        // matching the field numbers above.
        return ProtocolContacts.internal_static_qqcontacts_SCUpActCodeResp_descriptor;
    }

    protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
    {
        return ProtocolContacts.internal_static_qqcontacts_SCUpActCodeResp_fieldAccessorTable;
    }

    public boolean hasCode()
    {
        return this.hasCode;
    }

    public String getCode()
    {
        return this.code_;
    }

    public boolean hasAccessNo()
    {
        return this.hasAccessNo;
    }

    public String getAccessNo()
    {
        return this.accessNo_;
    }

    public boolean hasErrword()
    {
        return this.hasErrword;
    }

    public String getErrword()
    {
        return this.errword_;
    }

    private void initFields()
    {
    }

    public static ProtocolContacts$SCUpActCodeResp parseFrom(ByteString data)
            throws InvalidProtocolBufferException
    {
        // Every parseFrom variant merges into a new builder and finishes with buildParsed. A
        // parsed message is therefore never left attached to a builder that could change it.
        return ((ProtocolContacts$SCUpActCodeResp$Builder)newBuilder().mergeFrom(data)).buildParsed();
    }

    public static ProtocolContacts$SCUpActCodeResp parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException
    {
        return ((ProtocolContacts$SCUpActCodeResp$Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
    }

    public static ProtocolContacts$SCUpActCodeResp parseFrom(byte[] data)
            throws InvalidProtocolBufferException
    {
        return ((ProtocolContacts$SCUpActCodeResp$Builder)newBuilder().mergeFrom(data)).buildParsed();
    }

    public static ProtocolContacts$SCUpActCodeResp parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException
    {
        return ((ProtocolContacts$SCUpActCodeResp$Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
    }

    public static ProtocolContacts$SCUpActCodeResp parseFrom(InputStream input)
            throws IOException
    {
        return ((ProtocolContacts$SCUpActCodeResp$Builder)newBuilder().mergeFrom(input)).buildParsed();
    }

    public static ProtocolContacts$SCUpActCodeResp parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException
    {
        return ((ProtocolContacts$SCUpActCodeResp$Builder)newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
    }

    public static ProtocolContacts$SCUpActCodeResp parseDelimitedFrom(InputStream input)
            throws IOException
    {
        ProtocolContacts$SCUpActCodeResp$Builder builder = newBuilder();
        // Returns null, not an empty message, when the stream ends before a length prefix is read.
        // A read error still throws.
        if (builder.mergeDelimitedFrom(input))
            return builder.buildParsed();
        return null;
    }

    public static ProtocolContacts$SCUpActCodeResp parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException
    {
        ProtocolContacts$SCUpActCodeResp$Builder builder = newBuilder();
        if (builder.mergeDelimitedFrom(input, extensionRegistry))
            return builder.buildParsed();
        return null;
    }

    public static ProtocolContacts$SCUpActCodeResp parseFrom(CodedInputStream input)
            throws IOException
    {
        return ((ProtocolContacts$SCUpActCodeResp$Builder)newBuilder().mergeFrom(input)).buildParsed();
    }

    public static ProtocolContacts$SCUpActCodeResp parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException
    {
        return ((ProtocolContacts$SCUpActCodeResp$Builder)newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
    }

    public static ProtocolContacts$SCUpActCodeResp$Builder newBuilder()
    {
        return ProtocolContacts$SCUpActCodeResp$Builder.create();
    }

    public ProtocolContacts$SCUpActCodeResp$Builder newBuilderForType()
    {
        return newBuilder();
    }

    public static ProtocolContacts$SCUpActCodeResp$Builder newBuilder(ProtocolContacts$SCUpActCodeResp prototype)
    {
        // Starts a builder holding the prototype's field values, and the prototype itself is left
        // as it is.
        return (ProtocolContacts$SCUpActCodeResp$Builder)newBuilder().mergeFrom(prototype);
    }

    public ProtocolContacts$SCUpActCodeResp$Builder toBuilder()
    {
        return newBuilder(this);
    }
}
