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
 * Message with one string field, tag 1. The has flag tells an unset email from one set explicitly
 * to the empty string; getEmail() returns "" in both cases.
 */
public final class ProtocolContacts$CSBindEmailReq extends GeneratedMessage
{
  /**
   * Built with the no-init constructor. Its fields keep their declared defaults, and initFields()
   * runs later in the static block.
   */
  private static final ProtocolContacts$CSBindEmailReq defaultInstance = new ProtocolContacts$CSBindEmailReq(true);
  public static final int EMAIL_FIELD_NUMBER = 1;
  boolean hasEmail;
  /**
   * This is the value an unset field reads as. clearEmail() in the builder restores it through the
   * default instance.
   */
  String email_ = "";

  ProtocolContacts$CSBindEmailReq()
  {
    initFields();
  }

  /**
   * The boolean only selects this overload for the default instance. It skips initFields().
   */
  private ProtocolContacts$CSBindEmailReq(boolean noInit)
  {
  }

  public static ProtocolContacts$CSBindEmailReq getDefaultInstance()
  {
    return defaultInstance;
  }

  public ProtocolContacts$CSBindEmailReq getDefaultInstanceForType()
  {
    return defaultInstance;
  }

  public static final Descriptors.Descriptor getDescriptor()
  {
    return ProtocolContacts.internal_static_qqcontacts_CSBindEmailReq_descriptor;
  }

  protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
  {
    return ProtocolContacts.internal_static_qqcontacts_CSBindEmailReq_fieldAccessorTable;
  }

  public boolean hasEmail()
  {
    return this.hasEmail;
  }

  public String getEmail()
  {
    return this.email_;
  }

  private void initFields()
  {
  }

  public static ProtocolContacts$CSBindEmailReq parseFrom(ByteString data)
    throws InvalidProtocolBufferException
  {
    // buildParsed() reports an uninitialized result as InvalidProtocolBufferException, so callers
    // handle a single parse error type.
    return ((ProtocolContacts$CSBindEmailReq$Builder) newBuilder().mergeFrom(data)).buildParsed();
  }

  public static ProtocolContacts$CSBindEmailReq parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$CSBindEmailReq$Builder) newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
  }

  public static ProtocolContacts$CSBindEmailReq parseFrom(byte[] data)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$CSBindEmailReq$Builder) newBuilder().mergeFrom(data)).buildParsed();
  }

  public static ProtocolContacts$CSBindEmailReq parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$CSBindEmailReq$Builder) newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
  }

  public static ProtocolContacts$CSBindEmailReq parseFrom(InputStream input)
    throws IOException
  {
    return ((ProtocolContacts$CSBindEmailReq$Builder) newBuilder().mergeFrom(input)).buildParsed();
  }

  public static ProtocolContacts$CSBindEmailReq parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    return ((ProtocolContacts$CSBindEmailReq$Builder) newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
  }

  public static ProtocolContacts$CSBindEmailReq parseDelimitedFrom(InputStream input)
    throws IOException
  {
    ProtocolContacts$CSBindEmailReq$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input)) {
      return builder.buildParsed();
    }
    // Null means the stream ended before a length prefix was read. A zero-length message still
    // returns an instance.
    return null;
  }

  public static ProtocolContacts$CSBindEmailReq parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    ProtocolContacts$CSBindEmailReq$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
      return builder.buildParsed();
    }
    return null;
  }

  public static ProtocolContacts$CSBindEmailReq parseFrom(CodedInputStream input)
    throws IOException
  {
    return ((ProtocolContacts$CSBindEmailReq$Builder) newBuilder().mergeFrom(input)).buildParsed();
  }

  public static ProtocolContacts$CSBindEmailReq parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    return ((ProtocolContacts$CSBindEmailReq$Builder) newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
  }

  public static ProtocolContacts$CSBindEmailReq$Builder newBuilder()
  {
    return ProtocolContacts$CSBindEmailReq$Builder.create();
  }

  public ProtocolContacts$CSBindEmailReq$Builder newBuilderForType()
  {
    return newBuilder();
  }

  public static ProtocolContacts$CSBindEmailReq$Builder newBuilder(ProtocolContacts$CSBindEmailReq prototype)
  {
    return (ProtocolContacts$CSBindEmailReq$Builder) newBuilder().mergeFrom(prototype);
  }

  public ProtocolContacts$CSBindEmailReq$Builder toBuilder()
  {
    return newBuilder(this);
  }

  static
  {
    // Calling a static method of ProtocolContacts initializes that class first, so the descriptor
    // fields read by getDescriptor() are set before this message is used.
    ProtocolContacts.internalForceInit();
    defaultInstance.initFields();
  }
}
