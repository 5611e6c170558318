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
 * Request message with three optional fields. Each field has a value and a separate presence flag,
 * and instances come from the builder or the parse methods.
 */
public final class ProtocolContacts$CSCheckDownActV2Req
  extends GeneratedMessage
{
  /**
   * Wire field numbers must match the peer's schema. Changing one breaks decoding of data written
   * with the old number.
   */
  public static final int AESDATA_FIELD_NUMBER = 3;
  public static final int AREA_FIELD_NUMBER = 1;
  public static final int MID_FIELD_NUMBER = 2;
  /**
   * Built with the no-init constructor; the static block below finishes it after the outer
   * descriptor class is loaded.
   */
  private static final ProtocolContacts$CSCheckDownActV2Req defaultInstance = new ProtocolContacts$CSCheckDownActV2Req(true);
  ByteString aesData_ = ByteString.EMPTY;
  String area_ = "";
  String mid_ = "";
  /**
   * Presence is tracked apart from the value. An unset field still reads as "" or
   * ByteString.EMPTY, so use the has methods to tell unset from explicitly empty.
   */
  boolean hasAesData;
  boolean hasArea;
  boolean hasMid;
  
  static
  {
    // Forces the outer descriptor class to load before the default instance's fields are set up.
    ProtocolContacts.internalForceInit();
    defaultInstance.initFields();
  }
  
  ProtocolContacts$CSCheckDownActV2Req()
  {
    initFields();
  }
  
  /**
   * Used only for the shared default instance. The flag only selects this overload, and it skips
   * initFields.
   */
  private ProtocolContacts$CSCheckDownActV2Req(boolean noInit) {}
  
  public static ProtocolContacts$CSCheckDownActV2Req getDefaultInstance()
  {
    return defaultInstance;
  }
  
  public ProtocolContacts$CSCheckDownActV2Req getDefaultInstanceForType()
  {
    return defaultInstance;
  }
  
  public static final Descriptors.Descriptor getDescriptor()
  {
    return ProtocolContacts.internal_static_qqcontacts_CSCheckDownActV2Req_descriptor;
  }
  
  protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
  {
    return ProtocolContacts.internal_static_qqcontacts_CSCheckDownActV2Req_fieldAccessorTable;
  }
  
  public boolean hasAesData()
  {
    return hasAesData;
  }
  
  public boolean hasArea()
  {
    return hasArea;
  }
  
  public boolean hasMid()
  {
    return hasMid;
  }
  
  private void initFields() {}
  
  public static ProtocolContacts$CSCheckDownActV2Req$Builder newBuilder()
  {
    return ProtocolContacts$CSCheckDownActV2Req$Builder.create();
  }
  
  public static ProtocolContacts$CSCheckDownActV2Req$Builder newBuilder(ProtocolContacts$CSCheckDownActV2Req prototype)
  {
    return (ProtocolContacts$CSCheckDownActV2Req$Builder)newBuilder().mergeFrom(prototype);
  }
  
  public static ProtocolContacts$CSCheckDownActV2Req parseDelimitedFrom(InputStream input)
    throws IOException
  {
    ProtocolContacts$CSCheckDownActV2Req$Builder builder = newBuilder();
    // mergeDelimitedFrom returns false when the stream ends before a message starts, so a clean
    // end of stream gives null rather than an exception.
    if (builder.mergeDelimitedFrom(input)) {
      return builder.buildParsed();
    }
    return null;
  }
  
  public static ProtocolContacts$CSCheckDownActV2Req parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    ProtocolContacts$CSCheckDownActV2Req$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
      return builder.buildParsed();
    }
    return null;
  }
  
  public static ProtocolContacts$CSCheckDownActV2Req parseFrom(ByteString data)
    throws InvalidProtocolBufferException
  {
    // buildParsed reports missing required fields as InvalidProtocolBufferException, so every
    // parseFrom overload fails with one checked type.
    return ((ProtocolContacts$CSCheckDownActV2Req$Builder)newBuilder().mergeFrom(data)).buildParsed();
  }
  
  public static ProtocolContacts$CSCheckDownActV2Req parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$CSCheckDownActV2Req$Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
  }
  
  public static ProtocolContacts$CSCheckDownActV2Req parseFrom(CodedInputStream input)
    throws IOException
  {
    return ((ProtocolContacts$CSCheckDownActV2Req$Builder)newBuilder().mergeFrom(input)).buildParsed();
  }
  
  public static ProtocolContacts$CSCheckDownActV2Req parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    return ((ProtocolContacts$CSCheckDownActV2Req$Builder)newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
  }
  
  public static ProtocolContacts$CSCheckDownActV2Req parseFrom(InputStream input)
    throws IOException
  {
    return ((ProtocolContacts$CSCheckDownActV2Req$Builder)newBuilder().mergeFrom(input)).buildParsed();
  }
  
  public static ProtocolContacts$CSCheckDownActV2Req parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    return ((ProtocolContacts$CSCheckDownActV2Req$Builder)newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
  }
  
  public static ProtocolContacts$CSCheckDownActV2Req parseFrom(byte[] data)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$CSCheckDownActV2Req$Builder)newBuilder().mergeFrom(data)).buildParsed();
  }
  
  public static ProtocolContacts$CSCheckDownActV2Req parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$CSCheckDownActV2Req$Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
  }
  
  public ByteString getAesData()
  {
    return aesData_;
  }
  
  public String getArea()
  {
    return area_;
  }
  
  public String getMid()
  {
    return mid_;
  }
  
  public ProtocolContacts$CSCheckDownActV2Req$Builder newBuilderForType()
  {
    return newBuilder();
  }
  
  public ProtocolContacts$CSCheckDownActV2Req$Builder toBuilder()
  {
    // The builder works on its own new result object seeded by mergeFrom, so setting fields on it
    // does not change this instance.
    return newBuilder(this);
  }
}
