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
 * Message with one repeated field (number 1) of ContactFieldItem entries, kept in the order they
 * were added or parsed.
 */
public final class ProtocolContacts$ComPhoneInfo extends GeneratedMessage
{
  /**
   * Shared empty message. Its list is the shared empty list, so its item count is 0.
   */
  private static final ProtocolContacts$ComPhoneInfo defaultInstance = new ProtocolContacts$ComPhoneInfo(true);
  public static final int FIELDITEMLIST_FIELD_NUMBER = 1;
  /**
   * Starts as the shared empty list so messages with no items allocate nothing. The builder swaps
   * in an ArrayList on the first add and wraps it read-only on build.
   */
  List fieldItemList_ = Collections.emptyList();

  /**
   * Loads the outer file class first so getDescriptor and the accessor table are ready before the
   * default instance is handed out.
   */
  static
  {
    ProtocolContacts.internalForceInit();
    defaultInstance.initFields();
  }

  ProtocolContacts$ComPhoneInfo()
  {
    initFields();
  }

  // Used only for the default instance; its fields are set up in the static initializer.
  private ProtocolContacts$ComPhoneInfo(boolean noInit)
  {
  }

  public static ProtocolContacts$ComPhoneInfo getDefaultInstance()
  {
    return defaultInstance;
  }

  public final ProtocolContacts$ComPhoneInfo getDefaultInstanceForType()
  {
    return defaultInstance;
  }

  public static final Descriptors.Descriptor getDescriptor()
  {
    return ProtocolContacts.internal_static_qqcontacts_ComPhoneInfo_descriptor;
  }

  protected final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
  {
    return ProtocolContacts.internal_static_qqcontacts_ComPhoneInfo_fieldAccessorTable;
  }

  public final List getFieldItemListList()
  {
    // Returned without copying. For built messages the builder has already wrapped it read-only.
    return this.fieldItemList_;
  }

  public final int getFieldItemListCount()
  {
    return this.fieldItemList_.size();
  }

  public final ProtocolContacts$ContactFieldItem getFieldItemList(int index)
  {
    // Throws IndexOutOfBoundsException for an index outside 0 to count minus 1.
    return (ProtocolContacts$ContactFieldItem)this.fieldItemList_.get(index);
  }

  private void initFields()
  {
  }

  public static ProtocolContacts$ComPhoneInfo$Builder newBuilder()
  {
    return ProtocolContacts$ComPhoneInfo$Builder.create();
  }

  public static ProtocolContacts$ComPhoneInfo$Builder newBuilder(ProtocolContacts$ComPhoneInfo info)
  {
    return (ProtocolContacts$ComPhoneInfo$Builder)newBuilder().mergeFrom(info);
  }

  /**
   * Returns null when the stream is already at its end before a length prefix, so a reader can
   * loop until null.
   */
  public static ProtocolContacts$ComPhoneInfo parseDelimitedFrom(InputStream stream)
    throws IOException
  {
    ProtocolContacts$ComPhoneInfo$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(stream))
      return builder.buildParsed();
    return null;
  }

  public static ProtocolContacts$ComPhoneInfo parseDelimitedFrom(InputStream stream, ExtensionRegistryLite registry)
    throws IOException
  {
    ProtocolContacts$ComPhoneInfo$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(stream, registry))
      return builder.buildParsed();
    return null;
  }

  /**
   * Every parseFrom overload finishes with buildParsed, so an uninitialized result is reported as
   * InvalidProtocolBufferException.
   */
  public static ProtocolContacts$ComPhoneInfo parseFrom(ByteString data)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$ComPhoneInfo$Builder)newBuilder().mergeFrom(data)).buildParsed();
  }

  public static ProtocolContacts$ComPhoneInfo parseFrom(ByteString data, ExtensionRegistryLite registry)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$ComPhoneInfo$Builder)newBuilder().mergeFrom(data, registry)).buildParsed();
  }

  public static ProtocolContacts$ComPhoneInfo parseFrom(CodedInputStream stream)
    throws IOException
  {
    return ((ProtocolContacts$ComPhoneInfo$Builder)newBuilder().mergeFrom(stream)).buildParsed();
  }

  public static ProtocolContacts$ComPhoneInfo parseFrom(CodedInputStream stream, ExtensionRegistryLite registry)
    throws IOException
  {
    return ((ProtocolContacts$ComPhoneInfo$Builder)newBuilder().mergeFrom(stream, registry)).buildParsed();
  }

  public static ProtocolContacts$ComPhoneInfo parseFrom(InputStream stream)
    throws IOException
  {
    return ((ProtocolContacts$ComPhoneInfo$Builder)newBuilder().mergeFrom(stream)).buildParsed();
  }

  public static ProtocolContacts$ComPhoneInfo parseFrom(InputStream stream, ExtensionRegistryLite registry)
    throws IOException
  {
    return ((ProtocolContacts$ComPhoneInfo$Builder)newBuilder().mergeFrom(stream, registry)).buildParsed();
  }

  public static ProtocolContacts$ComPhoneInfo parseFrom(byte[] data)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$ComPhoneInfo$Builder)newBuilder().mergeFrom(data)).buildParsed();
  }

  public static ProtocolContacts$ComPhoneInfo parseFrom(byte[] data, ExtensionRegistryLite registry)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$ComPhoneInfo$Builder)newBuilder().mergeFrom(data, registry)).buildParsed();
  }

  public final ProtocolContacts$ComPhoneInfo$Builder newBuilderForType()
  {
    return newBuilder();
  }

  public final ProtocolContacts$ComPhoneInfo$Builder toBuilder()
  {
    // The builder starts with this message's items merged in, and editing it leaves this instance
    // unchanged.
    return newBuilder(this);
  }
}
