package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Builder for CSRefreshCertReq, with two optional fields, CurCertVersion and RespRandomKey. It is
 * single-use like the other builders.
 */
public final class ProtocolContacts$CSRefreshCertReq$Builder extends GeneratedMessage.Builder {
  private ProtocolContacts$CSRefreshCertReq$Builder() {}
  
  static ProtocolContacts$CSRefreshCertReq$Builder create() {
    ProtocolContacts$CSRefreshCertReq$Builder builder = new ProtocolContacts$CSRefreshCertReq$Builder();
    builder.result = new ProtocolContacts$CSRefreshCertReq();
    return builder;
  }
  
  private ProtocolContacts$CSRefreshCertReq result;
  
  protected ProtocolContacts$CSRefreshCertReq internalGetResult() {
    return result;
  }
  
  public ProtocolContacts$CSRefreshCertReq$Builder clear() {
    if (result == null) {
      throw new IllegalStateException(
        "Cannot call clear() after build().");
    }
    result = new ProtocolContacts$CSRefreshCertReq();
    return this;
  }
  
  public ProtocolContacts$CSRefreshCertReq$Builder clone() {
    return (ProtocolContacts$CSRefreshCertReq$Builder) create().mergeFrom(result);
  }
  
  public Descriptors.Descriptor getDescriptorForType() {
    return ProtocolContacts$CSRefreshCertReq.getDescriptor();
  }
  
  public ProtocolContacts$CSRefreshCertReq getDefaultInstanceForType() {
    return ProtocolContacts$CSRefreshCertReq.getDefaultInstance();
  }
  
  public boolean isInitialized() {
    return result.isInitialized();
  }
  
  public ProtocolContacts$CSRefreshCertReq build() {
    // The null check sends a repeated build to buildPartial's IllegalStateException rather than a
    // NullPointerException.
    if (result != null && !isInitialized()) {
      throw newUninitializedMessageException(result);
    }
    return buildPartial();
  }
  
  final ProtocolContacts$CSRefreshCertReq buildParsed()
      throws InvalidProtocolBufferException {
    if (!isInitialized()) {
      throw newUninitializedMessageException(
        result).asInvalidProtocolBufferException();
    }
    return buildPartial();
  }
  
  public ProtocolContacts$CSRefreshCertReq buildPartial() {
    if (result == null) {
      throw new IllegalStateException(
        "build() has already been called on this Builder.");
    }
    ProtocolContacts$CSRefreshCertReq returnMe = result;
    // After this the builder holds no message, so every later call on it fails.
    result = null;
    return returnMe;
  }
  
  // CurCertVersion
  public boolean hasCurCertVersion() {
    return result.hasCurCertVersion();
  }
  public int getCurCertVersion() {
    return result.getCurCertVersion();
  }
  public ProtocolContacts$CSRefreshCertReq$Builder setCurCertVersion(int value) {
    // The flag is set alongside the value so an explicit 0 still counts as present.
    result.hasCurCertVersion = true;
    result.curCertVersion_ = value;
    return this;
  }
  public ProtocolContacts$CSRefreshCertReq$Builder clearCurCertVersion() {
    result.hasCurCertVersion = false;
    result.curCertVersion_ = 0;
    return this;
  }
  
  // RespRandomKey
  public boolean hasRespRandomKey() {
    return result.hasRespRandomKey();
  }
  public String getRespRandomKey() {
    return result.getRespRandomKey();
  }
  public ProtocolContacts$CSRefreshCertReq$Builder setRespRandomKey(String value) {
    // Null is rejected up front. To unset the field, call clearRespRandomKey instead.
    if (value == null) {
      throw new NullPointerException();
    }
    result.hasRespRandomKey = true;
    result.respRandomKey_ = value;
    return this;
  }
  public ProtocolContacts$CSRefreshCertReq$Builder clearRespRandomKey() {
    result.hasRespRandomKey = false;
    // Takes the value from the default instance, so a cleared field reads the same as one never
    // set.
    result.respRandomKey_ = ProtocolContacts$CSRefreshCertReq.getDefaultInstance().getRespRandomKey();
    return this;
  }
}
