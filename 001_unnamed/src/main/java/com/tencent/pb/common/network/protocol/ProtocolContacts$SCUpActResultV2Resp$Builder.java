package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Builder for SCUpActResultV2Resp. On build it gives up its message and cannot be used afterwards.
 */
public final class ProtocolContacts$SCUpActResultV2Resp$Builder
  extends GeneratedMessage.Builder
{
  private ProtocolContacts$SCUpActResultV2Resp result;
  
  private ProtocolContacts$SCUpActResultV2Resp$Builder() {}
  
  static ProtocolContacts$SCUpActResultV2Resp$Builder create()
  {
    ProtocolContacts$SCUpActResultV2Resp$Builder builder = new ProtocolContacts$SCUpActResultV2Resp$Builder();
    builder.result = new ProtocolContacts$SCUpActResultV2Resp();
    return builder;
  }
  
  protected ProtocolContacts$SCUpActResultV2Resp internalGetResult()
  {
    return this.result;
  }
  
  public ProtocolContacts$SCUpActResultV2Resp$Builder clear()
  {
    if (this.result == null) {
      throw new IllegalStateException("Cannot call clear() after build().");
    }
    this.result = new ProtocolContacts$SCUpActResultV2Resp();
    return this;
  }
  
  public ProtocolContacts$SCUpActResultV2Resp$Builder clone()
  {
    return (ProtocolContacts$SCUpActResultV2Resp$Builder)create().mergeFrom(this.result);
  }
  
  public Descriptors.Descriptor getDescriptorForType()
  {
    return ProtocolContacts$SCUpActResultV2Resp.getDescriptor();
  }
  
  public ProtocolContacts$SCUpActResultV2Resp getDefaultInstanceForType()
  {
    return ProtocolContacts$SCUpActResultV2Resp.getDefaultInstance();
  }
  
  public boolean isInitialized()
  {
    return this.result.isInitialized();
  }
  
  public ProtocolContacts$SCUpActResultV2Resp build()
  {
    if ((this.result != null) && (!isInitialized())) {
      throw newUninitializedMessageException(this.result);
    }
    return buildPartial();
  }
  
  final ProtocolContacts$SCUpActResultV2Resp buildParsed()
    throws InvalidProtocolBufferException
  {
    if (!isInitialized()) {
      // In parse paths, missing required fields surface as InvalidProtocolBufferException rather
      // than an unchecked exception.
      throw newUninitializedMessageException(this.result).asInvalidProtocolBufferException();
    }
    return buildPartial();
  }
  
  public ProtocolContacts$SCUpActResultV2Resp buildPartial()
  {
    if (this.result == null) {
      throw new IllegalStateException("build() has already been called on this Builder.");
    }
    // There are no repeated fields, so nothing needs freezing. The message is handed over as it is
    // and the reference dropped.
    ProtocolContacts$SCUpActResultV2Resp built = this.result;
    this.result = null;
    return built;
  }
  
  public boolean hasResult()
  {
    return this.result.hasResult();
  }
  
  public ProtocolContacts$ActiveResult getResult()
  {
    return this.result.getResult();
  }
  
  public ProtocolContacts$SCUpActResultV2Resp$Builder setResult(ProtocolContacts$ActiveResult activeResult)
  {
    if (activeResult == null) {
      throw new NullPointerException();
    }
    this.result.hasResult = true;
    this.result.result_ = activeResult;
    return this;
  }
  
  /**
   * The nested builder is built immediately, so its required-field check runs here.
   */
  public ProtocolContacts$SCUpActResultV2Resp$Builder setResult(ProtocolContacts$ActiveResult$Builder builder)
  {
    this.result.hasResult = true;
    this.result.result_ = builder.build();
    return this;
  }
  
  public ProtocolContacts$SCUpActResultV2Resp$Builder mergeResult(ProtocolContacts$ActiveResult activeResult)
  {
    // Only a present, non-default result is merged field by field into a new ActiveResult.
    // Otherwise the argument replaces it by reference.
    if ((this.result.hasResult()) && (this.result.result_ != ProtocolContacts$ActiveResult.getDefaultInstance())) {
      this.result.result_ = ((ProtocolContacts$ActiveResult$Builder)ProtocolContacts$ActiveResult.newBuilder(this.result.result_).mergeFrom(activeResult)).buildPartial();
    } else {
      this.result.result_ = activeResult;
    }
    this.result.hasResult = true;
    return this;
  }
  
  public ProtocolContacts$SCUpActResultV2Resp$Builder clearResult()
  {
    this.result.hasResult = false;
    this.result.result_ = ProtocolContacts$ActiveResult.getDefaultInstance();
    return this;
  }
}
