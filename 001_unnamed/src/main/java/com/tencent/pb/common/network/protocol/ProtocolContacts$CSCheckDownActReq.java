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
 * Message with three string fields on the wire: mid is tag 1, area is tag 2 and code is tag 3.
 * Each has flag tells an unset field from one set to ""; the getters return "" in both cases.
 */
public final class ProtocolContacts$CSCheckDownActReq extends GeneratedMessage
{
  /**
   * Shared default instance. It is created without initFields() and finished in the static block,
   * after ProtocolContacts has initialized.
   */
  private static final ProtocolContacts$CSCheckDownActReq defaultInstance = new ProtocolContacts$CSCheckDownActReq(true);
  public static final int AREA_FIELD_NUMBER = 2;
  public static final int CODE_FIELD_NUMBER = 3;
  /**
   * These are the tag numbers protobuf encodes on the wire. Renumbering breaks exchange with peers
   * that use the old numbers.
   */
  public static final int MID_FIELD_NUMBER = 1;
  boolean hasArea;
  boolean hasCode;
  boolean hasMid;
  /**
   * The empty-string initializers are what an unset field and the default instance read as.
   */
  String mid_ = "";
  String area_ = "";
  String code_ = "";

  ProtocolContacts$CSCheckDownActReq()
  {
    initFields();
  }

  /**
   * Overload used only for the default instance. It skips initFields().
   */
  private ProtocolContacts$CSCheckDownActReq(boolean noInit)
  {
  }

  public static ProtocolContacts$CSCheckDownActReq getDefaultInstance()
  {
    return defaultInstance;
  }

  public ProtocolContacts$CSCheckDownActReq getDefaultInstanceForType()
  {
    return defaultInstance;
  }

  public static final Descriptors.Descriptor getDescriptor()
  {
    return ProtocolContacts.internal_static_qqcontacts_CSCheckDownActReq_descriptor;
  }

  protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
  {
    return ProtocolContacts.internal_static_qqcontacts_CSCheckDownActReq_fieldAccessorTable;
  }

  public boolean hasMid()
  {
    return this.hasMid;
  }

  public String getMid()
  {
    return this.mid_;
  }

  public boolean hasArea()
  {
    return this.hasArea;
  }

  public String getArea()
  {
    return this.area_;
  }

  public boolean hasCode()
  {
    return this.hasCode;
  }

  public String getCode()
  {
    return this.code_;
  }

  private void initFields()
  {
  }

  public static ProtocolContacts$CSCheckDownActReq parseFrom(ByteString data)
    throws InvalidProtocolBufferException
  {
    // buildParsed() reports an uninitialized result as InvalidProtocolBufferException, the same
    // type raised for malformed bytes.
    return ((ProtocolContacts$CSCheckDownActReq$Builder) newBuilder().mergeFrom(data)).buildParsed();
  }

  public static ProtocolContacts$CSCheckDownActReq parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$CSCheckDownActReq$Builder) newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
  }

  public static ProtocolContacts$CSCheckDownActReq parseFrom(byte[] data)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$CSCheckDownActReq$Builder) newBuilder().mergeFrom(data)).buildParsed();
  }

  public static ProtocolContacts$CSCheckDownActReq parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$CSCheckDownActReq$Builder) newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
  }

  public static ProtocolContacts$CSCheckDownActReq parseFrom(InputStream input)
    throws IOException
  {
    return ((ProtocolContacts$CSCheckDownActReq$Builder) newBuilder().mergeFrom(input)).buildParsed();
  }

  public static ProtocolContacts$CSCheckDownActReq parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    return ((ProtocolContacts$CSCheckDownActReq$Builder) newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
  }

  public static ProtocolContacts$CSCheckDownActReq parseDelimitedFrom(InputStream input)
    throws IOException
  {
    ProtocolContacts$CSCheckDownActReq$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input)) {
      return builder.buildParsed();
    }
    // Null signals end of stream before any length prefix. A zero-length message still yields an
    // instance with nothing set.
    return null;
  }

  public static ProtocolContacts$CSCheckDownActReq parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    ProtocolContacts$CSCheckDownActReq$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
      return builder.buildParsed();
    }
    return null;
  }

  public static ProtocolContacts$CSCheckDownActReq parseFrom(CodedInputStream input)
    throws IOException
  {
    return ((ProtocolContacts$CSCheckDownActReq$Builder) newBuilder().mergeFrom(input)).buildParsed();
  }

  public static ProtocolContacts$CSCheckDownActReq parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    return ((ProtocolContacts$CSCheckDownActReq$Builder) newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
  }

  public static ProtocolContacts$CSCheckDownActReq$Builder newBuilder()
  {
    return ProtocolContacts$CSCheckDownActReq$Builder.create();
  }

  public ProtocolContacts$CSCheckDownActReq$Builder newBuilderForType()
  {
    return newBuilder();
  }

  public static ProtocolContacts$CSCheckDownActReq$Builder newBuilder(ProtocolContacts$CSCheckDownActReq prototype)
  {
    // Copies the fields set on prototype into a fresh builder. The prototype itself is not
    // modified.
    return (ProtocolContacts$CSCheckDownActReq$Builder) newBuilder().mergeFrom(prototype);
  }

  public ProtocolContacts$CSCheckDownActReq$Builder toBuilder()
  {
    return newBuilder(this);
  }

  static
  {
    // Forces ProtocolContacts to initialize first, since getDescriptor() and the accessor table
    // read its static fields.
    ProtocolContacts.internalForceInit();
    defaultInstance.initFields();
  }
}
