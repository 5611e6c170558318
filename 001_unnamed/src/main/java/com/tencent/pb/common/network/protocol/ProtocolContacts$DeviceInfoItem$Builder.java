package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * This builder writes straight into the single DeviceInfoItem held in result. After build,
 * buildPartial or buildParsed hands that object out, result is null. From then on the field
 * getters, setters, has- and clear-field methods throw NullPointerException, while clear, build
 * and buildPartial throw IllegalStateException.
 */
public final class ProtocolContacts$DeviceInfoItem$Builder
  extends GeneratedMessage.Builder
{
  private ProtocolContacts$DeviceInfoItem result;
  
  private ProtocolContacts$DeviceInfoItem$Builder() {}
  
  static ProtocolContacts$DeviceInfoItem$Builder create()
  {
    ProtocolContacts$DeviceInfoItem$Builder builder = new ProtocolContacts$DeviceInfoItem$Builder();
    builder.result = new ProtocolContacts$DeviceInfoItem();
    return builder;
  }
  
  protected ProtocolContacts$DeviceInfoItem internalGetResult()
  {
    return this.result;
  }
  
  /**
   * Starts over with a fresh message, dropping every field and has-flag at once.
   */
  public ProtocolContacts$DeviceInfoItem$Builder clear()
  {
    if (this.result == null) {
      throw new IllegalStateException("Cannot call clear() after build().");
    }
    this.result = new ProtocolContacts$DeviceInfoItem();
    return this;
  }
  
  public ProtocolContacts$DeviceInfoItem$Builder clearActiveTime()
  {
    this.result.hasActiveTime = false;
    // Numeric clears zero both the value and the flag. Only the flag decides whether the field
    // counts as set.
    this.result.activeTime_ = 0;
    return this;
  }
  
  public ProtocolContacts$DeviceInfoItem$Builder clearDeviceId()
  {
    this.result.hasDeviceId = false;
    // Resets the field to the default instance's value, which is "" from its field initializer. It
    // also drops the has-flag so the field counts as unset.
    this.result.deviceId_ = ProtocolContacts$DeviceInfoItem.getDefaultInstance().getDeviceId();
    return this;
  }
  
  public ProtocolContacts$DeviceInfoItem$Builder clearIsDualCard()
  {
    this.result.hasIsDualCard = false;
    this.result.isDualCard_ = 0;
    return this;
  }
  
  public ProtocolContacts$DeviceInfoItem$Builder clearIsExpired()
  {
    this.result.hasIsExpired = false;
    this.result.isExpired_ = 0;
    return this;
  }
  
  public ProtocolContacts$DeviceInfoItem$Builder clearIsLastActive()
  {
    this.result.hasIsLastActive = false;
    this.result.isLastActive_ = 0;
    return this;
  }
  
  public ProtocolContacts$DeviceInfoItem$Builder clearIsRooted()
  {
    this.result.hasIsRooted = false;
    this.result.isRooted_ = 0;
    return this;
  }
  
  public ProtocolContacts$DeviceInfoItem$Builder clearManufactory()
  {
    this.result.hasManufactory = false;
    this.result.manufactory_ = ProtocolContacts$DeviceInfoItem.getDefaultInstance().getManufactory();
    return this;
  }
  
  public ProtocolContacts$DeviceInfoItem$Builder clearModel()
  {
    this.result.hasModel = false;
    this.result.model_ = ProtocolContacts$DeviceInfoItem.getDefaultInstance().getModel();
    return this;
  }
  
  public ProtocolContacts$DeviceInfoItem$Builder clearRom()
  {
    this.result.hasRom = false;
    this.result.rom_ = ProtocolContacts$DeviceInfoItem.getDefaultInstance().getRom();
    return this;
  }
  
  public ProtocolContacts$DeviceInfoItem$Builder clearScreen()
  {
    this.result.hasScreen = false;
    this.result.screen_ = ProtocolContacts$DeviceInfoItem.getDefaultInstance().getScreen();
    return this;
  }
  
  public ProtocolContacts$DeviceInfoItem$Builder clearSystem()
  {
    this.result.hasSystem = false;
    this.result.system_ = ProtocolContacts$DeviceInfoItem.getDefaultInstance().getSystem();
    return this;
  }
  
  public ProtocolContacts$DeviceInfoItem$Builder clone()
  {
    // The copy comes from create() and is merged from the current message, so the two builders
    // share no message object.
    return (ProtocolContacts$DeviceInfoItem$Builder)create().mergeFrom(this.result);
  }
  
  public ProtocolContacts$DeviceInfoItem build()
  {
    // When result is already null the check is skipped, and buildPartial reports the reuse as
    // IllegalStateException.
    if ((this.result != null) && (!isInitialized())) {
      throw newUninitializedMessageException(this.result);
    }
    return buildPartial();
  }
  
  final ProtocolContacts$DeviceInfoItem buildParsed()
    throws InvalidProtocolBufferException
  {
    // Used by the parse paths, so a failed isInitialized check reaches callers as
    // InvalidProtocolBufferException, the same type as other parse errors.
    if (!isInitialized()) {
      throw newUninitializedMessageException(this.result).asInvalidProtocolBufferException();
    }
    return buildPartial();
  }
  
  public ProtocolContacts$DeviceInfoItem buildPartial()
  {
    if (this.result == null) {
      throw new IllegalStateException("build() has already been called on this Builder.");
    }
    // Hands out the very object that was built into, not a copy. Nulling result keeps later setter
    // calls from changing a message others now hold.
    ProtocolContacts$DeviceInfoItem item = this.result;
    this.result = null;
    return item;
  }
  
  public int getActiveTime()
  {
    return this.result.getActiveTime();
  }
  
  public ProtocolContacts$DeviceInfoItem getDefaultInstanceForType()
  {
    return ProtocolContacts$DeviceInfoItem.getDefaultInstance();
  }
  
  public Descriptors.Descriptor getDescriptorForType()
  {
    return ProtocolContacts$DeviceInfoItem.getDescriptor();
  }
  
  public String getDeviceId()
  {
    return this.result.getDeviceId();
  }
  
  public int getIsDualCard()
  {
    return this.result.getIsDualCard();
  }
  
  public int getIsExpired()
  {
    return this.result.getIsExpired();
  }
  
  public int getIsLastActive()
  {
    return this.result.getIsLastActive();
  }
  
  public int getIsRooted()
  {
    return this.result.getIsRooted();
  }
  
  public String getManufactory()
  {
    return this.result.getManufactory();
  }
  
  public String getModel()
  {
    return this.result.getModel();
  }
  
  public String getRom()
  {
    return this.result.getRom();
  }
  
  public String getScreen()
  {
    return this.result.getScreen();
  }
  
  public String getSystem()
  {
    return this.result.getSystem();
  }
  
  public boolean hasActiveTime()
  {
    return this.result.hasActiveTime();
  }
  
  public boolean hasDeviceId()
  {
    return this.result.hasDeviceId();
  }
  
  public boolean hasIsDualCard()
  {
    return this.result.hasIsDualCard();
  }
  
  public boolean hasIsExpired()
  {
    return this.result.hasIsExpired();
  }
  
  public boolean hasIsLastActive()
  {
    return this.result.hasIsLastActive();
  }
  
  public boolean hasIsRooted()
  {
    return this.result.hasIsRooted();
  }
  
  public boolean hasManufactory()
  {
    return this.result.hasManufactory();
  }
  
  public boolean hasModel()
  {
    return this.result.hasModel();
  }
  
  public boolean hasRom()
  {
    return this.result.hasRom();
  }
  
  public boolean hasScreen()
  {
    return this.result.hasScreen();
  }
  
  public boolean hasSystem()
  {
    return this.result.hasSystem();
  }
  
  public boolean isInitialized()
  {
    return this.result.isInitialized();
  }
  
  public ProtocolContacts$DeviceInfoItem$Builder setActiveTime(int value)
  {
    // Ints accept any value, including 0 and negatives. Setting 0 still marks the field present.
    this.result.hasActiveTime = true;
    this.result.activeTime_ = value;
    return this;
  }
  
  public ProtocolContacts$DeviceInfoItem$Builder setDeviceId(String value)
  {
    // Null is rejected, so string fields hold either "" or a caller's string and are never null.
    if (value == null) {
      throw new NullPointerException();
    }
    this.result.hasDeviceId = true;
    this.result.deviceId_ = value;
    return this;
  }
  
  public ProtocolContacts$DeviceInfoItem$Builder setIsDualCard(int value)
  {
    this.result.hasIsDualCard = true;
    this.result.isDualCard_ = value;
    return this;
  }
  
  public ProtocolContacts$DeviceInfoItem$Builder setIsExpired(int value)
  {
    this.result.hasIsExpired = true;
    this.result.isExpired_ = value;
    return this;
  }
  
  public ProtocolContacts$DeviceInfoItem$Builder setIsLastActive(int value)
  {
    this.result.hasIsLastActive = true;
    this.result.isLastActive_ = value;
    return this;
  }
  
  public ProtocolContacts$DeviceInfoItem$Builder setIsRooted(int value)
  {
    this.result.hasIsRooted = true;
    this.result.isRooted_ = value;
    return this;
  }
  
  public ProtocolContacts$DeviceInfoItem$Builder setManufactory(String value)
  {
    if (value == null) {
      throw new NullPointerException();
    }
    this.result.hasManufactory = true;
    this.result.manufactory_ = value;
    return this;
  }
  
  public ProtocolContacts$DeviceInfoItem$Builder setModel(String value)
  {
    if (value == null) {
      throw new NullPointerException();
    }
    this.result.hasModel = true;
    this.result.model_ = value;
    return this;
  }
  
  public ProtocolContacts$DeviceInfoItem$Builder setRom(String value)
  {
    if (value == null) {
      throw new NullPointerException();
    }
    this.result.hasRom = true;
    this.result.rom_ = value;
    return this;
  }
  
  public ProtocolContacts$DeviceInfoItem$Builder setScreen(String value)
  {
    if (value == null) {
      throw new NullPointerException();
    }
    this.result.hasScreen = true;
    this.result.screen_ = value;
    return this;
  }
  
  public ProtocolContacts$DeviceInfoItem$Builder setSystem(String value)
  {
    if (value == null) {
      throw new NullPointerException();
    }
    this.result.hasSystem = true;
    this.result.system_ = value;
    return this;
  }
}
