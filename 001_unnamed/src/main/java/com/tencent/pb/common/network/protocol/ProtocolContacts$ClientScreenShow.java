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
 * Message with two optional int heights (fields 1 and 2) and a nested device config (field 3).
 * Each field has a has-flag apart from its value, so a zero height and an unset height differ only
 * by that flag.
 */
public final class ProtocolContacts$ClientScreenShow extends GeneratedMessage
{
  /**
   * Shared instance returned by getDefaultInstance. It is built with the no-init constructor, so
   * its fields are filled only in the static block below.
   */
  private static final ProtocolContacts$ClientScreenShow defaultInstance = new ProtocolContacts$ClientScreenShow(true);
  public static final int DEVICEALL_FIELD_NUMBER = 3;
  public static final int SCREENHEIGHT1_FIELD_NUMBER = 1;
  public static final int SCREENHEIGHT2_FIELD_NUMBER = 2;
  ProtocolContacts$DeviceAllConf deviceAll_;
  boolean hasDeviceAll;
  boolean hasScreenHeight1;
  boolean hasScreenHeight2;
  int screenHeight1_ = 0;
  int screenHeight2_ = 0;

  /**
   * The outer file class is loaded first so descriptors and accessor tables exist before the
   * default instance is used. initFields then gives the default instance a non-null deviceAll_.
   */
  static
  {
    ProtocolContacts.internalForceInit();
    defaultInstance.initFields();
  }

  /**
   * Every normal instance starts with deviceAll_ set to the DeviceAllConf default.
   */
  ProtocolContacts$ClientScreenShow()
  {
    initFields();
  }

  // Used only for the default instance; its fields are set up in the static initializer.
  private ProtocolContacts$ClientScreenShow(boolean noInit)
  {
  }

  public static ProtocolContacts$ClientScreenShow getDefaultInstance()
  {
    return defaultInstance;
  }

  public final ProtocolContacts$ClientScreenShow getDefaultInstanceForType()
  {
    return defaultInstance;
  }

  public static final Descriptors.Descriptor getDescriptor()
  {
    return ProtocolContacts.internal_static_qqcontacts_ClientScreenShow_descriptor;
  }

  protected final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
  {
    return ProtocolContacts.internal_static_qqcontacts_ClientScreenShow_fieldAccessorTable;
  }

  /**
   * When field 3 was never set this returns the shared DeviceAllConf default, not null. Use
   * hasDeviceAll to tell set from unset.
   */
  public final ProtocolContacts$DeviceAllConf getDeviceAll()
  {
    return this.deviceAll_;
  }

  public final int getScreenHeight1()
  {
    return this.screenHeight1_;
  }

  public final int getScreenHeight2()
  {
    return this.screenHeight2_;
  }

  public final boolean hasDeviceAll()
  {
    return this.hasDeviceAll;
  }

  public final boolean hasScreenHeight1()
  {
    return this.hasScreenHeight1;
  }

  public final boolean hasScreenHeight2()
  {
    return this.hasScreenHeight2;
  }

  private void initFields()
  {
    this.deviceAll_ = ProtocolContacts$DeviceAllConf.getDefaultInstance();
  }

  public static ProtocolContacts$ClientScreenShow$Builder newBuilder()
  {
    return ProtocolContacts$ClientScreenShow$Builder.create();
  }

  public static ProtocolContacts$ClientScreenShow$Builder newBuilder(ProtocolContacts$ClientScreenShow show)
  {
    return (ProtocolContacts$ClientScreenShow$Builder)newBuilder().mergeFrom(show);
  }

  /**
   * Returns null instead of throwing when the stream is already at its end before a length prefix,
   * so a reader can loop until null.
   */
  public static ProtocolContacts$ClientScreenShow parseDelimitedFrom(InputStream stream)
    throws IOException
  {
    ProtocolContacts$ClientScreenShow$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(stream))
      return builder.buildParsed();
    return null;
  }

  public static ProtocolContacts$ClientScreenShow parseDelimitedFrom(InputStream stream, ExtensionRegistryLite registry)
    throws IOException
  {
    ProtocolContacts$ClientScreenShow$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(stream, registry))
      return builder.buildParsed();
    return null;
  }

  /**
   * Every parseFrom overload finishes with buildParsed, so a message failing isInitialized is
   * reported as InvalidProtocolBufferException.
   */
  public static ProtocolContacts$ClientScreenShow parseFrom(ByteString data)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$ClientScreenShow$Builder)newBuilder().mergeFrom(data)).buildParsed();
  }

  public static ProtocolContacts$ClientScreenShow parseFrom(ByteString data, ExtensionRegistryLite registry)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$ClientScreenShow$Builder)newBuilder().mergeFrom(data, registry)).buildParsed();
  }

  public static ProtocolContacts$ClientScreenShow parseFrom(CodedInputStream stream)
    throws IOException
  {
    return ((ProtocolContacts$ClientScreenShow$Builder)newBuilder().mergeFrom(stream)).buildParsed();
  }

  public static ProtocolContacts$ClientScreenShow parseFrom(CodedInputStream stream, ExtensionRegistryLite registry)
    throws IOException
  {
    return ((ProtocolContacts$ClientScreenShow$Builder)newBuilder().mergeFrom(stream, registry)).buildParsed();
  }

  public static ProtocolContacts$ClientScreenShow parseFrom(InputStream stream)
    throws IOException
  {
    return ((ProtocolContacts$ClientScreenShow$Builder)newBuilder().mergeFrom(stream)).buildParsed();
  }

  public static ProtocolContacts$ClientScreenShow parseFrom(InputStream stream, ExtensionRegistryLite registry)
    throws IOException
  {
    return ((ProtocolContacts$ClientScreenShow$Builder)newBuilder().mergeFrom(stream, registry)).buildParsed();
  }

  public static ProtocolContacts$ClientScreenShow parseFrom(byte[] data)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$ClientScreenShow$Builder)newBuilder().mergeFrom(data)).buildParsed();
  }

  public static ProtocolContacts$ClientScreenShow parseFrom(byte[] data, ExtensionRegistryLite registry)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$ClientScreenShow$Builder)newBuilder().mergeFrom(data, registry)).buildParsed();
  }

  public final ProtocolContacts$ClientScreenShow$Builder newBuilderForType()
  {
    return newBuilder();
  }

  /**
   * The builder starts with this message's fields merged in, and editing it leaves this instance
   * unchanged.
   */
  public final ProtocolContacts$ClientScreenShow$Builder toBuilder()
  {
    return newBuilder(this);
  }
}
