package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * The builder mutates one message in place and build hands out that same object. After that,
 * result is null and the builder cannot be used again.
 */
public final class ProtocolContacts$SCCheckDownActV2Resp$Builder extends GeneratedMessage.Builder
{
  private ProtocolContacts$SCCheckDownActV2Resp result;

  private ProtocolContacts$SCCheckDownActV2Resp$Builder()
  {
  }

  static ProtocolContacts$SCCheckDownActV2Resp$Builder create()
  {
    ProtocolContacts$SCCheckDownActV2Resp$Builder builder = new ProtocolContacts$SCCheckDownActV2Resp$Builder();
    builder.result = new ProtocolContacts$SCCheckDownActV2Resp();
    return builder;
  }

  @Override
  protected ProtocolContacts$SCCheckDownActV2Resp internalGetResult()
  {
    return this.result;
  }

  @Override
  public ProtocolContacts$SCCheckDownActV2Resp$Builder clear()
  {
    // Refused after build, because the old result now belongs to the caller.
    if (this.result == null)
      throw new IllegalStateException("Cannot call clear() after build().");
    this.result = new ProtocolContacts$SCCheckDownActV2Resp();
    return this;
  }

  public ProtocolContacts$SCCheckDownActV2Resp$Builder clearResult()
  {
    // Resets to the default instance rather than null, so getResult keeps returning a non-null
    // value.
    this.result.hasResult = false;
    this.result.result_ = ProtocolContacts$ActiveResult.getDefaultInstance();
    return this;
  }

  @Override
  public ProtocolContacts$SCCheckDownActV2Resp$Builder clone()
  {
    return (ProtocolContacts$SCCheckDownActV2Resp$Builder)create().mergeFrom(this.result);
  }

  @Override
  public ProtocolContacts$SCCheckDownActV2Resp getDefaultInstanceForType()
  {
    return ProtocolContacts$SCCheckDownActV2Resp.getDefaultInstance();
  }

  @Override
  public Descriptors.Descriptor getDescriptorForType()
  {
    return ProtocolContacts$SCCheckDownActV2Resp.getDescriptor();
  }

  public ProtocolContacts$ActiveResult getResult()
  {
    return this.result.getResult();
  }

  public boolean hasResult()
  {
    return this.result.hasResult();
  }

  @Override
  public boolean isInitialized()
  {
    return this.result.isInitialized();
  }

  @Override
  public ProtocolContacts$SCCheckDownActV2Resp build()
  {
    // The null check lets a second build() reach buildPartial's IllegalStateException instead of
    // failing inside isInitialized.
    if (this.result != null && !isInitialized())
      throw newUninitializedMessageException(this.result);
    return buildPartial();
  }

  final ProtocolContacts$SCCheckDownActV2Resp buildParsed()
    throws InvalidProtocolBufferException
  {
    if (!isInitialized())
      throw newUninitializedMessageException(this.result).asInvalidProtocolBufferException();
    return buildPartial();
  }

  @Override
  public ProtocolContacts$SCCheckDownActV2Resp buildPartial()
  {
    if (this.result == null)
      throw new IllegalStateException("build() has already been called on this Builder.");
    ProtocolContacts$SCCheckDownActV2Resp built = this.result;
    // Dropping the reference stops later calls on this builder from changing the returned message.
    this.result = null;
    return built;
  }

  public ProtocolContacts$SCCheckDownActV2Resp$Builder mergeResult(ProtocolContacts$ActiveResult activeResult)
  {
    // Merges only into a value that is set and is not the shared default. Otherwise the argument
    // is stored as is, so the default instance is never merged into.
    if ((this.result.hasResult()) && (this.result.result_ != ProtocolContacts$ActiveResult.getDefaultInstance()))
      this.result.result_ = ((ProtocolContacts$ActiveResult$Builder)ProtocolContacts$ActiveResult.newBuilder(this.result.result_).mergeFrom(activeResult)).buildPartial();
    else
      this.result.result_ = activeResult;
    this.result.hasResult = true;
    return this;
  }

  public ProtocolContacts$SCCheckDownActV2Resp$Builder setResult(ProtocolContacts$ActiveResult$Builder builder)
  {
    this.result.hasResult = true;
    // build() throws if that builder's message is uninitialized. It also leaves that builder
    // spent.
    this.result.result_ = builder.build();
    return this;
  }

  public ProtocolContacts$SCCheckDownActV2Resp$Builder setResult(ProtocolContacts$ActiveResult activeResult)
  {
    if (activeResult == null)
      throw new NullPointerException();
    this.result.hasResult = true;
    this.result.result_ = activeResult;
    return this;
  }
}
