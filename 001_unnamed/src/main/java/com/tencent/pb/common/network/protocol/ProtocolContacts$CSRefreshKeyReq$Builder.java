package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Holds one mutable result. After build or buildPartial, result is null and the builder cannot be
 * reused: clear throws IllegalStateException.
 */
public final class ProtocolContacts$CSRefreshKeyReq$Builder extends GeneratedMessage.Builder
{
  private ProtocolContacts$CSRefreshKeyReq result;

  private ProtocolContacts$CSRefreshKeyReq$Builder()
  {
  }

  static ProtocolContacts$CSRefreshKeyReq$Builder create()
  {
    ProtocolContacts$CSRefreshKeyReq$Builder builder = new ProtocolContacts$CSRefreshKeyReq$Builder();
    builder.result = new ProtocolContacts$CSRefreshKeyReq();
    return builder;
  }

  public ProtocolContacts$CSRefreshKeyReq build()
  {
    // The null check lets a second build reach buildPartial's IllegalStateException instead of
    // failing inside isInitialized.
    if ((this.result != null) && (!isInitialized()))
      throw newUninitializedMessageException(this.result);
    return buildPartial();
  }

  final ProtocolContacts$CSRefreshKeyReq buildParsed()
    throws InvalidProtocolBufferException
  {
    // Wrapped as InvalidProtocolBufferException so parse callers get a checked parse error.
    if (!isInitialized())
      throw newUninitializedMessageException(this.result).asInvalidProtocolBufferException();
    return buildPartial();
  }

  public ProtocolContacts$CSRefreshKeyReq buildPartial()
  {
    if (this.result == null)
      throw new IllegalStateException("build() has already been called on this Builder.");
    ProtocolContacts$CSRefreshKeyReq built = this.result;
    // Dropping the reference hands the instance to the caller, so this builder can no longer
    // change a message that has been returned.
    this.result = null;
    return built;
  }

  public ProtocolContacts$CSRefreshKeyReq$Builder clear()
  {
    if (this.result == null)
      throw new IllegalStateException("Cannot call clear() after build().");
    this.result = new ProtocolContacts$CSRefreshKeyReq();
    return this;
  }

  public ProtocolContacts$CSRefreshKeyReq$Builder clearSessionKey()
  {
    this.result.hasSessionKey = false;
    // Resets to the default instance's value, which is "" here.
    this.result.sessionKey_ = ProtocolContacts$CSRefreshKeyReq.getDefaultInstance().getSessionKey();
    return this;
  }

  public ProtocolContacts$CSRefreshKeyReq$Builder clone()
  {
    return (ProtocolContacts$CSRefreshKeyReq$Builder)create().mergeFrom(this.result);
  }

  public ProtocolContacts$CSRefreshKeyReq getDefaultInstanceForType()
  {
    return ProtocolContacts$CSRefreshKeyReq.getDefaultInstance();
  }

  public Descriptors.Descriptor getDescriptorForType()
  {
    return ProtocolContacts$CSRefreshKeyReq.getDescriptor();
  }

  public String getSessionKey()
  {
    return this.result.getSessionKey();
  }

  protected ProtocolContacts$CSRefreshKeyReq internalGetResult()
  {
    return this.result;
  }

  public boolean hasSessionKey()
  {
    return this.result.hasSessionKey();
  }

  public boolean isInitialized()
  {
    return this.result.isInitialized();
  }

  public ProtocolContacts$CSRefreshKeyReq$Builder setSessionKey(String sessionKey)
  {
    // Null is rejected. To unset the field, use clearSessionKey.
    if (sessionKey == null)
      throw new NullPointerException();
    this.result.hasSessionKey = true;
    this.result.sessionKey_ = sessionKey;
    return this;
  }
}
