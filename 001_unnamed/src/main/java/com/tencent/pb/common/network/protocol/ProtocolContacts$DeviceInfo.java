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
 * Package-private fields let a builder in this package set them directly. Each has-flag records
 * whether its field was set, separately from the field's value.
 */
public final class ProtocolContacts$DeviceInfo
  extends GeneratedMessage
{
  /**
   * Static initializers run in textual order, so this instance exists before the static block
   * below runs and finishes its setup.
   */
  private static final ProtocolContacts$DeviceInfo defaultInstance = new ProtocolContacts$DeviceInfo(true);
  /**
   * Wire tag numbers must match the schema on both ends. Renumbering makes existing data decode
   * into the wrong field or be skipped.
   */
  public static final int CPUTYPE_FIELD_NUMBER = 10;
  public static final int IMEI_FIELD_NUMBER = 6;
  public static final int IMSI_FIELD_NUMBER = 9;
  public static final int ISDUALCARD_FIELD_NUMBER = 8;
  public static final int ISROOTED_FIELD_NUMBER = 7;
  public static final int MANUFACTORY_FIELD_NUMBER = 2;
  public static final int MODEL_FIELD_NUMBER = 3;
  public static final int SCREENHEIGHT_FIELD_NUMBER = 5;
  public static final int SCREENWIDTH_FIELD_NUMBER = 4;
  public static final int SYSTEM_FIELD_NUMBER = 1;
  /**
   * A has-flag can be true while its value equals the default, as when isRooted 0 is sent
   * explicitly. Check hasX rather than comparing with 0 or "".
   */
  boolean hasCpuType;
  boolean hasImei;
  boolean hasImsi;
  boolean hasIsDualCard;
  boolean hasIsRooted;
  boolean hasManufactory;
  boolean hasModel;
  boolean hasScreenHeight;
  boolean hasScreenWidth;
  boolean hasSystem;
  /**
   * These initializers run for every constructor, including the default instance's, so strings
   * start as "" and ints as 0, never null.
   */
  String cpuType_ = "";
  String imei_ = "";
  int isDualCard_ = 0;
  int isRooted_ = 0;
  String imsi_ = "";
  String manufactory_ = "";
  String model_ = "";
  int screenHeight_ = 0;
  int screenWidth_ = 0;
  String system_ = "";
  
  static
  {
    // Loads the outer ProtocolContacts class first, so its descriptors exist before this type is
    // used.
    ProtocolContacts.internalForceInit();
    defaultInstance.initFields();
  }
  
  ProtocolContacts$DeviceInfo()
  {
    initFields();
  }
  
  // Constructor for the shared default instance; fields are initialized in the static block.
  private ProtocolContacts$DeviceInfo(boolean noInit) {}
  
  public static ProtocolContacts$DeviceInfo getDefaultInstance()
  {
    return defaultInstance;
  }
  
  public static final Descriptors.Descriptor getDescriptor()
  {
    return ProtocolContacts.internal_static_qqcontacts_DeviceInfo_descriptor;
  }
  
  /**
   * Returns null instead of throwing when the stream is already at its end, because
   * mergeDelimitedFrom then reports false.
   */
  public static ProtocolContacts$DeviceInfo parseDelimitedFrom(InputStream stream)
    throws IOException
  {
    ProtocolContacts$DeviceInfo$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(stream)) {
      return builder.buildParsed();
    }
    return null;
  }
  
  public static ProtocolContacts$DeviceInfo parseDelimitedFrom(InputStream stream, ExtensionRegistryLite lite)
    throws IOException
  {
    ProtocolContacts$DeviceInfo$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(stream, lite)) {
      return builder.buildParsed();
    }
    return null;
  }
  
  /**
   * Every parseFrom overload ends in buildParsed, so an uninitialized result surfaces as
   * InvalidProtocolBufferException.
   */
  public static ProtocolContacts$DeviceInfo parseFrom(ByteString string)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$DeviceInfo$Builder)newBuilder().mergeFrom(string)).buildParsed();
  }
  
  public static ProtocolContacts$DeviceInfo parseFrom(ByteString string, ExtensionRegistryLite lite)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$DeviceInfo$Builder)newBuilder().mergeFrom(string, lite)).buildParsed();
  }
  
  public static ProtocolContacts$DeviceInfo parseFrom(CodedInputStream stream)
    throws IOException
  {
    return ((ProtocolContacts$DeviceInfo$Builder)newBuilder().mergeFrom(stream)).buildParsed();
  }
  
  public static ProtocolContacts$DeviceInfo parseFrom(CodedInputStream stream, ExtensionRegistryLite lite)
    throws IOException
  {
    return ((ProtocolContacts$DeviceInfo$Builder)newBuilder().mergeFrom(stream, lite)).buildParsed();
  }
  
  public static ProtocolContacts$DeviceInfo parseFrom(InputStream stream)
    throws IOException
  {
    return ((ProtocolContacts$DeviceInfo$Builder)newBuilder().mergeFrom(stream)).buildParsed();
  }
  
  public static ProtocolContacts$DeviceInfo parseFrom(InputStream stream, ExtensionRegistryLite lite)
    throws IOException
  {
    return ((ProtocolContacts$DeviceInfo$Builder)newBuilder().mergeFrom(stream, lite)).buildParsed();
  }
  
  public static ProtocolContacts$DeviceInfo parseFrom(byte[] bytes)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$DeviceInfo$Builder)newBuilder().mergeFrom(bytes)).buildParsed();
  }
  
  public static ProtocolContacts$DeviceInfo parseFrom(byte[] bytes, ExtensionRegistryLite lite)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$DeviceInfo$Builder)newBuilder().mergeFrom(bytes, lite)).buildParsed();
  }
  
  public static ProtocolContacts$DeviceInfo$Builder newBuilder()
  {
    return ProtocolContacts$DeviceInfo$Builder.create();
  }
  
  /**
   * Copies the given message's set fields into a fresh builder and leaves the argument unchanged.
   */
  public static ProtocolContacts$DeviceInfo$Builder newBuilder(ProtocolContacts$DeviceInfo info)
  {
    return (ProtocolContacts$DeviceInfo$Builder)newBuilder().mergeFrom(info);
  }
  
  private void initFields() {}
  
  public String getCpuType()
  {
    return this.cpuType_;
  }
  
  public ProtocolContacts$DeviceInfo getDefaultInstanceForType()
  {
    return defaultInstance;
  }
  
  public String getImei()
  {
    return this.imei_;
  }
  
  public int getIsDualCard()
  {
    return this.isDualCard_;
  }
  
  public int getIsRooted()
  {
    return this.isRooted_;
  }
  
  public String getImsi()
  {
    return this.imsi_;
  }
  
  public String getManufactory()
  {
    return this.manufactory_;
  }
  
  public String getModel()
  {
    return this.model_;
  }
  
  public int getScreenHeight()
  {
    return this.screenHeight_;
  }
  
  public int getScreenWidth()
  {
    return this.screenWidth_;
  }
  
  public String getSystem()
  {
    return this.system_;
  }
  
  public boolean hasCpuType()
  {
    return this.hasCpuType;
  }
  
  public boolean hasImei()
  {
    return this.hasImei;
  }
  
  public boolean hasIsDualCard()
  {
    return this.hasIsDualCard;
  }
  
  public boolean hasIsRooted()
  {
    return this.hasIsRooted;
  }
  
  public boolean hasImsi()
  {
    return this.hasImsi;
  }
  
  public boolean hasManufactory()
  {
    return this.hasManufactory;
  }
  
  public boolean hasModel()
  {
    return this.hasModel;
  }
  
  public boolean hasScreenHeight()
  {
    return this.hasScreenHeight;
  }
  
  public boolean hasScreenWidth()
  {
    return this.hasScreenWidth;
  }
  
  public boolean hasSystem()
  {
    return this.hasSystem;
  }
  
  protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
  {
    return ProtocolContacts.internal_static_qqcontacts_DeviceInfo_fieldAccessorTable;
  }
  
  public ProtocolContacts$DeviceInfo$Builder newBuilderForType()
  {
    return newBuilder();
  }
  
  /**
   * Edits on the returned builder never reach this message.
   */
  public ProtocolContacts$DeviceInfo$Builder toBuilder()
  {
    return newBuilder(this);
  }
}
