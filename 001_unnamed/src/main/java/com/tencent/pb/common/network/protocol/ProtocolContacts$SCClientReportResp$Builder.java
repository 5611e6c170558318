package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Same single-use pattern as the other builders. build returns the message itself and nulls
 * result, after which clear and buildPartial throw IllegalStateException.
 */
public final class ProtocolContacts$SCClientReportResp$Builder extends GeneratedMessage.Builder
{
  private ProtocolContacts$SCClientReportResp result;

  private ProtocolContacts$SCClientReportResp$Builder()
  {
  }

  static ProtocolContacts$SCClientReportResp$Builder create()
  {
    ProtocolContacts$SCClientReportResp$Builder builder = new ProtocolContacts$SCClientReportResp$Builder();
    builder.result = new ProtocolContacts$SCClientReportResp();
    return builder;
  }

  @Override
  protected ProtocolContacts$SCClientReportResp internalGetResult()
  {
    return this.result;
  }

  @Override
  public ProtocolContacts$SCClientReportResp$Builder clear()
  {
    if (this.result == null)
      throw new IllegalStateException("Cannot call clear() after build().");
    // A fresh message replaces the current one, so a message already handed out is not touched.
    this.result = new ProtocolContacts$SCClientReportResp();
    return this;
  }

  @Override
  public ProtocolContacts$SCClientReportResp$Builder clone()
  {
    // Copies into a new builder through mergeFrom, so the two builders do not share one message.
    return (ProtocolContacts$SCClientReportResp$Builder)create().mergeFrom(this.result);
  }

  @Override
  public ProtocolContacts$SCClientReportResp getDefaultInstanceForType()
  {
    return ProtocolContacts$SCClientReportResp.getDefaultInstance();
  }

  @Override
  public Descriptors.Descriptor getDescriptorForType()
  {
    return ProtocolContacts$SCClientReportResp.getDescriptor();
  }

  @Override
  public boolean isInitialized()
  {
    return this.result.isInitialized();
  }

  @Override
  public ProtocolContacts$SCClientReportResp build()
  {
    // Checking for null first makes a repeated build fail with buildPartial's "already been
    // called" message.
    if (this.result != null && !isInitialized())
      throw newUninitializedMessageException(this.result);
    return buildPartial();
  }

  final ProtocolContacts$SCClientReportResp buildParsed()
    throws InvalidProtocolBufferException
  {
    if (!isInitialized())
      throw newUninitializedMessageException(this.result).asInvalidProtocolBufferException();
    return buildPartial();
  }

  @Override
  public ProtocolContacts$SCClientReportResp buildPartial()
  {
    if (this.result == null)
      throw new IllegalStateException("build() has already been called on this Builder.");
    ProtocolContacts$SCClientReportResp built = this.result;
    this.result = null;
    return built;
  }
}
