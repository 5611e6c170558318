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
 * Response message with six fields. The *_FIELD_NUMBER constants are the wire tags, so renumbering
 * any of them breaks reading data that is already encoded.
 */
public final class ProtocolContacts$SCCheckDownActResp extends GeneratedMessage
{
  /**
   * Declared above the static block so it exists when the block runs. The private constructor
   * leaves its fields unset, and the block fills them.
   */
  private static final ProtocolContacts$SCCheckDownActResp defaultInstance = new ProtocolContacts$SCCheckDownActResp(true);
  public static final int INFO_FIELD_NUMBER = 4;
  public static final int ISFIRST_FIELD_NUMBER = 5;
  public static final int LIST_FIELD_NUMBER = 3;
  public static final int RKEY_FIELD_NUMBER = 6;
  public static final int SESSIONKEY_FIELD_NUMBER = 2;
  public static final int UUID_FIELD_NUMBER = 1;
  boolean hasIsFirst;
  boolean hasList;
  boolean hasRKey;
  boolean hasSessionKey;
  boolean hasUuid;
  /**
   * A repeated field has no has-flag, so absent and empty look the same. The default is the shared
   * immutable empty list.
   */
  List info_ = Collections.emptyList();
  /**
   * Scalars read 0 or "" when absent. Use the matching has-method to tell an absent value from an
   * explicit zero or empty string.
   */
  int isFirst_ = 0;
  /**
   * No initializer here. initFields sets this to IdList's default instance, so getList never
   * returns null on an instance from either constructor path.
   */
  ProtocolContacts$IdList list_;
  String rKey_ = "";
  String sessionKey_ = "";
  int uuid_ = 0;

  static
  {
    // Forces the outer ProtocolContacts class to initialize before initFields reads IdList's
    // default instance.
    ProtocolContacts.internalForceInit();
    defaultInstance.initFields();
  }

  ProtocolContacts$SCCheckDownActResp()
  {
    initFields();
  }

  // Used only for the default instance; fields are set up by the static initializer.
  private ProtocolContacts$SCCheckDownActResp(boolean noInit)
  {
  }

  public static ProtocolContacts$SCCheckDownActResp getDefaultInstance()
  {
    return defaultInstance;
  }

  public static final Descriptors.Descriptor getDescriptor()
  {
    return ProtocolContacts.internal_static_qqcontacts_SCCheckDownActResp_descriptor;
  }

  private void initFields()
  {
    this.list_ = ProtocolContacts$IdList.getDefaultInstance();
  }

  public static ProtocolContacts$SCCheckDownActResp$Builder newBuilder()
  {
    return ProtocolContacts$SCCheckDownActResp$Builder.create();
  }

  public static ProtocolContacts$SCCheckDownActResp$Builder newBuilder(ProtocolContacts$SCCheckDownActResp prototype)
  {
    return (ProtocolContacts$SCCheckDownActResp$Builder)newBuilder().mergeFrom(prototype);
  }

  /**
   * Returns null when the stream is already at its end, so callers must check for null. Decoding
   * failures throw instead.
   */
  public static ProtocolContacts$SCCheckDownActResp parseDelimitedFrom(InputStream inputStream)
    throws IOException
  {
    ProtocolContacts$SCCheckDownActResp$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(inputStream))
      return builder.buildParsed();
    return null;
  }

  public static ProtocolContacts$SCCheckDownActResp parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    ProtocolContacts$SCCheckDownActResp$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(inputStream, extensionRegistry))
      return builder.buildParsed();
    return null;
  }

  /**
   * Every parseFrom goes through buildParsed. A message missing required fields is reported as
   * InvalidProtocolBufferException rather than UninitializedMessageException.
   */
  public static ProtocolContacts$SCCheckDownActResp parseFrom(ByteString byteString)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$SCCheckDownActResp$Builder)newBuilder().mergeFrom(byteString)).buildParsed();
  }

  public static ProtocolContacts$SCCheckDownActResp parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$SCCheckDownActResp$Builder)newBuilder().mergeFrom(byteString, extensionRegistry)).buildParsed();
  }

  public static ProtocolContacts$SCCheckDownActResp parseFrom(CodedInputStream input)
    throws IOException
  {
    return ((ProtocolContacts$SCCheckDownActResp$Builder)newBuilder().mergeFrom(input)).buildParsed();
  }

  public static ProtocolContacts$SCCheckDownActResp parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    return ((ProtocolContacts$SCCheckDownActResp$Builder)newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
  }

  public static ProtocolContacts$SCCheckDownActResp parseFrom(InputStream inputStream)
    throws IOException
  {
    return ((ProtocolContacts$SCCheckDownActResp$Builder)newBuilder().mergeFrom(inputStream)).buildParsed();
  }

  public static ProtocolContacts$SCCheckDownActResp parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    return ((ProtocolContacts$SCCheckDownActResp$Builder)newBuilder().mergeFrom(inputStream, extensionRegistry)).buildParsed();
  }

  public static ProtocolContacts$SCCheckDownActResp parseFrom(byte[] data)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$SCCheckDownActResp$Builder)newBuilder().mergeFrom(data)).buildParsed();
  }

  public static ProtocolContacts$SCCheckDownActResp parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$SCCheckDownActResp$Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
  }

  public int getInfoCount()
  {
    return this.info_.size();
  }

  public ProtocolContacts$ConfItem getInfo(int index)
  {
    // The index must be in 0..getInfoCount()-1, or the list's get throws.
    return (ProtocolContacts$ConfItem)this.info_.get(index);
  }

  public List getInfoList()
  {
    // Returns the field's own list, not a copy.
    return this.info_;
  }

  public int getIsFirst()
  {
    return this.isFirst_;
  }

  public ProtocolContacts$IdList getList()
  {
    return this.list_;
  }

  public String getRKey()
  {
    return this.rKey_;
  }

  public String getSessionKey()
  {
    return this.sessionKey_;
  }

  public int getUuid()
  {
    return this.uuid_;
  }

  public boolean hasIsFirst()
  {
    return this.hasIsFirst;
  }

  public boolean hasList()
  {
    return this.hasList;
  }

  public boolean hasRKey()
  {
    return this.hasRKey;
  }

  public boolean hasSessionKey()
  {
    return this.hasSessionKey;
  }

  public boolean hasUuid()
  {
    return this.hasUuid;
  }

  @Override
  public ProtocolContacts$SCCheckDownActResp$Builder newBuilderForType()
  {
    return newBuilder();
  }

  @Override
  public ProtocolContacts$SCCheckDownActResp$Builder toBuilder()
  {
    return newBuilder(this);
  }

  @Override
  public ProtocolContacts$SCCheckDownActResp getDefaultInstanceForType()
  {
    return defaultInstance;
  }

  @Override
  protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
  {
    return ProtocolContacts.internal_static_qqcontacts_SCCheckDownActResp_fieldAccessorTable;
  }
}
