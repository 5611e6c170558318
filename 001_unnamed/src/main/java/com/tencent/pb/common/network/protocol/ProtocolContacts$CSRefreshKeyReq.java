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
 * Request message with a single optional string field, sessionKey (field 1). hasSessionKey records
 * whether it was set, because the getter alone cannot tell an explicit "" from an absent value.
 */
public final class ProtocolContacts$CSRefreshKeyReq extends GeneratedMessage
{
  /**
   * Package-private so CSRefreshKeyReq$Builder.create can allocate the instance it fills.
   */
  ProtocolContacts$CSRefreshKeyReq()
  {
    initFields();
  }

  // Used only for the default instance, whose fields are initialized in the static block.
  private ProtocolContacts$CSRefreshKeyReq(boolean noInit)
  {
  }

  public static ProtocolContacts$CSRefreshKeyReq getDefaultInstance()
  {
    return defaultInstance;
  }

  public static final Descriptors.Descriptor getDescriptor()
  {
    return ProtocolContacts.internal_static_qqcontacts_CSRefreshKeyReq_descriptor;
  }

  private void initFields()
  {
  }

  /**
   * A false result from mergeDelimitedFrom becomes null here, not an exception, so callers looping
   * over a stream must test for null.
   */
  public static ProtocolContacts$CSRefreshKeyReq parseDelimitedFrom(InputStream input)
    throws IOException
  {
    ProtocolContacts$CSRefreshKeyReq$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input))
      return builder.buildParsed();
    return null;
  }

  public static ProtocolContacts$CSRefreshKeyReq parseDelimitedFrom(InputStream input, ExtensionRegistryLite registry)
    throws IOException
  {
    ProtocolContacts$CSRefreshKeyReq$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input, registry))
      return builder.buildParsed();
    return null;
  }

  /**
   * All parseFrom overloads finish with buildParsed, so incomplete or malformed data raises
   * InvalidProtocolBufferException or IOException.
   */
  public static ProtocolContacts$CSRefreshKeyReq parseFrom(ByteString data)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$CSRefreshKeyReq$Builder)newBuilder().mergeFrom(data)).buildParsed();
  }

  public static ProtocolContacts$CSRefreshKeyReq parseFrom(ByteString data, ExtensionRegistryLite registry)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$CSRefreshKeyReq$Builder)newBuilder().mergeFrom(data, registry)).buildParsed();
  }

  public static ProtocolContacts$CSRefreshKeyReq parseFrom(CodedInputStream input)
    throws IOException
  {
    return ((ProtocolContacts$CSRefreshKeyReq$Builder)newBuilder().mergeFrom(input)).buildParsed();
  }

  public static ProtocolContacts$CSRefreshKeyReq parseFrom(CodedInputStream input, ExtensionRegistryLite registry)
    throws IOException
  {
    return ((ProtocolContacts$CSRefreshKeyReq$Builder)newBuilder().mergeFrom(input, registry)).buildParsed();
  }

  public static ProtocolContacts$CSRefreshKeyReq parseFrom(InputStream input)
    throws IOException
  {
    return ((ProtocolContacts$CSRefreshKeyReq$Builder)newBuilder().mergeFrom(input)).buildParsed();
  }

  public static ProtocolContacts$CSRefreshKeyReq parseFrom(InputStream input, ExtensionRegistryLite registry)
    throws IOException
  {
    return ((ProtocolContacts$CSRefreshKeyReq$Builder)newBuilder().mergeFrom(input, registry)).buildParsed();
  }

  public static ProtocolContacts$CSRefreshKeyReq parseFrom(byte[] data)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$CSRefreshKeyReq$Builder)newBuilder().mergeFrom(data)).buildParsed();
  }

  public static ProtocolContacts$CSRefreshKeyReq parseFrom(byte[] data, ExtensionRegistryLite registry)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$CSRefreshKeyReq$Builder)newBuilder().mergeFrom(data, registry)).buildParsed();
  }

  public static ProtocolContacts$CSRefreshKeyReq$Builder newBuilder()
  {
    return ProtocolContacts$CSRefreshKeyReq$Builder.create();
  }

  /**
   * A builder made from a prototype begins with the prototype's values. toBuilder depends on this.
   */
  public static ProtocolContacts$CSRefreshKeyReq$Builder newBuilder(ProtocolContacts$CSRefreshKeyReq prototype)
  {
    return (ProtocolContacts$CSRefreshKeyReq$Builder)newBuilder().mergeFrom(prototype);
  }

  public static final int SESSIONKEY_FIELD_NUMBER = 1;
  /**
   * Must be declared before the static block, because static initializers run in text order.
   */
  private static final ProtocolContacts$CSRefreshKeyReq defaultInstance = new ProtocolContacts$CSRefreshKeyReq(true);
  boolean hasSessionKey;
  /**
   * When hasSessionKey is false, getSessionKey returns this "".
   */
  String sessionKey_ = "";

  public ProtocolContacts$CSRefreshKeyReq getDefaultInstanceForType()
  {
    return defaultInstance;
  }

  public String getSessionKey()
  {
    return this.sessionKey_;
  }

  protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
  {
    return ProtocolContacts.internal_static_qqcontacts_CSRefreshKeyReq_fieldAccessorTable;
  }

  public boolean hasSessionKey()
  {
    return this.hasSessionKey;
  }

  public ProtocolContacts$CSRefreshKeyReq$Builder newBuilderForType()
  {
    return newBuilder();
  }

  public ProtocolContacts$CSRefreshKeyReq$Builder toBuilder()
  {
    return newBuilder(this);
  }

  static
  {
    // ProtocolContacts is loaded before the default instance is finished, so the descriptor and
    // accessor-table statics are available.
    ProtocolContacts.internalForceInit();
    defaultInstance.initFields();
  }
}
