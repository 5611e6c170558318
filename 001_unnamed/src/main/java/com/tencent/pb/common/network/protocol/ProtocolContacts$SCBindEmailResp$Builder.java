package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Owns exactly one result message. build or buildPartial hands it to the caller and nulls the
 * field, so the builder is one-shot afterwards.
 */
public final class ProtocolContacts$SCBindEmailResp$Builder
  extends GeneratedMessage.Builder
{
  private ProtocolContacts$SCBindEmailResp result;
  
  private ProtocolContacts$SCBindEmailResp$Builder() {}
  
  static ProtocolContacts$SCBindEmailResp$Builder create()
  {
    ProtocolContacts$SCBindEmailResp$Builder builder = new ProtocolContacts$SCBindEmailResp$Builder();
    builder.result = new ProtocolContacts$SCBindEmailResp();
    return builder;
  }
  
  public ProtocolContacts$SCBindEmailResp build()
  {
    // When result is null, the check is skipped so buildPartial raises its clear "already called"
    // error rather than failing inside isInitialized.
    if ((result != null) && (!isInitialized())) {
      throw newUninitializedMessageException(result);
    }
    return buildPartial();
  }
  
  final ProtocolContacts$SCBindEmailResp buildParsed()
    throws InvalidProtocolBufferException
  {
    // On the parse path, missing required fields are reported as InvalidProtocolBufferException,
    // the type parseFrom declares.
    if (!isInitialized()) {
      throw newUninitializedMessageException(result).asInvalidProtocolBufferException();
    }
    return buildPartial();
  }
  
  public ProtocolContacts$SCBindEmailResp buildPartial()
  {
    if (result == null) {
      throw new IllegalStateException("build() has already been called on this Builder.");
    }
    ProtocolContacts$SCBindEmailResp built = result;
    // Nulling result stops later setters from changing a message the caller already holds.
    result = null;
    return built;
  }
  
  public ProtocolContacts$SCBindEmailResp$Builder clear()
  {
    if (result == null) {
      throw new IllegalStateException("Cannot call clear() after build().");
    }
    result = new ProtocolContacts$SCBindEmailResp();
    return this;
  }
  
  public ProtocolContacts$SCBindEmailResp$Builder clone()
  {
    return (ProtocolContacts$SCBindEmailResp$Builder)create().mergeFrom(result);
  }
  
  public ProtocolContacts$SCBindEmailResp getDefaultInstanceForType()
  {
    return ProtocolContacts$SCBindEmailResp.getDefaultInstance();
  }
  
  public Descriptors.Descriptor getDescriptorForType()
  {
    return ProtocolContacts$SCBindEmailResp.getDescriptor();
  }
  
  protected ProtocolContacts$SCBindEmailResp internalGetResult()
  {
    return result;
  }
  
  public boolean isInitialized()
  {
    return result.isInitialized();
  }
}
