package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Same shape as the first response builder: it fills one object in place and gives it away on
 * build. After that, setters and getters have no object to work on.
 */
public final class ProtocolContacts$SCUpActCodeV2Resp$Builder extends GeneratedMessage.Builder
{
    /**
     * Cleared by buildPartial, which marks this builder as spent.
     */
    private ProtocolContacts$SCUpActCodeV2Resp result;

    private ProtocolContacts$SCUpActCodeV2Resp$Builder()
    {
    }

    /**
     * Sole factory, since the constructor is private. The result must be created here or every
     * accessor would hit a null.
     */
    static ProtocolContacts$SCUpActCodeV2Resp$Builder create()
    {
        ProtocolContacts$SCUpActCodeV2Resp$Builder builder = new ProtocolContacts$SCUpActCodeV2Resp$Builder();
        builder.result = new ProtocolContacts$SCUpActCodeV2Resp();
        return builder;
    }

    protected ProtocolContacts$SCUpActCodeV2Resp internalGetResult()
    {
        return this.result;
    }

    /**
     * Allocates a new empty object, so a message already built keeps its values.
     */
    public ProtocolContacts$SCUpActCodeV2Resp$Builder clear()
    {
        if (this.result == null)
            throw new IllegalStateException("Cannot call clear() after build().");
        this.result = new ProtocolContacts$SCUpActCodeV2Resp();
        return this;
    }

    public ProtocolContacts$SCUpActCodeV2Resp$Builder clone()
    {
        // Produces an independent builder with the same field values.
        return (ProtocolContacts$SCUpActCodeV2Resp$Builder) create().mergeFrom(this.result);
    }

    public Descriptors.Descriptor getDescriptorForType()
    {
        return ProtocolContacts$SCUpActCodeV2Resp.getDescriptor();
    }

    public ProtocolContacts$SCUpActCodeV2Resp getDefaultInstanceForType()
    {
        return ProtocolContacts$SCUpActCodeV2Resp.getDefaultInstance();
    }

    public boolean isInitialized()
    {
        return this.result.isInitialized();
    }

    public ProtocolContacts$SCUpActCodeV2Resp build()
    {
        // Checking for null first makes a repeated build end in buildPartial's
        // IllegalStateException.
        if ((this.result != null) && (!isInitialized()))
            throw newUninitializedMessageException(this.result);
        return buildPartial();
    }

    final ProtocolContacts$SCUpActCodeV2Resp buildParsed()
            throws InvalidProtocolBufferException
    {
        // Parsing callers receive InvalidProtocolBufferException for incomplete input rather than
        // an unchecked exception.
        if (!isInitialized())
            throw newUninitializedMessageException(this.result).asInvalidProtocolBufferException();
        return buildPartial();
    }

    public ProtocolContacts$SCUpActCodeV2Resp buildPartial()
    {
        if (this.result == null)
            throw new IllegalStateException("build() has already been called on this Builder.");
        // No copy is made. Clearing the field is what stops later setters from altering the
        // returned message.
        ProtocolContacts$SCUpActCodeV2Resp returnMe = this.result;
        this.result = null;
        return returnMe;
    }

    public boolean hasCode()
    {
        return this.result.hasCode();
    }

    public String getCode()
    {
        return this.result.getCode();
    }

    public ProtocolContacts$SCUpActCodeV2Resp$Builder setCode(String value)
    {
        // Rejecting null keeps the has-flag and the value consistent.
        if (value == null)
            throw new NullPointerException();
        this.result.hasCode = true;
        this.result.code_ = value;
        return this;
    }

    public ProtocolContacts$SCUpActCodeV2Resp$Builder clearCode()
    {
        this.result.hasCode = false;
        // Restores the default's empty string together with hasCode false, matching an unset
        // field.
        this.result.code_ = ProtocolContacts$SCUpActCodeV2Resp.getDefaultInstance().getCode();
        return this;
    }

    public boolean hasAccessNo()
    {
        return this.result.hasAccessNo();
    }

    public String getAccessNo()
    {
        return this.result.getAccessNo();
    }

    public ProtocolContacts$SCUpActCodeV2Resp$Builder setAccessNo(String value)
    {
        if (value == null)
            throw new NullPointerException();
        this.result.hasAccessNo = true;
        this.result.accessNo_ = value;
        return this;
    }

    public ProtocolContacts$SCUpActCodeV2Resp$Builder clearAccessNo()
    {
        this.result.hasAccessNo = false;
        this.result.accessNo_ = ProtocolContacts$SCUpActCodeV2Resp.getDefaultInstance().getAccessNo();
        return this;
    }

    public boolean hasErrword()
    {
        return this.result.hasErrword();
    }

    public String getErrword()
    {
        return this.result.getErrword();
    }

    public ProtocolContacts$SCUpActCodeV2Resp$Builder setErrword(String value)
    {
        if (value == null)
            throw new NullPointerException();
        this.result.hasErrword = true;
        this.result.errword_ = value;
        return this;
    }

    public ProtocolContacts$SCUpActCodeV2Resp$Builder clearErrword()
    {
        this.result.hasErrword = false;
        this.result.errword_ = ProtocolContacts$SCUpActCodeV2Resp.getDefaultInstance().getErrword();
        return this;
    }
}
