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
 * Message with a single string field and its has-flag. The fields are package-private for direct
 * writes by the Builder.
 */
public final class ProtocolContacts$ClientRandom extends GeneratedMessage
{
  /**
   * Wire field number. Peers decode field 1 as this value, so it must stay unchanged.
   */
  public static final int RANDOMKEY_FIELD_NUMBER = 1;
  /**
   * Built with the no-init constructor. The static block finishes it once
   * ProtocolContacts.internalForceInit() has run.
   */
  private static final ProtocolContacts$ClientRandom defaultInstance = new ProtocolContacts$ClientRandom(true);
  /**
   * Reads as "" when unset. Use hasRandomKey() to tell unset apart from an explicitly empty
   * string.
   */
  String randomKey_ = "";
  boolean hasRandomKey;

  ProtocolContacts$ClientRandom()
  {
    initFields();
  }

  /**
   * Used only for the default instance. It skips initFields() until static initialisation reaches
   * it.
   */
  private ProtocolContacts$ClientRandom(boolean noInit)
  {
  }

  public static ProtocolContacts$ClientRandom getDefaultInstance()
  {
    return defaultInstance;
  }

  @Override
  public ProtocolContacts$ClientRandom getDefaultInstanceForType()
  {
    return defaultInstance;
  }

  public static final Descriptors.Descriptor getDescriptor()
  {
    return ProtocolContacts.internal_static_qqcontacts_ClientRandom_descriptor;
  }

  @Override
  protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
  {
    return ProtocolContacts.internal_static_qqcontacts_ClientRandom_fieldAccessorTable;
  }

  public boolean hasRandomKey()
  {
    return this.hasRandomKey;
  }

  public String getRandomKey()
  {
    return this.randomKey_;
  }

  /**
   * Empty, because the default comes from the field initializer. The constructor and the static
   * block still call it.
   */
  private void initFields()
  {
  }

  /**
   * All parseFrom overloads finish with buildParsed(), so an incomplete message throws
   * InvalidProtocolBufferException.
   */
  public static ProtocolContacts$ClientRandom parseFrom(ByteString data)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$ClientRandom$Builder)newBuilder().mergeFrom(data)).buildParsed();
  }

  public static ProtocolContacts$ClientRandom parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$ClientRandom$Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
  }

  public static ProtocolContacts$ClientRandom parseFrom(byte[] data)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$ClientRandom$Builder)newBuilder().mergeFrom(data)).buildParsed();
  }

  public static ProtocolContacts$ClientRandom parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$ClientRandom$Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
  }

  public static ProtocolContacts$ClientRandom parseFrom(InputStream input)
    throws IOException
  {
    return ((ProtocolContacts$ClientRandom$Builder)newBuilder().mergeFrom(input)).buildParsed();
  }

  public static ProtocolContacts$ClientRandom parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    return ((ProtocolContacts$ClientRandom$Builder)newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
  }

  /**
   * Yields null when the stream is already at its end, so a read loop can stop on null.
   */
  public static ProtocolContacts$ClientRandom parseDelimitedFrom(InputStream input)
    throws IOException
  {
    ProtocolContacts$ClientRandom$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input))
      return builder.buildParsed();
    return null;
  }

  public static ProtocolContacts$ClientRandom parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    ProtocolContacts$ClientRandom$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input, extensionRegistry))
      return builder.buildParsed();
    return null;
  }

  public static ProtocolContacts$ClientRandom parseFrom(CodedInputStream input)
    throws IOException
  {
    return ((ProtocolContacts$ClientRandom$Builder)newBuilder().mergeFrom(input)).buildParsed();
  }

  public static ProtocolContacts$ClientRandom parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    return ((ProtocolContacts$ClientRandom$Builder)newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
  }

  public static ProtocolContacts$ClientRandom$Builder newBuilder()
  {
    return ProtocolContacts$ClientRandom$Builder.create();
  }

  @Override
  public ProtocolContacts$ClientRandom$Builder newBuilderForType()
  {
    return newBuilder();
  }

  public static ProtocolContacts$ClientRandom$Builder newBuilder(ProtocolContacts$ClientRandom prototype)
  {
    return (ProtocolContacts$ClientRandom$Builder)newBuilder().mergeFrom(prototype);
  }

  @Override
  public ProtocolContacts$ClientRandom$Builder toBuilder()
  {
    return newBuilder(this);
  }

  /**
   * internalForceInit() must come first. The default instance is only completed afterwards.
   */
  static
  {
    ProtocolContacts.internalForceInit();
    defaultInstance.initFields();
  }
}
