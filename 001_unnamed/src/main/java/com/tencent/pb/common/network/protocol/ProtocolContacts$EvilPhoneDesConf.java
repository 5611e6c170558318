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
 * Immutable message holding one repeated field of EvilPhoneDesItem entries under field number 1.
 * Instances are built or parsed only through ProtocolContacts$EvilPhoneDesConf$Builder.
 */
public final class ProtocolContacts$EvilPhoneDesConf extends GeneratedMessage
{
  public static final int EVILPHONEDESITEMLIST_FIELD_NUMBER = 1;
  /**
   * The shared default instance uses the no-init constructor. Its fields are set up in the static
   * block, after the descriptor file has been forced to load.
   */
  private static final ProtocolContacts$EvilPhoneDesConf defaultInstance = new ProtocolContacts$EvilPhoneDesConf(true);
  List<ProtocolContacts$EvilPhoneDesItem> evilPhoneDesItemList_ = Collections.emptyList();

  static
  {
    // This must run before the descriptor or accessor table is used, because both are read as
    // static fields of ProtocolContacts.
    ProtocolContacts.internalForceInit();
    defaultInstance.initFields();
  }

  ProtocolContacts$EvilPhoneDesConf()
  {
    initFields();
  }

  // Used only to create the default instance.
  private ProtocolContacts$EvilPhoneDesConf(boolean noInit)
  {
  }

  public static ProtocolContacts$EvilPhoneDesConf getDefaultInstance()
  {
    return defaultInstance;
  }

  public static final Descriptors.Descriptor getDescriptor()
  {
    return ProtocolContacts.internal_static_qqcontacts_EvilPhoneDesConf_descriptor;
  }

  private void initFields()
  {
  }

  public static ProtocolContacts$EvilPhoneDesConf$Builder newBuilder()
  {
    return ProtocolContacts$EvilPhoneDesConf$Builder.create();
  }

  public static ProtocolContacts$EvilPhoneDesConf$Builder newBuilder(ProtocolContacts$EvilPhoneDesConf prototype)
  {
    return (ProtocolContacts$EvilPhoneDesConf$Builder)newBuilder().mergeFrom(prototype);
  }

  /**
   * Returns null when mergeDelimitedFrom reports no message, such as when the stream is already at
   * its end. It does not throw in that case, so callers must check for null.
   */
  public static ProtocolContacts$EvilPhoneDesConf parseDelimitedFrom(InputStream input)
    throws IOException
  {
    ProtocolContacts$EvilPhoneDesConf$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input))
      return builder.buildParsed();
    return null;
  }

  public static ProtocolContacts$EvilPhoneDesConf parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    ProtocolContacts$EvilPhoneDesConf$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input, extensionRegistry))
      return builder.buildParsed();
    return null;
  }

  /**
   * Every parseFrom variant goes through buildParsed. A message that fails isInitialized is
   * reported as InvalidProtocolBufferException rather than UninitializedMessageException.
   */
  public static ProtocolContacts$EvilPhoneDesConf parseFrom(ByteString data)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$EvilPhoneDesConf$Builder)newBuilder().mergeFrom(data)).buildParsed();
  }

  public static ProtocolContacts$EvilPhoneDesConf parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$EvilPhoneDesConf$Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
  }

  public static ProtocolContacts$EvilPhoneDesConf parseFrom(CodedInputStream input)
    throws IOException
  {
    return ((ProtocolContacts$EvilPhoneDesConf$Builder)newBuilder().mergeFrom(input)).buildParsed();
  }

  public static ProtocolContacts$EvilPhoneDesConf parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    return ((ProtocolContacts$EvilPhoneDesConf$Builder)newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
  }

  public static ProtocolContacts$EvilPhoneDesConf parseFrom(InputStream input)
    throws IOException
  {
    return ((ProtocolContacts$EvilPhoneDesConf$Builder)newBuilder().mergeFrom(input)).buildParsed();
  }

  public static ProtocolContacts$EvilPhoneDesConf parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    return ((ProtocolContacts$EvilPhoneDesConf$Builder)newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
  }

  public static ProtocolContacts$EvilPhoneDesConf parseFrom(byte[] data)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$EvilPhoneDesConf$Builder)newBuilder().mergeFrom(data)).buildParsed();
  }

  public static ProtocolContacts$EvilPhoneDesConf parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$EvilPhoneDesConf$Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
  }

  public ProtocolContacts$EvilPhoneDesConf getDefaultInstanceForType()
  {
    return defaultInstance;
  }

  /**
   * Returns the field itself, not a copy. On an instance whose list was never filled, this is the
   * shared immutable empty list.
   */
  public List<ProtocolContacts$EvilPhoneDesItem> getEvilPhoneDesItemListList()
  {
    return this.evilPhoneDesItemList_;
  }

  /**
   * An index outside 0 to count minus 1 throws IndexOutOfBoundsException from the underlying list.
   */
  public ProtocolContacts$EvilPhoneDesItem getEvilPhoneDesItemList(int index)
  {
    return (ProtocolContacts$EvilPhoneDesItem)this.evilPhoneDesItemList_.get(index);
  }

  public int getEvilPhoneDesItemListCount()
  {
    return this.evilPhoneDesItemList_.size();
  }

  protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
  {
    return ProtocolContacts.internal_static_qqcontacts_EvilPhoneDesConf_fieldAccessorTable;
  }

  public ProtocolContacts$EvilPhoneDesConf$Builder newBuilderForType()
  {
    return newBuilder();
  }

  /**
   * Starts a new builder and merges this message into it. Changes to the builder never affect this
   * instance.
   */
  public ProtocolContacts$EvilPhoneDesConf$Builder toBuilder()
  {
    return newBuilder(this);
  }
}
