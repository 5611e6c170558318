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
 * Message with four optional fields. Each field's has flag is set only by the builder; an unset
 * string reads as "" and an unset int as 0.
 */
public final class ProtocolContacts$StaticFileRespItem extends GeneratedMessage
{
  /**
   * These are the wire tags. Renumbering breaks compatibility with data already written.
   */
  public static final int NWMD5_FIELD_NUMBER = 3;
  public static final int NWURL_FIELD_NUMBER = 2;
  public static final int NWVER_FIELD_NUMBER = 4;
  public static final int RESPTYPE_FIELD_NUMBER = 1;
  boolean hasNwMd5;
  boolean hasNwUrl;
  boolean hasNwVer;
  boolean hasRespType;
  /**
   * Built through the no-init constructor because initFields must wait until the static block has
   * loaded the outer descriptors.
   */
  private static final ProtocolContacts$StaticFileRespItem defaultInstance = new ProtocolContacts$StaticFileRespItem(true);
  String nwMd5_ = "";
  String nwUrl_ = "";
  int nwVer_ = 0;
  int respType_ = 0;

  static
  {
    // Must run before initFields and before any descriptor lookup on this type.
    ProtocolContacts.internalForceInit();
    defaultInstance.initFields();
  }

  /**
   * Package-private, so only the builder creates the mutable instances it fills and then hands
   * out.
   */
  ProtocolContacts$StaticFileRespItem()
  {
    initFields();
  }

  // Used only for the default instance; fields are initialized in the static block.
  private ProtocolContacts$StaticFileRespItem(boolean noInit)
  {
  }

  public static ProtocolContacts$StaticFileRespItem getDefaultInstance()
  {
    return defaultInstance;
  }

  public static final Descriptors.Descriptor getDescriptor()
  {
    return ProtocolContacts.internal_static_qqcontacts_StaticFileRespItem_descriptor;
  }

  private void initFields()
  {
  }

  /**
   * Returns null when the stream holds no further message. A message that is not initialized
   * throws from buildParsed instead.
   */
  public static ProtocolContacts$StaticFileRespItem parseDelimitedFrom(InputStream stream)
    throws IOException
  {
    ProtocolContacts$StaticFileRespItem$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(stream))
      return builder.buildParsed();
    return null;
  }

  public static ProtocolContacts$StaticFileRespItem parseDelimitedFrom(InputStream stream, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    ProtocolContacts$StaticFileRespItem$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(stream, extensionRegistry))
      return builder.buildParsed();
    return null;
  }

  public static ProtocolContacts$StaticFileRespItem parseFrom(ByteString data)
    throws InvalidProtocolBufferException
  {
    // Each parse starts from a fresh builder, so no state carries over between calls.
    return ((ProtocolContacts$StaticFileRespItem$Builder)newBuilder().mergeFrom(data)).buildParsed();
  }

  public static ProtocolContacts$StaticFileRespItem parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$StaticFileRespItem$Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
  }

  public static ProtocolContacts$StaticFileRespItem parseFrom(CodedInputStream input)
    throws IOException
  {
    return ((ProtocolContacts$StaticFileRespItem$Builder)newBuilder().mergeFrom(input)).buildParsed();
  }

  public static ProtocolContacts$StaticFileRespItem parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    return ((ProtocolContacts$StaticFileRespItem$Builder)newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
  }

  public static ProtocolContacts$StaticFileRespItem parseFrom(InputStream stream)
    throws IOException
  {
    return ((ProtocolContacts$StaticFileRespItem$Builder)newBuilder().mergeFrom(stream)).buildParsed();
  }

  public static ProtocolContacts$StaticFileRespItem parseFrom(InputStream stream, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    return ((ProtocolContacts$StaticFileRespItem$Builder)newBuilder().mergeFrom(stream, extensionRegistry)).buildParsed();
  }

  public static ProtocolContacts$StaticFileRespItem parseFrom(byte[] data)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$StaticFileRespItem$Builder)newBuilder().mergeFrom(data)).buildParsed();
  }

  public static ProtocolContacts$StaticFileRespItem parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$StaticFileRespItem$Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
  }

  public static ProtocolContacts$StaticFileRespItem$Builder newBuilder()
  {
    return ProtocolContacts$StaticFileRespItem$Builder.create();
  }

  public static ProtocolContacts$StaticFileRespItem$Builder newBuilder(ProtocolContacts$StaticFileRespItem prototype)
  {
    // Copies the prototype's contents into a new builder's own instance, leaving the prototype as
    // it was.
    return (ProtocolContacts$StaticFileRespItem$Builder)newBuilder().mergeFrom(prototype);
  }

  public ProtocolContacts$StaticFileRespItem getDefaultInstanceForType()
  {
    return defaultInstance;
  }

  public String getNwMd5()
  {
    return this.nwMd5_;
  }

  public String getNwUrl()
  {
    return this.nwUrl_;
  }

  public int getNwVer()
  {
    return this.nwVer_;
  }

  public int getRespType()
  {
    return this.respType_;
  }

  public boolean hasNwMd5()
  {
    return hasNwMd5;
  }

  public boolean hasNwUrl()
  {
    return hasNwUrl;
  }

  public boolean hasNwVer()
  {
    return hasNwVer;
  }

  public boolean hasRespType()
  {
    return hasRespType;
  }

  protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
  {
    return ProtocolContacts.internal_static_qqcontacts_StaticFileRespItem_fieldAccessorTable;
  }

  public ProtocolContacts$StaticFileRespItem$Builder newBuilderForType()
  {
    return newBuilder();
  }

  public ProtocolContacts$StaticFileRespItem$Builder toBuilder()
  {
    // Edits on the returned builder do not reach this message, because that builder fills its own
    // new instance.
    return newBuilder(this);
  }
}
