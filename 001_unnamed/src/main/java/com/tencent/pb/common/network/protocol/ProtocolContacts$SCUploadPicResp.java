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
 * Response message whose fields are read-only from outside the package. Each field has a has-flag
 * kept apart from its value, so an unset field can be told from one set to 0 or "".
 */
public final class ProtocolContacts$SCUploadPicResp extends GeneratedMessage
{
  public static final int PICID_FIELD_NUMBER = 1;
  boolean hasPicID;
  long picID_ = 0L;

  public static final int PACKNUM_FIELD_NUMBER = 2;
  boolean hasPackNum;
  int packNum_ = 0;

  public static final int PACKSEQ_FIELD_NUMBER = 3;
  boolean hasPackSeq;
  int packSeq_ = 0;

  public static final int PICURL_FIELD_NUMBER = 4;
  boolean hasPicUrl;
  String picUrl_ = "";

  public static final int CACHEDATALEN_FIELD_NUMBER = 5;
  boolean hasCacheDataLen;
  int cacheDataLen_ = 0;
  /**
   * Built with the constructor that skips initFields. Its initFields runs later, in the static
   * block, after ProtocolContacts.internalForceInit.
   */
  private static final ProtocolContacts$SCUploadPicResp defaultInstance = new ProtocolContacts$SCUploadPicResp(true);

  ProtocolContacts$SCUploadPicResp()
  {
    initFields();
  }

  /**
   * Used only for defaultInstance, so the shared default isn't set up before the descriptors are
   * forced.
   */
  private ProtocolContacts$SCUploadPicResp(boolean noInit)
  {
  }

  public static ProtocolContacts$SCUploadPicResp getDefaultInstance()
  {
    return defaultInstance;
  }

  @Override
  public ProtocolContacts$SCUploadPicResp getDefaultInstanceForType()
  {
    return defaultInstance;
  }

  public static final Descriptors.Descriptor getDescriptor()
  {
    return ProtocolContacts.internal_static_qqcontacts_SCUploadPicResp_descriptor;
  }

  @Override
  protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
  {
    return ProtocolContacts.internal_static_qqcontacts_SCUploadPicResp_fieldAccessorTable;
  }

  public boolean hasPicID()
  {
    return this.hasPicID;
  }

  /**
   * Returns 0 when the field was never set; check hasPicID to tell the two apart.
   */
  public long getPicID()
  {
    return this.picID_;
  }

  public boolean hasPackNum()
  {
    return this.hasPackNum;
  }

  public int getPackNum()
  {
    return this.packNum_;
  }

  public boolean hasPackSeq()
  {
    return this.hasPackSeq;
  }

  public int getPackSeq()
  {
    return this.packSeq_;
  }

  public boolean hasPicUrl()
  {
    return this.hasPicUrl;
  }

  public String getPicUrl()
  {
    // Returns "" when unset, never null.
    return this.picUrl_;
  }

  public boolean hasCacheDataLen()
  {
    return this.hasCacheDataLen;
  }

  public int getCacheDataLen()
  {
    // Returns 0 when unset, the same as an explicit zero length.
    return this.cacheDataLen_;
  }

  private void initFields()
  {
  }

  public static ProtocolContacts$SCUploadPicResp parseFrom(ByteString data)
    throws InvalidProtocolBufferException
  {
    // Malformed input or missing required fields both surface as InvalidProtocolBufferException.
    return ((ProtocolContacts$SCUploadPicResp$Builder)newBuilder().mergeFrom(data)).buildParsed();
  }

  public static ProtocolContacts$SCUploadPicResp parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$SCUploadPicResp$Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
  }

  public static ProtocolContacts$SCUploadPicResp parseFrom(byte[] data)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$SCUploadPicResp$Builder)newBuilder().mergeFrom(data)).buildParsed();
  }

  public static ProtocolContacts$SCUploadPicResp parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$SCUploadPicResp$Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
  }

  public static ProtocolContacts$SCUploadPicResp parseFrom(InputStream input)
    throws IOException
  {
    return ((ProtocolContacts$SCUploadPicResp$Builder)newBuilder().mergeFrom(input)).buildParsed();
  }

  public static ProtocolContacts$SCUploadPicResp parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    return ((ProtocolContacts$SCUploadPicResp$Builder)newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
  }

  /**
   * Returns null when the stream is already at its end before any message starts, instead of
   * throwing.
   */
  public static ProtocolContacts$SCUploadPicResp parseDelimitedFrom(InputStream input)
    throws IOException
  {
    ProtocolContacts$SCUploadPicResp$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input))
      return builder.buildParsed();
    return null;
  }

  public static ProtocolContacts$SCUploadPicResp parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    ProtocolContacts$SCUploadPicResp$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input, extensionRegistry))
      return builder.buildParsed();
    return null;
  }

  public static ProtocolContacts$SCUploadPicResp parseFrom(CodedInputStream input)
    throws IOException
  {
    return ((ProtocolContacts$SCUploadPicResp$Builder)newBuilder().mergeFrom(input)).buildParsed();
  }

  public static ProtocolContacts$SCUploadPicResp parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    return ((ProtocolContacts$SCUploadPicResp$Builder)newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
  }

  public static ProtocolContacts$SCUploadPicResp$Builder newBuilder()
  {
    return ProtocolContacts$SCUploadPicResp$Builder.create();
  }

  @Override
  public ProtocolContacts$SCUploadPicResp$Builder newBuilderForType()
  {
    return newBuilder();
  }

  public static ProtocolContacts$SCUploadPicResp$Builder newBuilder(ProtocolContacts$SCUploadPicResp prototype)
  {
    // Copies the prototype's fields into a fresh builder; the prototype itself is left unchanged.
    return (ProtocolContacts$SCUploadPicResp$Builder)newBuilder().mergeFrom(prototype);
  }

  @Override
  public ProtocolContacts$SCUploadPicResp$Builder toBuilder()
  {
    return newBuilder(this);
  }

  /**
   * Runs after the defaultInstance initializer above, so the default exists before the descriptors
   * are forced.
   */
  static
  {
    ProtocolContacts.internalForceInit();
    defaultInstance.initFields();
  }
}
