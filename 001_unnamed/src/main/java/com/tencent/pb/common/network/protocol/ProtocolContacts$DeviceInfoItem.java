package com.tencent.pb.common.network.protocol;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;

/**
 * ProtocolContacts$DeviceInfoItem$Builder writes these package-private fields directly. That
 * builder drops its reference when it builds, so a built message is no longer changed through it.
 */
public final class ProtocolContacts$DeviceInfoItem
  extends GeneratedMessage
{
  /**
   * Static initializers run in textual order, so this instance exists before the static block at
   * the end completes its setup.
   */
  private static final ProtocolContacts$DeviceInfoItem defaultInstance = new ProtocolContacts$DeviceInfoItem(true);
  /**
   * Tag numbers are part of the wire format and must stay in step with the schema. A changed
   * number makes old data land in the wrong field or be dropped as unknown.
   */
  public static final int ACTIVETIME_FIELD_NUMBER = 10;
  public static final int DEVICEID_FIELD_NUMBER = 8;
  public static final int ISDUALCARD_FIELD_NUMBER = 7;
  public static final int ISEXPIRED_FIELD_NUMBER = 11;
  public static final int ISLASTACTIVE_FIELD_NUMBER = 9;
  public static final int ISROOTED_FIELD_NUMBER = 5;
  public static final int MANUFACTORY_FIELD_NUMBER = 2;
  public static final int MODEL_FIELD_NUMBER = 3;
  public static final int ROM_FIELD_NUMBER = 6;
  public static final int SCREEN_FIELD_NUMBER = 4;
  public static final int SYSTEM_FIELD_NUMBER = 1;
  /**
   * Each flag says whether its field was set, independently of its value. For example,
   * setIsExpired(0) leaves isExpired_ at 0 yet makes hasIsExpired true.
   */
  boolean hasActiveTime;
  boolean hasDeviceId;
  boolean hasIsDualCard;
  boolean hasIsExpired;
  boolean hasIsLastActive;
  boolean hasIsRooted;
  boolean hasManufactory;
  boolean hasModel;
  boolean hasRom;
  boolean hasScreen;
  boolean hasSystem;
  /**
   * These initializers run for every constructor, the default-instance one too. That is why the
   * builder's clear methods reset strings from the default instance and get "".
   */
  int isRooted_ = 0;
  int isLastActive_ = 0;
  int isDualCard_ = 0;
  int activeTime_ = 0;
  int isExpired_ = 0;
  String system_ = "";
  String manufactory_ = "";
  String model_ = "";
  String screen_ = "";
  String rom_ = "";
  String deviceId_ = "";
  
  static
  {
    // Loads ProtocolContacts first, so its descriptor and accessor-table fields are ready before
    // getDescriptor or reflection needs them.
    ProtocolContacts.internalForceInit();
    defaultInstance.initFields();
  }
  
  ProtocolContacts$DeviceInfoItem()
  {
    initFields();
  }
  
  // Constructor for the shared default instance; fields are initialized in the static block.
  private ProtocolContacts$DeviceInfoItem(boolean noInit) {}
  
  public static ProtocolContacts$DeviceInfoItem getDefaultInstance()
  {
    return defaultInstance;
  }
  
  public static final Descriptors.Descriptor getDescriptor()
  {
    return ProtocolContacts.internal_static_qqcontacts_DeviceInfoItem_descriptor;
  }
  
  /**
   * A clean end of stream yields null instead of an exception, but a truncated or malformed
   * message still throws.
   */
  public static ProtocolContacts$DeviceInfoItem parseDelimitedFrom(InputStream stream)
    throws IOException
  {
    ProtocolContacts$DeviceInfoItem$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(stream)) {
      return builder.buildParsed();
    }
    return null;
  }
  
  public static ProtocolContacts$DeviceInfoItem parseDelimitedFrom(InputStream stream, ExtensionRegistryLite lite)
    throws IOException
  {
    ProtocolContacts$DeviceInfoItem$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(stream, lite)) {
      return builder.buildParsed();
    }
    return null;
  }
  
  /**
   * Each overload parses into a fresh builder and finishes with buildParsed. A result that fails
   * isInitialized is therefore reported as InvalidProtocolBufferException.
   */
  public static ProtocolContacts$DeviceInfoItem parseFrom(ByteString string)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$DeviceInfoItem$Builder)newBuilder().mergeFrom(string)).buildParsed();
  }
  
  public static ProtocolContacts$DeviceInfoItem parseFrom(ByteString string, ExtensionRegistryLite lite)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$DeviceInfoItem$Builder)newBuilder().mergeFrom(string, lite)).buildParsed();
  }
  
  public static ProtocolContacts$DeviceInfoItem parseFrom(CodedInputStream stream)
    throws IOException
  {
    return ((ProtocolContacts$DeviceInfoItem$Builder)newBuilder().mergeFrom(stream)).buildParsed();
  }
  
  public static ProtocolContacts$DeviceInfoItem parseFrom(CodedInputStream stream, ExtensionRegistryLite lite)
    throws IOException
  {
    return ((ProtocolContacts$DeviceInfoItem$Builder)newBuilder().mergeFrom(stream, lite)).buildParsed();
  }
  
  public static ProtocolContacts$DeviceInfoItem parseFrom(InputStream stream)
    throws IOException
  {
    return ((ProtocolContacts$DeviceInfoItem$Builder)newBuilder().mergeFrom(stream)).buildParsed();
  }
  
  public static ProtocolContacts$DeviceInfoItem parseFrom(InputStream stream, ExtensionRegistryLite lite)
    throws IOException
  {
    return ((ProtocolContacts$DeviceInfoItem$Builder)newBuilder().mergeFrom(stream, lite)).buildParsed();
  }
  
  public static ProtocolContacts$DeviceInfoItem parseFrom(byte[] bytes)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$DeviceInfoItem$Builder)newBuilder().mergeFrom(bytes)).buildParsed();
  }
  
  public static ProtocolContacts$DeviceInfoItem parseFrom(byte[] bytes, ExtensionRegistryLite lite)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$DeviceInfoItem$Builder)newBuilder().mergeFrom(bytes, lite)).buildParsed();
  }
  
  public static ProtocolContacts$DeviceInfoItem$Builder newBuilder()
  {
    return ProtocolContacts$DeviceInfoItem$Builder.create();
  }
  
  /**
   * Starts a builder pre-filled with the item's set fields and leaves the item itself untouched.
   */
  public static ProtocolContacts$DeviceInfoItem$Builder newBuilder(ProtocolContacts$DeviceInfoItem item)
  {
    return (ProtocolContacts$DeviceInfoItem$Builder)newBuilder().mergeFrom(item);
  }
  
  private void initFields() {}
  
  public int getActiveTime()
  {
    return this.activeTime_;
  }
  
  public ProtocolContacts$DeviceInfoItem getDefaultInstanceForType()
  {
    return defaultInstance;
  }
  
  public String getDeviceId()
  {
    return this.deviceId_;
  }
  
  public int getIsDualCard()
  {
    return this.isDualCard_;
  }
  
  public int getIsExpired()
  {
    return this.isExpired_;
  }
  
  public int getIsLastActive()
  {
    return this.isLastActive_;
  }
  
  public int getIsRooted()
  {
    return this.isRooted_;
  }
  
  public String getManufactory()
  {
    return this.manufactory_;
  }
  
  public String getModel()
  {
    return this.model_;
  }
  
  public String getRom()
  {
    return this.rom_;
  }
  
  public String getScreen()
  {
    return this.screen_;
  }
  
  public String getSystem()
  {
    return this.system_;
  }
  
  public boolean hasActiveTime()
  {
    return this.hasActiveTime;
  }
  
  public boolean hasDeviceId()
  {
    return this.hasDeviceId;
  }
  
  public boolean hasIsDualCard()
  {
    return this.hasIsDualCard;
  }
  
  public boolean hasIsExpired()
  {
    return this.hasIsExpired;
  }
  
  public boolean hasIsLastActive()
  {
    return this.hasIsLastActive;
  }
  
  public boolean hasIsRooted()
  {
    return this.hasIsRooted;
  }
  
  public boolean hasManufactory()
  {
    return this.hasManufactory;
  }
  
  public boolean hasModel()
  {
    return this.hasModel;
  }
  
  public boolean hasRom()
  {
    return this.hasRom;
  }
  
  public boolean hasScreen()
  {
    return this.hasScreen;
  }
  
  public boolean hasSystem()
  {
    return this.hasSystem;
  }
  
  protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
  {
    return ProtocolContacts.internal_static_qqcontacts_DeviceInfoItem_fieldAccessorTable;
  }
  
  public ProtocolContacts$DeviceInfoItem$Builder newBuilderForType()
  {
    return newBuilder();
  }
  
  public ProtocolContacts$DeviceInfoItem$Builder toBuilder()
  {
    // The builder works on its own copy, so later setter calls on it never change this item.
    return newBuilder(this);
  }
}
