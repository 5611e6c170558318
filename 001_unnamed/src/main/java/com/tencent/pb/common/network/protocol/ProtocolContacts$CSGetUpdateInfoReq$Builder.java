package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Builder for CSGetUpdateInfoReq. It is single-use: buildPartial hands out its message and nulls
 * the reference.
 */
public final class ProtocolContacts$CSGetUpdateInfoReq$Builder extends GeneratedMessage.Builder {
  private ProtocolContacts$CSGetUpdateInfoReq$Builder() {}
  
  static ProtocolContacts$CSGetUpdateInfoReq$Builder create() {
    ProtocolContacts$CSGetUpdateInfoReq$Builder builder = new ProtocolContacts$CSGetUpdateInfoReq$Builder();
    builder.result = new ProtocolContacts$CSGetUpdateInfoReq();
    return builder;
  }
  
  private ProtocolContacts$CSGetUpdateInfoReq result;
  
  protected ProtocolContacts$CSGetUpdateInfoReq internalGetResult() {
    return result;
  }
  
  public ProtocolContacts$CSGetUpdateInfoReq$Builder clear() {
    if (result == null) {
      throw new IllegalStateException(
        "Cannot call clear() after build().");
    }
    result = new ProtocolContacts$CSGetUpdateInfoReq();
    return this;
  }
  
  public ProtocolContacts$CSGetUpdateInfoReq$Builder clone() {
    return (ProtocolContacts$CSGetUpdateInfoReq$Builder) create().mergeFrom(result);
  }
  
  public Descriptors.Descriptor getDescriptorForType() {
    return ProtocolContacts$CSGetUpdateInfoReq.getDescriptor();
  }
  
  public ProtocolContacts$CSGetUpdateInfoReq getDefaultInstanceForType() {
    return ProtocolContacts$CSGetUpdateInfoReq.getDefaultInstance();
  }
  
  public boolean isInitialized() {
    return result.isInitialized();
  }
  
  public ProtocolContacts$CSGetUpdateInfoReq build() {
    // The null check sends a repeated build to buildPartial's IllegalStateException rather than a
    // NullPointerException.
    if (result != null && !isInitialized()) {
      throw newUninitializedMessageException(result);
    }
    return buildPartial();
  }
  
  /**
   * Parse path: a missing required field becomes InvalidProtocolBufferException.
   */
  final ProtocolContacts$CSGetUpdateInfoReq buildParsed()
      throws InvalidProtocolBufferException {
    if (!isInitialized()) {
      throw newUninitializedMessageException(
        result).asInvalidProtocolBufferException();
    }
    return buildPartial();
  }
  
  public ProtocolContacts$CSGetUpdateInfoReq buildPartial() {
    if (result == null) {
      throw new IllegalStateException(
        "build() has already been called on this Builder.");
    }
    ProtocolContacts$CSGetUpdateInfoReq returnMe = result;
    result = null;
    return returnMe;
  }
  
  // CliType, field 1
  public boolean hasCliType() {
    return result.hasCliType();
  }
  public int getCliType() {
    return result.getCliType();
  }
  public ProtocolContacts$CSGetUpdateInfoReq$Builder setCliType(int value) {
    // The flag is set alongside the value so an explicit 0 still counts as present.
    result.hasCliType = true;
    result.cliType_ = value;
    return this;
  }
  public ProtocolContacts$CSGetUpdateInfoReq$Builder clearCliType() {
    // Resets both flag and value, matching a field that was never set: absent and 0.
    result.hasCliType = false;
    result.cliType_ = 0;
    return this;
  }
}
