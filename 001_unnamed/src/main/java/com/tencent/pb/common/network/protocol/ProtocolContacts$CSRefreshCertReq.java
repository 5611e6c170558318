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
 * Request message with two optional fields: curCertVersion (field 1) and respRandomKey (field 2).
 * Each value is paired with a has-flag, so a value set explicitly to its default can be told apart
 * from one never set.
 */
public final class ProtocolContacts$CSRefreshCertReq extends GeneratedMessage
{
  /**
   * Package-private so the Builder can create the fresh instance it fills.
   */
  ProtocolContacts$CSRefreshCertReq()
  {
    initFields();
  }

  // Used only for the default instance, whose fields are initialized in the static block.
  private ProtocolContacts$CSRefreshCertReq(boolean noInit)
  {
  }

  public static ProtocolContacts$CSRefreshCertReq getDefaultInstance()
  {
    return defaultInstance;
  }

  public static final Descriptors.Descriptor getDescriptor()
  {
    return ProtocolContacts.internal_static_qqcontacts_CSRefreshCertReq_descriptor;
  }

  private void initFields()
  {
  }

  /**
   * Returns null rather than throwing when mergeDelimitedFrom reports false, so callers reading a
   * stream of delimited messages must check for null.
   */
  public static ProtocolContacts$CSRefreshCertReq parseDelimitedFrom(InputStream input)
    throws IOException
  {
    ProtocolContacts$CSRefreshCertReq$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input))
      return builder.buildParsed();
    return null;
  }

  public static ProtocolContacts$CSRefreshCertReq parseDelimitedFrom(InputStream input, ExtensionRegistryLite registry)
    throws IOException
  {
    ProtocolContacts$CSRefreshCertReq$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input, registry))
      return builder.buildParsed();
    return null;
  }

  /**
   * Every parseFrom overload goes through buildParsed, so bad input surfaces as a checked
   * exception rather than an unchecked one from build().
   */
  public static ProtocolContacts$CSRefreshCertReq parseFrom(ByteString data)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$CSRefreshCertReq$Builder)newBuilder().mergeFrom(data)).buildParsed();
  }

  public static ProtocolContacts$CSRefreshCertReq parseFrom(ByteString data, ExtensionRegistryLite registry)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$CSRefreshCertReq$Builder)newBuilder().mergeFrom(data, registry)).buildParsed();
  }

  public static ProtocolContacts$CSRefreshCertReq parseFrom(CodedInputStream input)
    throws IOException
  {
    return ((ProtocolContacts$CSRefreshCertReq$Builder)newBuilder().mergeFrom(input)).buildParsed();
  }

  public static ProtocolContacts$CSRefreshCertReq parseFrom(CodedInputStream input, ExtensionRegistryLite registry)
    throws IOException
  {
    return ((ProtocolContacts$CSRefreshCertReq$Builder)newBuilder().mergeFrom(input, registry)).buildParsed();
  }

  public static ProtocolContacts$CSRefreshCertReq parseFrom(InputStream input)
    throws IOException
  {
    return ((ProtocolContacts$CSRefreshCertReq$Builder)newBuilder().mergeFrom(input)).buildParsed();
  }

  public static ProtocolContacts$CSRefreshCertReq parseFrom(InputStream input, ExtensionRegistryLite registry)
    throws IOException
  {
    return ((ProtocolContacts$CSRefreshCertReq$Builder)newBuilder().mergeFrom(input, registry)).buildParsed();
  }

  public static ProtocolContacts$CSRefreshCertReq parseFrom(byte[] data)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$CSRefreshCertReq$Builder)newBuilder().mergeFrom(data)).buildParsed();
  }

  public static ProtocolContacts$CSRefreshCertReq parseFrom(byte[] data, ExtensionRegistryLite registry)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$CSRefreshCertReq$Builder)newBuilder().mergeFrom(data, registry)).buildParsed();
  }

  public static ProtocolContacts$CSRefreshCertReq$Builder newBuilder()
  {
    return ProtocolContacts$CSRefreshCertReq$Builder.create();
  }

  /**
   * toBuilder relies on this, so a builder made from a message starts with that message's values.
   */
  public static ProtocolContacts$CSRefreshCertReq$Builder newBuilder(ProtocolContacts$CSRefreshCertReq prototype)
  {
    return (ProtocolContacts$CSRefreshCertReq$Builder)newBuilder().mergeFrom(prototype);
  }

  public static final int CURCERTVERSION_FIELD_NUMBER = 1;
  public static final int RESPRANDOMKEY_FIELD_NUMBER = 2;
  /**
   * Static initializers run in text order, so this must stay above the static block that calls
   * initFields on it.
   */
  private static final ProtocolContacts$CSRefreshCertReq defaultInstance = new ProtocolContacts$CSRefreshCertReq(true);
  /**
   * These initial values are what the getters return when the matching has-flag is false.
   */
  int curCertVersion_ = 0;
  boolean hasCurCertVersion;
  boolean hasRespRandomKey;
  String respRandomKey_ = "";

  public ProtocolContacts$CSRefreshCertReq getDefaultInstanceForType()
  {
    return defaultInstance;
  }

  public int getCurCertVersion()
  {
    return this.curCertVersion_;
  }

  public String getRespRandomKey()
  {
    return this.respRandomKey_;
  }

  protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
  {
    return ProtocolContacts.internal_static_qqcontacts_CSRefreshCertReq_fieldAccessorTable;
  }

  public boolean hasCurCertVersion()
  {
    return this.hasCurCertVersion;
  }

  public boolean hasRespRandomKey()
  {
    return this.hasRespRandomKey;
  }

  public ProtocolContacts$CSRefreshCertReq$Builder newBuilderForType()
  {
    return newBuilder();
  }

  public ProtocolContacts$CSRefreshCertReq$Builder toBuilder()
  {
    return newBuilder(this);
  }

  static
  {
    // Forces ProtocolContacts to load first, because getDescriptor and
    // internalGetFieldAccessorTable read its statics.
    ProtocolContacts.internalForceInit();
    defaultInstance.initFields();
  }
}
