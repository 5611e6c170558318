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
 * Immutable message with four optional fields. Each field pairs a value with a has-flag, so an
 * explicit 0 or empty value can be told apart from an absent one.
 */
public final class ProtocolContacts$EvilPhoneDesItem extends GeneratedMessage
{
  /**
   * These are wire field numbers, not declaration order: type is 1, description 2, index 3 and
   * isUse 4. Changing any of them breaks compatibility with data already encoded.
   */
  public static final int DESCRIPTION_FIELD_NUMBER = 2;
  public static final int INDEX_FIELD_NUMBER = 3;
  public static final int ISUSE_FIELD_NUMBER = 4;
  public static final int TYPE_FIELD_NUMBER = 1;
  /**
   * Created through the no-init constructor. The field initializers below still run, so the
   * default reads as all fields unset, zero, and an empty description.
   */
  private static final ProtocolContacts$EvilPhoneDesItem defaultInstance = new ProtocolContacts$EvilPhoneDesItem(true);
  /**
   * The has-flags are package-private so the builder can set them directly. The public accessors
   * give read-only access.
   */
  boolean hasDescription;
  boolean hasIndex;
  boolean hasIsUse;
  boolean hasType;
  String description_ = "";
  int index_ = 0;
  int isUse_ = 0;
  int type_ = 0;

  /**
   * Forces ProtocolContacts to load first, so getDescriptor and the accessor table are not null
   * when the default instance is first used.
   */
  static
  {
    ProtocolContacts.internalForceInit();
    defaultInstance.initFields();
  }

  ProtocolContacts$EvilPhoneDesItem()
  {
    initFields();
  }

  // Used only to create the default instance.
  private ProtocolContacts$EvilPhoneDesItem(boolean noInit)
  {
  }

  public static ProtocolContacts$EvilPhoneDesItem getDefaultInstance()
  {
    return defaultInstance;
  }

  public static final Descriptors.Descriptor getDescriptor()
  {
    return ProtocolContacts.internal_static_qqcontacts_EvilPhoneDesItem_descriptor;
  }

  private void initFields()
  {
  }

  public static ProtocolContacts$EvilPhoneDesItem$Builder newBuilder()
  {
    return ProtocolContacts$EvilPhoneDesItem$Builder.create();
  }

  public static ProtocolContacts$EvilPhoneDesItem$Builder newBuilder(ProtocolContacts$EvilPhoneDesItem prototype)
  {
    return (ProtocolContacts$EvilPhoneDesItem$Builder)newBuilder().mergeFrom(prototype);
  }

  /**
   * Returns null instead of throwing when no delimited message is read, for example at the end of
   * the stream.
   */
  public static ProtocolContacts$EvilPhoneDesItem parseDelimitedFrom(InputStream input)
    throws IOException
  {
    ProtocolContacts$EvilPhoneDesItem$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input))
      return builder.buildParsed();
    return null;
  }

  public static ProtocolContacts$EvilPhoneDesItem parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    ProtocolContacts$EvilPhoneDesItem$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input, extensionRegistry))
      return builder.buildParsed();
    return null;
  }

  public static ProtocolContacts$EvilPhoneDesItem parseFrom(ByteString data)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$EvilPhoneDesItem$Builder)newBuilder().mergeFrom(data)).buildParsed();
  }

  public static ProtocolContacts$EvilPhoneDesItem parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$EvilPhoneDesItem$Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
  }

  public static ProtocolContacts$EvilPhoneDesItem parseFrom(CodedInputStream input)
    throws IOException
  {
    return ((ProtocolContacts$EvilPhoneDesItem$Builder)newBuilder().mergeFrom(input)).buildParsed();
  }

  public static ProtocolContacts$EvilPhoneDesItem parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    return ((ProtocolContacts$EvilPhoneDesItem$Builder)newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
  }

  public static ProtocolContacts$EvilPhoneDesItem parseFrom(InputStream input)
    throws IOException
  {
    return ((ProtocolContacts$EvilPhoneDesItem$Builder)newBuilder().mergeFrom(input)).buildParsed();
  }

  public static ProtocolContacts$EvilPhoneDesItem parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    return ((ProtocolContacts$EvilPhoneDesItem$Builder)newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
  }

  public static ProtocolContacts$EvilPhoneDesItem parseFrom(byte[] data)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$EvilPhoneDesItem$Builder)newBuilder().mergeFrom(data)).buildParsed();
  }

  public static ProtocolContacts$EvilPhoneDesItem parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$EvilPhoneDesItem$Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
  }

  public ProtocolContacts$EvilPhoneDesItem getDefaultInstanceForType()
  {
    return defaultInstance;
  }

  /**
   * Returns the stored value even when hasDescription is false. Use hasDescription to tell an
   * unset field from a set one.
   */
  public String getDescription()
  {
    return this.description_;
  }

  public int getIndex()
  {
    return this.index_;
  }

  public int getIsUse()
  {
    return this.isUse_;
  }

  protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
  {
    return ProtocolContacts.internal_static_qqcontacts_EvilPhoneDesItem_fieldAccessorTable;
  }

  public int getType()
  {
    return this.type_;
  }

  public boolean hasDescription()
  {
    return this.hasDescription;
  }

  public boolean hasIndex()
  {
    return this.hasIndex;
  }

  public boolean hasIsUse()
  {
    return this.hasIsUse;
  }

  public boolean hasType()
  {
    return this.hasType;
  }

  /**
   * Always returns an empty builder. toBuilder is the one that copies this message's fields.
   */
  public ProtocolContacts$EvilPhoneDesItem$Builder newBuilderForType()
  {
    return newBuilder();
  }

  public ProtocolContacts$EvilPhoneDesItem$Builder toBuilder()
  {
    return newBuilder(this);
  }
}
