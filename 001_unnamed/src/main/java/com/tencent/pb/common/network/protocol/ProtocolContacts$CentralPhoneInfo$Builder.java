package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Builder for CentralPhoneInfo. It has the same single-use rule: after buildPartial, result is
 * null.
 */
public final class ProtocolContacts$CentralPhoneInfo$Builder extends GeneratedMessage.Builder
{
  private ProtocolContacts$CentralPhoneInfo result;

  private ProtocolContacts$CentralPhoneInfo$Builder()
  {
  }

  static ProtocolContacts$CentralPhoneInfo$Builder create() {
    ProtocolContacts$CentralPhoneInfo$Builder builder = new ProtocolContacts$CentralPhoneInfo$Builder();
    builder.result = new ProtocolContacts$CentralPhoneInfo();
    return builder;
  }

  protected ProtocolContacts$CentralPhoneInfo internalGetResult() {
    return this.result;
  }

  public ProtocolContacts$CentralPhoneInfo$Builder clear() {
    if (this.result == null) {
      throw new IllegalStateException("Cannot call clear() after build().");
    }
    this.result = new ProtocolContacts$CentralPhoneInfo();
    return this;
  }

  public ProtocolContacts$CentralPhoneInfo$Builder clone() {
    return (ProtocolContacts$CentralPhoneInfo$Builder) create().mergeFrom(this.result);
  }

  public Descriptors.Descriptor getDescriptorForType() {
    return ProtocolContacts$CentralPhoneInfo.getDescriptor();
  }

  public ProtocolContacts$CentralPhoneInfo getDefaultInstanceForType() {
    return ProtocolContacts$CentralPhoneInfo.getDefaultInstance();
  }

  public boolean isInitialized() {
    return this.result.isInitialized();
  }
  public ProtocolContacts$CentralPhoneInfo build() {
    // Validation is skipped once result is null, so a second build fails in buildPartial with
    // IllegalStateException.
    if ((this.result != null) && (!isInitialized())) {
      throw newUninitializedMessageException(this.result);
    }
    return buildPartial();
  }

  final ProtocolContacts$CentralPhoneInfo buildParsed()
    throws InvalidProtocolBufferException
  {
    if (!isInitialized()) {
      throw newUninitializedMessageException(this.result).asInvalidProtocolBufferException();
    }
    return buildPartial();
  }

  /**
   * No repeated fields, so nothing needs freezing; the message is just detached from the builder.
   */
  public ProtocolContacts$CentralPhoneInfo buildPartial() {
    if (this.result == null) {
      throw new IllegalStateException("build() has already been called on this Builder.");
    }
    ProtocolContacts$CentralPhoneInfo returnMe = this.result;
    this.result = null;
    return returnMe;
  }

  public boolean hasName()
  {
    return this.result.hasName();
  }

  public String getName() {
    return this.result.getName();
  }

  /**
   * Nulls are rejected, so a true hasName always comes with a non-null name.
   */
  public ProtocolContacts$CentralPhoneInfo$Builder setName(String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    this.result.hasName = true;
    this.result.name_ = value;
    return this;
  }
  /**
   * Restores the default instance's name and clears presence, so hasName is false again.
   */
  public ProtocolContacts$CentralPhoneInfo$Builder clearName() {
    this.result.hasName = false;
    this.result.name_ = ProtocolContacts$CentralPhoneInfo.getDefaultInstance().getName();
    return this;
  }

  public boolean hasPhone()
  {
    return this.result.hasPhone();
  }

  public String getPhone() {
    return this.result.getPhone();
  }

  public ProtocolContacts$CentralPhoneInfo$Builder setPhone(String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    this.result.hasPhone = true;
    this.result.phone_ = value;
    return this;
  }
  public ProtocolContacts$CentralPhoneInfo$Builder clearPhone() {
    this.result.hasPhone = false;
    this.result.phone_ = ProtocolContacts$CentralPhoneInfo.getDefaultInstance().getPhone();
    return this;
  }
}
