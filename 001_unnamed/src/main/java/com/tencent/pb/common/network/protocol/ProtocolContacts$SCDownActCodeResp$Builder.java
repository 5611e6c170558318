package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Mutable builder for SCDownActCodeResp. It fills one message instance in place and hands that
 * same instance out on build, after which the builder is spent.
 */
public final class ProtocolContacts$SCDownActCodeResp$Builder extends GeneratedMessage.Builder {
  private ProtocolContacts$SCDownActCodeResp result;

  // Construct using ProtocolContacts$SCDownActCodeResp.newBuilder()
  private ProtocolContacts$SCDownActCodeResp$Builder() {}

  /**
   * This is the only way to get a usable builder. The constructor leaves result null, so create
   * must set it before any setter runs.
   */
  static ProtocolContacts$SCDownActCodeResp$Builder create() {
    ProtocolContacts$SCDownActCodeResp$Builder builder = new ProtocolContacts$SCDownActCodeResp$Builder();
    builder.result = new ProtocolContacts$SCDownActCodeResp();
    return builder;
  }

  @Override
  protected ProtocolContacts$SCDownActCodeResp internalGetResult() {
    return result;
  }

  @Override
  public ProtocolContacts$SCDownActCodeResp$Builder clear() {
    // result is null only after buildPartial has given the message away.
    if (result == null) {
      throw new IllegalStateException(
        "Cannot call clear() after build().");
    }
    result = new ProtocolContacts$SCDownActCodeResp();
    return this;
  }

  @Override
  public ProtocolContacts$SCDownActCodeResp$Builder clone() {
    return (ProtocolContacts$SCDownActCodeResp$Builder) create().mergeFrom(result);
  }

  @Override
  public Descriptors.Descriptor
      getDescriptorForType() {
    return ProtocolContacts$SCDownActCodeResp.getDescriptor();
  }

  @Override
  public ProtocolContacts$SCDownActCodeResp getDefaultInstanceForType() {
    return ProtocolContacts$SCDownActCodeResp.getDefaultInstance();
  }

  @Override
  public boolean isInitialized() {
    return result.isInitialized();
  }

  @Override
  public ProtocolContacts$SCDownActCodeResp build() {
    // A null result skips this check, so buildPartial reports the reuse with its own
    // IllegalStateException.
    if (result != null && !isInitialized()) {
      throw newUninitializedMessageException(result);
    }
    return buildPartial();
  }

  final ProtocolContacts$SCDownActCodeResp buildParsed()
      throws InvalidProtocolBufferException {
    // Parse paths must fail with a checked parse exception, so parseFrom callers get
    // InvalidProtocolBufferException rather than an unchecked error.
    if (!isInitialized()) {
      throw newUninitializedMessageException(
        result).asInvalidProtocolBufferException();
    }
    return buildPartial();
  }

  @Override
  public ProtocolContacts$SCDownActCodeResp buildPartial() {
    if (result == null) {
      throw new IllegalStateException(
        "build() has already been called on this Builder.");
    }
    // Dropping the reference stops later setters from changing a message already returned. Every
    // later call on this builder then fails.
    ProtocolContacts$SCDownActCodeResp returnMe = result;
    result = null;
    return returnMe;
  }

  /**
   * <code>optional string errword = 1;</code>
   */
  public boolean hasErrword() {
    return result.hasErrword();
  }
  /**
   * <code>optional string errword = 1;</code>
   */
  public java.lang.String getErrword() {
    return result.getErrword();
  }
  /**
   * <code>optional string errword = 1;</code>
   */
  public ProtocolContacts$SCDownActCodeResp$Builder setErrword(java.lang.String value) {
    // Null is refused so hasErrword is never true without a value behind it.
    if (value == null) {
      throw new NullPointerException();
    }
    result.hasErrword = true;
    result.errword_ = value;
    return this;
  }
  /**
   * <code>optional string errword = 1;</code>
   */
  public ProtocolContacts$SCDownActCodeResp$Builder clearErrword() {
    result.hasErrword = false;
    // Takes the default instance's value, so a cleared field reads the same as one never set.
    result.errword_ = ProtocolContacts$SCDownActCodeResp.getDefaultInstance().getErrword();
    return this;
  }

  // @@protoc_insertion_point(builder_scope:qqcontacts.SCDownActCodeResp)
}
