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
 * This message declares no fields and has no getters, has-methods or field-number constants.
 */
public final class ProtocolContacts$SCClientReportResp extends GeneratedMessage
{
  /**
   * Created before the static block runs because it is declared above it. The private constructor
   * skips initFields, and the block calls it.
   */
  private static final ProtocolContacts$SCClientReportResp defaultInstance = new ProtocolContacts$SCClientReportResp(true);

  static
  {
    // Initializes the outer ProtocolContacts class first, so the descriptor and accessor table
    // below are available.
    ProtocolContacts.internalForceInit();
    defaultInstance.initFields();
  }

  ProtocolContacts$SCClientReportResp()
  {
    initFields();
  }

  // Used only for the default instance; fields are set up by the static initializer.
  private ProtocolContacts$SCClientReportResp(boolean noInit)
  {
  }

  public static ProtocolContacts$SCClientReportResp getDefaultInstance()
  {
    return defaultInstance;
  }

  public static final Descriptors.Descriptor getDescriptor()
  {
    return ProtocolContacts.internal_static_qqcontacts_SCClientReportResp_descriptor;
  }

  /**
   * Empty because there are no fields to default. Both constructor paths still call it.
   */
  private void initFields()
  {
  }

  public static ProtocolContacts$SCClientReportResp$Builder newBuilder()
  {
    return ProtocolContacts$SCClientReportResp$Builder.create();
  }

  public static ProtocolContacts$SCClientReportResp$Builder newBuilder(ProtocolContacts$SCClientReportResp prototype)
  {
    return (ProtocolContacts$SCClientReportResp$Builder)newBuilder().mergeFrom(prototype);
  }

  /**
   * Returns null when the stream is already at its end, so callers must check for null. Decoding
   * failures throw instead.
   */
  public static ProtocolContacts$SCClientReportResp parseDelimitedFrom(InputStream inputStream)
    throws IOException
  {
    ProtocolContacts$SCClientReportResp$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(inputStream))
      return builder.buildParsed();
    return null;
  }

  public static ProtocolContacts$SCClientReportResp parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    ProtocolContacts$SCClientReportResp$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(inputStream, extensionRegistry))
      return builder.buildParsed();
    return null;
  }

  /**
   * Every parseFrom goes through buildParsed. An uninitialized result is reported as
   * InvalidProtocolBufferException rather than UninitializedMessageException.
   */
  public static ProtocolContacts$SCClientReportResp parseFrom(ByteString byteString)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$SCClientReportResp$Builder)newBuilder().mergeFrom(byteString)).buildParsed();
  }

  public static ProtocolContacts$SCClientReportResp parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$SCClientReportResp$Builder)newBuilder().mergeFrom(byteString, extensionRegistry)).buildParsed();
  }

  public static ProtocolContacts$SCClientReportResp parseFrom(CodedInputStream input)
    throws IOException
  {
    return ((ProtocolContacts$SCClientReportResp$Builder)newBuilder().mergeFrom(input)).buildParsed();
  }

  public static ProtocolContacts$SCClientReportResp parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    return ((ProtocolContacts$SCClientReportResp$Builder)newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
  }

  public static ProtocolContacts$SCClientReportResp parseFrom(InputStream inputStream)
    throws IOException
  {
    return ((ProtocolContacts$SCClientReportResp$Builder)newBuilder().mergeFrom(inputStream)).buildParsed();
  }

  public static ProtocolContacts$SCClientReportResp parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    return ((ProtocolContacts$SCClientReportResp$Builder)newBuilder().mergeFrom(inputStream, extensionRegistry)).buildParsed();
  }

  public static ProtocolContacts$SCClientReportResp parseFrom(byte[] data)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$SCClientReportResp$Builder)newBuilder().mergeFrom(data)).buildParsed();
  }

  public static ProtocolContacts$SCClientReportResp parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$SCClientReportResp$Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
  }

  @Override
  public ProtocolContacts$SCClientReportResp$Builder newBuilderForType()
  {
    return newBuilder();
  }

  @Override
  public ProtocolContacts$SCClientReportResp$Builder toBuilder()
  {
    // Returns a new builder holding a merged copy, so changes to it do not alter this instance.
    return newBuilder(this);
  }

  @Override
  public ProtocolContacts$SCClientReportResp getDefaultInstanceForType()
  {
    return defaultInstance;
  }

  @Override
  protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
  {
    return ProtocolContacts.internal_static_qqcontacts_SCClientReportResp_fieldAccessorTable;
  }
}
