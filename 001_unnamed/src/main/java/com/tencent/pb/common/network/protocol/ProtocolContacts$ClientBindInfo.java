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
 * Message with three string fields, each with a has-flag. The fields are package-private so the
 * Builder can write them directly. After build() nothing outside the package changes them.
 */
public final class ProtocolContacts$ClientBindInfo extends GeneratedMessage
{
  /**
   * Wire field numbers. Changing one breaks compatibility with data and peers that use the
   * existing numbers.
   */
  public static final int BINDDAIL_FIELD_NUMBER = 1;
  public static final int BINDCONTACT_FIELD_NUMBER = 2;
  public static final int BINDMSG_FIELD_NUMBER = 3;
  /**
   * Created with the no-init constructor. Its initFields() runs later in the static block, after
   * ProtocolContacts.internalForceInit().
   */
  private static final ProtocolContacts$ClientBindInfo defaultInstance = new ProtocolContacts$ClientBindInfo(true);
  /**
   * An unset field reads as "". Only the has-flag tells unset apart from an explicitly set empty
   * string.
   */
  String bindDail_ = "";
  boolean hasBindDail;
  String bindContact_ = "";
  boolean hasBindContact;
  String bindMsg_ = "";
  boolean hasBindMsg;

  ProtocolContacts$ClientBindInfo()
  {
    initFields();
  }

  /**
   * Skips initFields(). Only used for the default instance, whose initialisation the static block
   * finishes.
   */
  private ProtocolContacts$ClientBindInfo(boolean noInit)
  {
  }

  public static ProtocolContacts$ClientBindInfo getDefaultInstance()
  {
    return defaultInstance;
  }

  @Override
  public ProtocolContacts$ClientBindInfo getDefaultInstanceForType()
  {
    return defaultInstance;
  }

  public static final Descriptors.Descriptor getDescriptor()
  {
    return ProtocolContacts.internal_static_qqcontacts_ClientBindInfo_descriptor;
  }

  @Override
  protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
  {
    return ProtocolContacts.internal_static_qqcontacts_ClientBindInfo_fieldAccessorTable;
  }

  public boolean hasBindDail()
  {
    return this.hasBindDail;
  }

  public String getBindDail()
  {
    return this.bindDail_;
  }

  public boolean hasBindContact()
  {
    return this.hasBindContact;
  }

  public String getBindContact()
  {
    return this.bindContact_;
  }

  public boolean hasBindMsg()
  {
    return this.hasBindMsg;
  }

  public String getBindMsg()
  {
    return this.bindMsg_;
  }

  /**
   * Empty, because the string defaults come from the field initializers. Both the constructor and
   * the static block still call it.
   */
  private void initFields()
  {
  }

  public static ProtocolContacts$ClientBindInfo parseFrom(ByteString data)
    throws InvalidProtocolBufferException
  {
    // Every parseFrom overload goes through buildParsed(), so a message missing required fields is
    // rejected rather than returned partly filled.
    return ((ProtocolContacts$ClientBindInfo$Builder)newBuilder().mergeFrom(data)).buildParsed();
  }

  public static ProtocolContacts$ClientBindInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$ClientBindInfo$Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
  }

  public static ProtocolContacts$ClientBindInfo parseFrom(byte[] data)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$ClientBindInfo$Builder)newBuilder().mergeFrom(data)).buildParsed();
  }

  public static ProtocolContacts$ClientBindInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$ClientBindInfo$Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
  }

  public static ProtocolContacts$ClientBindInfo parseFrom(InputStream input)
    throws IOException
  {
    return ((ProtocolContacts$ClientBindInfo$Builder)newBuilder().mergeFrom(input)).buildParsed();
  }

  public static ProtocolContacts$ClientBindInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    return ((ProtocolContacts$ClientBindInfo$Builder)newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
  }

  /**
   * Returns null, not an exception, when the stream ends before another message begins.
   */
  public static ProtocolContacts$ClientBindInfo parseDelimitedFrom(InputStream input)
    throws IOException
  {
    ProtocolContacts$ClientBindInfo$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input))
      return builder.buildParsed();
    return null;
  }

  public static ProtocolContacts$ClientBindInfo parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    ProtocolContacts$ClientBindInfo$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input, extensionRegistry))
      return builder.buildParsed();
    return null;
  }

  public static ProtocolContacts$ClientBindInfo parseFrom(CodedInputStream input)
    throws IOException
  {
    return ((ProtocolContacts$ClientBindInfo$Builder)newBuilder().mergeFrom(input)).buildParsed();
  }

  public static ProtocolContacts$ClientBindInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    return ((ProtocolContacts$ClientBindInfo$Builder)newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
  }

  public static ProtocolContacts$ClientBindInfo$Builder newBuilder()
  {
    return ProtocolContacts$ClientBindInfo$Builder.create();
  }

  @Override
  public ProtocolContacts$ClientBindInfo$Builder newBuilderForType()
  {
    return newBuilder();
  }

  /**
   * Starts a builder pre-filled with the prototype's set fields. toBuilder() uses this to edit a
   * copy of an existing message.
   */
  public static ProtocolContacts$ClientBindInfo$Builder newBuilder(ProtocolContacts$ClientBindInfo prototype)
  {
    return (ProtocolContacts$ClientBindInfo$Builder)newBuilder().mergeFrom(prototype);
  }

  @Override
  public ProtocolContacts$ClientBindInfo$Builder toBuilder()
  {
    return newBuilder(this);
  }

  /**
   * Order matters: internalForceInit() must run before defaultInstance.initFields() completes the
   * default instance.
   */
  static
  {
    ProtocolContacts.internalForceInit();
    defaultInstance.initFields();
  }
}
