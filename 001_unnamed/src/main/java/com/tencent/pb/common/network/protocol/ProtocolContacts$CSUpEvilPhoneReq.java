package com.tencent.pb.common.network.protocol;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

/**
 * Request message with one repeated field, number 1. Instances are filled only through its
 * Builder, which writes the package-visible list directly.
 */
public final class ProtocolContacts$CSUpEvilPhoneReq extends GeneratedMessage
{
  /**
   * The shared default instance is built with the constructor that skips initFields. The static
   * block finishes it after the ProtocolContacts descriptors are loaded.
   */
  private static final ProtocolContacts$CSUpEvilPhoneReq defaultInstance = new ProtocolContacts$CSUpEvilPhoneReq(true);
  public static final int UPEVILPHONEITEMLIST_FIELD_NUMBER = 1;
  /**
   * Starts as the shared immutable empty list, so a message with no items reports a count of 0
   * rather than holding null.
   */
  List<ProtocolContacts$UpEvilPhoneItem> upEvilPhoneItemList_ = Collections.emptyList();

  static
  {
    // Must run before initFields so the descriptors and accessor tables in ProtocolContacts exist
    // before any instance is used.
    ProtocolContacts.internalForceInit();
    defaultInstance.initFields();
  }

  /**
   * Package-visible so the Builder can create a fresh mutable result.
   */
  ProtocolContacts$CSUpEvilPhoneReq()
  {
    initFields();
  }

  // Constructor for the default instance; fields are initialized in the static block.
  private ProtocolContacts$CSUpEvilPhoneReq(boolean noInit)
  {
  }

  public static ProtocolContacts$CSUpEvilPhoneReq getDefaultInstance()
  {
    return defaultInstance;
  }

  public static final Descriptors.Descriptor getDescriptor()
  {
    return ProtocolContacts.internal_static_qqcontacts_CSUpEvilPhoneReq_descriptor;
  }

  public static ProtocolContacts$CSUpEvilPhoneReq$Builder newBuilder()
  {
    return ProtocolContacts$CSUpEvilPhoneReq$Builder.create();
  }

  public static ProtocolContacts$CSUpEvilPhoneReq$Builder newBuilder(ProtocolContacts$CSUpEvilPhoneReq prototype)
  {
    return (ProtocolContacts$CSUpEvilPhoneReq$Builder)newBuilder().mergeFrom(prototype);
  }

  /**
   * Returns null, not an empty message, when mergeDelimitedFrom reports that no further message
   * was read. Malformed input or a message that fails isInitialized throws instead.
   */
  public static ProtocolContacts$CSUpEvilPhoneReq parseDelimitedFrom(InputStream input)
    throws IOException
  {
    ProtocolContacts$CSUpEvilPhoneReq$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input))
      return builder.buildParsed();
    return null;
  }

  public static ProtocolContacts$CSUpEvilPhoneReq parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    ProtocolContacts$CSUpEvilPhoneReq$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input, extensionRegistry))
      return builder.buildParsed();
    return null;
  }

  /**
   * Every parseFrom overload takes the same path: a new builder merges the input, then buildParsed
   * turns an incomplete message into InvalidProtocolBufferException.
   */
  public static ProtocolContacts$CSUpEvilPhoneReq parseFrom(ByteString data)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$CSUpEvilPhoneReq$Builder)newBuilder().mergeFrom(data)).buildParsed();
  }

  public static ProtocolContacts$CSUpEvilPhoneReq parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$CSUpEvilPhoneReq$Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
  }

  public static ProtocolContacts$CSUpEvilPhoneReq parseFrom(CodedInputStream input)
    throws IOException
  {
    return ((ProtocolContacts$CSUpEvilPhoneReq$Builder)newBuilder().mergeFrom(input)).buildParsed();
  }

  public static ProtocolContacts$CSUpEvilPhoneReq parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    return ((ProtocolContacts$CSUpEvilPhoneReq$Builder)newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
  }

  public static ProtocolContacts$CSUpEvilPhoneReq parseFrom(InputStream input)
    throws IOException
  {
    return ((ProtocolContacts$CSUpEvilPhoneReq$Builder)newBuilder().mergeFrom(input)).buildParsed();
  }

  public static ProtocolContacts$CSUpEvilPhoneReq parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    return ((ProtocolContacts$CSUpEvilPhoneReq$Builder)newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
  }

  public static ProtocolContacts$CSUpEvilPhoneReq parseFrom(byte[] data)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$CSUpEvilPhoneReq$Builder)newBuilder().mergeFrom(data)).buildParsed();
  }

  public static ProtocolContacts$CSUpEvilPhoneReq parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$CSUpEvilPhoneReq$Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
  }

  private void initFields()
  {
  }

  public ProtocolContacts$CSUpEvilPhoneReq getDefaultInstanceForType()
  {
    return defaultInstance;
  }

  public List<ProtocolContacts$UpEvilPhoneItem> getUpEvilPhoneItemListList()
  {
    // Returns the stored list itself, not a copy.
    return this.upEvilPhoneItemList_;
  }

  public int getUpEvilPhoneItemListCount()
  {
    return this.upEvilPhoneItemList_.size();
  }

  public ProtocolContacts$UpEvilPhoneItem getUpEvilPhoneItemList(int index)
  {
    // An index outside 0 to count-1 throws IndexOutOfBoundsException.
    return this.upEvilPhoneItemList_.get(index);
  }

  protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
  {
    return ProtocolContacts.internal_static_qqcontacts_CSUpEvilPhoneReq_fieldAccessorTable;
  }

  public ProtocolContacts$CSUpEvilPhoneReq$Builder newBuilderForType()
  {
    return newBuilder();
  }

  public ProtocolContacts$CSUpEvilPhoneReq$Builder toBuilder()
  {
    return newBuilder(this);
  }
}
