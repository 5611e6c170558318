package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Single-use builder. After build() or buildPartial(), result is null, and clear() or another
 * build throws IllegalStateException.
 */
public final class ProtocolContacts$ClientRandom$Builder extends GeneratedMessage.Builder
{
  private ProtocolContacts$ClientRandom result;

  private ProtocolContacts$ClientRandom$Builder()
  {
  }

  static ProtocolContacts$ClientRandom$Builder create()
  {
    ProtocolContacts$ClientRandom$Builder builder = new ProtocolContacts$ClientRandom$Builder();
    builder.result = new ProtocolContacts$ClientRandom();
    return builder;
  }

  @Override
  protected ProtocolContacts$ClientRandom internalGetResult()
  {
    return this.result;
  }

  @Override
  public ProtocolContacts$ClientRandom$Builder clear()
  {
    if (this.result == null)
      throw new IllegalStateException("Cannot call clear() after build().");
    this.result = new ProtocolContacts$ClientRandom();
    return this;
  }

  @Override
  public ProtocolContacts$ClientRandom$Builder clone()
  {
    return (ProtocolContacts$ClientRandom$Builder) create().mergeFrom(this.result);
  }

  @Override
  public Descriptors.Descriptor getDescriptorForType()
  {
    return ProtocolContacts$ClientRandom.getDescriptor();
  }

  @Override
  public ProtocolContacts$ClientRandom getDefaultInstanceForType()
  {
    return ProtocolContacts$ClientRandom.getDefaultInstance();
  }

  @Override
  public boolean isInitialized()
  {
    return this.result.isInitialized();
  }

  @Override
  public ProtocolContacts$ClientRandom build()
  {
    // Skipping validation on a null result lets buildPartial() raise the "already called" error.
    if ((this.result != null) && (!isInitialized()))
      throw newUninitializedMessageException(this.result);
    return buildPartial();
  }

  final ProtocolContacts$ClientRandom buildParsed()
    throws InvalidProtocolBufferException
  {
    if (!isInitialized())
      throw newUninitializedMessageException(this.result).asInvalidProtocolBufferException();
    return buildPartial();
  }

  @Override
  public ProtocolContacts$ClientRandom buildPartial()
  {
    if (this.result == null)
      throw new IllegalStateException("build() has already been called on this Builder.");
    ProtocolContacts$ClientRandom built = this.result;
    // The instance is returned without copying and detached, so later setters cannot alter it.
    this.result = null;
    return built;
  }

  public boolean hasRandomKey()
  {
    return this.result.hasRandomKey();
  }

  public String getRandomKey()
  {
    return this.result.getRandomKey();
  }

  public ProtocolContacts$ClientRandom$Builder setRandomKey(String value)
  {
    // Null is refused, so hasRandomKey true always means a non-null string.
    if (value == null)
      throw new NullPointerException();
    this.result.hasRandomKey = true;
    this.result.randomKey_ = value;
    return this;
  }

  public ProtocolContacts$ClientRandom$Builder clearRandomKey()
  {
    this.result.hasRandomKey = false;
    // Resets to the default instance's value, "", the same value an unset field reads.
    this.result.randomKey_ = ProtocolContacts$ClientRandom.getDefaultInstance().getRandomKey();
    return this;
  }
}
