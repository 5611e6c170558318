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
 * Fields are package-private so the builder can write them directly. Nothing in this class changes
 * them after construction.
 */
public final class ProtocolContacts$CSAuthReq
  extends GeneratedMessage
{
  /**
   * Built before the static block. That block loads the descriptors and then initializes this
   * instance.
   */
  private static final ProtocolContacts$CSAuthReq defaultInstance = new ProtocolContacts$CSAuthReq(true);
  
  /**
   * The builder uses this constructor. A new message has all five fields unset.
   */
  ProtocolContacts$CSAuthReq()
  {
    initFields();
  }
  
  // Used only for the default instance, whose fields are initialized in the static block
  private ProtocolContacts$CSAuthReq(boolean noInit) {}
  
  public static ProtocolContacts$CSAuthReq getDefaultInstance()
  {
    return defaultInstance;
  }
  
  public ProtocolContacts$CSAuthReq getDefaultInstanceForType()
  {
    return defaultInstance;
  }
  
  public static final Descriptors.Descriptor getDescriptor()
  {
    return ProtocolContacts.internal_static_qqcontacts_CSAuthReq_descriptor;
  }
  
  protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
  {
    return ProtocolContacts.internal_static_qqcontacts_CSAuthReq_fieldAccessorTable;
  }
  
  /**
   * Field numbers 1 to 5 are the wire tags and must match the schema. Renumbering breaks decoding
   * of existing data.
   */
  public static final int TYPE_FIELD_NUMBER = 1;
  /**
   * Presence is kept apart from the value, because an unset type and type 0 both read as 0.
   */
  boolean hasType;
  int type_ = 0;
  
  public boolean hasType()
  {
    return this.hasType;
  }
  
  public int getType()
  {
    return this.type_;
  }
  
  public static final int ID_FIELD_NUMBER = 2;
  boolean hasId;
  String id_ = "";
  
  public boolean hasId()
  {
    return this.hasId;
  }
  
  public String getId()
  {
    return this.id_;
  }
  
  public static final int KEY_FIELD_NUMBER = 3;
  boolean hasKey;
  /**
   * Defaults to ByteString.EMPTY, so getKey() never returns null, even when unset.
   */
  ByteString key_ = ByteString.EMPTY;
  
  public boolean hasKey()
  {
    return this.hasKey;
  }
  
  public ByteString getKey()
  {
    return this.key_;
  }
  
  public static final int APPID_FIELD_NUMBER = 4;
  boolean hasAppId;
  String appId_ = "";
  
  public boolean hasAppId()
  {
    return this.hasAppId;
  }
  
  public String getAppId()
  {
    return this.appId_;
  }
  
  public static final int APPKEY_FIELD_NUMBER = 5;
  boolean hasAppKey;
  String appKey_ = "";
  
  public boolean hasAppKey()
  {
    return this.hasAppKey;
  }
  
  public String getAppKey()
  {
    return this.appKey_;
  }
  
  /**
   * Empty: all defaults come from the field initializers above.
   */
  private void initFields() {}
  
  /**
   * Every parse runs on a fresh builder and ends in buildParsed, so a failure is reported as
   * InvalidProtocolBufferException.
   */
  public static ProtocolContacts$CSAuthReq parseFrom(ByteString data)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$CSAuthReq$Builder)newBuilder().mergeFrom(data)).buildParsed();
  }
  
  public static ProtocolContacts$CSAuthReq parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$CSAuthReq$Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
  }
  
  public static ProtocolContacts$CSAuthReq parseFrom(byte[] data)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$CSAuthReq$Builder)newBuilder().mergeFrom(data)).buildParsed();
  }
  
  public static ProtocolContacts$CSAuthReq parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$CSAuthReq$Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
  }
  
  public static ProtocolContacts$CSAuthReq parseFrom(InputStream input)
    throws IOException
  {
    return ((ProtocolContacts$CSAuthReq$Builder)newBuilder().mergeFrom(input)).buildParsed();
  }
  
  public static ProtocolContacts$CSAuthReq parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    return ((ProtocolContacts$CSAuthReq$Builder)newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
  }
  
  /**
   * Returns null when the stream ends before another message begins. A truncated message still
   * throws.
   */
  public static ProtocolContacts$CSAuthReq parseDelimitedFrom(InputStream input)
    throws IOException
  {
    ProtocolContacts$CSAuthReq$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input)) {
      return builder.buildParsed();
    }
    return null;
  }
  
  public static ProtocolContacts$CSAuthReq parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    ProtocolContacts$CSAuthReq$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
      return builder.buildParsed();
    }
    return null;
  }
  
  public static ProtocolContacts$CSAuthReq parseFrom(CodedInputStream input)
    throws IOException
  {
    return ((ProtocolContacts$CSAuthReq$Builder)newBuilder().mergeFrom(input)).buildParsed();
  }
  
  public static ProtocolContacts$CSAuthReq parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    return ((ProtocolContacts$CSAuthReq$Builder)newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
  }
  
  public static ProtocolContacts$CSAuthReq$Builder newBuilder()
  {
    return ProtocolContacts$CSAuthReq$Builder.create();
  }
  
  public ProtocolContacts$CSAuthReq$Builder newBuilderForType()
  {
    return newBuilder();
  }
  
  /**
   * Returns a builder seeded with the prototype's set fields, for editing a copy.
   */
  public static ProtocolContacts$CSAuthReq$Builder newBuilder(ProtocolContacts$CSAuthReq prototype)
  {
    return newBuilder().mergeFrom(prototype);
  }
  
  public ProtocolContacts$CSAuthReq$Builder toBuilder()
  {
    return newBuilder(this);
  }
  
  /**
   * The descriptors must be loaded before the default instance is initialized, so this order must
   * be kept.
   */
  static
  {
    ProtocolContacts.internalForceInit();
    defaultInstance.initFields();
  }
}
