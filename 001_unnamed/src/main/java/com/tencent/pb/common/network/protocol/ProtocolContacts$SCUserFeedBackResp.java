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
 * Response message that declares no fields of its own. Parsing still reads and checks the whole
 * input.
 */
public final class ProtocolContacts$SCUserFeedBackResp extends GeneratedMessage
{
  /**
   * Shared default, made with the constructor that skips initFields.
   */
  private static final ProtocolContacts$SCUserFeedBackResp defaultInstance = new ProtocolContacts$SCUserFeedBackResp(true);

  /**
   * Builders create instances through this package-private constructor.
   */
  ProtocolContacts$SCUserFeedBackResp()
  {
    initFields();
  }

  /**
   * Used only for defaultInstance, before the static block forces the descriptors.
   */
  private ProtocolContacts$SCUserFeedBackResp(boolean noInit)
  {
  }

  public static ProtocolContacts$SCUserFeedBackResp getDefaultInstance()
  {
    return defaultInstance;
  }

  @Override
  public ProtocolContacts$SCUserFeedBackResp getDefaultInstanceForType()
  {
    return defaultInstance;
  }

  public static final Descriptors.Descriptor getDescriptor()
  {
    return ProtocolContacts.internal_static_qqcontacts_SCUserFeedBackResp_descriptor;
  }

  @Override
  protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
  {
    return ProtocolContacts.internal_static_qqcontacts_SCUserFeedBackResp_fieldAccessorTable;
  }

  private void initFields()
  {
  }

  /**
   * Throws InvalidProtocolBufferException on malformed bytes even though there are no fields to
   * fill.
   */
  public static ProtocolContacts$SCUserFeedBackResp parseFrom(ByteString data)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$SCUserFeedBackResp$Builder)newBuilder().mergeFrom(data)).buildParsed();
  }

  public static ProtocolContacts$SCUserFeedBackResp parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$SCUserFeedBackResp$Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
  }

  public static ProtocolContacts$SCUserFeedBackResp parseFrom(byte[] data)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$SCUserFeedBackResp$Builder)newBuilder().mergeFrom(data)).buildParsed();
  }

  public static ProtocolContacts$SCUserFeedBackResp parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$SCUserFeedBackResp$Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
  }

  public static ProtocolContacts$SCUserFeedBackResp parseFrom(InputStream input)
    throws IOException
  {
    return ((ProtocolContacts$SCUserFeedBackResp$Builder)newBuilder().mergeFrom(input)).buildParsed();
  }

  public static ProtocolContacts$SCUserFeedBackResp parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    return ((ProtocolContacts$SCUserFeedBackResp$Builder)newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
  }

  /**
   * Returns null when the stream is at its end before a message starts.
   */
  public static ProtocolContacts$SCUserFeedBackResp parseDelimitedFrom(InputStream input)
    throws IOException
  {
    ProtocolContacts$SCUserFeedBackResp$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input))
      return builder.buildParsed();
    return null;
  }

  /**
   * Same as above, with extensions resolved through the given registry.
   */
  public static ProtocolContacts$SCUserFeedBackResp parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    ProtocolContacts$SCUserFeedBackResp$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input, extensionRegistry))
      return builder.buildParsed();
    return null;
  }

  public static ProtocolContacts$SCUserFeedBackResp parseFrom(CodedInputStream input)
    throws IOException
  {
    return ((ProtocolContacts$SCUserFeedBackResp$Builder)newBuilder().mergeFrom(input)).buildParsed();
  }

  public static ProtocolContacts$SCUserFeedBackResp parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    return ((ProtocolContacts$SCUserFeedBackResp$Builder)newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
  }

  public static ProtocolContacts$SCUserFeedBackResp$Builder newBuilder()
  {
    return ProtocolContacts$SCUserFeedBackResp$Builder.create();
  }

  @Override
  public ProtocolContacts$SCUserFeedBackResp$Builder newBuilderForType()
  {
    return newBuilder();
  }

  /**
   * Copies the prototype into a fresh builder; the prototype is not changed.
   */
  public static ProtocolContacts$SCUserFeedBackResp$Builder newBuilder(ProtocolContacts$SCUserFeedBackResp prototype)
  {
    return (ProtocolContacts$SCUserFeedBackResp$Builder)newBuilder().mergeFrom(prototype);
  }

  @Override
  public ProtocolContacts$SCUserFeedBackResp$Builder toBuilder()
  {
    return newBuilder(this);
  }

  /**
   * Forces the outer descriptors to load before the default's initFields runs.
   */
  static
  {
    ProtocolContacts.internalForceInit();
    defaultInstance.initFields();
  }
}
