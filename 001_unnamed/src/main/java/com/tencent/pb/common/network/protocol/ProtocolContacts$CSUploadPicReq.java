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
 * Upload request with five optional fields. Each value has a has-flag beside it, so an unset field
 * can be told apart from one set to 0 or empty.
 */
public final class ProtocolContacts$CSUploadPicReq extends GeneratedMessage
{
  /**
   * Built with the no-init constructor before the static block runs. Its initFields call happens
   * in that block instead.
   */
  private static final ProtocolContacts$CSUploadPicReq defaultInstance = new ProtocolContacts$CSUploadPicReq(true);
  /**
   * Field numbers are the wire tags. Changing one breaks compatibility with peers that parse the
   * old tag.
   */
  public static final int PICTYPE_FIELD_NUMBER = 1;
  boolean hasPicType;
  int picType_ = 0;
  public static final int PICID_FIELD_NUMBER = 2;
  boolean hasPicID;
  long picID_ = 0L;
  public static final int PACKNUM_FIELD_NUMBER = 3;
  boolean hasPackNum;
  int packNum_ = 0;
  public static final int PACKSEQ_FIELD_NUMBER = 4;
  boolean hasPackSeq;
  int packSeq_ = 0;
  public static final int DATA_FIELD_NUMBER = 5;
  boolean hasData;
  ByteString data_;

  ProtocolContacts$CSUploadPicReq()
  {
    // Starts as the empty ByteString rather than null, so getData is non-null even when hasData is
    // false.
    this.data_ = ByteString.EMPTY;
    initFields();
  }

  // Used only to create the shared default instance.
  private ProtocolContacts$CSUploadPicReq(boolean noInit)
  {
    // Set here as well because this constructor skips initFields and the default instance still
    // needs a non-null data_.
    this.data_ = ByteString.EMPTY;
  }

  public static ProtocolContacts$CSUploadPicReq getDefaultInstance()
  {
    return defaultInstance;
  }

  public ProtocolContacts$CSUploadPicReq getDefaultInstanceForType()
  {
    return defaultInstance;
  }

  public static final Descriptors.Descriptor getDescriptor()
  {
    return ProtocolContacts.internal_static_qqcontacts_CSUploadPicReq_descriptor;
  }

  protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
  {
    return ProtocolContacts.internal_static_qqcontacts_CSUploadPicReq_fieldAccessorTable;
  }

  public boolean hasPicType()
  {
    return this.hasPicType;
  }

  public int getPicType()
  {
    return this.picType_;
  }

  public boolean hasPicID()
  {
    return this.hasPicID;
  }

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

  public boolean hasData()
  {
    return this.hasData;
  }

  public ByteString getData()
  {
    return this.data_;
  }

  private void initFields()
  {
  }

  /**
   * Every parse overload uses a fresh builder and finishes with buildParsed, so no state is shared
   * between calls.
   */
  public static ProtocolContacts$CSUploadPicReq parseFrom(ByteString byteString)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$CSUploadPicReq$Builder)newBuilder().mergeFrom(byteString)).buildParsed();
  }

  public static ProtocolContacts$CSUploadPicReq parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$CSUploadPicReq$Builder)newBuilder().mergeFrom(byteString, extensionRegistry)).buildParsed();
  }

  public static ProtocolContacts$CSUploadPicReq parseFrom(byte[] data)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$CSUploadPicReq$Builder)newBuilder().mergeFrom(data)).buildParsed();
  }

  public static ProtocolContacts$CSUploadPicReq parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$CSUploadPicReq$Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
  }

  public static ProtocolContacts$CSUploadPicReq parseFrom(InputStream input)
    throws IOException
  {
    return ((ProtocolContacts$CSUploadPicReq$Builder)newBuilder().mergeFrom(input)).buildParsed();
  }

  public static ProtocolContacts$CSUploadPicReq parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    return ((ProtocolContacts$CSUploadPicReq$Builder)newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
  }

  /**
   * Returns null when the stream is already at its end before a length prefix is read. Callers
   * must check for null.
   */
  public static ProtocolContacts$CSUploadPicReq parseDelimitedFrom(InputStream input)
    throws IOException
  {
    ProtocolContacts$CSUploadPicReq$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input))
      return builder.buildParsed();
    return null;
  }

  public static ProtocolContacts$CSUploadPicReq parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    ProtocolContacts$CSUploadPicReq$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input, extensionRegistry))
      return builder.buildParsed();
    return null;
  }

  public static ProtocolContacts$CSUploadPicReq parseFrom(CodedInputStream codedInput)
    throws IOException
  {
    return ((ProtocolContacts$CSUploadPicReq$Builder)newBuilder().mergeFrom(codedInput)).buildParsed();
  }

  public static ProtocolContacts$CSUploadPicReq parseFrom(CodedInputStream codedInput, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    return ((ProtocolContacts$CSUploadPicReq$Builder)newBuilder().mergeFrom(codedInput, extensionRegistry)).buildParsed();
  }

  public static ProtocolContacts$CSUploadPicReq$Builder newBuilder()
  {
    return ProtocolContacts$CSUploadPicReq$Builder.create();
  }

  public ProtocolContacts$CSUploadPicReq$Builder newBuilderForType()
  {
    return newBuilder();
  }

  /**
   * Copies the prototype's set fields into a new builder. Later builder changes do not alter the
   * prototype.
   */
  public static ProtocolContacts$CSUploadPicReq$Builder newBuilder(ProtocolContacts$CSUploadPicReq prototype)
  {
    return (ProtocolContacts$CSUploadPicReq$Builder)newBuilder().mergeFrom(prototype);
  }

  public ProtocolContacts$CSUploadPicReq$Builder toBuilder()
  {
    return newBuilder(this);
  }

  /**
   * internalForceInit runs first so the descriptors exist before the default instance is finished.
   */
  static
  {
    ProtocolContacts.internalForceInit();
    defaultInstance.initFields();
  }
}
