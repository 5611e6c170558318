package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Builder that fills one response object in place and hands that same object over on build.
 * Afterwards the builder cannot be used again, because its result reference is cleared.
 */
public final class ProtocolContacts$SCUpActCodeResp$Builder extends GeneratedMessage.Builder
{
    /**
     * Null once buildPartial has run, and every accessor below dereferences it.
     */
    private ProtocolContacts$SCUpActCodeResp result;

    private ProtocolContacts$SCUpActCodeResp$Builder()
    {
    }

    /**
     * This is the only way to get a builder. The private constructor leaves result unset, so it
     * must be filled here before returning.
     */
    static ProtocolContacts$SCUpActCodeResp$Builder create()
    {
        ProtocolContacts$SCUpActCodeResp$Builder builder = new ProtocolContacts$SCUpActCodeResp$Builder();
        builder.result = new ProtocolContacts$SCUpActCodeResp();
        return builder;
    }

    protected ProtocolContacts$SCUpActCodeResp internalGetResult()
    {
        return this.result;
    }

    /**
     * Swaps in a fresh empty object instead of resetting fields, so a message already returned by
     * build is left untouched.
     */
    public ProtocolContacts$SCUpActCodeResp$Builder clear()
    {
        if (this.result == null)
            throw new IllegalStateException("Cannot call clear() after build().");
        this.result = new ProtocolContacts$SCUpActCodeResp();
        return this;
    }

    /**
     * Copies the current field values into a separate new builder. Later changes to either builder
     * do not reach the other.
     */
    public ProtocolContacts$SCUpActCodeResp$Builder clone()
    {
        return (ProtocolContacts$SCUpActCodeResp$Builder) create().mergeFrom(this.result);
    }

    public Descriptors.Descriptor getDescriptorForType()
    {
        return ProtocolContacts$SCUpActCodeResp.getDescriptor();
    }

    public ProtocolContacts$SCUpActCodeResp getDefaultInstanceForType()
    {
        return ProtocolContacts$SCUpActCodeResp.getDefaultInstance();
    }

    public boolean isInitialized()
    {
        return this.result.isInitialized();
    }

    public ProtocolContacts$SCUpActCodeResp build()
    {
        // The null check lets a second build reach buildPartial's IllegalStateException instead of
        // failing inside isInitialized.
        if ((this.result != null) && (!isInitialized()))
            throw newUninitializedMessageException(this.result);
        return buildPartial();
    }

    final ProtocolContacts$SCUpActCodeResp buildParsed()
            throws InvalidProtocolBufferException
    {
        // Reached from the parseFrom methods. An incomplete message is reported as
        // InvalidProtocolBufferException, the type parse callers already handle.
        if (!isInitialized())
            throw newUninitializedMessageException(this.result).asInvalidProtocolBufferException();
        return buildPartial();
    }

    public ProtocolContacts$SCUpActCodeResp buildPartial()
    {
        if (this.result == null)
            throw new IllegalStateException("build() has already been called on this Builder.");
        // Returns the object itself, not a copy, and drops the reference so later setters cannot
        // change the returned message.
        ProtocolContacts$SCUpActCodeResp returnMe = this.result;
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

    public ProtocolContacts$SCUpActCodeResp$Builder setCode(String value)
    {
        // Null is refused, so hasCode being true always comes with a real string.
        if (value == null)
            throw new NullPointerException();
        this.result.hasCode = true;
        this.result.code_ = value;
        return this;
    }

    public ProtocolContacts$SCUpActCodeResp$Builder clearCode()
    {
        this.result.hasCode = false;
        // Resets to the default instance's value, an empty string, so getCode reads the same as on
        // a fresh message.
        this.result.code_ = ProtocolContacts$SCUpActCodeResp.getDefaultInstance().getCode();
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

    public ProtocolContacts$SCUpActCodeResp$Builder setAccessNo(String value)
    {
        if (value == null)
            throw new NullPointerException();
        this.result.hasAccessNo = true;
        this.result.accessNo_ = value;
        return this;
    }

    public ProtocolContacts$SCUpActCodeResp$Builder clearAccessNo()
    {
        this.result.hasAccessNo = false;
        this.result.accessNo_ = ProtocolContacts$SCUpActCodeResp.getDefaultInstance().getAccessNo();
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

    public ProtocolContacts$SCUpActCodeResp$Builder setErrword(String value)
    {
        if (value == null)
            throw new NullPointerException();
        this.result.hasErrword = true;
        this.result.errword_ = value;
        return this;
    }

    public ProtocolContacts$SCUpActCodeResp$Builder clearErrword()
    {
        this.result.hasErrword = false;
        this.result.errword_ = ProtocolContacts$SCUpActCodeResp.getDefaultInstance().getErrword();
        return this;
    }
}
