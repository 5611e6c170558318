package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Mutable builder that owns one message in result until buildPartial() hands it over and nulls the
 * field. Every has, get, set and clear method dereferences result, so none may be used after
 * build().
 */
public final class ProtocolContacts$CSBindEmailReq$Builder extends GeneratedMessage.Builder
{
  private ProtocolContacts$CSBindEmailReq result;

  private ProtocolContacts$CSBindEmailReq$Builder()
  {
  }

  static ProtocolContacts$CSBindEmailReq$Builder create()
  {
    ProtocolContacts$CSBindEmailReq$Builder localBuilder = new ProtocolContacts$CSBindEmailReq$Builder();
    localBuilder.result = new ProtocolContacts$CSBindEmailReq();
    return localBuilder;
  }

  protected ProtocolContacts$CSBindEmailReq internalGetResult()
  {
    return this.result;
  }

  public ProtocolContacts$CSBindEmailReq$Builder clear()
  {
    if (this.result == null)
      throw new IllegalStateException("Cannot call clear() after build().");
    this.result = new ProtocolContacts$CSBindEmailReq();
    return this;
  }

  public ProtocolContacts$CSBindEmailReq$Builder clone()
  {
    return (ProtocolContacts$CSBindEmailReq$Builder) create().mergeFrom(this.result);
  }

  public Descriptors.Descriptor getDescriptorForType()
  {
    return ProtocolContacts$CSBindEmailReq.getDescriptor();
  }

  public ProtocolContacts$CSBindEmailReq getDefaultInstanceForType()
  {
    return ProtocolContacts$CSBindEmailReq.getDefaultInstance();
  }

  public boolean isInitialized()
  {
    return this.result.isInitialized();
  }

  public ProtocolContacts$CSBindEmailReq build()
  {
    // Testing result first makes a second build() fail in buildPartial() with
    // IllegalStateException rather than with a NullPointerException from isInitialized().
    if ((this.result != null) && (!isInitialized()))
      throw newUninitializedMessageException(this.result);
    return buildPartial();
  }

  final ProtocolContacts$CSBindEmailReq buildParsed()
    throws InvalidProtocolBufferException
  {
    if (!isInitialized()) {
      throw newUninitializedMessageException(this.result).asInvalidProtocolBufferException();
    }
    return buildPartial();
  }

  public ProtocolContacts$CSBindEmailReq buildPartial()
  {
    if (this.result == null)
      throw new IllegalStateException("build() has already been called on this Builder.");
    ProtocolContacts$CSBindEmailReq localCSBindEmailReq = this.result;
    // Dropping the reference means the returned message can no longer be changed through this
    // builder.
    this.result = null;
    return localCSBindEmailReq;
  }

  public boolean hasEmail()
  {
    return this.result.hasEmail();
  }

  public String getEmail()
  {
    return this.result.getEmail();
  }

  public ProtocolContacts$CSBindEmailReq$Builder setEmail(String value)
  {
    // Null is rejected before any field changes, so a failed call leaves the builder as it was.
    if (value == null) {
      throw new NullPointerException();
    }
    this.result.hasEmail = true;
    this.result.email_ = value;
    return this;
  }

  public ProtocolContacts$CSBindEmailReq$Builder clearEmail()
  {
    this.result.hasEmail = false;
    this.result.email_ = ProtocolContacts$CSBindEmailReq.getDefaultInstance().getEmail();
    return this;
  }
}
