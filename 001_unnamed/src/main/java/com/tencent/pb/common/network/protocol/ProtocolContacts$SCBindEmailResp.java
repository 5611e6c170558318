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
 * Message that declares no fields. Its descriptor and accessor table come from ProtocolContacts.
 */
public final class ProtocolContacts$SCBindEmailResp
  extends GeneratedMessage
{
  /**
   * Built without init, then completed in the static block once ProtocolContacts is set up.
   */
  private static final ProtocolContacts$SCBindEmailResp defaultInstance = new ProtocolContacts$SCBindEmailResp(true);
  
  static
  {
    // ProtocolContacts must be initialized before the default instance is finished.
    ProtocolContacts.internalForceInit();
    defaultInstance.initFields();
  }
  
  ProtocolContacts$SCBindEmailResp()
  {
    initFields();
  }
  
  private ProtocolContacts$SCBindEmailResp(boolean noInit) {}
  
  public static ProtocolContacts$SCBindEmailResp getDefaultInstance()
  {
    return defaultInstance;
  }
  
  public static final Descriptors.Descriptor getDescriptor()
  {
    return ProtocolContacts.internal_static_qqcontacts_SCBindEmailResp_descriptor;
  }
  
  /**
   * Nothing to default here, but both constructors and the static block still call it.
   */
  private void initFields() {}
  
  public static ProtocolContacts$SCBindEmailResp parseFrom(ByteString byteString)
    throws InvalidProtocolBufferException
  {
    // With no declared fields, parsing succeeds whenever the bytes are well-formed and
    // isInitialized holds; buildParsed turns a false isInitialized into
    // InvalidProtocolBufferException.
    return ((ProtocolContacts$SCBindEmailResp$Builder)newBuilder().mergeFrom(byteString)).buildParsed();
  }
  
  public static ProtocolContacts$SCBindEmailResp parseFrom(ByteString byteString, ExtensionRegistryLite registry)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$SCBindEmailResp$Builder)newBuilder().mergeFrom(byteString, registry)).buildParsed();
  }
  
  public static ProtocolContacts$SCBindEmailResp parseFrom(InputStream input)
    throws IOException
  {
    return ((ProtocolContacts$SCBindEmailResp$Builder)newBuilder().mergeFrom(input)).buildParsed();
  }
  
  public static ProtocolContacts$SCBindEmailResp parseFrom(InputStream input, ExtensionRegistryLite registry)
    throws IOException
  {
    return ((ProtocolContacts$SCBindEmailResp$Builder)newBuilder().mergeFrom(input, registry)).buildParsed();
  }
  
  public static ProtocolContacts$SCBindEmailResp parseFrom(CodedInputStream input)
    throws IOException
  {
    return ((ProtocolContacts$SCBindEmailResp$Builder)newBuilder().mergeFrom(input)).buildParsed();
  }
  
  public static ProtocolContacts$SCBindEmailResp parseFrom(CodedInputStream input, ExtensionRegistryLite registry)
    throws IOException
  {
    return ((ProtocolContacts$SCBindEmailResp$Builder)newBuilder().mergeFrom(input, registry)).buildParsed();
  }
  
  public static ProtocolContacts$SCBindEmailResp parseFrom(byte[] data)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$SCBindEmailResp$Builder)newBuilder().mergeFrom(data)).buildParsed();
  }
  
  public static ProtocolContacts$SCBindEmailResp parseFrom(byte[] data, ExtensionRegistryLite registry)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$SCBindEmailResp$Builder)newBuilder().mergeFrom(data, registry)).buildParsed();
  }
  
  public static ProtocolContacts$SCBindEmailResp$Builder newBuilder()
  {
    return ProtocolContacts$SCBindEmailResp$Builder.create();
  }
  
  public static ProtocolContacts$SCBindEmailResp$Builder newBuilder(ProtocolContacts$SCBindEmailResp prototype)
  {
    return (ProtocolContacts$SCBindEmailResp$Builder)newBuilder().mergeFrom(prototype);
  }
  
  public static ProtocolContacts$SCBindEmailResp parseDelimitedFrom(InputStream input)
    throws IOException
  {
    ProtocolContacts$SCBindEmailResp$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input)) {
      return builder.buildParsed();
    }
    // Null, not an exception, signals that no delimited message could be read.
    return null;
  }
  
  public static ProtocolContacts$SCBindEmailResp parseDelimitedFrom(InputStream input, ExtensionRegistryLite registry)
    throws IOException
  {
    ProtocolContacts$SCBindEmailResp$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input, registry)) {
      return builder.buildParsed();
    }
    return null;
  }
  
  public ProtocolContacts$SCBindEmailResp getDefaultInstanceForType()
  {
    // Returns the same shared instance as getDefaultInstance.
    return defaultInstance;
  }
  
  protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
  {
    return ProtocolContacts.internal_static_qqcontacts_SCBindEmailResp_fieldAccessorTable;
  }
  
  public ProtocolContacts$SCBindEmailResp$Builder newBuilderForType()
  {
    return newBuilder();
  }
  
  public ProtocolContacts$SCBindEmailResp$Builder toBuilder()
  {
    return newBuilder(this);
  }
}
