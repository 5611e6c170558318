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
 * Feedback request with three string fields and one nested DeviceInfo. Each field has a has-flag,
 * so "unset" differs from "set to empty".
 */
public final class ProtocolContacts$CSUserFeedBackReq extends GeneratedMessage
{
  /**
   * Created before the static block runs. Until that block calls initFields, this instance's
   * machineInfo_ is null.
   */
  private static final ProtocolContacts$CSUserFeedBackReq defaultInstance = new ProtocolContacts$CSUserFeedBackReq(true);
  public static final int FEEDBACK_FIELD_NUMBER = 1;
  boolean hasFeedback;
  String feedback_ = "";
  public static final int CONTACTINFO_FIELD_NUMBER = 2;
  boolean hasContactInfo;
  String contactInfo_ = "";
  public static final int MACHINEINFO_FIELD_NUMBER = 3;
  boolean hasMachineInfo;
  /**
   * Has no initializer here. initFields gives it the DeviceInfo default instance, so
   * getMachineInfo returns that object, not null, when the field is unset.
   */
  ProtocolContacts$DeviceInfo machineInfo_;
  public static final int OPENID_FIELD_NUMBER = 4;
  boolean hasOpenid;
  String openid_ = "";

  ProtocolContacts$CSUserFeedBackReq()
  {
    initFields();
  }

  // Used only to create the shared default instance.
  private ProtocolContacts$CSUserFeedBackReq(boolean noInit)
  {
  }

  public static ProtocolContacts$CSUserFeedBackReq getDefaultInstance()
  {
    return defaultInstance;
  }

  public ProtocolContacts$CSUserFeedBackReq getDefaultInstanceForType()
  {
    return defaultInstance;
  }

  public static final Descriptors.Descriptor getDescriptor()
  {
    return ProtocolContacts.internal_static_qqcontacts_CSUserFeedBackReq_descriptor;
  }

  protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
  {
    return ProtocolContacts.internal_static_qqcontacts_CSUserFeedBackReq_fieldAccessorTable;
  }

  public boolean hasFeedback()
  {
    return this.hasFeedback;
  }

  public String getFeedback()
  {
    return this.feedback_;
  }

  public boolean hasContactInfo()
  {
    return this.hasContactInfo;
  }

  public String getContactInfo()
  {
    return this.contactInfo_;
  }

  public boolean hasMachineInfo()
  {
    return this.hasMachineInfo;
  }

  public ProtocolContacts$DeviceInfo getMachineInfo()
  {
    return this.machineInfo_;
  }

  public boolean hasOpenid()
  {
    return this.hasOpenid;
  }

  public String getOpenid()
  {
    return this.openid_;
  }

  /**
   * Stores the shared DeviceInfo default instance. The builder relies on that exact object to
   * decide between merging and replacing.
   */
  private void initFields()
  {
    this.machineInfo_ = ProtocolContacts$DeviceInfo.getDefaultInstance();
  }

  /**
   * Each parse overload starts from a fresh builder and ends with buildParsed, which reports a
   * failed initialized check as InvalidProtocolBufferException.
   */
  public static ProtocolContacts$CSUserFeedBackReq parseFrom(ByteString byteString)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$CSUserFeedBackReq$Builder)newBuilder().mergeFrom(byteString)).buildParsed();
  }

  public static ProtocolContacts$CSUserFeedBackReq parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$CSUserFeedBackReq$Builder)newBuilder().mergeFrom(byteString, extensionRegistry)).buildParsed();
  }

  public static ProtocolContacts$CSUserFeedBackReq parseFrom(byte[] data)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$CSUserFeedBackReq$Builder)newBuilder().mergeFrom(data)).buildParsed();
  }

  public static ProtocolContacts$CSUserFeedBackReq parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$CSUserFeedBackReq$Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
  }

  public static ProtocolContacts$CSUserFeedBackReq parseFrom(InputStream input)
    throws IOException
  {
    return ((ProtocolContacts$CSUserFeedBackReq$Builder)newBuilder().mergeFrom(input)).buildParsed();
  }

  public static ProtocolContacts$CSUserFeedBackReq parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    return ((ProtocolContacts$CSUserFeedBackReq$Builder)newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
  }

  /**
   * Returns null when the stream ends before a length prefix is read, so callers must check for
   * null.
   */
  public static ProtocolContacts$CSUserFeedBackReq parseDelimitedFrom(InputStream input)
    throws IOException
  {
    ProtocolContacts$CSUserFeedBackReq$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input))
      return builder.buildParsed();
    return null;
  }

  public static ProtocolContacts$CSUserFeedBackReq parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    ProtocolContacts$CSUserFeedBackReq$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input, extensionRegistry))
      return builder.buildParsed();
    return null;
  }

  public static ProtocolContacts$CSUserFeedBackReq parseFrom(CodedInputStream codedInput)
    throws IOException
  {
    return ((ProtocolContacts$CSUserFeedBackReq$Builder)newBuilder().mergeFrom(codedInput)).buildParsed();
  }

  public static ProtocolContacts$CSUserFeedBackReq parseFrom(CodedInputStream codedInput, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    return ((ProtocolContacts$CSUserFeedBackReq$Builder)newBuilder().mergeFrom(codedInput, extensionRegistry)).buildParsed();
  }

  public static ProtocolContacts$CSUserFeedBackReq$Builder newBuilder()
  {
    return ProtocolContacts$CSUserFeedBackReq$Builder.create();
  }

  public ProtocolContacts$CSUserFeedBackReq$Builder newBuilderForType()
  {
    return newBuilder();
  }

  /**
   * Copies the prototype's set fields into a new builder. The prototype itself is left unchanged.
   */
  public static ProtocolContacts$CSUserFeedBackReq$Builder newBuilder(ProtocolContacts$CSUserFeedBackReq prototype)
  {
    return (ProtocolContacts$CSUserFeedBackReq$Builder)newBuilder().mergeFrom(prototype);
  }

  public ProtocolContacts$CSUserFeedBackReq$Builder toBuilder()
  {
    return newBuilder(this);
  }

  /**
   * Order matters: internalForceInit must complete before initFields, because initFields reads the
   * DeviceInfo default instance.
   */
  static
  {
    ProtocolContacts.internalForceInit();
    defaultInstance.initFields();
  }
}
