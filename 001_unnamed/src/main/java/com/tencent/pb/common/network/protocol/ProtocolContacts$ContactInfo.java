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
 * Message holding a repeated list of ContactFieldItem entries under field number 1. It has no
 * has-flag: an empty list means no items.
 */
public final class ProtocolContacts$ContactInfo
  extends GeneratedMessage
{
  public static final int FIELDITEMLIST_FIELD_NUMBER = 1;
  private static final ProtocolContacts$ContactInfo defaultInstance = new ProtocolContacts$ContactInfo(true);
  /**
   * Starts as the shared immutable empty list. The builder swaps it for an ArrayList on the first
   * add and skips wrapping it on build while it is still this list.
   */
  List<ProtocolContacts$ContactFieldItem> fieldItemList_ = Collections.emptyList();
  
  /**
   * ProtocolContacts is initialized before the default instance so the descriptor and accessor
   * table exist.
   */
  static
  {
    ProtocolContacts.internalForceInit();
    defaultInstance.initFields();
  }
  
  ProtocolContacts$ContactInfo()
  {
    initFields();
  }
  
  // Used only for the default instance; fields are initialized in the static block.
  private ProtocolContacts$ContactInfo(boolean noInit) {}
  
  public static ProtocolContacts$ContactInfo getDefaultInstance()
  {
    return defaultInstance;
  }
  
  public ProtocolContacts$ContactInfo getDefaultInstanceForType()
  {
    return defaultInstance;
  }
  
  public static final Descriptors.Descriptor getDescriptor()
  {
    return ProtocolContacts.internal_static_qqcontacts_ContactInfo_descriptor;
  }
  
  protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
  {
    return ProtocolContacts.internal_static_qqcontacts_ContactInfo_fieldAccessorTable;
  }
  
  public List<ProtocolContacts$ContactFieldItem> getFieldItemListList()
  {
    // Returns the list itself, not a copy. For a built message it is either the shared empty list
    // or a read-only wrapper, so callers cannot modify it.
    return this.fieldItemList_;
  }
  
  public int getFieldItemListCount()
  {
    return this.fieldItemList_.size();
  }
  
  public ProtocolContacts$ContactFieldItem getFieldItemList(int index)
  {
    // Throws IndexOutOfBoundsException for an index outside 0 to count-1.
    return (ProtocolContacts$ContactFieldItem)this.fieldItemList_.get(index);
  }
  
  private void initFields() {}
  
  public static ProtocolContacts$ContactInfo parseFrom(ByteString data)
    throws InvalidProtocolBufferException
  {
    // Parses go through buildParsed, so a message missing required fields throws
    // InvalidProtocolBufferException instead of an unchecked exception.
    return ((ProtocolContacts$ContactInfo$Builder)newBuilder().mergeFrom(data)).buildParsed();
  }
  
  public static ProtocolContacts$ContactInfo parseFrom(ByteString data, ExtensionRegistryLite registry)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$ContactInfo$Builder)newBuilder().mergeFrom(data, registry)).buildParsed();
  }
  
  public static ProtocolContacts$ContactInfo parseFrom(byte[] data)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$ContactInfo$Builder)newBuilder().mergeFrom(data)).buildParsed();
  }
  
  public static ProtocolContacts$ContactInfo parseFrom(byte[] data, ExtensionRegistryLite registry)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$ContactInfo$Builder)newBuilder().mergeFrom(data, registry)).buildParsed();
  }
  
  public static ProtocolContacts$ContactInfo parseFrom(InputStream input)
    throws IOException
  {
    return ((ProtocolContacts$ContactInfo$Builder)newBuilder().mergeFrom(input)).buildParsed();
  }
  
  public static ProtocolContacts$ContactInfo parseFrom(InputStream input, ExtensionRegistryLite registry)
    throws IOException
  {
    return ((ProtocolContacts$ContactInfo$Builder)newBuilder().mergeFrom(input, registry)).buildParsed();
  }
  
  /**
   * Returns null, not an empty message, when the stream ended before a length prefix. A reader
   * loop can stop on null.
   */
  public static ProtocolContacts$ContactInfo parseDelimitedFrom(InputStream input)
    throws IOException
  {
    ProtocolContacts$ContactInfo$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input)) {
      return builder.buildParsed();
    }
    return null;
  }
  
  public static ProtocolContacts$ContactInfo parseDelimitedFrom(InputStream input, ExtensionRegistryLite registry)
    throws IOException
  {
    ProtocolContacts$ContactInfo$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input, registry)) {
      return builder.buildParsed();
    }
    return null;
  }
  
  public static ProtocolContacts$ContactInfo parseFrom(CodedInputStream input)
    throws IOException
  {
    return ((ProtocolContacts$ContactInfo$Builder)newBuilder().mergeFrom(input)).buildParsed();
  }
  
  public static ProtocolContacts$ContactInfo parseFrom(CodedInputStream input, ExtensionRegistryLite registry)
    throws IOException
  {
    return ((ProtocolContacts$ContactInfo$Builder)newBuilder().mergeFrom(input, registry)).buildParsed();
  }
  
  public static ProtocolContacts$ContactInfo$Builder newBuilder()
  {
    return ProtocolContacts$ContactInfo$Builder.create();
  }
  
  public ProtocolContacts$ContactInfo$Builder newBuilderForType()
  {
    return newBuilder();
  }
  
  public static ProtocolContacts$ContactInfo$Builder newBuilder(ProtocolContacts$ContactInfo prototype)
  {
    // The new builder starts with this message's items, so toBuilder can be edited and built into
    // a separate message.
    return (ProtocolContacts$ContactInfo$Builder)newBuilder().mergeFrom(prototype);
  }
  
  public ProtocolContacts$ContactInfo$Builder toBuilder()
  {
    return newBuilder(this);
  }
}
