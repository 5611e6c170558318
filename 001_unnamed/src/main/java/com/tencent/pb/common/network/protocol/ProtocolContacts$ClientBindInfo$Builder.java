package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Builder that fills one message instance in place. It is single-use: build() or buildPartial()
 * hands that instance out and leaves result null, so clear() or another build on this builder
 * throws IllegalStateException.
 */
public final class ProtocolContacts$ClientBindInfo$Builder extends GeneratedMessage.Builder
{
  private ProtocolContacts$ClientBindInfo result;

  private ProtocolContacts$ClientBindInfo$Builder()
  {
  }

  static ProtocolContacts$ClientBindInfo$Builder create()
  {
    ProtocolContacts$ClientBindInfo$Builder builder = new ProtocolContacts$ClientBindInfo$Builder();
    builder.result = new ProtocolContacts$ClientBindInfo();
    return builder;
  }

  @Override
  protected ProtocolContacts$ClientBindInfo internalGetResult()
  {
    return this.result;
  }

  @Override
  public ProtocolContacts$ClientBindInfo$Builder clear()
  {
    if (this.result == null)
      throw new IllegalStateException("Cannot call clear() after build().");
    this.result = new ProtocolContacts$ClientBindInfo();
    return this;
  }

  @Override
  public ProtocolContacts$ClientBindInfo$Builder clone()
  {
    // Copies the current field values into a fresh builder, so later setters on either builder do
    // not affect the other.
    return (ProtocolContacts$ClientBindInfo$Builder) create().mergeFrom(this.result);
  }

  @Override
  public Descriptors.Descriptor getDescriptorForType()
  {
    return ProtocolContacts$ClientBindInfo.getDescriptor();
  }

  @Override
  public ProtocolContacts$ClientBindInfo getDefaultInstanceForType()
  {
    return ProtocolContacts$ClientBindInfo.getDefaultInstance();
  }

  @Override
  public boolean isInitialized()
  {
    return this.result.isInitialized();
  }

  @Override
  public ProtocolContacts$ClientBindInfo build()
  {
    // When result is null, validation is skipped so that buildPartial() reports the "already
    // called" IllegalStateException.
    if ((this.result != null) && (!isInitialized()))
      throw newUninitializedMessageException(this.result);
    return buildPartial();
  }

  final ProtocolContacts$ClientBindInfo buildParsed()
    throws InvalidProtocolBufferException
  {
    // Parse path: missing required fields surface as InvalidProtocolBufferException, the checked
    // type parseFrom callers already handle.
    if (!isInitialized())
      throw newUninitializedMessageException(this.result).asInvalidProtocolBufferException();
    return buildPartial();
  }

  @Override
  public ProtocolContacts$ClientBindInfo buildPartial()
  {
    if (this.result == null)
      throw new IllegalStateException("build() has already been called on this Builder.");
    ProtocolContacts$ClientBindInfo built = this.result;
    // Dropping the reference means no setter on this builder can change a message that has already
    // been returned.
    this.result = null;
    return built;
  }

  public boolean hasBindDail()
  {
    return this.result.hasBindDail();
  }

  public String getBindDail()
  {
    return this.result.getBindDail();
  }

  public ProtocolContacts$ClientBindInfo$Builder setBindDail(String value)
  {
    // Rejecting null keeps the rule that a set flag always pairs with a non-null string.
    if (value == null)
      throw new NullPointerException();
    this.result.hasBindDail = true;
    this.result.bindDail_ = value;
    return this;
  }

  public ProtocolContacts$ClientBindInfo$Builder clearBindDail()
  {
    this.result.hasBindDail = false;
    // Restores the default instance's value, "" from the field initializer, so an unset field
    // reads the same as a never-set one.
    this.result.bindDail_ = ProtocolContacts$ClientBindInfo.getDefaultInstance().getBindDail();
    return this;
  }

  public boolean hasBindContact()
  {
    return this.result.hasBindContact();
  }

  public String getBindContact()
  {
    return this.result.getBindContact();
  }

  public ProtocolContacts$ClientBindInfo$Builder setBindContact(String value)
  {
    if (value == null)
      throw new NullPointerException();
    this.result.hasBindContact = true;
    this.result.bindContact_ = value;
    return this;
  }

  public ProtocolContacts$ClientBindInfo$Builder clearBindContact()
  {
    this.result.hasBindContact = false;
    this.result.bindContact_ = ProtocolContacts$ClientBindInfo.getDefaultInstance().getBindContact();
    return this;
  }

  public boolean hasBindMsg()
  {
    return this.result.hasBindMsg();
  }

  public String getBindMsg()
  {
    return this.result.getBindMsg();
  }

  public ProtocolContacts$ClientBindInfo$Builder setBindMsg(String value)
  {
    if (value == null)
      throw new NullPointerException();
    this.result.hasBindMsg = true;
    this.result.bindMsg_ = value;
    return this;
  }

  public ProtocolContacts$ClientBindInfo$Builder clearBindMsg()
  {
    this.result.hasBindMsg = false;
    this.result.bindMsg_ = ProtocolContacts$ClientBindInfo.getDefaultInstance().getBindMsg();
    return this;
  }
}
