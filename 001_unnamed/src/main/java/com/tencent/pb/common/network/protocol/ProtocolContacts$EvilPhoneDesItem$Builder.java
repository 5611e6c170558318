package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Single-use builder. buildPartial hands out the held message and sets result to null. After that,
 * clear() and build() throw IllegalStateException, and every setter, getter and clone() throws
 * NullPointerException.
 */
public final class ProtocolContacts$EvilPhoneDesItem$Builder extends GeneratedMessage.Builder
{
  private ProtocolContacts$EvilPhoneDesItem result;

  private ProtocolContacts$EvilPhoneDesItem$Builder()
  {
  }

  static ProtocolContacts$EvilPhoneDesItem$Builder create()
  {
    ProtocolContacts$EvilPhoneDesItem$Builder builder = new ProtocolContacts$EvilPhoneDesItem$Builder();
    builder.result = new ProtocolContacts$EvilPhoneDesItem();
    return builder;
  }

  public ProtocolContacts$EvilPhoneDesItem build()
  {
    // When result is already null, the check is skipped so that buildPartial reports the repeated
    // build with its own message.
    if ((this.result != null) && (!isInitialized()))
      throw newUninitializedMessageException(this.result);
    return buildPartial();
  }

  /**
   * Used by the parse paths. An uninitialized result becomes a checked parse error instead of an
   * unchecked exception.
   */
  final ProtocolContacts$EvilPhoneDesItem buildParsed()
    throws InvalidProtocolBufferException
  {
    if (!isInitialized())
      throw newUninitializedMessageException(this.result).asInvalidProtocolBufferException();
    return buildPartial();
  }

  /**
   * Replaces the message with a fresh one instead of resetting its fields, so all four has-flags
   * return to false at once.
   */
  public ProtocolContacts$EvilPhoneDesItem$Builder clear()
  {
    if (this.result == null)
      throw new IllegalStateException("Cannot call clear() after build().");
    this.result = new ProtocolContacts$EvilPhoneDesItem();
    return this;
  }

  /**
   * Restores the default instance's value instead of null. Neither this method nor setDescription
   * ever stores null.
   */
  public ProtocolContacts$EvilPhoneDesItem$Builder clearDescription()
  {
    this.result.hasDescription = false;
    this.result.description_ = ProtocolContacts$EvilPhoneDesItem.getDefaultInstance().getDescription();
    return this;
  }

  public ProtocolContacts$EvilPhoneDesItem$Builder clearIndex()
  {
    this.result.hasIndex = false;
    this.result.index_ = 0;
    return this;
  }

  public ProtocolContacts$EvilPhoneDesItem$Builder clearIsUse()
  {
    this.result.hasIsUse = false;
    this.result.isUse_ = 0;
    return this;
  }

  /**
   * Each clear method drops the has-flag together with the value. A cleared field therefore reads
   * the same as one never set, while setType(0) still leaves hasType true.
   */
  public ProtocolContacts$EvilPhoneDesItem$Builder clearType()
  {
    this.result.hasType = false;
    this.result.type_ = 0;
    return this;
  }

  /**
   * Copies the current state into a new builder, so it must be called before build().
   */
  public ProtocolContacts$EvilPhoneDesItem$Builder clone()
  {
    return (ProtocolContacts$EvilPhoneDesItem$Builder)create().mergeFrom(this.result);
  }

  public ProtocolContacts$EvilPhoneDesItem getDefaultInstanceForType()
  {
    return ProtocolContacts$EvilPhoneDesItem.getDefaultInstance();
  }

  public Descriptors.Descriptor getDescriptorForType()
  {
    return ProtocolContacts$EvilPhoneDesItem.getDescriptor();
  }

  public String getDescription()
  {
    return this.result.getDescription();
  }

  public int getIndex()
  {
    return this.result.getIndex();
  }

  public int getIsUse()
  {
    return this.result.getIsUse();
  }

  public int getType()
  {
    return this.result.getType();
  }

  public boolean hasDescription()
  {
    return this.result.hasDescription();
  }

  public boolean hasIndex()
  {
    return this.result.hasIndex();
  }

  public boolean hasIsUse()
  {
    return this.result.hasIsUse();
  }

  public boolean hasType()
  {
    return this.result.hasType();
  }

  protected ProtocolContacts$EvilPhoneDesItem internalGetResult()
  {
    return this.result;
  }

  public boolean isInitialized()
  {
    return this.result.isInitialized();
  }

  public ProtocolContacts$EvilPhoneDesItem buildPartial()
  {
    if (this.result == null)
      throw new IllegalStateException("build() has already been called on this Builder.");
    ProtocolContacts$EvilPhoneDesItem built = this.result;
    this.result = null;
    return built;
  }

  /**
   * Null is rejected here so that getDescription on the built message does not return null for a
   * set field.
   */
  public ProtocolContacts$EvilPhoneDesItem$Builder setDescription(String value)
  {
    if (value == null)
      throw new NullPointerException();
    this.result.hasDescription = true;
    this.result.description_ = value;
    return this;
  }

  public ProtocolContacts$EvilPhoneDesItem$Builder setIndex(int value)
  {
    this.result.hasIndex = true;
    this.result.index_ = value;
    return this;
  }

  public ProtocolContacts$EvilPhoneDesItem$Builder setIsUse(int value)
  {
    this.result.hasIsUse = true;
    this.result.isUse_ = value;
    return this;
  }

  public ProtocolContacts$EvilPhoneDesItem$Builder setType(int value)
  {
    this.result.hasType = true;
    this.result.type_ = value;
    return this;
  }
}
