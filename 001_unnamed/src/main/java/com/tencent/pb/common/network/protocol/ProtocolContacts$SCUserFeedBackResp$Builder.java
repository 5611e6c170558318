package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Holds one mutable result and hands that same object over on build. After that, result is null
 * and the builder can't be reused.
 */
public final class ProtocolContacts$SCUserFeedBackResp$Builder extends GeneratedMessage.Builder
{
  private ProtocolContacts$SCUserFeedBackResp result;

  private ProtocolContacts$SCUserFeedBackResp$Builder()
  {
  }

  static ProtocolContacts$SCUserFeedBackResp$Builder create()
  {
    ProtocolContacts$SCUserFeedBackResp$Builder builder = new ProtocolContacts$SCUserFeedBackResp$Builder();
    builder.result = new ProtocolContacts$SCUserFeedBackResp();
    return builder;
  }

  @Override
  protected ProtocolContacts$SCUserFeedBackResp internalGetResult()
  {
    return this.result;
  }

  @Override
  public ProtocolContacts$SCUserFeedBackResp$Builder clear()
  {
    // A null result means build() already gave the message away.
    if (this.result == null)
      throw new IllegalStateException("Cannot call clear() after build().");
    this.result = new ProtocolContacts$SCUserFeedBackResp();
    return this;
  }

  @Override
  public ProtocolContacts$SCUserFeedBackResp$Builder clone()
  {
    return (ProtocolContacts$SCUserFeedBackResp$Builder)create().mergeFrom(this.result);
  }

  @Override
  public Descriptors.Descriptor getDescriptorForType()
  {
    return ProtocolContacts$SCUserFeedBackResp.getDescriptor();
  }

  @Override
  public ProtocolContacts$SCUserFeedBackResp getDefaultInstanceForType()
  {
    return ProtocolContacts$SCUserFeedBackResp.getDefaultInstance();
  }

  @Override
  public boolean isInitialized()
  {
    return this.result.isInitialized();
  }

  @Override
  public ProtocolContacts$SCUserFeedBackResp build()
  {
    // With a null result the check is skipped, so buildPartial reports the reuse instead.
    if ((this.result != null) && (!isInitialized()))
      throw newUninitializedMessageException(this.result);
    return buildPartial();
  }

  final ProtocolContacts$SCUserFeedBackResp buildParsed()
    throws InvalidProtocolBufferException
  {
    // Used by the parse methods, so missing required fields come back as the same exception type
    // as bad bytes.
    if (!isInitialized())
      throw newUninitializedMessageException(this.result).asInvalidProtocolBufferException();
    return buildPartial();
  }

  @Override
  public ProtocolContacts$SCUserFeedBackResp buildPartial()
  {
    if (this.result == null)
      throw new IllegalStateException("build() has already been called on this Builder.");
    ProtocolContacts$SCUserFeedBackResp built = this.result;
    // Dropping the reference keeps the builder from changing the message after it is returned.
    this.result = null;
    return built;
  }
}
