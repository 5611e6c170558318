package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Single-use builder. After build() or buildPartial(), result is null, and clear() or a second
 * build throws IllegalStateException.
 */
public final class ProtocolContacts$ClientScreenShow$Builder extends GeneratedMessage.Builder
{
  private ProtocolContacts$ClientScreenShow result;

  private ProtocolContacts$ClientScreenShow$Builder()
  {
  }

  static ProtocolContacts$ClientScreenShow$Builder create()
  {
    ProtocolContacts$ClientScreenShow$Builder builder = new ProtocolContacts$ClientScreenShow$Builder();
    builder.result = new ProtocolContacts$ClientScreenShow();
    return builder;
  }

  @Override
  protected ProtocolContacts$ClientScreenShow internalGetResult()
  {
    return this.result;
  }

  @Override
  public ProtocolContacts$ClientScreenShow$Builder clear()
  {
    if (this.result == null)
      throw new IllegalStateException("Cannot call clear() after build().");
    this.result = new ProtocolContacts$ClientScreenShow();
    return this;
  }

  @Override
  public ProtocolContacts$ClientScreenShow$Builder clone()
  {
    return (ProtocolContacts$ClientScreenShow$Builder) create().mergeFrom(this.result);
  }

  @Override
  public Descriptors.Descriptor getDescriptorForType()
  {
    return ProtocolContacts$ClientScreenShow.getDescriptor();
  }

  @Override
  public ProtocolContacts$ClientScreenShow getDefaultInstanceForType()
  {
    return ProtocolContacts$ClientScreenShow.getDefaultInstance();
  }

  @Override
  public boolean isInitialized()
  {
    return this.result.isInitialized();
  }

  @Override
  public ProtocolContacts$ClientScreenShow build()
  {
    // A null result skips validation so buildPartial() reports the reuse error.
    if ((this.result != null) && (!isInitialized()))
      throw newUninitializedMessageException(this.result);
    return buildPartial();
  }

  final ProtocolContacts$ClientScreenShow buildParsed()
    throws InvalidProtocolBufferException
  {
    if (!isInitialized())
      throw newUninitializedMessageException(this.result).asInvalidProtocolBufferException();
    return buildPartial();
  }

  @Override
  public ProtocolContacts$ClientScreenShow buildPartial()
  {
    if (this.result == null)
      throw new IllegalStateException("build() has already been called on this Builder.");
    ProtocolContacts$ClientScreenShow built = this.result;
    // The message is handed out uncopied and detached, so this builder can no longer mutate it.
    this.result = null;
    return built;
  }

  public boolean hasScreenHeight1()
  {
    return this.result.hasScreenHeight1();
  }

  public int getScreenHeight1()
  {
    return this.result.getScreenHeight1();
  }

  /**
   * Any int is accepted, including 0 and negatives. The flag is set even for 0, so an explicit 0
   * stays distinct from unset.
   */
  public ProtocolContacts$ClientScreenShow$Builder setScreenHeight1(int value)
  {
    this.result.hasScreenHeight1 = true;
    this.result.screenHeight1_ = value;
    return this;
  }

  public ProtocolContacts$ClientScreenShow$Builder clearScreenHeight1()
  {
    this.result.hasScreenHeight1 = false;
    // Clearing resets to 0, the same value an unset field reads.
    this.result.screenHeight1_ = 0;
    return this;
  }

  public boolean hasScreenHeight2()
  {
    return this.result.hasScreenHeight2();
  }

  public int getScreenHeight2()
  {
    return this.result.getScreenHeight2();
  }

  public ProtocolContacts$ClientScreenShow$Builder setScreenHeight2(int value)
  {
    this.result.hasScreenHeight2 = true;
    this.result.screenHeight2_ = value;
    return this;
  }

  public ProtocolContacts$ClientScreenShow$Builder clearScreenHeight2()
  {
    this.result.hasScreenHeight2 = false;
    this.result.screenHeight2_ = 0;
    return this;
  }

  public boolean hasDeviceAll()
  {
    return this.result.hasDeviceAll();
  }

  public ProtocolContacts$DeviceAllConf getDeviceAll()
  {
    return this.result.getDeviceAll();
  }

  public ProtocolContacts$ClientScreenShow$Builder setDeviceAll(ProtocolContacts$DeviceAllConf value)
  {
    if (value == null)
      throw new NullPointerException();
    this.result.hasDeviceAll = true;
    this.result.deviceAll_ = value;
    return this;
  }

  /**
   * Calls build() on the given builder. That consumes it, throws if its required fields are
   * missing, and a later build on it fails.
   */
  public ProtocolContacts$ClientScreenShow$Builder setDeviceAll(ProtocolContacts$DeviceAllConf$Builder builderForValue)
  {
    this.result.hasDeviceAll = true;
    this.result.deviceAll_ = builderForValue.build();
    return this;
  }

  public ProtocolContacts$ClientScreenShow$Builder mergeDeviceAll(ProtocolContacts$DeviceAllConf value)
  {
    // The check is by identity with the default instance. An existing non-default sub-message gets
    // value's set fields merged into a copy of it. Otherwise value replaces the field outright.
    if ((this.result.hasDeviceAll()) && (this.result.deviceAll_ != ProtocolContacts$DeviceAllConf.getDefaultInstance()))
    {
      // buildPartial() is used, so the merged sub-message is not checked for required fields here.
      this.result.deviceAll_ = ((ProtocolContacts$DeviceAllConf$Builder) ProtocolContacts$DeviceAllConf.newBuilder(this.result.deviceAll_).mergeFrom(value)).buildPartial();
      this.result.hasDeviceAll = true;
      return this;
    }
    this.result.deviceAll_ = value;
    this.result.hasDeviceAll = true;
    return this;
  }

  public ProtocolContacts$ClientScreenShow$Builder clearDeviceAll()
  {
    this.result.hasDeviceAll = false;
    // Points at the shared default instance, which mergeDeviceAll recognises by identity as empty.
    this.result.deviceAll_ = ProtocolContacts$DeviceAllConf.getDefaultInstance();
    return this;
  }
}
