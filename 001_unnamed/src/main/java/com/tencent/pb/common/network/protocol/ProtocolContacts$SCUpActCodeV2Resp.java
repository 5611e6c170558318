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
 * Fields are package-private and set only through the builder. The has-flags tell an explicitly
 * empty string apart from a field that was never sent, since both getters return "".
 */
public final class ProtocolContacts$SCUpActCodeV2Resp extends GeneratedMessage
{
    /**
     * Wire field numbers. They must stay as they are for already serialized data to decode into
     * the right fields.
     */
    public static final int ACCESSNO_FIELD_NUMBER = 2;
    public static final int CODE_FIELD_NUMBER = 1;
    public static final int ERRWORD_FIELD_NUMBER = 3;
    /**
     * One instance shared by all callers and by the builder's clear methods, so it must not be
     * changed.
     */
    private static final ProtocolContacts$SCUpActCodeV2Resp defaultInstance = new ProtocolContacts$SCUpActCodeV2Resp(true);
    String accessNo_;
    String code_;
    String errword_;
    boolean hasAccessNo;
    boolean hasCode;
    boolean hasErrword;

    static
    {
        // Runs the outer class's descriptor setup before this class's descriptor or accessor table
        // is used.
        ProtocolContacts.internalForceInit();
        defaultInstance.initFields();
    }

    /**
     * Reachable from the builder in this package. All strings begin as "", never null.
     */
    ProtocolContacts$SCUpActCodeV2Resp()
    {
        this.code_ = "";
        this.accessNo_ = "";
        this.errword_ = "";
        initFields();
    }

    // Used only for the default instance; fields are initialised in the static block.
    private ProtocolContacts$SCUpActCodeV2Resp(boolean noInit)
    {
        this.code_ = "";
        this.accessNo_ = "";
        this.errword_ = "";
    }

    public static ProtocolContacts$SCUpActCodeV2Resp getDefaultInstance()
    {
        return defaultInstance;
    }

    public ProtocolContacts$SCUpActCodeV2Resp getDefaultInstanceForType()
    {
        return defaultInstance;
    }

    public static final Descriptors.Descriptor getDescriptor()
    {
        // Comes from the outer ProtocolContacts class and must agree with the field numbers above
        // for reflective access to work.
        return ProtocolContacts.internal_static_qqcontacts_SCUpActCodeV2Resp_descriptor;
    }

    protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
    {
        return ProtocolContacts.internal_static_qqcontacts_SCUpActCodeV2Resp_fieldAccessorTable;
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

    public static ProtocolContacts$SCUpActCodeV2Resp parseFrom(ByteString data)
            throws InvalidProtocolBufferException
    {
        // Each parseFrom overload builds through a fresh builder and buildParsed, so incomplete
        // data ends in InvalidProtocolBufferException.
        return ((ProtocolContacts$SCUpActCodeV2Resp$Builder)newBuilder().mergeFrom(data)).buildParsed();
    }

    public static ProtocolContacts$SCUpActCodeV2Resp parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException
    {
        return ((ProtocolContacts$SCUpActCodeV2Resp$Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
    }

    public static ProtocolContacts$SCUpActCodeV2Resp parseFrom(byte[] data)
            throws InvalidProtocolBufferException
    {
        return ((ProtocolContacts$SCUpActCodeV2Resp$Builder)newBuilder().mergeFrom(data)).buildParsed();
    }

    public static ProtocolContacts$SCUpActCodeV2Resp parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException
    {
        return ((ProtocolContacts$SCUpActCodeV2Resp$Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
    }

    public static ProtocolContacts$SCUpActCodeV2Resp parseFrom(InputStream input)
            throws IOException
    {
        return ((ProtocolContacts$SCUpActCodeV2Resp$Builder)newBuilder().mergeFrom(input)).buildParsed();
    }

    public static ProtocolContacts$SCUpActCodeV2Resp parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException
    {
        return ((ProtocolContacts$SCUpActCodeV2Resp$Builder)newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
    }

    public static ProtocolContacts$SCUpActCodeV2Resp parseDelimitedFrom(InputStream input)
            throws IOException
    {
        ProtocolContacts$SCUpActCodeV2Resp$Builder builder = newBuilder();
        // A stream already at its end yields null instead of an empty message. Other read failures
        // still throw.
        if (builder.mergeDelimitedFrom(input))
            return builder.buildParsed();
        return null;
    }

    public static ProtocolContacts$SCUpActCodeV2Resp parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException
    {
        ProtocolContacts$SCUpActCodeV2Resp$Builder builder = newBuilder();
        if (builder.mergeDelimitedFrom(input, extensionRegistry))
            return builder.buildParsed();
        return null;
    }

    public static ProtocolContacts$SCUpActCodeV2Resp parseFrom(CodedInputStream input)
            throws IOException
    {
        return ((ProtocolContacts$SCUpActCodeV2Resp$Builder)newBuilder().mergeFrom(input)).buildParsed();
    }

    public static ProtocolContacts$SCUpActCodeV2Resp parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException
    {
        return ((ProtocolContacts$SCUpActCodeV2Resp$Builder)newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
    }

    public static ProtocolContacts$SCUpActCodeV2Resp$Builder newBuilder()
    {
        return ProtocolContacts$SCUpActCodeV2Resp$Builder.create();
    }

    public ProtocolContacts$SCUpActCodeV2Resp$Builder newBuilderForType()
    {
        return newBuilder();
    }

    public static ProtocolContacts$SCUpActCodeV2Resp$Builder newBuilder(ProtocolContacts$SCUpActCodeV2Resp prototype)
    {
        // The new builder holds the prototype's values, and the prototype is not altered.
        return (ProtocolContacts$SCUpActCodeV2Resp$Builder)newBuilder().mergeFrom(prototype);
    }

    public ProtocolContacts$SCUpActCodeV2Resp$Builder toBuilder()
    {
        return newBuilder(this);
    }
}
