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
 * Response holding a single message field, result, with wire tag 1.
 */
public final class ProtocolContacts$SCCheckDownActV2Resp extends GeneratedMessage
{
  public static final int RESULT_FIELD_NUMBER = 1;
  /**
   * Declared after RESULT_FIELD_NUMBER and before the static block. The private constructor leaves
   * result_ null until the block calls initFields.
   */
  private static final ProtocolContacts$SCCheckDownActV2Resp defaultInstance = new ProtocolContacts$SCCheckDownActV2Resp(true);
  boolean hasResult;
  ProtocolContacts$ActiveResult result_;

  static
  {
    // Forces the outer ProtocolContacts class to initialize before initFields reads ActiveResult's
    // default instance.
    ProtocolContacts.internalForceInit();
    defaultInstance.initFields();
  }

  ProtocolContacts$SCCheckDownActV2Resp()
  {
    initFields();
  }

  // Used only for the default instance; fields are set up by the static initializer.
  private ProtocolContacts$SCCheckDownActV2Resp(boolean noInit)
  {
  }

  public static ProtocolContacts$SCCheckDownActV2Resp getDefaultInstance()
  {
    return defaultInstance;
  }

  public static final Descriptors.Descriptor getDescriptor()
  {
    return ProtocolContacts.internal_static_qqcontacts_SCCheckDownActV2Resp_descriptor;
  }

  private void initFields()
  {
    // Gives every instance a non-null result_, so getResult never returns null.
    this.result_ = ProtocolContacts$ActiveResult.getDefaultInstance();
  }

  public static ProtocolContacts$SCCheckDownActV2Resp$Builder newBuilder()
  {
    return ProtocolContacts$SCCheckDownActV2Resp$Builder.create();
  }

  public static ProtocolContacts$SCCheckDownActV2Resp$Builder newBuilder(ProtocolContacts$SCCheckDownActV2Resp prototype)
  {
    return (ProtocolContacts$SCCheckDownActV2Resp$Builder)newBuilder().mergeFrom(prototype);
  }

  /**
   * Returns null when the stream is already at its end, so callers must check for null. Decoding
   * failures throw instead.
   */
  public static ProtocolContacts$SCCheckDownActV2Resp parseDelimitedFrom(InputStream inputStream)
    throws IOException
  {
    ProtocolContacts$SCCheckDownActV2Resp$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(inputStream))
      return builder.buildParsed();
    return null;
  }

  public static ProtocolContacts$SCCheckDownActV2Resp parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    ProtocolContacts$SCCheckDownActV2Resp$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(inputStream, extensionRegistry))
      return builder.buildParsed();
    return null;
  }

  /**
   * Every parseFrom goes through buildParsed. Missing required fields therefore surface as
   * InvalidProtocolBufferException.
   */
  public static ProtocolContacts$SCCheckDownActV2Resp parseFrom(ByteString byteString)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$SCCheckDownActV2Resp$Builder)newBuilder().mergeFrom(byteString)).buildParsed();
  }

  public static ProtocolContacts$SCCheckDownActV2Resp parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$SCCheckDownActV2Resp$Builder)newBuilder().mergeFrom(byteString, extensionRegistry)).buildParsed();
  }

  public static ProtocolContacts$SCCheckDownActV2Resp parseFrom(CodedInputStream input)
    throws IOException
  {
    return ((ProtocolContacts$SCCheckDownActV2Resp$Builder)newBuilder().mergeFrom(input)).buildParsed();
  }

  public static ProtocolContacts$SCCheckDownActV2Resp parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    return ((ProtocolContacts$SCCheckDownActV2Resp$Builder)newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
  }

  public static ProtocolContacts$SCCheckDownActV2Resp parseFrom(InputStream inputStream)
    throws IOException
  {
    return ((ProtocolContacts$SCCheckDownActV2Resp$Builder)newBuilder().mergeFrom(inputStream)).buildParsed();
  }

  public static ProtocolContacts$SCCheckDownActV2Resp parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    return ((ProtocolContacts$SCCheckDownActV2Resp$Builder)newBuilder().mergeFrom(inputStream, extensionRegistry)).buildParsed();
  }

  public static ProtocolContacts$SCCheckDownActV2Resp parseFrom(byte[] data)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$SCCheckDownActV2Resp$Builder)newBuilder().mergeFrom(data)).buildParsed();
  }

  public static ProtocolContacts$SCCheckDownActV2Resp parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$SCCheckDownActV2Resp$Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
  }

  public ProtocolContacts$ActiveResult getResult()
  {
    // When field 1 is absent this is ActiveResult's default instance. Use hasResult to tell that
    // apart from a default-valued result that was set.
    return this.result_;
  }

  public boolean hasResult()
  {
    return this.hasResult;
  }

  @Override
  public ProtocolContacts$SCCheckDownActV2Resp$Builder newBuilderForType()
  {
    return newBuilder();
  }

  @Override
  public ProtocolContacts$SCCheckDownActV2Resp$Builder toBuilder()
  {
    return newBuilder(this);
  }

  @Override
  public ProtocolContacts$SCCheckDownActV2Resp getDefaultInstanceForType()
  {
    return defaultInstance;
  }

  @Override
  protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
  {
    return ProtocolContacts.internal_static_qqcontacts_SCCheckDownActV2Resp_fieldAccessorTable;
  }
}
