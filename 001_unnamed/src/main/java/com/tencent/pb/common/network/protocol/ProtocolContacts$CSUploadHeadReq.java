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
 * Request message with one optional bytes field, number 1. The hasHeadImg flag, not the value,
 * records whether the field was set, so an explicitly set empty ByteString still counts as
 * present.
 */
public final class ProtocolContacts$CSUploadHeadReq extends GeneratedMessage
{
  /**
   * Created through the no-init constructor. The static block completes it once ProtocolContacts
   * has loaded its descriptors.
   */
  private static final ProtocolContacts$CSUploadHeadReq defaultInstance = new ProtocolContacts$CSUploadHeadReq(true);
  public static final int HEADIMG_FIELD_NUMBER = 1;
  /**
   * Package-visible so the Builder can write it directly. setHeadImg and clearHeadImg keep it in
   * step with headImg_.
   */
  boolean hasHeadImg;
  /**
   * Field initializers run in every constructor, so the default instance also holds
   * ByteString.EMPTY here.
   */
  ByteString headImg_ = ByteString.EMPTY;

  static
  {
    // Order matters: the descriptors must exist before any instance is initialised or its accessor
    // table is looked up.
    ProtocolContacts.internalForceInit();
    defaultInstance.initFields();
  }

  ProtocolContacts$CSUploadHeadReq()
  {
    initFields();
  }

  // Constructor for the default instance; fields are initialized in the static block.
  private ProtocolContacts$CSUploadHeadReq(boolean noInit)
  {
  }

  public static ProtocolContacts$CSUploadHeadReq getDefaultInstance()
  {
    return defaultInstance;
  }

  public static final Descriptors.Descriptor getDescriptor()
  {
    return ProtocolContacts.internal_static_qqcontacts_CSUploadHeadReq_descriptor;
  }

  public static ProtocolContacts$CSUploadHeadReq$Builder newBuilder()
  {
    return ProtocolContacts$CSUploadHeadReq$Builder.create();
  }

  public static ProtocolContacts$CSUploadHeadReq$Builder newBuilder(ProtocolContacts$CSUploadHeadReq prototype)
  {
    return (ProtocolContacts$CSUploadHeadReq$Builder)newBuilder().mergeFrom(prototype);
  }

  /**
   * A null result means no further message was read; parse errors and incomplete messages throw.
   */
  public static ProtocolContacts$CSUploadHeadReq parseDelimitedFrom(InputStream input)
    throws IOException
  {
    ProtocolContacts$CSUploadHeadReq$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input))
      return builder.buildParsed();
    return null;
  }

  public static ProtocolContacts$CSUploadHeadReq parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    ProtocolContacts$CSUploadHeadReq$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input, extensionRegistry))
      return builder.buildParsed();
    return null;
  }

  /**
   * Each overload parses into a fresh builder and calls buildParsed. An incomplete result
   * therefore throws InvalidProtocolBufferException and is never returned.
   */
  public static ProtocolContacts$CSUploadHeadReq parseFrom(ByteString data)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$CSUploadHeadReq$Builder)newBuilder().mergeFrom(data)).buildParsed();
  }

  public static ProtocolContacts$CSUploadHeadReq parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$CSUploadHeadReq$Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
  }

  public static ProtocolContacts$CSUploadHeadReq parseFrom(CodedInputStream input)
    throws IOException
  {
    return ((ProtocolContacts$CSUploadHeadReq$Builder)newBuilder().mergeFrom(input)).buildParsed();
  }

  public static ProtocolContacts$CSUploadHeadReq parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    return ((ProtocolContacts$CSUploadHeadReq$Builder)newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
  }

  public static ProtocolContacts$CSUploadHeadReq parseFrom(InputStream input)
    throws IOException
  {
    return ((ProtocolContacts$CSUploadHeadReq$Builder)newBuilder().mergeFrom(input)).buildParsed();
  }

  public static ProtocolContacts$CSUploadHeadReq parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    return ((ProtocolContacts$CSUploadHeadReq$Builder)newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
  }

  public static ProtocolContacts$CSUploadHeadReq parseFrom(byte[] data)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$CSUploadHeadReq$Builder)newBuilder().mergeFrom(data)).buildParsed();
  }

  public static ProtocolContacts$CSUploadHeadReq parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$CSUploadHeadReq$Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
  }

  private void initFields()
  {
  }

  public ProtocolContacts$CSUploadHeadReq getDefaultInstanceForType()
  {
    return defaultInstance;
  }

  public ByteString getHeadImg()
  {
    // Returns ByteString.EMPTY when the field was never set; use hasHeadImg to tell that apart
    // from an explicitly empty image.
    return this.headImg_;
  }

  protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
  {
    return ProtocolContacts.internal_static_qqcontacts_CSUploadHeadReq_fieldAccessorTable;
  }

  public boolean hasHeadImg()
  {
    return this.hasHeadImg;
  }

  public ProtocolContacts$CSUploadHeadReq$Builder newBuilderForType()
  {
    return newBuilder();
  }

  public ProtocolContacts$CSUploadHeadReq$Builder toBuilder()
  {
    // The builder works on its own new result object seeded from this message, so this instance is
    // left unchanged.
    return newBuilder(this);
  }
}
