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
 * Immutable message holding an int uuid (field 1) and an IdList (field 2). Each field has a
 * has-flag, so an explicitly sent 0 or default list can be told apart from an absent one.
 */
public final class ProtocolContacts$SCAuthResp extends GeneratedMessage
{
  public static final int IDLIST_FIELD_NUMBER = 2;
  public static final int UUID_FIELD_NUMBER = 1;
  /**
   * Created with the no-init constructor, so idList_ stays null until the static block below fills
   * it in.
   */
  private static final ProtocolContacts$SCAuthResp defaultInstance = new ProtocolContacts$SCAuthResp(true);
  boolean hasIdList;
  boolean hasUuid;
  ProtocolContacts$IdList idList_;
  int uuid_ = 0;
  
  static
  {
    // ProtocolContacts is set up before the default instance's fields are assigned.
    ProtocolContacts.internalForceInit();
    defaultInstance.initFields();
  }
  
  ProtocolContacts$SCAuthResp()
  {
    initFields();
  }
  
  /**
   * Used only for the default instance, whose fields are set later by the static block.
   */
  private ProtocolContacts$SCAuthResp(boolean noInit) {}
  
  public static ProtocolContacts$SCAuthResp getDefaultInstance()
  {
    return defaultInstance;
  }
  
  public static final Descriptors.Descriptor getDescriptor()
  {
    return ProtocolContacts.internal_static_qqcontacts_SCAuthResp_descriptor;
  }
  
  private void initFields()
  {
    idList_ = ProtocolContacts$IdList.getDefaultInstance();
  }
  
  public static ProtocolContacts$SCAuthResp parseFrom(ByteString byteString)
    throws InvalidProtocolBufferException
  {
    // Every parseFrom overload starts from an empty builder. Fields missing from the input keep
    // their defaults (uuid 0, default IdList) with their has-flags false.
    return ((ProtocolContacts$SCAuthResp$Builder)newBuilder().mergeFrom(byteString)).buildParsed();
  }
  
  public static ProtocolContacts$SCAuthResp parseFrom(ByteString byteString, ExtensionRegistryLite registry)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$SCAuthResp$Builder)newBuilder().mergeFrom(byteString, registry)).buildParsed();
  }
  
  public static ProtocolContacts$SCAuthResp parseFrom(InputStream input)
    throws IOException
  {
    return ((ProtocolContacts$SCAuthResp$Builder)newBuilder().mergeFrom(input)).buildParsed();
  }
  
  public static ProtocolContacts$SCAuthResp parseFrom(InputStream input, ExtensionRegistryLite registry)
    throws IOException
  {
    return ((ProtocolContacts$SCAuthResp$Builder)newBuilder().mergeFrom(input, registry)).buildParsed();
  }
  
  public static ProtocolContacts$SCAuthResp parseFrom(CodedInputStream input)
    throws IOException
  {
    return ((ProtocolContacts$SCAuthResp$Builder)newBuilder().mergeFrom(input)).buildParsed();
  }
  
  public static ProtocolContacts$SCAuthResp parseFrom(CodedInputStream input, ExtensionRegistryLite registry)
    throws IOException
  {
    return ((ProtocolContacts$SCAuthResp$Builder)newBuilder().mergeFrom(input, registry)).buildParsed();
  }
  
  public static ProtocolContacts$SCAuthResp parseFrom(byte[] data)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$SCAuthResp$Builder)newBuilder().mergeFrom(data)).buildParsed();
  }
  
  public static ProtocolContacts$SCAuthResp parseFrom(byte[] data, ExtensionRegistryLite registry)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$SCAuthResp$Builder)newBuilder().mergeFrom(data, registry)).buildParsed();
  }
  
  public static ProtocolContacts$SCAuthResp$Builder newBuilder()
  {
    return ProtocolContacts$SCAuthResp$Builder.create();
  }
  
  public static ProtocolContacts$SCAuthResp$Builder newBuilder(ProtocolContacts$SCAuthResp prototype)
  {
    return (ProtocolContacts$SCAuthResp$Builder)newBuilder().mergeFrom(prototype);
  }
  
  public static ProtocolContacts$SCAuthResp parseDelimitedFrom(InputStream input)
    throws IOException
  {
    ProtocolContacts$SCAuthResp$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input)) {
      return builder.buildParsed();
    }
    // Returns null instead of throwing when mergeDelimitedFrom reports that no message could be
    // read, as at end of stream.
    return null;
  }
  
  public static ProtocolContacts$SCAuthResp parseDelimitedFrom(InputStream input, ExtensionRegistryLite registry)
    throws IOException
  {
    ProtocolContacts$SCAuthResp$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input, registry)) {
      return builder.buildParsed();
    }
    return null;
  }
  
  public ProtocolContacts$SCAuthResp getDefaultInstanceForType()
  {
    return defaultInstance;
  }
  
  protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
  {
    return ProtocolContacts.internal_static_qqcontacts_SCAuthResp_fieldAccessorTable;
  }
  
  public ProtocolContacts$IdList getIdList()
  {
    // Returns the IdList default when the field was never set. Use hasIdList to tell "absent" from
    // "present but empty".
    return idList_;
  }
  
  public int getUuid()
  {
    return uuid_;
  }
  
  public boolean hasIdList()
  {
    return hasIdList;
  }
  
  public boolean hasUuid()
  {
    return hasUuid;
  }
  
  public ProtocolContacts$SCAuthResp$Builder newBuilderForType()
  {
    return newBuilder();
  }
  
  public ProtocolContacts$SCAuthResp$Builder toBuilder()
  {
    // The returned builder is seeded by merging this message, and edits go to the builder's own
    // result.
    return newBuilder(this);
  }
}
