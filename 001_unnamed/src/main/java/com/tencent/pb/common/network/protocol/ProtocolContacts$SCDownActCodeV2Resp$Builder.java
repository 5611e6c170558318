package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Mutable builder for SCDownActCodeV2Resp. It fills one instance in place and returns that same
 * instance on build; the builder cannot be reused afterwards.
 */
public final class ProtocolContacts$SCDownActCodeV2Resp$Builder extends GeneratedMessage.Builder {
  private ProtocolContacts$SCDownActCodeV2Resp result;

  // Construct using ProtocolContacts$SCDownActCodeV2Resp.newBuilder()
  private ProtocolContacts$SCDownActCodeV2Resp$Builder() {}

  /**
   * The private constructor leaves result null; create is what makes the builder usable.
   */
  static ProtocolContacts$SCDownActCodeV2Resp$Builder create() {
    ProtocolContacts$SCDownActCodeV2Resp$Builder builder = new ProtocolContacts$SCDownActCodeV2Resp$Builder();
    builder.result = new ProtocolContacts$SCDownActCodeV2Resp();
    return builder;
  }

  @Override
  protected ProtocolContacts$SCDownActCodeV2Resp internalGetResult() {
    return result;
  }

  @Override
  public ProtocolContacts$SCDownActCodeV2Resp$Builder clear() {
    // A null result means buildPartial has already handed the message out.
    if (result == null) {
      throw new IllegalStateException(
        "Cannot call clear() after build().");
    }
    result = new ProtocolContacts$SCDownActCodeV2Resp();
    return this;
  }

  @Override
  public ProtocolContacts$SCDownActCodeV2Resp$Builder clone() {
    return (ProtocolContacts$SCDownActCodeV2Resp$Builder) create().mergeFrom(result);
  }

  @Override
  public Descriptors.Descriptor
      getDescriptorForType() {
    return ProtocolContacts$SCDownActCodeV2Resp.getDescriptor();
  }

  @Override
  public ProtocolContacts$SCDownActCodeV2Resp getDefaultInstanceForType() {
    return ProtocolContacts$SCDownActCodeV2Resp.getDefaultInstance();
  }

  @Override
  public boolean isInitialized() {
    return result.isInitialized();
  }

  @Override
  public ProtocolContacts$SCDownActCodeV2Resp build() {
    // With a null result the check is skipped and buildPartial throws the reuse error instead.
    if (result != null && !isInitialized()) {
      throw newUninitializedMessageException(result);
    }
    return buildPartial();
  }

  final ProtocolContacts$SCDownActCodeV2Resp buildParsed()
      throws InvalidProtocolBufferException {
    // Turned into InvalidProtocolBufferException so parse callers see a parse failure, not an
    // unchecked exception.
    if (!isInitialized()) {
      throw newUninitializedMessageException(
        result).asInvalidProtocolBufferException();
    }
    return buildPartial();
  }

  @Override
  public ProtocolContacts$SCDownActCodeV2Resp buildPartial() {
    if (result == null) {
      throw new IllegalStateException(
        "build() has already been called on this Builder.");
    }
    // The reference is cleared so nothing done through this builder can change the returned
    // message.
    ProtocolContacts$SCDownActCodeV2Resp returnMe = result;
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
  public ProtocolContacts$SCDownActCodeV2Resp$Builder setErrword(java.lang.String value) {
    // Null is rejected so the presence flag never claims a value that is not there.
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
  public ProtocolContacts$SCDownActCodeV2Resp$Builder clearErrword() {
    result.hasErrword = false;
    // Restores the default instance's value, so reads after clearing match a message where the
    // field was never set.
    result.errword_ = ProtocolContacts$SCDownActCodeV2Resp.getDefaultInstance().getErrword();
    return this;
  }

  // @@protoc_insertion_point(builder_scope:qqcontacts.SCDownActCodeV2Resp)
}
