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
 * Response with one optional ActiveResult, field number 1. hasResult records presence apart from
 * the value.
 */
public final class ProtocolContacts$SCUpActResultV2Resp
  extends GeneratedMessage
{
  /**
   * Uses the no-init constructor because result_ may be filled only after
   * ProtocolContacts.internalForceInit in the static block.
   */
  private static final ProtocolContacts$SCUpActResultV2Resp defaultInstance = new ProtocolContacts$SCUpActResultV2Resp(true);
  public static final int RESULT_FIELD_NUMBER = 1;
  boolean hasResult;
  ProtocolContacts$ActiveResult result_;
  
  static
  {
    // Loads the outer descriptor class before initFields completes the default instance.
    ProtocolContacts.internalForceInit();
    defaultInstance.initFields();
  }
  
  ProtocolContacts$SCUpActResultV2Resp()
  {
    initFields();
  }
  
  private ProtocolContacts$SCUpActResultV2Resp(boolean noInit) {}
  
  public static ProtocolContacts$SCUpActResultV2Resp getDefaultInstance()
  {
    return defaultInstance;
  }
  
  public ProtocolContacts$SCUpActResultV2Resp getDefaultInstanceForType()
  {
    return defaultInstance;
  }
  
  public static final Descriptors.Descriptor getDescriptor()
  {
    return ProtocolContacts.internal_static_qqcontacts_SCUpActResultV2Resp_descriptor;
  }
  
  protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
  {
    return ProtocolContacts.internal_static_qqcontacts_SCUpActResultV2Resp_fieldAccessorTable;
  }
  
  public boolean hasResult()
  {
    return this.hasResult;
  }
  
  public ProtocolContacts$ActiveResult getResult()
  {
    return this.result_;
  }
  
  /**
   * getResult on a fresh or default message returns ActiveResult's default instance rather than
   * null, while hasResult stays false.
   */
  private void initFields()
  {
    this.result_ = ProtocolContacts$ActiveResult.getDefaultInstance();
  }
  
  /**
   * All parse overloads finish with buildParsed, so missing required fields become
   * InvalidProtocolBufferException.
   */
  public static ProtocolContacts$SCUpActResultV2Resp parseFrom(ByteString data)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$SCUpActResultV2Resp$Builder)newBuilder().mergeFrom(data)).buildParsed();
  }
  
  public static ProtocolContacts$SCUpActResultV2Resp parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$SCUpActResultV2Resp$Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
  }
  
  public static ProtocolContacts$SCUpActResultV2Resp parseFrom(byte[] data)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$SCUpActResultV2Resp$Builder)newBuilder().mergeFrom(data)).buildParsed();
  }
  
  public static ProtocolContacts$SCUpActResultV2Resp parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$SCUpActResultV2Resp$Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
  }
  
  public static ProtocolContacts$SCUpActResultV2Resp parseFrom(InputStream input)
    throws IOException
  {
    return ((ProtocolContacts$SCUpActResultV2Resp$Builder)newBuilder().mergeFrom(input)).buildParsed();
  }
  
  public static ProtocolContacts$SCUpActResultV2Resp parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    return ((ProtocolContacts$SCUpActResultV2Resp$Builder)newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
  }
  
  /**
   * Returns null when the stream ends before a message starts, instead of throwing.
   */
  public static ProtocolContacts$SCUpActResultV2Resp parseDelimitedFrom(InputStream input)
    throws IOException
  {
    ProtocolContacts$SCUpActResultV2Resp$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input)) {
      return builder.buildParsed();
    }
    return null;
  }
  
  public static ProtocolContacts$SCUpActResultV2Resp parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    ProtocolContacts$SCUpActResultV2Resp$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
      return builder.buildParsed();
    }
    return null;
  }
  
  public static ProtocolContacts$SCUpActResultV2Resp parseFrom(CodedInputStream input)
    throws IOException
  {
    return ((ProtocolContacts$SCUpActResultV2Resp$Builder)newBuilder().mergeFrom(input)).buildParsed();
  }
  
  public static ProtocolContacts$SCUpActResultV2Resp parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    return ((ProtocolContacts$SCUpActResultV2Resp$Builder)newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
  }
  
  public static ProtocolContacts$SCUpActResultV2Resp$Builder newBuilder()
  {
    return ProtocolContacts$SCUpActResultV2Resp$Builder.create();
  }
  
  public ProtocolContacts$SCUpActResultV2Resp$Builder newBuilderForType()
  {
    return newBuilder();
  }
  
  /**
   * Starts from a new message with prototype's field merged in. The prototype is not changed.
   */
  public static ProtocolContacts$SCUpActResultV2Resp$Builder newBuilder(ProtocolContacts$SCUpActResultV2Resp prototype)
  {
    return (ProtocolContacts$SCUpActResultV2Resp$Builder)newBuilder().mergeFrom(prototype);
  }
  
  public ProtocolContacts$SCUpActResultV2Resp$Builder toBuilder()
  {
    return newBuilder(this);
  }
}
