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
 * Protocol message header. Fields are package-private so that the Builder can assign them
 * directly, and no public setters exist on the message.
 */
public final class ProtocolContacts$Head
  extends GeneratedMessage
{
  /**
   * Built with the no-init constructor before the static block runs. Instance field initializers
   * still run, so all its values are the per-field defaults below.
   */
  private static final ProtocolContacts$Head defaultInstance = new ProtocolContacts$Head(true);
  /**
   * The *_FIELD_NUMBER constants are the wire tags. Changing one makes previously encoded headers
   * decode into the wrong field.
   */
  public static final int UUID_FIELD_NUMBER = 1;
  /**
   * Each has flag records presence separately from the value. An unset field reads as its default,
   * with has false.
   */
  boolean hasUuid;
  int uuid_ = 0;
  public static final int CMD_FIELD_NUMBER = 2;
  boolean hasCmd;
  int cmd_ = 0;
  public static final int SEQNO_FIELD_NUMBER = 3;
  boolean hasSeqNo;
  int seqNo_ = 0;
  public static final int CLIENTVER_FIELD_NUMBER = 4;
  boolean hasClientVer;
  int clientVer_ = 0;
  public static final int DEVICEID_FIELD_NUMBER = 5;
  boolean hasDeviceId;
  String deviceId_ = "";
  public static final int INSTALLID_FIELD_NUMBER = 6;
  boolean hasInstallId;
  String installId_ = "";
  public static final int LOCALEID_FIELD_NUMBER = 7;
  boolean hasLocaleId;
  int localeId_ = 0;
  public static final int PLATFORM_FIELD_NUMBER = 8;
  boolean hasPlatform;
  int platform_ = 0;
  public static final int PACKCOOKIE_FIELD_NUMBER = 9;
  boolean hasPackCookie;
  ByteString packCookie_ = ByteString.EMPTY;
  public static final int RET_FIELD_NUMBER = 10;
  boolean hasRet;
  int ret_ = 0;
  public static final int COMPRESSMETHOD_FIELD_NUMBER = 11;
  boolean hasCompressMethod;
  int compressMethod_ = 0;
  public static final int CRYPTMETHOD_FIELD_NUMBER = 12;
  boolean hasCryptMethod;
  int cryptMethod_ = 0;
  public static final int UNCOMPRESSEDLEN_FIELD_NUMBER = 13;
  boolean hasUncompressedLen;
  int uncompressedLen_ = 0;
  public static final int CHANNELID_FIELD_NUMBER = 14;
  boolean hasChannelId;
  int channelId_ = 0;
  public static final int DEBUGCODE_FIELD_NUMBER = 15;
  boolean hasDebugCode;
  int debugCode_ = 0;
  public static final int VERSIONNAME_FIELD_NUMBER = 16;
  boolean hasVersionName;
  String versionName_ = "";
  public static final int PROTOVER_FIELD_NUMBER = 17;
  boolean hasProtoVer;
  int protoVer_ = 0;
  
  /**
   * Package-private, so only the Builder creates instances it can still mutate.
   */
  ProtocolContacts$Head()
  {
    initFields();
  }
  
  // Used only for the default instance; its fields are set up in the static block.
  private ProtocolContacts$Head(boolean noInit) {}
  
  public static ProtocolContacts$Head getDefaultInstance()
  {
    return defaultInstance;
  }
  
  public ProtocolContacts$Head getDefaultInstanceForType()
  {
    return defaultInstance;
  }
  
  public static final Descriptors.Descriptor getDescriptor()
  {
    // The descriptor and accessor table live in the outer ProtocolContacts class, which must be
    // initialized first.
    return ProtocolContacts.internal_static_qqcontacts_Head_descriptor;
  }
  
  protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
  {
    return ProtocolContacts.internal_static_qqcontacts_Head_fieldAccessorTable;
  }
  
  public boolean hasUuid()
  {
    return hasUuid;
  }
  
  public int getUuid()
  {
    return uuid_;
  }
  
  public boolean hasCmd()
  {
    return hasCmd;
  }
  
  public int getCmd()
  {
    return cmd_;
  }
  
  public boolean hasSeqNo()
  {
    return hasSeqNo;
  }
  
  public int getSeqNo()
  {
    return seqNo_;
  }
  
  public boolean hasClientVer()
  {
    return hasClientVer;
  }
  
  public int getClientVer()
  {
    return clientVer_;
  }
  
  public boolean hasDeviceId()
  {
    return hasDeviceId;
  }
  
  public String getDeviceId()
  {
    return deviceId_;
  }
  
  public boolean hasInstallId()
  {
    return hasInstallId;
  }
  
  public String getInstallId()
  {
    return installId_;
  }
  
  public boolean hasLocaleId()
  {
    return hasLocaleId;
  }
  
  public int getLocaleId()
  {
    return localeId_;
  }
  
  public boolean hasPlatform()
  {
    return hasPlatform;
  }
  
  public int getPlatform()
  {
    return platform_;
  }
  
  public boolean hasPackCookie()
  {
    return hasPackCookie;
  }
  
  public ByteString getPackCookie()
  {
    return packCookie_;
  }
  
  public boolean hasRet()
  {
    return hasRet;
  }
  
  public int getRet()
  {
    return ret_;
  }
  
  public boolean hasCompressMethod()
  {
    return hasCompressMethod;
  }
  
  public int getCompressMethod()
  {
    return compressMethod_;
  }
  
  public boolean hasCryptMethod()
  {
    return hasCryptMethod;
  }
  
  public int getCryptMethod()
  {
    return cryptMethod_;
  }
  
  public boolean hasUncompressedLen()
  {
    return hasUncompressedLen;
  }
  
  public int getUncompressedLen()
  {
    return uncompressedLen_;
  }
  
  public boolean hasChannelId()
  {
    return hasChannelId;
  }
  
  public int getChannelId()
  {
    return channelId_;
  }
  
  public boolean hasDebugCode()
  {
    return hasDebugCode;
  }
  
  public int getDebugCode()
  {
    return debugCode_;
  }
  
  public boolean hasVersionName()
  {
    return hasVersionName;
  }
  
  public String getVersionName()
  {
    return versionName_;
  }
  
  public boolean hasProtoVer()
  {
    return hasProtoVer;
  }
  
  public int getProtoVer()
  {
    return protoVer_;
  }
  
  private void initFields() {}
  
  public static ProtocolContacts$Head parseFrom(ByteString data)
    throws InvalidProtocolBufferException
  {
    // Every parseFrom overload merges into a fresh builder and finishes with buildParsed(), so a
    // missing required field fails with InvalidProtocolBufferException.
    return ((ProtocolContacts$Head$Builder)newBuilder().mergeFrom(data)).buildParsed();
  }
  
  public static ProtocolContacts$Head parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$Head$Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
  }
  
  public static ProtocolContacts$Head parseFrom(byte[] data)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$Head$Builder)newBuilder().mergeFrom(data)).buildParsed();
  }
  
  public static ProtocolContacts$Head parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$Head$Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
  }
  
  public static ProtocolContacts$Head parseFrom(InputStream input)
    throws IOException
  {
    return ((ProtocolContacts$Head$Builder)newBuilder().mergeFrom(input)).buildParsed();
  }
  
  public static ProtocolContacts$Head parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    return ((ProtocolContacts$Head$Builder)newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
  }
  
  public static ProtocolContacts$Head parseDelimitedFrom(InputStream input)
    throws IOException
  {
    ProtocolContacts$Head$Builder builder = newBuilder();
    // A false from mergeDelimitedFrom means the stream ended before any message, which is reported
    // as null rather than as an exception.
    if (builder.mergeDelimitedFrom(input)) {
      return builder.buildParsed();
    }
    return null;
  }
  
  public static ProtocolContacts$Head parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    ProtocolContacts$Head$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
      return builder.buildParsed();
    }
    return null;
  }
  
  public static ProtocolContacts$Head parseFrom(CodedInputStream input)
    throws IOException
  {
    return ((ProtocolContacts$Head$Builder)newBuilder().mergeFrom(input)).buildParsed();
  }
  
  public static ProtocolContacts$Head parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    return ((ProtocolContacts$Head$Builder)newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
  }
  
  public static ProtocolContacts$Head$Builder newBuilder()
  {
    return ProtocolContacts$Head$Builder.create();
  }
  
  public ProtocolContacts$Head$Builder newBuilderForType()
  {
    return newBuilder();
  }
  
  public static ProtocolContacts$Head$Builder newBuilder(ProtocolContacts$Head prototype)
  {
    // Starts from the prototype's current field values. The prototype itself is not modified.
    return (ProtocolContacts$Head$Builder)newBuilder().mergeFrom(prototype);
  }
  
  public ProtocolContacts$Head$Builder toBuilder()
  {
    return newBuilder(this);
  }
  
  static
  {
    // Forces the outer class to initialize, so descriptor lookups work before the default instance
    // is used.
    ProtocolContacts.internalForceInit();
    defaultInstance.initFields();
  }
}
